/*
 * Click callback for one picker row, created by TokenRowContent. a() calls dismiss() on the dialog
 * first and only then passes the entry's key to onSelect.
 */
package app.token.picker;

import java.util.function.Consumer;

public final class TokenClickAction implements m5.a_2 {
    public final TokenPickerDialog dialog;
    public final Consumer onSelect;
    public final TokenItem entry;

    public TokenClickAction(TokenPickerDialog tokenPickerDialog, Consumer consumer, TokenItem tokenItem) {
        this.dialog = tokenPickerDialog;
        this.onSelect = consumer;
        this.entry = tokenItem;
    }

    @Override
    public final Object a() {
        this.dialog.dismiss();
        String str = this.entry.key;
        this.onSelect.accept(str);
        return z4.l_2.a;
    }
}
