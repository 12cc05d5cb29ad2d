/*
 * Validates text from one EditText and acts on it in one of three modes: saving a history API key,
 * looking up a token contract, or verifying a custom RPC node. The lookup and RPC modes proceed
 * only when checkOnline passes. They hand the work to the activity's background runner with a
 * mode-specific callback.
 */
package app.wallet.ui;

import android.widget.EditText;

import io.bcwallet.local.MainActivity;

import exchange.RpcClient;
import wallet.Network;
import wallet.WalletUtil;

public final class InputValidateTask implements Runnable {
    public final int mode;
    public final MainActivity activity;

    public final EditText input;

    public InputValidateTask(MainActivity activity, EditText input, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.input = input;
    }

    @Override
    public final void run() {
        MainActivity main;
        switch (this.mode) {
            case 0:
                main = activity;
                String apiKey = this.input.getText().toString().trim();
                // Trimmed input must be 16 to 80 letters, digits, underscores or hyphens; a
                // 15-character key gets the inline error and nothing is saved.
                if(!apiKey.matches("[A-Za-z0-9_-]{16,80}")) {
                    main.showInputError(this.input, "请输入有效的 API Key");
                } else {
                    main.prefs.edit().putString("history-api-key", apiKey).apply();
                    main.closeDialog();
                    main.loadHistory(true);
                }

                return;
            case 1:
                main = activity;
                if(main.checkOnline()) {
                    try {
                        String contract = WalletUtil.normalizeAddress(this.input.getText().toString());
                        Network network = main.currentNetwork;
                        main.runInBackground("正在读取代币合约", new WalletRequest(main, network, contract, 0), new QuoteTask(main, network, 0));
                    } catch(Exception e) {
                        main.showMessage(e.getMessage());
                    }
                }

                return;
            default:
                main = activity;
                if(main.checkOnline()) {
                    try {
                        String rpcUrl = RpcClient.normalizeRpcUrl(this.input.getText().toString().trim());
                        // TokenSecurityTask mode 1 checks the URL against the BSC chain id and
                        // returns it, so ActionCallback receives the normalized URL.
                        main.runInBackground("正在验证自定义节点", new TokenSecurityTask(main, rpcUrl, 1), new ActionCallback(main, 3));
                    } catch(Exception e) {
                        // Every failure here, including normalization, shows the same fixed
                        // message.
                        main.showMessage("请输入合法 HTTPS RPC；不接受 URL 内账号、查询参数或片段");
                    }
                }
        }
    }
}
