package app.wallet.ui;

import android.text.Editable;
import android.text.TextWatcher;

import io.bcwallet.local.MainActivity;

/**
 * Reacts to every change in a text field: kind 1 revalidates the activity's form, and any other
 * kind runs target as a Runnable. The before and after callbacks do nothing.
 */
public final class TextChangeWatcher implements TextWatcher {
    public final int kind;
    public final Object target;
    public TextChangeWatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    private final void afterEdit(Editable editable) {
    }

    private final void beforeEdit(Editable editable) {
    }

    private final void changedEdit(Editable editable) {
    }

    private final void beforeChange(CharSequence charSequence, int i, int i2, int i3) {
    }

    private final void duringChange(CharSequence charSequence, int i, int i2, int i3) {
    }

    private final void afterChange(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (kind) {
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
        switch (kind) {
        }
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        // This runs once per change, including changes made by setText, so the target's work
        // repeats on each keystroke.
        switch (kind) {
            case 0:
                ((Runnable) target).run();
                break;
            case 1:
                // For kind 1 target must be the MainActivity, and a Runnable for any other kind,
                // or the cast throws ClassCastException.
                MainActivity mainActivity = (MainActivity) target;
                mainActivity.validateForm();
                break;
            default:
                ((Runnable) target).run();
                break;
        }
    }
}
