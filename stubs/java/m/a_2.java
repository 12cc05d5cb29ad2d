package m;

import androidx.compose.foundation.lazy.LazyListScope;

import app.token.picker.TokenIcons;
import app.token.picker.TokenPickerDialog;
import app.token.picker.TokenRowContent;

import java.util.ArrayList;
import java.util.function.Consumer;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

/**
 * The picker's list content, an R8-merged LazyListScope Function1 (kind 4): the "no match" item
 * when the filtered list is empty, else one row per entry.
 */
public final class a_2 implements m5.c_2 {
    public final Object items;
    public final Object selected;
    public final Object dialog;
    public final Object onSelect;
    public final int kind;

    public a_2(Object items, Object selected, Object dialog, Object onSelect, int kind) {
        this.items = items;
        this.selected = selected;
        this.dialog = dialog;
        this.onSelect = onSelect;
        this.kind = kind;
    }

    @Override
    public Object h(Object scopeArg) {
        LazyListScope scope = (LazyListScope) scopeArg;
        ArrayList entries = (ArrayList) items;
        if (entries.isEmpty()) {
            scope.item(null, null, (Function3) TokenIcons.emptyResultComposable.lambda);
        } else {
            TokenRowContent row = new TokenRowContent(entries, (String) selected, (TokenPickerDialog) dialog, (Consumer) onSelect);
            scope.items(entries.size(), null, index -> null, (Function4) new t0.d_2(-1456913648, row, true).lambda);
        }
        return z4.l_2.a;
    }
}
