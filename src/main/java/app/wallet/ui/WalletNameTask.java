/*
 * Validates a name and address pair taken from two input fields, in one of two modes. Mode 0 adds
 * a watch-only wallet and opens it. Any other mode checks the name and asks for confirmation
 * before a contact is saved through DialogActionListener. Both modes normalize the address first.
 * Any exception, including a validation failure, ends as a notice showing its message.
 */
package app.wallet.ui;

import android.widget.EditText;

import io.bcwallet.local.MainActivity;

import wallet.WalletUtil;

public final class WalletNameTask implements Runnable {
    public final int mode;
    public final MainActivity activity;
    public final EditText addressField;
    public final EditText nameField;

    public WalletNameTask(MainActivity activity, EditText addressEdit,
            EditText nameEdit, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.addressField = addressEdit;
        this.nameField = nameEdit;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        EditText nameEdit = this.nameField;
        EditText addressEdit = this.addressField;
        MainActivity mainActivity = this.activity;
        switch (mode) {
            case 0: {
                try {
                    String address = WalletUtil.normalizeAddress(addressEdit
                            .getText().toString());
                    String name = nameEdit
                            .getText().toString().trim();
                    // Counts wallets passing ConfirmedFilter; the count is used only to number a
                    // default name.
                    long count =
                            mainActivity.walletStore.getWallets().stream()
                                    .filter(new ConfirmedFilter())
                                    .count();
                    int length = name.length();
                    int i = 0;
                    while (true) {
                        if (i < length) {
                            int codePoint = name.codePointAt(i);
                            if (!Character.isWhitespace(codePoint)) {
                                break;
                            } else {
                                i += Character.charCount(codePoint);
                            }
                        } else {
                            // a blank name falls back to a numbered default
                            if (count == 0) {
                                name = "观察钱包";
                            } else {
                                // Example: with two counted wallets a blank name becomes the base
                                // label followed by 3; with none it is the base label alone.
                                name =
                                        "观察钱包 " + (count + 1);
                            }
                            break;
                        }
                    }
                    // The watch wallet is added with the final name and normalized address, and
                    // the result is opened with true.
                    mainActivity.openWallet(
                            mainActivity.walletStore.addWatchWallet(name, address), true);
                } catch (Exception e) {
                    mainActivity.showNotice(e.getMessage());
                }
                break;
            }
            default: {
                try {
                    String address =
                            WalletUtil.normalizeAddress(addressEdit.getText().toString());
                    String name = nameEdit.getText().toString().trim();
                    int length = name.length();
                    int i = 0;
                    // The loop only looks for the first non-whitespace code point; a blank name
                    // leaves it and reaches the throw below.
                    while (i < length) {
                        int codePoint = name.codePointAt(i);
                        if (Character.isWhitespace(codePoint)) {
                            i += Character.charCount(codePoint);
                            continue;
                        }
                        // The trimmed name must be at most 24 chars of letters, digits, space,
                        // underscore, dot or hyphen. Example: "Team_1" passes, while "a/b" or a
                        // 25-char name throws.
                        if (name.length() <= 24
                                && name.matches("[\\p{L}\\p{N} _.-]+")) {
                            mainActivity
                                    .buildDialog("确认联系人：" + name)
                                    .setMessage(address)
                                    .setNegativeButton("取消", null)
                                    .setPositiveButton(
                                            "保存完整地址", new DialogActionListener(mainActivity, name, address, 0))
                                    .show();
                            return;
                        }
                        break;
                    }
                    // Shared error for blank, too long or disallowed names; the catch turns it
                    // into a notice.
                    throw new IllegalArgumentException("名称仅支持文字、数字和简单分隔符，最多 24 字符");
                } catch (Exception e) {
                    mainActivity.showNotice(e.getMessage());
                }
                break;
            }
        }
    }
}
