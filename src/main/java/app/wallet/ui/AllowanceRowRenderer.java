/*
 * Renders the result of a token allowance lookup into a container: a status line, the formatted
 * amount, info rows for the token contract, wallet and spender addresses, a scope hint, and then a
 * revoke button or a note. It is a ResultCallback whose accept receives a two-element array of
 * Token and BigInteger allowance. Each call clears the container first, so a later result replaces
 * the earlier rendering instead of adding to it.
 */
package app.wallet.ui;

import android.widget.LinearLayout;

import com.bcwallet.app.R;

import io.bcwallet.local.MainActivity;

import java.math.BigInteger;

import wallet.Network;
import wallet.Token;
import wallet.WalletUtil;

public final class AllowanceRowRenderer implements ResultCallback {
    public final MainActivity mainActivity;
    public final LinearLayout container;
    public final String contractAddress;
    public final String walletAddress;
    public final String spenderAddress;
    public final Network chain;

    public AllowanceRowRenderer(MainActivity mainActivity, LinearLayout container, String contractAddress, String walletAddress, String spenderAddress, Network chain) {
        this.mainActivity = mainActivity;
        this.container = container;
        this.contractAddress = contractAddress;
        this.walletAddress = walletAddress;
        this.spenderAddress = spenderAddress;
        this.chain = chain;
    }

    @Override
    public void accept(Object o) {
        // The result must be an Object[] with the Token at index 0 and the allowance at index 1;
        // any other shape throws a ClassCastException or an index error here.
        Object[] result = (Object[]) o;
        Token token = (Token) result[0];
        BigInteger allowance = (BigInteger) result[1];
        
        String status;
        // A zero allowance means no approval. A nonzero value equal to 2^256 - 1 is labelled
        // unlimited, and anything else is labelled limited; for example, an allowance of 1000 gets
        // the limited label.
        if (allowance.signum() == 0) {
            status = "当前未授权";
        } else {
            // 2^256 - 1 is the unlimited allowance value.
            BigInteger max = BigInteger.ONE.shiftLeft(256).subtract(BigInteger.ONE);
            status = allowance.equals(max) ? "无限额度 · 请独立核验" : "有限额度";
        }

        this.container.removeAllViews();
        // The status label takes one color for a zero allowance and another for any nonzero one.
        this.container.addView(this.mainActivity.createLabel(20, allowance.signum() == 0 ? -15260872 : -14654244, status));
        this.container.addView(this.mainActivity.createLabel(20, -15260872, WalletUtil.formatAmount(token.decimals, allowance) + " " + token.symbol));
        
        // Each info row gets an ActivityActionTask that carries its own address and a distinct
        // action code.
        this.mainActivity.addInfoRow(this.container, "代币合约", this.contractAddress, new ActivityActionTask(this.mainActivity, this.contractAddress, 12));
        
        this.mainActivity.addInfoRow(this.container, this.mainActivity.getString(R.string.label_wallet_address), this.walletAddress, new ActivityActionTask(this.mainActivity, this.walletAddress, 13));
        this.mainActivity.addInfoRow(this.container, this.mainActivity.getString(R.string.label_authorized_contract), this.spenderAddress, new ActivityActionTask(this.mainActivity, this.spenderAddress, 14));
        this.container.addView(this.mainActivity.createLabel(12, -10129018, this.mainActivity.getString(R.string.hint_allowance_scope)));

        // Revoking is offered only for the local wallet's own allowance on BSC.
        if (allowance.signum() > 0 && this.chain == Network.BSC && this.mainActivity.watchOnlyAccount == null && this.walletAddress.equalsIgnoreCase(String.valueOf(this.mainActivity.getActiveAddress()))) {
            this.mainActivity.addActionButton(this.container, new MainTask(this.mainActivity, this.chain, this.walletAddress, token, this.spenderAddress, 1), "撤销这笔授权", true);
        } else if (allowance.signum() > 0) {
            this.container.addView(this.mainActivity.createLabel(13, -10129018, this.chain == Network.BSC ? "仅本地钱包可撤销自己的授权，观察地址不可签名" : "当前网络仅支持查询授权"));
        }
    }
}
