package app.wallet.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Runs action whenever a spinner item is selected, for every kind; when the selection is cleared,
 * only kinds other than 0 run it.
 */
public final class RunnableSelectionListener implements AdapterView.OnItemSelectedListener {
    public final int kind;
    public final Runnable action;

    public RunnableSelectionListener(Runnable runnable, int i) {
        this.kind = i;
        this.action = runnable;
    }

    private final void handleSelection(AdapterView adapterView) {
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int i, long j) {
        switch (kind) {
            case 0:
                ((Runnable) action).run();
                return;
            default:
                ((Runnable) action).run();
                return;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
        // Kind 0 ignores a cleared selection; other kinds handle it the same way as a new
        // selection.
        switch (kind) {
            case 0:
                break;
            default:
                ((Runnable) this.action).run();
                break;
        }
    }
}
