/*
 * Callback for a prepared transfer request that submits it only when the form still matches what
 * the preview was built from. Spinner position, recipient text and amount text are compared with
 * the values captured at construction; any difference shows a message instead of submitting.
 */
package app.wallet.ui;

import android.widget.EditText;
import android.widget.Spinner;

import io.bcwallet.local.MainActivity;

import wallet.TxRequest;

public final class TransferConfirmAction implements ResultCallback {
    public final MainActivity activity;
    public final Spinner spinner;
    public final int spinnerIndex;
    public final String expectedRecipient;
    public final EditText amountField;
    public final String expectedAmount;

    public TransferConfirmAction(MainActivity activity, Spinner spinner, int spinnerIndex, String expectedRecipient,
            EditText amountField, String expectedAmount) {
        this.activity = activity;
        this.spinner = spinner;
        this.spinnerIndex = spinnerIndex;
        this.expectedRecipient = expectedRecipient;
        this.amountField = amountField;
        this.expectedAmount = expectedAmount;
    }

    @Override
    public final void accept(Object request) {
        final TxRequest txRequest = (TxRequest) request;

        final MainActivity activity = this.activity;

        // Exact string equality, so even added whitespace in recipient or amount counts as a
        // change.
        final boolean unchanged = this.spinner.getSelectedItemPosition() == this.spinnerIndex
                && activity.recipientInput.getText().toString().equals(this.expectedRecipient)
                && this.amountField.getText().toString().equals(this.expectedAmount);

        if (unchanged) {
            // The TxRequest received is submitted as is; nothing is rebuilt from the current
            // fields.
            activity.submitTransfer(txRequest);
        } else {
            activity.showMessage("转账参数已改变，请重新预览");
        }
    }
}
