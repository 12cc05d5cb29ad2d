/*
 * Runs one of ten activity actions against a MainActivity, picked by the mode given at
 * construction. Mode 0 builds the history sync screen and mode 1 refreshes. Mode 2 asks for
 * authentication with a decrypt cipher from keyVault, mode 3 flips the option flag, mode 5 opens a
 * rename dialog for the current wallet and mode 7 copies the public address. Modes 4, 6, 8, 9 and
 * any other value go to static MainActivity handlers. Screens built here hand DialogActionTask and
 * InputValidateTask instances to their buttons, which chains further actions.
 */
package app.wallet.ui;

import android.widget.EditText;
import android.widget.LinearLayout;

import com.bcwallet.app.R;

import io.bcwallet.local.MainActivity;

import wallet2.WalletInfo;

public final class ActivityAction implements Runnable {
    /**
     * Selects the branch in run(): values 0 to 9 have their own case, and anything else, negative
     * values included, falls to handleDefaultAction.
     */
    public final int mode;
    public final MainActivity activity;

    public ActivityAction(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        EditText nameInput;
        final int mode = this.mode;
        final MainActivity activity = this.activity;
        switch (mode) {
            case 0: {
                activity.openScreen("HISTORY SYNC", false);
                // Back navigation runs DialogActionTask mode 6, the same mode as both return
                // buttons added below, so all three exits go through one action.
                activity.backAction = new DialogActionTask(activity, 6);
                activity.setScreenTitle(activity.getString(R.string.title_history_sync));
                activity.addHint(activity.getString(R.string.hint_history_scope));
                activity.addHint(activity.getString(R.string.hint_history_cache));
                activity.addButton("\u8fd4\u56de\u5e76\u540c\u6b65", new DialogActionTask(activity, 6), true);
                LinearLayout section = activity.addSection(activity.getString(R.string.label_advanced_index));
                section.setPadding(activity.dp(14), 0, activity.dp(14), activity.dp(14));
                section.addView(activity.createText(12, -10129018, activity.getString(R.string.hint_index_service)));
                EditText keyInput = activity.addInput(section, "\u53ea\u8bfb\u7d22\u5f15 API Key", true);
                keyInput.setSingleLine(true);
                // The field starts with the stored key trimmed; with no stored preference it
                // starts empty.
                keyInput.setText(activity.prefs.getString("history-api-key", "").trim());
                keyInput.setInputType(129);
                keyInput.setContentDescription("\u94fe\u4e0a\u5386\u53f2\u540c\u6b65\u5bc6\u94a5");
                section.addView(activity.createText(12, -10129018, "\u4ec5\u586b\u5199\u5386\u53f2\u670d\u52a1\u5bc6\u94a5\uff0c\u8bf7\u52ff\u586b\u5199\u52a9\u8bb0\u8bcd\u6216\u79c1\u94a5\u3002"));
                // The save button receives the EditText itself, not the text loaded into it above.
                activity.addButtonTo(section, new InputValidateTask(activity, keyInput, 0), "\u4fdd\u5b58\u5e76\u540c\u6b65", true);
                // The preference is read again here rather than taken from the field, so the
                // removal button depends on what is stored, not on what the field shows.
                String savedKey = activity.prefs.getString("history-api-key", "").trim();
                final int keyLength = savedKey.length();
                // Offer key removal only when a non-blank key is stored
                for (int offset = 0; offset < keyLength; offset += Character.charCount(savedKey.codePointAt(offset))) {
                    // Walking code points with isWhitespace matters because trim() only strips
                    // characters up to U+0020: a stored key of a single U+2003 survives trim with
                    // length 1, yet isWhitespace is true, so no removal button is added; the break
                    // keeps it to one button at most.
                    if (!Character.isWhitespace(savedKey.codePointAt(offset))) {
                        activity.addButtonTo(section, new DialogActionTask(activity, 3), "\u79fb\u9664\u540c\u6b65\u5bc6\u94a5", false);
                        break;
                    }
                }
                activity.addButton("\u8fd4\u56de\u4ea4\u6613\u8bb0\u5f55", new DialogActionTask(activity, 6), false);
                break;
            }

            case 1: {
                activity.refresh();
                break;
            }

            case 2: {
                try {
                    // createDecryptCipher runs before requireAuth, so if the cipher cannot be
                    // created the catch shows a message and no authentication prompt appears;
                    // ActionCallback mode 1 is handed the auth result.
                    activity.requireAuth("\u67e5\u770b\u6062\u590d\u4fe1\u606f", activity.keyVault.createDecryptCipher(), new ActionCallback(activity, 1));
                } catch (Exception e) {
                    activity.showMessage("\u65e0\u6cd5\u89e3\u9501\u3002\u7cfb\u7edf\u5bc6\u94a5\u5931\u6548\u65f6\uff0c\u9700\u8981\u539f\u59cb\u79bb\u7ebf\u5907\u4efd\u6062\u590d");
                }
                break;
            }

            case 3: {
                // Writes back the negation of the current value, so each run toggles the flag.
                activity.setOptionEnabled(!activity.isOptionEnabled());
                break;
            }

            case 4:
                MainActivity.handleAction4(activity);
                break;

            case 5: {
                // currentWallet must be non-null here, since its name is read at once; the same
                // instance is passed to the save listener, so the rename targets the wallet
                // captured when the dialog opened.
                final WalletInfo walletSummary = activity.currentWallet;

                nameInput = new EditText(activity);
                nameInput.setText(walletSummary.name);
                nameInput.setSelectAllOnFocus(true);
                nameInput.setTextColor(-15260872);
                nameInput.setHintTextColor(-10129018);
                nameInput.setSingleLine(true);
                nameInput.setPadding(activity.dp(16), activity.dp(12), activity.dp(16), activity.dp(12));
                nameInput.setBackground(activity.roundedBackground(-657414, 12));

                LinearLayout ll = new LinearLayout(activity);
                ll.setPadding(activity.dp(20), activity.dp(4), activity.dp(20), 0);
                // LayoutParams -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the field fills the
                // padded row's width at its natural height.
                ll.addView(nameInput, new LinearLayout.LayoutParams(-1, -2));

                activity.dialogBuilder("重命名钱包")
                        .setView(ll)
                        .setNegativeButton("取消", null)
                        .setPositiveButton("保存", new DialogActionListener(activity, walletSummary, nameInput, 1))
                        .show();
                break;
            }

            case 6:
                MainActivity.handleAction6(activity);
                break;

            case 7: {
                activity.copyToClipboard(activity.publicAddress(), "已复制公开地址");
                break;
            }

            case 8:
                MainActivity.handleAction8(activity);
                break;

            case 9:
                MainActivity.handleAction9(activity);
                break;

            default:
                MainActivity.handleDefaultAction(activity);
                break;
        }
    }
}
