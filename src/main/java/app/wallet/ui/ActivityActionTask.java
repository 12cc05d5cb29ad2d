/*
 * Runs one UI action on the main activity for a single string, picked by an integer action code
 * that is fixed when the task is built. Most codes copy the string with a specific notice or open
 * it as a URL. Others open a block-explorer transaction page built from it, share it, or store it
 * as the node endpoint. Any code outside 0 to 17 uses the string as the history filter. All work
 * goes through activity methods, so the task keeps no state beyond its three final fields.
 */
package app.wallet.ui;

import android.content.Intent;
import android.content.SharedPreferences;

import com.bcwallet.app.R;

import io.bcwallet.local.MainActivity;

import wallet.Network;
import wallet.WalletUtil;

public final class ActivityActionTask implements Runnable {
    /**
     * Selects the branch in run(); values 0 to 17 have their own cases and every other value falls
     * to the history-filter default.
     */
    public final int action;
    public final MainActivity activity;
    public final String text;

    public ActivityActionTask(MainActivity activity, String text, int action) {
        this.action = action;
        this.activity = activity;
        this.text = text;
    }

    /**
     * Fixes the action at 11, so run() opens the explorer transaction page with text as the hash.
     */
    public ActivityActionTask(MainActivity activity, Network network, String text) {
        this.action = 11;
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void run() {
        int action = this.action;
        int index = 0;
        String text = this.text;
        MainActivity activity = this.activity;
        switch (action) {
            case 0: {
                // The shared text wraps the normalized address between a network header line and a
                // reminder that it is a public receiving address only.
                String shareText = "BC Wallet · BSC 主网 (Chain ID 56)\n" + WalletUtil.normalizeAddress(text)
                        + "\n仅为公开收款地址，转账前请核对网络。";
                // Any exception from launching the share chooser becomes a notice instead of
                // escaping run().
                try {
                    activity.startActivity(Intent.createChooser(new Intent("android.intent.action.SEND")
                            .setType("text/plain").putExtra("android.intent.extra.TEXT", shareText),
                            "分享公开地址"));
                } catch (Exception e) {
                    activity.showNotice("未找到可用的分享应用");
                }
                return;
            }
            case 1: {
                activity.copyText(text, activity.getString(R.string.notice_copied));
                return;
            }
            case 2: {
                // The endpoint is saved first; then the node status is cleared, actionGeneration
                // is bumped and the reload runs, so the reload sees the new value.
                SharedPreferences.Editor editor = activity.prefs.edit();
                editor.putString("rpc-56", text).apply();
                activity.nodeStatus = "";
                activity.actionGeneration++;
                activity.reload();
                int length = text.length();
                String notice;
                // a blank node address means automatic node switching
                while (true) {
                    // Scans by code point, so reaching the end means text is empty or all
                    // whitespace. Example: "  " gives the automatic-switching notice, while "
                    // node" stops at index 1 and reports a switch.
                    if (index >= length) {
                        notice = "已启用自动节点切换";
                        break;
                    }
                    int codePoint = text.codePointAt(index);
                    if (!Character.isWhitespace(codePoint)) {
                        notice = "已切换节点";
                        break;
                    }
                    index += Character.charCount(codePoint);
                }
                activity.showNotice(notice);
                return;
            }
            case 3: {
                activity.copyText(text, "代币合约已复制");
                return;
            }
            case 4: {
                activity.copyText(text, "付款地址已复制");
                return;
            }
            case 5: {
                activity.copyText(text, "收款地址已复制");
                return;
            }
            case 6: {
                activity.copyText(text, "交易哈希已复制");
                return;
            }
            case 7: {
                // The hash is appended unescaped, so text must be a bare transaction hash for the
                // link to resolve.
                activity.openUrl("https://bscscan.com/tx/" + text);
                return;
            }
            case 8: {
                activity.copyText(text, "付款地址已复制");
                return;
            }
            case 9: {
                activity.copyText(text, "收款地址已复制");
                return;
            }
            case 10: {
                activity.copyText(text, "交易哈希已复制");
                return;
            }
            case 11: {
                activity.openUrl("https://bscscan.com/tx/" + text);
                return;
            }
            case 12: {
                activity.copyText(text, "代币合约已复制");
                return;
            }
            case 13: {
                activity.copyText(text, activity.getString(R.string.notice_copied));
                return;
            }
            case 14: {
                activity.copyText(text, activity.getString(R.string.notice_copied));
                return;
            }
            case 15: {
                // Cases 15 to 17 pass text straight to openUrl, so it must already be a complete
                // URL.
                activity.openUrl(text);
                return;
            }
            case 16: {
                activity.openUrl(text);
                return;
            }
            case 17: {
                activity.openUrl(text);
                return;
            }
            default:
                // Any unlisted code stores text as the history filter and then shows history with
                // false.
                activity.historyFilter = text;
                activity.showHistory(false);
                return;
        }
    }
}
