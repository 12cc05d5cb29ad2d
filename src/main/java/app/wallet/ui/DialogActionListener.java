/*
 * Each mode reads or writes state the activity owns. The contact and token modes parse a JSON
 * array from SharedPreferences, enforce a size limit, append one object, write the whole array
 * back with apply, and then ask the activity to refresh. Since the write comes last, a parse
 * failure or a hit limit leaves the stored string as it was. Renaming replaces the current wallet
 * and bumps authSession, and the contact-pick mode uses which as the list position.
 */
package app.wallet.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.bcwallet.app.R;

import io.bcwallet.local.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import wallet.Network;
import wallet.Token;
import wallet.WalletUtil;
import wallet2.WalletInfo;

/**
 * Dialog button handler. Mode 0 adds a contact, mode 1 renames a wallet, mode 2
 * imports a token, and any other mode copies a chosen contact into an address field.
 */
public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final MainActivity activity;

    public final Object first;

    public final Object second;

    public DialogActionListener(MainActivity activity, Object first, Object second, int mode) {

        this.mode = mode;
        this.activity = activity;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Object first = this.first;
        Object second = this.second;
        MainActivity main = activity;
        JSONArray entries;
        switch (this.mode) {
            case 0:
                String name = (String)first;
                String address = (String)second;

                try {
                    SharedPreferences prefs = main.prefs;
                    entries = new JSONArray(prefs.getString("contacts", "[]"));
                    // The limit check precedes the append, so with 50 entries already stored the
                    // new contact is rejected.
                    if(entries.length() >= 50) {
                        main.showMessage("地址簿最多 50 个联系人");
                        return;
                    }

                    entries.put((new JSONObject()).put("name", name).put("address", address));
                    main.prefs.edit().putString("contacts", entries.toString()).apply();
                    main.refreshContacts();
                    return;
                } catch(Exception e) {
                    main.showMessage("保存失败，未覆盖原地址簿");
                    return;
                }
            case 1:
                WalletInfo wallet = (WalletInfo)first;
                EditText nameField = (EditText)second;

                try {
                    // currentWallet takes whatever renameWallet returns; if it throws, the old
                    // wallet and session are left as they were.
                    main.currentWallet = main.walletManager.renameWallet(wallet.id, nameField.getText().toString());
                    // Bumping authSession makes BiometricAuthCallback ignore any prompt opened
                    // before the rename.
                    ++main.authSession;
                    main.showWallet();
                    return;
                } catch(Exception e) {
                    main.showMessage(e.getMessage());
                    return;
                }
            case 2:
                Network network = (Network)first;
                Token token = (Token)second;

                try {
                    // Labelled block: breaking out means the token may be saved, while falling
                    // through the if means the 20-token limit was hit.
                    checkDuplicates: {
                        SharedPreferences prefs = main.prefs;
                        String stored = prefs.getString("tokens-56", "[]");
                        entries = new JSONArray(stored);
                        if(entries.length() < 20) {
                            int i = 0;

                            while(true) {
                                if(i >= entries.length()) {
                                    break checkDuplicates;
                                }

                                // Duplicates are matched on contract address ignoring case; a
                                // stored entry lacking contract throws and ends in the
                                // save-failure message.
                                if(entries.getJSONObject(i).getString("contract").equalsIgnoreCase(token.contractAddress)) {
                                    main.showMessage("代币已存在");
                                    return;
                                }

                                ++i;
                            }
                        }

                        main.showMessage("每个网络最多导入 20 个代币");
                        return;
                    }

                    entries.put((new JSONObject()).put("symbol", token.symbol).put("contract", token.contractAddress).put("decimals", token.decimals));
                    // "tokens-" plus 56L builds "tokens-56", the same key read above.
                    main.prefs.edit().putString(new StringBuilder().append("tokens-").append(56L).toString(), entries.toString()).apply();
                    main.reloadTokens();
                    main.showMessage(main.getString(R.string.notice_token_saved));
                    return;
                } catch(Exception e) {
                    main.showMessage("保存失败，未清空原代币记录");
                    return;
                }
            default:
                EditText addressField = (EditText)first;
                JSONArray contacts = (JSONArray)second;

                try {
                    // which is the tapped item's position and indexes the contacts array directly.
                    // The stored address is normalized before it fills the field, and a malformed
                    // entry shows the invalid-contact message.
                    addressField.setText(WalletUtil.normalizeAddress(contacts.getJSONObject(which).getString("address")));
                    return;
                } catch(Exception e) {
                    main.showMessage("联系人地址无效");
                    return;
                }
        }
    }
}
