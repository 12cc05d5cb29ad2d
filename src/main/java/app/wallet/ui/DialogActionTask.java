/*
 * Performs one of many screen-level actions on the main activity, picked by an integer code fixed
 * at construction and run later as a Runnable. Codes 0 to 3 are handled by the outer switch and
 * all others by a nested switch, whose default shows the assets screen. Branches navigate to
 * screens, build the backup-check and about screens in place, or read the clipboard or stored
 * contacts. Others start market fetches through runTask, or save form state before launching the
 * scanner. Several branches create further instances with other codes for their buttons.
 */
package app.wallet.ui;

import address.AddressParser;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.bcwallet.app.R;

import exchange.TickerFetcher;

import io.bcwallet.local.MainActivity;
import io.bcwallet.local.scan.ScannerActivity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import wallet.Token;

public final class DialogActionTask implements Runnable {
    /**
     * Codes 0 to 28 have branches; any other value shows assets and refreshes them when online.
     */
    public final int action;
    public final MainActivity activity;

    public DialogActionTask(MainActivity mainActivity, int action) {
        this.action = action;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        int action = this.action;
        // Stays null in case 23 unless both the token list and the spinner exist.
        Token token = null;
        int index = 0;
        MainActivity activity = this.activity;
        switch (action) {
            case 0: {
                activity.buildDialog("核对网络和地址").setMessage("二维码包含 BSC 网络和公开地址，不包含助记词。发送方不识别时，请复制完整地址并选择 BSC 主网。").setPositiveButton("知道了", null).show();
                break;
            }
            case 1: {
                activity.showReceive(true);
                break;
            }
            case 2: {
                activity.showSettings(true);
                break;
            }
            case 3:
                // Removes only the stored sync key; cached history stays, and history is redrawn
                // with true before the notice.
                activity.prefs.edit().remove("history-api-key").apply();
                activity.showHistory(true);
                activity.showNotice("已移除同步密钥，已缓存的公开历史仍保留");
                break;
            default:
                // Every code other than 0 to 3 reaches this nested switch.
                switch (action) {
                    case 4: {
                        activity.showSettings(false);
                        break;
                    }
                    case 5: {
                        activity.showContacts();
                        break;
                    }
                    case 6: {
                        activity.showHistory(true);
                        break;
                    }
                    case 7: {
                        activity.showHistory(false);
                        break;
                    }
                    case 8:
                        MainActivity.openCreateWallet(activity);
                        break;
                    case 9:
                        // With no mnemonic held in memory this case builds nothing.
                        if (activity.mnemonic != null) {
                            activity.beginScreen("VERIFY BACKUP", false);
                            activity.addTitle("核对三个单词");
                            activity.addText("请查看纸质备份填写；这一步避免遗漏或抄错。");
                            // The mnemonic is held as UTF-8 bytes and split on single spaces into
                            // words.
                            String[] words = new String(activity.mnemonic, StandardCharsets.UTF_8).split(" ");
                            // asks for the third, the middle and the last word of the backup
                            int[] wordIndexes = {2, words.length / 2, words.length - 1};
                            // For a 12-word phrase the indexes are 2, 6 and 11, so the inputs are
                            // labelled word 3, 7 and 12; a 24-word phrase gives 2, 12 and 23.
                            EditText[] wordInputs = new EditText[3];
                            for (int i = 0; i < 3; i++) {
                                wordInputs[i] = activity.addInput(activity.content, "第 " + (wordIndexes[i] + 1) + " 个单词", true);
                            }
                            // The button's task gets the same index array and the inputs in
                            // matching order, plus the acknowledgement checkbox, so both arrays
                            // must stay aligned.
                            activity.addPrimaryButton(
                                    "核对并安全保存",
                                    new MainActionTask(
                                            activity,
                                            wordIndexes,
                                            wordInputs,
                                            activity.addCheckBox("我理解：此备份丢失时，BC Wallet 无法帮我找回资产")));
                            // Code 11 reopens the backup screen so the words can be viewed again.
                            activity.addButton("重新查看备份", new DialogActionTask(activity, 11), false);
                            break;
                        }
                        break;
                    case 10: {
                        // State is reset and actionGeneration bumped before render, so the render
                        // shows the cleared state.
                        activity.resetState();
                        activity.actionGeneration++;
                        activity.render();
                        break;
                    }
                    case 11: {
                        activity.showBackup(true);
                        break;
                    }
                    case 12: {
                        // Pastes only when the clip has at least one item with text; anything else
                        // gets a notice.
                        ClipboardManager clipboardManager =
                                activity.getSystemService(ClipboardManager.class);
                        ClipData primaryClip = clipboardManager.getPrimaryClip();
                        if (primaryClip != null
                                && primaryClip.getItemCount() != 0
                                && primaryClip.getItemAt(0).getText() != null) {
                            try {
                                TextView textView = activity.recipientInput;
                                String clipText = primaryClip.getItemAt(0).getText().toString();
                                // AddressParser.parse gets the clip text and the current owner;
                                // the field is set only if it returns, otherwise the exception
                                // message appears as an error on the recipient field.
                                textView.setText(
                                        AddressParser.parse(
                                                clipText, activity.currentOwner()));
                                activity.showNotice("已粘贴，请逐段核对完整地址");
                                break;
                            } catch (Exception e) {
                                activity.showFieldError(
                                        activity.recipientInput,
                                        e.getMessage());
                                break;
                            }
                        } else {
                            activity.showNotice("剪贴板没有可用的文字地址");
                            break;
                        }
                    }
                    case 13: {
                        activity.showSend();
                        break;
                    }
                    case 14: {
                        activity.showSwap();
                        break;
                    }
                    case 15:
                        MainActivity.openImportWallet(activity);
                        break;
                    case 16: {
                        activity.reload();
                        break;
                    }
                    case 17: {
                        activity.beginScreen("ABOUT BC WALLET", false);
                        activity.addTitle("关于 BC Wallet");
                        activity.addRow("版本", "BC Wallet 1.0.16");
                        activity.addRow("网络", "BSC");
                        activity.addRow(
                                "模式", activity.isOnline() ? "在线" : "离线");
                        activity.addText("本地自托管钱包。无账号、无云端找回，密钥不上传。");
                        activity.addSection("当前范围");
                        activity.addText(
                                "支持 BNB / BEP-20、多个本地钱包、观察钱包和只读链上历史。暂不支持硬件钱包、WalletConnect 与兑换执行。");
                        // Code 27 returns to the profile screen.
                        activity.addButton("返回我的", new DialogActionTask(activity, 27), false);
                        break;
                    }
                    case 18: {
                        activity.showWalletManager(null);
                        break;
                    }
                    case 19: {
                        activity.showContactEditor(null);
                        break;
                    }
                    case 20:
                        EditText editText = activity.recipientInput;
                        try {
                            // Contacts are a JSON array in preferences, defaulting to empty; an
                            // entry lacking a name or address string makes getString throw, and
                            // the catch shows the unreadable notice.
                            JSONArray contacts =
                                    new JSONArray(activity.prefs.getString("contacts", "[]"));
                            if (contacts.length() == 0) {
                                activity.showNotice(
                                        activity.getString(R.string.notice_no_contacts));
                                break;
                            } else {
                                int length = contacts.length();
                                String[] items = new String[length];
                                while (index < length) {
                                    JSONObject contact = contacts.getJSONObject(index);
                                    // Each item is the name and address on two lines; rows follow
                                    // the array order, and the listener receives the same array,
                                    // so a clicked position maps to the same contact.
                                    items[index] =
                                            contact.getString("name")
                                                    + "\n"
                                                    + contact.getString("address");
                                    index++;
                                }
                                activity.buildDialog("选择完整地址")
                                        .setItems(
                                                items,
                                                new DialogActionListener(
                                                        activity, editText, contacts, 3))
                                        .show();
                                break;
                            }
                        } catch (Exception unused) {
                            activity.showNotice("地址簿无法读取");
                            break;
                        }
                    case 21: {
                        // checkOnline gates the manual refresh; when it returns false nothing is
                        // fetched.
                        if (activity.checkOnline()) {
                            TickerFetcher tickerFetcher = activity.tickerFetcher;
                            Objects.requireNonNull(tickerFetcher);
                            // The fetcher is wrapped as the background supplier, with the result
                            // sent to ActionCallback mode 6; case 22 uses mode 7 and another
                            // label.
                            CallbackHolder marketSupplier = new CallbackHolder(tickerFetcher);
                            ActionCallback actionCallback =
                                    new ActionCallback(
                                            activity,
                                            6);
                            activity.runTask("正在刷新行情", marketSupplier, actionCallback);
                            break;
                        }
                        break;
                    }
                    case 22:
                        // Fetches only while the markets screen is showing, no task is busy, the
                        // activity is resumed and it is online; otherwise the run does nothing.
                        if (activity.screenTitle.equals("MARKETS · REAL DATA")
                                && !activity.busy
                                && activity.resumed
                                && activity.isOnline()) {
                            TickerFetcher tickerFetcher = activity.tickerFetcher;
                            Objects.requireNonNull(tickerFetcher);
                            CallbackHolder marketSupplier = new CallbackHolder(tickerFetcher);
                            ActionCallback actionCallback =
                                    new ActionCallback(
                                            activity,
                                            7);
                            activity.runTask("正在获取行情", marketSupplier, actionCallback);
                            break;
                        }
                        break;
                    case 23:
                        ArrayList tokenList = activity.tokenList;
                        if (tokenList != null && activity.tokenSpinner != null) {
                            // The spinner position indexes tokenList directly, so both must list
                            // tokens in the same order.
                            token = (Token) tokenList.get(
                                    activity.tokenSpinner.getSelectedItemPosition());
                        }
                        activity.selectedToken = token;
                        EditText amountEdit = activity.amountInput;
                        // Amount, recipient and owner are copied into pending fields, with empty
                        // strings for missing inputs, before the scanner starts with request code
                        // 42; the owner also goes in as an intent extra.
                        activity.pendingAmount =
                                amountEdit == null
                                        ? ""
                                        : amountEdit.getText().toString();
                        EditText recipientEdit = activity.recipientInput;
                        activity.pendingRecipient = recipientEdit != null ? recipientEdit.getText().toString() : "";
                        activity.pendingOwner = activity.currentOwner();
                        activity.startActivityForResult(
                                new Intent(activity, ScannerActivity.class)
                                        .putExtra("owner", activity.pendingOwner),
                                42);
                        break;
                    case 24: {
                        activity.render();
                        break;
                    }
                    case 25: {
                        // Copies the current wallet address with a notice to still check it in
                        // full.
                        activity.copyText(
                                activity.walletAddress(),
                                "钱包地址已复制，请仍核对完整地址");
                        break;
                    }
                    case 26: {
                        activity.showMarkets();
                        break;
                    }
                    case 27: {
                        activity.showProfile();
                        break;
                    }
                    case 28: {
                        activity.showSecurity();
                        break;
                    }
                    default: {
                        // Shows assets, then refreshes them with true only when online.
                        activity.showAssets(null, false, false);
                        if (activity.isOnline()) {
                            activity.refreshAssets(true);
                        }
                        break;
                    }
                }
        }
    }
}
