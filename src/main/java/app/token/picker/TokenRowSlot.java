/*
 * Serves as two per-row callbacks, chosen by kind and both created in TokenRowContent. Kind 0 sets
 * the description to 选择· followed by the title. Kind 1 returns an icon from
 * TokenIcons.createCoinIcon for the item's mark at size 36, labelled with the title followed by
 * 币种标志.
 */
package app.token.picker;

import android.content.Context;

import androidx.compose.ui.semantics.SemanticsPropertiesKt;

/**
 * Per-row lambdas: kind 0 sets the row's semantics description, any other
 * kind builds the coin icon view for the row's logo slot.
 */
public final class TokenRowSlot implements m5.c_2 {
    public final int kind;
    public final TokenItem entry;

    public TokenRowSlot(TokenItem item, int kind) {
        this.kind = kind;
        this.entry = item;
    }

    @Override
    public final Object h(Object obj) {
        switch (this.kind) {
            case 0:
                androidx.compose.ui.semantics.SemanticsPropertyReceiver semanticsReceiver = (androidx.compose.ui.semantics.SemanticsPropertyReceiver) obj;

                n5.i_2.e(semanticsReceiver, "$this$semantics");

                SemanticsPropertiesKt.setContentDescription(semanticsReceiver, "选择·" + this.entry.title);
                return z4.l_2.a;
            // Every kind other than 0 takes this branch and casts the argument to Context.
            default:
                Context context = (Context) obj;

                n5.i_2.e(context, "it");
                TokenItem item = this.entry;
                return TokenIcons.createCoinIcon(context, item.mark, 36, item.title + " 币种标志");
        }
    }
}
