/*
 * Shows a transaction described by a JSONObject, either as a sheet when compact is set or as a
 * full detail page built with the activity's view helpers. The page has a header with icon, status
 * and amount, then a card of detail rows, then a card with an explorer action. On the full page,
 * onClose becomes the activity's back action. Contract, address, hash and explorer rows carry
 * ActivityActionTask actions.
 */
package app.wallet.ui;

import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bcwallet.app.R;

import io.bcwallet.local.MainActivity;

import org.json.JSONObject;

import app.token.picker.GradientBackgroundDrawable;
import app.token.picker.TokenIcons;

public final class TransactionDetailTask implements Runnable {
    public final MainActivity activity;
    public final boolean compact;
    public final JSONObject transaction;
    public final Runnable onClose;

    public TransactionDetailTask(MainActivity activity, boolean compact, JSONObject object, Runnable onClose) {
        this.activity = activity;
        this.compact = compact;
        this.transaction = object;
        this.onClose = onClose;
    }

    @Override
    public final void run() {
        if (this.compact) {
            this.activity.showTransactionSheet(this.transaction, this.onClose);
            return;
        }
        this.activity.showPage("TRANSACTION DETAIL", false);
        this.activity.backAction = this.onClose;
        this.activity.setPageTitle("\u4ea4\u6613\u8be6\u60c5");
        boolean out = "OUT".equals(this.transaction.optString("direction"));
        // A transaction with no success field counts as confirmed for the icon and colours, while
        // its status text still uses the unknown label.
        boolean confirmed = this.transaction.has("success") ? this.transaction.optBoolean("success") : true;
        LinearLayout hero = this.activity.createColumn(16);
        hero.setBackground(new GradientBackgroundDrawable(1));
        hero.setGravity(1);
        // Confirmed transactions get the send or receive icon depending on direction; failed ones
        // get the history icon.
        String value = confirmed ? out ? "send" : "receive" : "history";
        hero.addView(TokenIcons.createGradientIcon(this.activity, value, confirmed ? -14654244 : -4375235), new LinearLayout.LayoutParams(this.activity.dp(36), this.activity.dp(36)));
        // The status label has three cases: success missing gives label_unknown, true gives
        // label_onchain and false gives label_failed.
        TextView status = this.activity.createText(18, confirmed ? -15260872 : -4375235, !this.transaction.has("success") ? this.activity.getString(R.string.label_unknown) : this.activity.getString(this.transaction.optBoolean("success") ? R.string.label_onchain : R.string.label_failed));
        status.setTypeface(Typeface.create("sans-serif-medium", 0));
        status.setGravity(17);
        hero.addView(status);
        TextView amount = this.activity.createText(25, -15260872, MainActivity.amountPrefix(this.transaction) + this.transaction.optString("amount") + " " + this.transaction.optString("symbol", "TOKEN"));
        amount.setGravity(17);
        hero.addView(amount);
        this.activity.content.addView(hero);
        this.activity.addSectionTitle("\u4ea4\u6613\u4fe1\u606f");
        LinearLayout detail = this.activity.addCard();
        // SELF is checked before OUT, and any other direction reads as incoming.
        this.activity.addDetailRow(detail, "\u65b9\u5411", "SELF".equals(this.transaction.optString("direction")) ? "\u81ea\u5df1\u8f6c\u8d26" : out ? "\u8f6c\u51fa" : "\u8f6c\u5165", null);
        long time = this.transaction.optLong("time");
        // A time of 0 or less, including a missing field, shows a fixed text instead of a
        // formatted time.
        this.activity.addDetailRow(detail, "\u65f6\u95f4", time > 0 ? MainActivity.formatTime(time) : "\u65f6\u95f4\u5f85\u8865\u5145", null);
        // When the amount field holds the dash placeholder, an extra row shows the rawUnits value.
        if ("\u2014".equals(this.transaction.optString("amount"))) {
            this.activity.addDetailRow(detail, "\u539f\u59cb\u6570\u91cf", this.transaction.optString("rawUnits") + "\uff08\u7cbe\u5ea6\u672a\u77e5\uff09", null);
        }
        if ("TOKEN".equals(this.transaction.optString("kind"))) {
            String contract = this.transaction.optString("contract");
            this.activity.addDetailRow(detail, "\u4ee3\u5e01\u5408\u7ea6", MainActivity.shortenAddress(contract), new ActivityActionTask(this.activity, contract, 3));
        }
        // This loop and the two below add a row only if the string has a non-whitespace code
        // point, stepping by Character.charCount so surrogate pairs are skipped whole. A blank or
        // missing block, from or to hides its row.
        String block = this.transaction.optString("block");
        int blockPos = 0;
        while (true) {
            if (blockPos >= block.length()) {
                break;
            }
            int cp = block.codePointAt(blockPos);
            if (Character.isWhitespace(cp)) {
                blockPos += Character.charCount(cp);
            } else {
                // The block row shows the field as stored, without trimming.
                this.activity.addDetailRow(detail, "\u533a\u5757", this.transaction.optString("block"), null);
                break;
            }
        }
        this.activity.addDetailRow(detail, "\u7f51\u7edc", "BSC \u00b7 56", null);
        String from = this.transaction.optString("from");
        String to = this.transaction.optString("to");
        String hash = this.transaction.optString("hash");
        int fromPos = 0;
        while (true) {
            if (fromPos >= from.length()) {
                break;
            }
            int cp2 = from.codePointAt(fromPos);
            if (Character.isWhitespace(cp2)) {
                fromPos += Character.charCount(cp2);
            } else {
                this.activity.addDetailRow(detail, "\u4ed8\u6b3e\u5730\u5740", MainActivity.shortenAddress(from), new ActivityActionTask(this.activity, from, 4));
                break;
            }
        }
        int toPos = 0;
        while (toPos < to.length()) {
            int cp3 = to.codePointAt(toPos);
            if (Character.isWhitespace(cp3)) {
                toPos += Character.charCount(cp3);
            } else {
                this.activity.addDetailRow(detail, "\u6536\u6b3e\u5730\u5740", MainActivity.shortenAddress(to), new ActivityActionTask(this.activity, to, 5));
                break;
            }
        }
        // The hash is shortened to its first 10 and last 8 characters around an ellipsis, so a
        // 66-character hash loses 48. A hash shorter than 10 characters makes substring throw
        // StringIndexOutOfBoundsException.
        this.activity.addDetailRow(detail, "\u4ea4\u6613\u54c8\u5e0c", hash.substring(0, 10) + "\u2026" + hash.substring(hash.length() - 8), new ActivityActionTask(this.activity, hash, 6));
        // This note appears only when success is present and true.
        if (this.transaction.has("success") && this.transaction.optBoolean("success")) {
            this.activity.addNote(this.activity.getString(R.string.hint_included_transaction));
        }
        LinearLayout action = this.activity.addCard();
        // The explorer action receives the full hash, not the shortened text.
        this.activity.addActionRow(action, "\u5728\u533a\u5757\u6d4f\u89c8\u5668\u67e5\u770b", "\u516c\u5f00\u94fe\u4e0a\u4ea4\u6613\u8be6\u60c5", "send", new ActivityActionTask(this.activity, hash, 7));
    }
}
