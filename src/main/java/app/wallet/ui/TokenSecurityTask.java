/*
 * Background call with three modes. Modes 0 and 1 check that the given RPC URL reports the BSC
 * chain id, returning TRUE or the URL itself. Other modes treat the text as a contract address and
 * query a public token-security endpoint for it. The task turns six flags into NamedValue rows
 * labelled as reported, not reported or unknown, and BroadcastTask.accept colours rows by that
 * wording.
 */
package app.wallet.ui;

import io.bcwallet.local.MainActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import exchange.NamedValue;
import exchange.TickerFetcher;
import wallet.Network;
import wallet.WalletUtil;

public final class TokenSecurityTask implements RemoteCall {
    public final int mode;
    public final MainActivity activity;

    public final String address;

    public TokenSecurityTask(MainActivity activity, String address, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.address = address;
    }

    @Override
    public Object run() throws IOException, JSONException {
        JSONObject tokenData;
        switch (this.mode) {
            case 0:
                activity.rpc.checkChainId(Network.BSC, this.address);
                return Boolean.TRUE;
            case 1:
                activity.rpc.checkChainId(Network.BSC, this.address);
                return this.address;
            default:
                TickerFetcher fetcher = activity.tickerFetcher;
                String contract = WalletUtil.normalizeAddress(this.address).toLowerCase(Locale.ROOT);
                tokenData = null;
                JSONObject response = new JSONObject(fetcher.client.fetch("https://api.gopluslabs.io/api/v1/token_security/56?contract_addresses=" + contract, null));
                // The lowercased normalized address is the key under "result". A response whose
                // code is not 1, or that lacks the entry, throws instead of returning an empty
                // list.
                String key = WalletUtil.normalizeAddress(contract).toLowerCase(Locale.ROOT);
                JSONObject results = response.optJSONObject("result");
                if(response.optInt("code", 0) == 1 && results != null) {
                    tokenData = results.optJSONObject(key);
                }

                if(tokenData == null) {
                    throw new IllegalStateException("服务未返回该合约风险数据，状态未知");
                } else {
                    // Each entry: response field, display label, value that counts as reported
                    String[][] checks = new String[][]{{"is_honeypot", "蜜罐标记", "1"}, {"is_proxy", "可升级代理", "1"}, {"is_mintable", "增发机制", "1"}, {"transfer_pausable", "暂停转账", "1"}, {"is_blacklisted", "黑名单机制", "1"}, {"is_open_source", "代码未开源", "0"}};
                    ArrayList<NamedValue> findings = new ArrayList<>();

                    for(int i = 0; i < 6; ++i) {
                        String[] check = checks[i];
                        // Missing fields read as "", which is neither "0" nor "1" and so counts as
                        // unknown.
                        String flag = tokenData.optString(check[0], "");
                        String status;
                        if(!flag.equals("0") && !flag.equals("1")) {
                            status = "未知 / 未返回";
                        } else if(flag.equals(check[2])) {
                            status = "已报告 · 请核验";
                        } else {
                            status = "未报告此标记";
                        }

                        findings.add(new NamedValue(check[1], status));
                    }

                    return findings;
                }
        }
    }
}
