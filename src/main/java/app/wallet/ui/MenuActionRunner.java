/*
 * Runs one token menu action on MainActivity, chosen by the integer action id given at
 * construction. Several ids share the same target, such as showTokenDetail or openTokenOptions.
 * Any id outside 0 to 17 also falls back to showTokenDetail. As a Runnable it can be queued or
 * attached to a view, and it repeats the same activity call each time it runs.
 */
package app.wallet.ui;

import io.bcwallet.local.MainActivity;

import wallet.Token;

public final class MenuActionRunner implements Runnable {
    public final int actionId;

    public final MainActivity activity;
    public final Token token;

    public MenuActionRunner(MainActivity activity, Token token, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
        this.token = token;
    }

    @Override
    public final void run() {
        int i = this.actionId;
        Token token = this.token;
        MainActivity mainActivity = this.activity;
        // Each action id maps to one activity call for the token.
        switch (i) {
            case 0: {
                mainActivity.showTokenDetail(token);
                return;
            }
            case 1: {
                mainActivity.showTokenDetail(token);
                return;
            }
            case 2: {
                // openTokenFlow is reached from ids 2, 9 and 17, with the boolean pairs (true,
                // false), (false, true) and (false, false).
                mainActivity.openTokenFlow(token, true, false);
                return;
            }
            case 3: {
                mainActivity.showTokenDetail(token);
                return;
            }
            case 4: {
                mainActivity.openTokenOptions(token);
                return;
            }
            case 5: {
                mainActivity.showTokenDetail(token);
                return;
            }
            case 6: {
                mainActivity.showTokenDetail(token);
                return;
            }
            case 7: {
                // Ids 7 and 15 both show the wallet's own address for this token, fetched fresh
                // with getWalletAddress at run time.
                mainActivity.showAddressForToken(mainActivity.getWalletAddress(), token);
                return;
            }
            case 8: {
                mainActivity.openTokenOptions(token);
                return;
            }
            case 9: {
                mainActivity.openTokenFlow(token, false, true);
                return;
            }
            case 10: {
                // Copies the token's contract address and passes a fixed confirmation text.
                mainActivity.copyToClipboard(token.contractAddress, "代币合约已复制");
                return;
            }
            case 11: {
                mainActivity.openContractAddress(token.contractAddress);
                return;
            }
            case 12: {
                // Ids 10, 11 and 12 all act on token.contractAddress, so they only make sense for
                // tokens that have a contract.
                mainActivity.inspectContract(token.contractAddress);
                return;
            }
            case 13: {
                // Builds an explorer URL. A native token, which has no contract, gets the wallet's
                // /address/ page; any other token gets /token/ followed by its contract address.
                StringBuilder sb = new StringBuilder("https://bscscan.com");
                String path;
                if (token.isNative()) {
                    path = "/address/" + mainActivity.getWalletAddress();
                } else {
                    path = "/token/" + token.contractAddress;
                }
                sb.append(path);
                mainActivity.openUrl(sb.toString());
                return;
            }
            case 14: {
                mainActivity.manageToken(token);
                return;
            }
            case 15: {
                mainActivity.showAddressForToken(mainActivity.getWalletAddress(), token);
                return;
            }
            case 16: {
                mainActivity.showTokenDetail(token);
                return;
            }
            case 17: {
                mainActivity.openTokenFlow(token, false, false);
                return;
            }
            default: {
                mainActivity.showTokenDetail(token);
                return;
            }
        }
    }
}
