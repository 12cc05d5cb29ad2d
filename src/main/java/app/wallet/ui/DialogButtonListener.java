package app.wallet.ui;

import android.content.DialogInterface;

import io.bcwallet.local.MainActivity;

/**
 * Kind 0 runs the ConfirmStatusRunnable. Any other kind wipes the secret and sensitive views, bumps the
 * generation and returns to the home screen.
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;
    public DialogButtonListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (kind) {
            case 0:
                ConfirmStatusRunnable confirmAction = (ConfirmStatusRunnable) target;
                confirmAction.run();
                break;
            default:
                final MainActivity activity = (MainActivity) target;
                activity.clearSecret();
                activity.clearSensitiveViews();
                activity.actionGeneration++;
                activity.showHome();
                break;
        }
    }
}
