/*
 * Runs one UI action picked by kind, with its inputs passed in four untyped slots that each branch
 * casts to its own types. The slot order must match the branch, or the casts throw
 * ClassCastException. The import branch checks each word and then the whole phrase, and it stores
 * the phrase as UTF-8 bytes in the activity. The backup branch compares three chosen words with
 * those stored bytes. The receipt and fee branches give runWithProgress a background step and a
 * follow-up action.
 */
package app.wallet.ui;

import android.app.KeyguardManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.bcwallet.app.R;

import address.AddressParser;
import org.web3j.crypto.MnemonicUtils;
import exchange.FeeBreakdown;
import io.bcwallet.local.MainActivity;
import wallet.Network;
import wallet.Token;
import wallet.TransferRequest;
import wallet.WalletUtil;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Locale;

/** 按 kind 分派的界面操作：0 导入助记词，1 查询交易回执，2 清空兑换预览，3 核对备份，其余为发送前的费用预估。 */
public final class MainActionTask implements Runnable {
    public final int kind;

    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public MainActionTask(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Shorthand for the backup check that reorders its arguments so that acknowledged lands in
     * slot two and positions in slot three, matching the casts in case 3.
     */
    public MainActionTask(MainActivity activity, int[] positions, EditText[] answers, CheckBox acknowledged) { this(activity, acknowledged, positions, answers, 3); }

    @Override public void run() {
        switch (kind) {
            case 0:
                MainActivity importActivity = (MainActivity) first; CheckBox confirmed = (CheckBox) second; EditText[][] wordInputs = (EditText[][]) third; EditText extraInput = (EditText) fourth;
                importActivity.hideKeyboard();
                if (!confirmed.isChecked()) { importActivity.showMessage("请确认安全环境与离线备份"); return; }
                // Import stops unless the device reports a secure lock screen.
                if (!importActivity.contextHolder.context.getSystemService(KeyguardManager.class).isDeviceSecure()) { importActivity.showMessage("请先设置系统锁屏密码"); return; }
                try {
                    StringBuilder phrase = new StringBuilder();
                    // Only the first row of wordInputs is read. Each word is trimmed, lower-cased
                    // and must be 1–16 ASCII letters, and the first bad cell is named by its
                    // 1-based number.
                    for (int index = 0; index < wordInputs[0].length; index++) {
                        String word = wordInputs[0][index].getText().toString().trim().toLowerCase(Locale.ROOT);
                        if (!word.matches("[a-z]{1,16}")) { importActivity.showFieldError(wordInputs[0][index], "第 " + (index + 1) + " 格需填写一个英文单词"); return; }
                        if (index > 0) phrase.append(' ');
                        phrase.append(word);
                    }
                    // Earlier sensitive state is cleared before the new phrase is set, and the
                    // catch below clears it again if any step fails.
                    importActivity.clearSensitiveState();
                    String mnemonic = phrase.toString().trim().toLowerCase(Locale.ROOT).replaceAll("\\s+", " ");
                    boolean valid = true;
                    // generateEntropy throws for a wrong word count, an unknown word or a bad
                    // checksum, and any exception counts as invalid.
                    try { MnemonicUtils.generateEntropy(mnemonic); } catch (Exception exception) { valid = false; }
                    if (!valid) throw new IllegalArgumentException("助记词数量、单词或校验和不正确");
                    importActivity.mnemonic = mnemonic.getBytes(StandardCharsets.UTF_8);
                    for (EditText input : wordInputs[0]) input.setText("");
                    extraInput.setText(""); importActivity.hideKeyboard(); importActivity.continueSetup();
                } catch (Exception exception) { importActivity.clearSensitiveState(); importActivity.showMessage(exception.getMessage()); } break;
            case 1:
                MainActivity mainActivity = (MainActivity) first; Network txNetwork = (Network) second; String hash = (String) third; Runnable onResolved = (Runnable) fourth;
                // The lookup starts only when canStartTask allows it. WalletRequest mode 1 and
                // TransactionLookupConsumer receive the same network and hash.
                if (mainActivity.canStartTask()) mainActivity.runWithProgress("正在查询回执", new WalletRequest(mainActivity, txNetwork, hash, 1), new TransactionLookupConsumer(mainActivity, txNetwork, hash, onResolved)); break;
            case 2:
                FeeBreakdown[] cachedQuote = (FeeBreakdown[]) first; LinearLayout feePanel = (LinearLayout) second; TextView feeAmount = (TextView) third; Button[] previewButtons = (Button[]) fourth;
                // cachedQuote and previewButtons are one-element arrays, so the cleared quote and
                // the reset button label are seen by whatever holds the same arrays; a null button
                // is skipped.
                cachedQuote[0] = null; feePanel.removeAllViews(); feePanel.setVisibility(View.GONE); feeAmount.setText("—"); feeAmount.setTextColor(0xff657186); Button previewButton = previewButtons[0]; if (previewButton != null) previewButton.setText("预览兑换"); break;
            case 3:
                MainActivity acknowledgedActivity = (MainActivity) first; int[] checkedPositions = (int[]) third; EditText[] checkAnswers = (EditText[]) fourth; CheckBox ack = (CheckBox) second; byte[] candidate = acknowledgedActivity.mnemonic;
                // With no stored phrase there is nothing to compare, so the start screen is shown
                // instead.
                if (candidate == null) { acknowledgedActivity.showStartScreen(); return; }
                String[] candidateWords = new String(candidate, StandardCharsets.UTF_8).split(" ");
                // Each of the three positions is a 0-based index into the stored words. For
                // example, {2,7,11} compares the 3rd, 8th and 12th words with the trimmed answers,
                // and the comparison is case-sensitive.
                for (int check = 0; check < 3; check++) if (!candidateWords[checkedPositions[check]].equals(checkAnswers[check].getText().toString().trim())) { acknowledgedActivity.showMessage("备份核对不一致，请检查单词顺序"); return; }
                // The acknowledgment box is checked only after all three words match.
                if (!ack.isChecked()) { acknowledgedActivity.showMessage("请确认恢复责任提示"); return; }
                for (EditText answer : checkAnswers) answer.setText(""); acknowledgedActivity.continueSetup(); break;

            default:
                MainActivity activity = (MainActivity) first; ArrayList<Token> assets = (ArrayList<Token>) second; Spinner to = (Spinner) third; EditText amount = (EditText) fourth;
                // The spinner position indexes assets, so both must list the items in the same
                // order.
                activity.hideKeyboard(); Token asset = assets.get(to.getSelectedItemPosition()); String destination;
                try { destination = AddressParser.parseRecipient(activity.recipientInput.getText().toString(), activity.currentAddress()); } catch (Exception exception) { activity.showFieldError(activity.recipientInput, exception.getMessage()); return; }
                // The amount is parsed here only to show an error on its field. It is parsed again
                // below when the request is built.
                try { WalletUtil.parseAmount(amount.getText().toString().trim(), asset.decimals); } catch (Exception exception) { activity.showFieldError(amount, exception.getMessage()); return; }
                if (!activity.canStartTask()) return;
                try {
                    // The raw recipient text, amount text and spinner position are captured before
                    // the quote is requested and handed to TransferConfirmAction together with the
                    // views.
                    String rawDestination = activity.recipientInput.getText().toString(); String rawAmount = amount.getText().toString(); int selected = to.getSelectedItemPosition();
                    TransferRequest request = new TransferRequest(activity.network, asset, activity.currentAddress(), destination, WalletUtil.parseAmount(rawAmount.trim(), asset.decimals), 1, null);
                    activity.runWithProgress(activity.getString(R.string.notice_loading_fee), new QuoteTask(activity, request, 2), new TransferConfirmAction(activity, to, selected, rawDestination, amount, rawAmount));
                } catch (Exception exception) { activity.showMessage(exception.getMessage()); } break;
        }
    }
}
