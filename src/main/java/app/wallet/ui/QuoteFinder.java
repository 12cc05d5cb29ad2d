/*
 * Builds a read-only BSC swap quote. It validates the pair and slippage, subtracts the service fee
 * from the parsed input and pins one block number. It then asks the router contract by eth_call
 * for the direct path and, when neither side is the wbnb address, for the path through it. Failed
 * routes are skipped and the largest output wins. A native token paired with its wbnb counterpart
 * returns early without any eth_call.
 */
package app.wallet.ui;

import io.bcwallet.local.MainActivity;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import codec.Hex;
import swap.ApprovalEncoder;
import exchange.FeeBreakdown;
import exchange.RpcClient;
import org.json.JSONObject;
import wallet.Network;
import wallet.Token;
import wallet.WalletUtil;

/** 通过 eth_call 只读查询路由报价，在直连与经 WBNB 的路径中取输出最多者。 */
public final class QuoteFinder implements RemoteCall {
    public final MainActivity activity;
    public final Token fromToken;
    public final Token toToken;
    public final String amountText;
    public final int slippageBps;

    public QuoteFinder(MainActivity activity, Token fromToken, Token toToken, String amountText, int slippageBps) {
        this.activity = activity;
        this.fromToken = fromToken;
        this.toToken = toToken;
        this.amountText = amountText;
        this.slippageBps = slippageBps;
    }

    @Override
    public final Object run() throws Exception {
        MainActivity activity = this.activity;
        RpcClient rpc = activity.rpcClient;
        String select = activity.rpcNode(Network.BSC);
        // Both tokens must be on chain 56, and slippageBps must lie in 0..500, that is up to 5%.
        if (fromToken.chainId != 56L || toToken.chainId != 56L
                || slippageBps < 0 || slippageBps > 500) {
            throw new IllegalArgumentException("当前只支持 BSC 主网只读报价，滑点须在 0% 至 5%");
        }
        String wbnb = "0xbb4CdB9CBd36B01bD1cBaEBF2De08d9173bc095c", routerAddress = "0x10ED43C718714eb63d5aA57B78B54704E256024E";
        // The native coin is quoted through the wbnb address, so native and wbnb resolve to the
        // same address.
        String fromAddress = fromToken.isNative() ? wbnb : fromToken.contractAddress;
        String toAddress = toToken.isNative() ? wbnb : toToken.contractAddress;
        // The same address with the same native flag is the same token. Native against wbnb passes
        // on to the direct return below.
        if (fromAddress.equalsIgnoreCase(toAddress) && fromToken.isNative() == toToken.isNative())
            throw new IllegalArgumentException("请选择不同币种");
        // The router is asked about the amount left after the service fee, not the full input.
        BigInteger input = WalletUtil.parseAmount(amountText.trim(), fromToken.decimals),
                minimum = input.subtract(ApprovalEncoder.serviceFee(input));
        String node = rpc.selectNode(Network.BSC, select);
        // Every route call uses this one block number, so all quotes compare the same chain state.
        BigInteger block = RpcClient.parseQuantity(rpc.rpcCall(node, "eth_blockNumber"));
        if (fromAddress.equalsIgnoreCase(toAddress))
            return new FeeBreakdown(fromToken, toToken, input, minimum, List.of(fromAddress),
                    slippageBps, System.currentTimeMillis());
        ArrayList routes = new ArrayList<>();
        routes.add(List.of(fromAddress, toAddress));
        if (!fromAddress.equalsIgnoreCase(wbnb) && !toAddress.equalsIgnoreCase(wbnb))
            routes.add(List.of(fromAddress, wbnb, toAddress));
        FeeBreakdown best = null;
        for (Object value : routes) {
            List route = (List) value;
            try {
                // ABI-encodes the call as 64-digit words. The order is the selector, the amount,
                // the offset 64 (pointing past the two head words), the route length, then each
                // address with its 0x removed and 24 zeros in front. A two-address route gives 8 +
                // 5×64 = 328 characters.
                String data = "0xd06ca61f" + Hex.toPaddedHex(minimum, 64, false)
                        + Hex.toPaddedHex(BigInteger.valueOf(64), 64, false)
                        + Hex.toPaddedHex(BigInteger.valueOf(route.size()), 64, false);
                for (Object token : route)
                    data += "0".repeat(24)
                            + ((String) token).substring(2);
                JSONObject call = new JSONObject().put("to", routerAddress).put("data", data);
                BigInteger output = RpcClient.decodeQuote(rpc.rpcCall(node, "eth_call", call, Hex.toQuantity(block)),
                        minimum, route.size());
                // A later route replaces the best only when its output is strictly larger, so ties
                // keep the direct path.
                if (best == null || output.compareTo(best.expectedOut) > 0)
                    best = new FeeBreakdown(fromToken, toToken, input, output, route,
                            slippageBps, System.currentTimeMillis());
            } catch (Exception ignored) {
                // 单个路由流动性不足不能中断其他路由。
            }
        }
        if (best == null)
            throw new IllegalStateException("未找到可用的链上流动性报价；不代表所有市场都没有流动性");
        return best;
    }
}
