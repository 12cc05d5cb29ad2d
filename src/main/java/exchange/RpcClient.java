/*
 * Talks to JSON-RPC nodes of one chain to read token details, balances, allowances and receipts,
 * and to prepare, recheck and send transfers. Every node request goes through rpcCall, which
 * refuses to run when offline, allows only listed methods and checks that the reply's version and
 * id match. Most flows first use selectNode to pick an endpoint that reports chain ID 56.
 * prepareTransaction estimates gas, dry-runs the call and stores nonce, gas price, gas limit, node
 * and a digest of the recipient's code in a TxRequest. revalidatePrepared repeats those checks on
 * that same node before signing, and broadcast sends the signed bytes.
 */
package exchange;

import java.math.BigInteger;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import codec.Hex;
import abi.AddressParser;
import swap.ApprovalEncoder;
import swap.Confirmation;
import kotlin.text.StringsKt;
import app.wallet2.NetworkHolder;
import app.wallet.ui.ItemFilter;
import ui.util.ComposeUtilsKt;
import wallet.Network;
import wallet.SignedTx;
import wallet.Token;
import wallet.TransferRequest;
import wallet.TxRequest;
import wallet.WalletUtil;

public final class RpcClient {
    /**
     * Allow-list checked by rpcCall; any other method name throws before a request body is built.
     */
    public static final Set<String> supportedMethods = Set.of("eth_chainId", "eth_blockNumber", "eth_getBalance",
            "eth_call", "eth_getCode", "eth_gasPrice", "eth_getTransactionCount", "eth_estimateGas",
            "eth_sendRawTransaction", "eth_getTransactionReceipt");
    /**
     * Shared by all instances. Each request takes the next value as its JSON-RPC id, so concurrent
     * calls get distinct ids and a reply that carries another id is rejected.
     */
    public static final AtomicLong requestCounter = new AtomicLong();
    /**
     * Supplies the network.post used by rpcCall to send each request body.
     */
    public final NetworkHolder session;
    /**
     * Its state.online flag gates both rpcCall and selectNode.
     */
    public final ReadyFlagSupplier settings;

    public RpcClient(ApiClient api) {
        session = new NetworkHolder(api);
        settings = new ReadyFlagSupplier(api);
    }

    /**
     * Requires code at the address, then reads decimals and symbol with two eth_call requests on
     * one selected node. Decimals above 36 are refused, so the later intValue is exact.
     */
    public Token fetchTokenInfo(Network network, String address, String rpcUrl) throws JSONException {
        address = WalletUtil.normalizeAddress(address);
        String node = selectNode(network, rpcUrl);
        if (!(rpcCall(node, "eth_getCode", new Object[]{address, "latest"}) instanceof String code))
            throw new IllegalArgumentException("地址没有有效合约代码");
        // "0x" means there is no code at the address; the pattern also requires whole bytes, that
        // is an even count of hex digits.
        if (code.equals("0x") || !code.matches("0x([0-9a-fA-F]{2})+"))
            throw new IllegalArgumentException("地址没有有效合约代码");
        // The reply must be a hex quantity of 1 to 64 digits, or parseQuantity throws; its value
        // is taken as the decimals count.
        BigInteger decimals = parseQuantity(rpcCall(node, "eth_call", (new JSONObject()).put("to", address).put("data", "0x313ce567"), "latest"));
        if (decimals.compareTo(BigInteger.valueOf(36L)) <= 0) {
            JSONObject symbolCall = (new JSONObject()).put("to", address).put("data", "0x95d89b41");
            Object symbolResult = rpcCall(node, "eth_call", symbolCall, "latest");
            // 64 to 1024 hex digits means 32 to 512 bytes, so the reads below stay inside
            // symbolData.
            if (symbolResult instanceof String && ((String) symbolResult).matches("0x[0-9a-fA-F]{64,1024}")) {
                byte[] symbolData = Hex.fromHex((String) symbolResult);
                // Offset and length of the symbol: either a bytes32 value or an ABI-encoded string
                int i = 0, j = 32;
                // A single 32-byte word is read as a fixed-width symbol with trailing zero bytes
                // cut off. For example, three letters followed by 29 zero bytes leave j at 3.
                if (symbolData.length == 32) {
                    for (; j > 0 && symbolData[j - 1] == 0; j--)
                        ;
                } else {
                    // A longer reply must use the dynamic string layout: word 0 is the offset 32,
                    // word 1 is a length from 1 to 16, and the text starts at byte 64. Requiring
                    // at least 96 bytes keeps a 16-byte read in range.
                    if (symbolData.length < 96 || !(new BigInteger(1, Arrays.copyOfRange(symbolData, 0, 32))).equals(BigInteger.valueOf(32L)))
                        throw new IllegalArgumentException("代币符号 ABI 格式无效");
                    BigInteger symbolLength = new BigInteger(1, Arrays.copyOfRange(symbolData, 32, 64));
                    if (symbolLength.signum() <= 0 || symbolLength.compareTo(BigInteger.valueOf(16L)) > 0)
                        throw new IllegalArgumentException("代币符号长度无效");
                    i = 64;
                    j = symbolLength.intValue();
                }
                String symbol = new String(symbolData, i, j, StandardCharsets.UTF_8);
                return new Token(decimals.intValue(), symbol, address);
            }
            throw new IllegalArgumentException("代币符号编码无效");
        }
        throw new IllegalArgumentException("不支持此代币精度");
    }

    /**
     * Runs the checks in order: node, recipient, allowance for approvals, gas price, balance, gas
     * estimate, dry run, and nonce. It then checks the balances again against the fee that is now
     * known. The returned request's time is now plus the milliseconds this method took.
     */
    public TxRequest prepareTransaction(TransferRequest transferRequest, String rpcUrl, long now) {
        // 前处理
        long startNanos = System.nanoTime();
        Network network = (Network) transferRequest.network;
        BigInteger amount = transferRequest.amount;
        String ownerAddress = (String) transferRequest.ownerAddress;
        Token token = (Token) transferRequest.token;
        String node = selectNode(network, rpcUrl);

        // 检查收款地址是否有效
        String recipientCode = validateRecipient(transferRequest, node);
        // Approving when the current allowance is already zero would pay a fee for nothing, so it
        // is refused.
        if (transferRequest.isApprove() && allowance(node, token.contractAddress, ownerAddress, (String) transferRequest.targetAddress).signum() == 0)
            throw new IllegalArgumentException("当前授权已经为零，无需再次付费撤销");
        BigInteger gasPrice = parseQuantity(rpcCall(node, "eth_gasPrice"));
        BigInteger nativeBalance = balanceOf(Token.nativeToken(network), ownerAddress, node, "latest");
        BigInteger value = transferRequest.transferValue();
        // Gas price must be above zero and at most 10^12. Balance and value must not be negative.
        if (nativeBalance.signum() < 0 || value.signum() < 0 || gasPrice.signum() <= 0
                || gasPrice.compareTo(new BigInteger("1000000000000")) > 0)
            throw new IllegalArgumentException("节点返回的费用无效");
        // Checking remaining against MIN_GAS times the price first means gasCap below is never
        // under MIN_GAS. For example, remaining 1,000,000 at price 5 gives a cap of 200,000 before
        // the MAX_GAS bound.
        BigInteger minimumFee = GasBuffer.MIN_GAS.multiply(gasPrice);
        BigInteger remaining = nativeBalance.subtract(value);
        if (remaining.compareTo(minimumFee) < 0)
            throw new IllegalArgumentException("BNB 余额不足：请保留网络费用，不要发送全部余额");
        BigInteger gasCap = remaining.divide(gasPrice).min(GasBuffer.MAX_GAS);
        if (!token.isNative() && !transferRequest.isApprove() && balanceOf(token, ownerAddress, node, "latest").compareTo(amount) < 0)
            throw new IllegalArgumentException("代币余额不足");
        Object[] callParams;
        BigInteger gasLimit;
        try {
            callParams = new Object[2];
            // The estimate request carries gasCap as its gas field. The result and gasCap both go
            // to GasBuffer.applyGasBuffer to form the limit that will be signed.
            gasLimit = GasBuffer.applyGasBuffer(
                    parseQuantity(rpcCall(node, "eth_estimateGas", buildCallObject(transferRequest, gasPrice, gasCap))),
                    gasCap);
        } catch (IllegalArgumentException illegalArgumentException) {
            throw illegalArgumentException;
        } catch (Exception exception) {
            throw new IllegalStateException("网络费用估算未完成：请检查 BNB 余额、收款地址或更换节点后重试；未签名", exception);
        }
        Object object;
        try {
            // The dry run uses the final gasLimit, so it simulates the call under the same limit
            // that will be signed.
            callParams[0] = buildCallObject(transferRequest, gasPrice, gasLimit);
            callParams[1] = "latest";
            object = rpcCall(node, "eth_call", callParams);
        } catch (Exception exception) {
            throw new IllegalStateException("转账仿真未通过：收款地址可能拒绝付款或节点暂不可用；未签名", exception);
        }
        if (!(object instanceof String))
            throw new IllegalArgumentException("仿真响应无效");
        String result = (String) object;
        // Any whole number of bytes is accepted here, including "0x", which verifyDryRun then
        // judges by request kind.
        if (!result.matches("0x([0-9a-fA-F]{2})*"))
            throw new IllegalArgumentException("仿真响应无效");
        verifyDryRun(transferRequest, result);
        // The "pending" count includes transactions still waiting in the node's pool, so the nonce
        // follows them.
        BigInteger nonce = parseQuantity(rpcCall(node, "eth_getTransactionCount", ownerAddress, "pending"));
        // The code digest lets revalidatePrepared detect a recipient whose code changed between
        // preview and signing.
        String codeHash = Hex.toHex(ComposeUtilsKt.digest(Hex.fromHex(recipientCode)));
        // Marks a native transfer without a swap quote that goes to an address holding code.
        boolean arbitraryCall = (transferRequest.swapQuote == null && token.isNative() && !recipientCode.equals("0x"));
        // Math.addExact throws ArithmeticException rather than wrapping if now plus the elapsed
        // milliseconds overflows.
        TxRequest txRequest = new TxRequest(transferRequest, nonce, gasPrice, gasLimit, Math.addExact(now, TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNanos)), node, codeHash, arbitraryCall);
        // Now that totalFee is known, the native balance must cover value plus fee, not only the
        // earlier minimum fee.
        if (balanceOf(Token.nativeToken(network), ownerAddress, node, "latest").compareTo(transferRequest.transferValue().add(txRequest.totalFee())) < 0)
            throw new IllegalArgumentException("Gas 币余额不足，无法支付金额和估算费用");
        if (!token.isNative() && !transferRequest.isApprove() && balanceOf(token, ownerAddress, node, "latest").compareTo(amount) < 0)
            throw new IllegalArgumentException("代币余额不足");
        return txRequest;
    }

    /**
     * A JSON null reply or a null blockNumber means no receipt yet, and both return null block
     * fields. A receipt for another hash, or a status other than 0 or 1, throws; status 1 maps to
     * true.
     */
    public TransactionReceipt fetchReceipt(Network network, String hash, String rpcUrl) throws JSONException {
        if (!hash.matches("0x[0-9a-fA-F]{64}"))
            throw new IllegalArgumentException("交易哈希无效");
        rpcUrl = selectNode(network, rpcUrl);
        Object object = rpcCall(rpcUrl, "eth_getTransactionReceipt", new Object[]{hash});
        if (object == JSONObject.NULL)
            return new TransactionReceipt(hash, rpcUrl, null, null, null);
        if (object instanceof JSONObject receipt && hash.equalsIgnoreCase(receipt.optString("transactionHash"))) {
            if (receipt.isNull("blockNumber"))
                return new TransactionReceipt(hash, rpcUrl, null, null, null);
            BigInteger status = parseQuantity(receipt.get("status"));
            if (status.equals(BigInteger.ONE) || status.equals(BigInteger.ZERO))
                return new TransactionReceipt(hash, rpcUrl, parseQuantity(receipt.get("blockNumber")), receipt.getString("blockHash"), Boolean.valueOf(status.equals(BigInteger.ONE)));
            throw new IllegalStateException("回执状态未知");
        }
        throw new IllegalStateException("回执无效");
    }

    public void checkChainId(Network network, String rpcUrl) {
        // Any error raised by rpcCall propagates to the caller. selectNode relies on this to move
        // on to the next endpoint.
        BigInteger chainId = parseQuantity(rpcCall(rpcUrl, "eth_chainId"));
        if (!chainId.equals(BigInteger.valueOf(56L)))
            throw new IllegalArgumentException("节点 Chain ID 与所选网络不一致");
    }

    /**
     * Arguments become the params array in their given order. The returned result may be a string,
     * an object or JSONObject.NULL, and callers check its type. JSONException is rethrown
     * unchecked.
     */
    public Object rpcCall(String rpcUrl, String method, Object... args) {
        try {
            if (!settings.state.online)
                throw new IllegalStateException("离线模式禁止链上查询与广播");
            if (!supportedMethods.contains(method))
                throw new IllegalArgumentException("不允许此 RPC 方法");

            // Endpoints are normalised on every call, so a non-HTTPS URL fails here even if a
            // caller skipped selectNode.
            rpcUrl = normalizeRpcUrl(rpcUrl);
            JSONArray params = new JSONArray(List.of(args));

            long id = requestCounter.incrementAndGet();

            String body = (new JSONObject())
                    .put("jsonrpc", "2.0")
                    .put("id", id)
                    .put("method", method)
                    .put("params", params)
                    .toString();

            JSONObject obj = new JSONObject(session.network.post(rpcUrl, body));
            // A reply that lacks version 2.0 or carries another id is not accepted as the answer
            // to this request.
            if (!"2.0".equals(obj.optString("jsonrpc")) || obj.optLong("id", -1L) != id)
                throw new IllegalStateException("RPC 响应标识不匹配");

            if (obj.has("error"))
                throw new IllegalStateException(StringsKt.take(obj.toString(), 200));

            if (!obj.has("result"))
                throw new IllegalStateException("RPC 缺少结果");

            return obj.get("result");
        } catch (JSONException exception) {
            throw sneakyThrow(exception);
        }
    }

    /**
     * Native balances use eth_getBalance. Token balances use eth_call with a selector followed by
     * the owner address left-padded with 24 zeros, which fills one 64-digit word when the address
     * has 40 hex digits. block picks the state that is read, such as "latest".
     */
    public BigInteger balanceOf(Token token, String addr, String rpcUrl, String block) {
        try {
            addr = WalletUtil.normalizeAddress(addr);
            if (token.isNative())
                return parseQuantity(rpcCall(rpcUrl, "eth_getBalance", addr, block));
            return parseQuantity(rpcCall(rpcUrl, "eth_call",
                            new JSONObject()
                                    .put("to", token.contractAddress)
                                    .put("data", new StringBuilder("0x70a08231")
                                            .append("0".repeat(24))
                                            .append(addr.substring(2).toLowerCase(Locale.ROOT))
                                            .toString()),
                    block));
        } catch (JSONException exception) {
            throw sneakyThrow(exception);
        }
    }

    /**
     * Kind 3 needs one 32-byte word that is at least the quote's minimumOutput. Other non-native
     * requests accept "0x" or a word equal to 1. Native requests of other kinds are not checked
     * here.
     */
    public static void verifyDryRun(TransferRequest transferRequest, String str) {
        if (transferRequest.kind == 3) {
            if (!str.matches("0x[0-9a-fA-F]{64}") || parseQuantity(str).compareTo(((Confirmation) transferRequest.swapQuote).minimumOutput) < 0)
                throw new IllegalStateException("兑换仿真未达到最低到账数量");
        } else if (!((Token) transferRequest.token).isNative()) {
            // Tokens that return no data count as successful
            if (!str.equals("0x")
                    && (!str.matches("0x[0-9a-fA-F]{64}") || !(new BigInteger(str.substring(2), 16)).equals(BigInteger.ONE)))
                throw new IllegalArgumentException("代币仿真未返回成功，停止签名");
        }
    }

    /**
     * The first endpoint that answers with the expected chain ID wins, so list order is the
     * preference order. Failing endpoints are skipped silently. An rpcUrl made only of whitespace
     * keeps the defaults.
     */
    public String selectNode(Network network, String rpcUrl) {
        // Refuses to start when offline, before any endpoint is tried.
        if (!settings.state.online)
            throw new IllegalStateException("离线模式禁止连接 RPC");

        int i, j;
        i = rpcUrl.length();
        List<String> list = network.endpointUrls;
        // A non-blank RPC URL replaces the network's default endpoints
        for (j = 0; j < i; ) {
            int k = rpcUrl.codePointAt(j);
            if (!Character.isWhitespace(k)) {
                // The custom URL is normalised here, outside the try block, so an invalid one
                // throws IllegalArgumentException instead of being skipped.
                list = List.of(normalizeRpcUrl(rpcUrl));
                break;
            }
            j += Character.charCount(k);
        }

        for (String endpoint : list) {
            try {
                // Any failure, whether a bad reply, the wrong chain or a network error, moves on
                // to the next endpoint; the final throw is reached only when none of them passed.
                checkChainId(network, endpoint);
                return endpoint;
            } catch (Exception exception) {
                // Try the next endpoint
            }
        }
        throw new IllegalStateException("节点不可用或 Chain ID 不匹配，未读取余额、未签名");
    }

    /**
     * Fetches the code at spenderOrRecipient and returns it as hex. Swap requests must pass
     * contract, fee and allowance checks. Native payments may not carry call data or go to a
     * listed contract. Other token requests need code at the target. A reply that is not
     * whole-byte hex throws.
     */
    public String validateRecipient(TransferRequest transferRequest, String node) {
        try {
            Object[] codeParams = new Object[2];
            codeParams[0] = transferRequest.spenderOrRecipient();
            codeParams[1] = "latest";
            String address = (String) transferRequest.targetAddress;
            Confirmation swapQuote = (Confirmation) transferRequest.swapQuote;
            Token token = (Token) transferRequest.token;
            int kind = transferRequest.kind;
            Object object = rpcCall(node, "eth_getCode", codeParams);
            if (object instanceof String code && code.matches("0x([0-9a-fA-F]{2})*")) {

                // The limit of 131072 characters bounds the code that is accepted before it is
                // hashed or stored.
                if (code.length() > 131072)
                    throw new IllegalStateException("收款地址代码响应无效");

                if (swapQuote != null) {
                    if (!AddressParser.isSwapReady())
                        throw new IllegalArgumentException("兑换执行正在准备，请稍后更新应用");

                    swapQuote.validate();

                    // Kind 3 reuses the code already fetched; other kinds fetch it again.
                    Object swapCode = (kind == 3) ? code : rpcCall(node, "eth_getCode", "", "latest");

                    // 验证合约 hash
                    if (!(swapCode instanceof String)
                            || !Hex.toHex(ComposeUtilsKt.digest(Hex.fromHex((String) swapCode))).equalsIgnoreCase(""))
                        throw new IllegalStateException("兑换合约校验不通过，已停止签名");

                    // Function selectors are the first four bytes of the signature hash
                    Object[] params = new Object[2];
                    params[0] = (new JSONObject())
                            .put("to", "")
                            .put("data", Hex.toHex(ComposeUtilsKt.digest("feeRecipient()".getBytes(StandardCharsets.UTF_8))).substring(0, 10));
                    params[1] = "latest";
                    String feeRecipient = String.valueOf(rpcCall(node, "eth_call", params));
                    // The reply must be one word whose first 12 bytes are zero. Its last 40 hex
                    // digits are then compared, ignoring case, as an address.
                    if (!feeRecipient.matches("0x0{24}[0-9a-fA-F]{40}") || !("0x" + feeRecipient.substring(26)).equalsIgnoreCase(""))
                        throw new IllegalStateException("服务费接收方校验不通过");

                    JSONObject feeCall = new JSONObject()
                            .put("to", "")
                            .put("data", Hex.toHex(ComposeUtilsKt.digest("FEE_BPS()".getBytes(StandardCharsets.UTF_8))).substring(0, 10));
                    BigInteger val = parseQuantity(rpcCall(node, "eth_call", feeCall, "latest"));
                    // The contract's fee must equal ApprovalEncoder.FEE_BPS exactly, so any change
                    // stops signing.
                    if (!val.equals(ApprovalEncoder.FEE_BPS))
                        throw new IllegalStateException("服务费比例已变化，停止签名");

                    if (!token.isNative()) {
                        BigInteger approved = allowance(node, token.contractAddress, (String) transferRequest.ownerAddress, address);
                        // Kind 3 needs an allowance of at least the amount. Kind 4, below, needs
                        // an allowance of exactly zero.
                        if (kind == 3 && approved.compareTo(transferRequest.amount) < 0)
                            throw new IllegalStateException("需要先授权本次兑换数量");

                        if (kind == 4 && approved.signum() != 0)
                            throw new IllegalStateException("已有授权，请刷新报价；额度不足时先撤销旧授权");
                    }

                    if (code.equals("0x"))
                        throw new IllegalStateException("兑换合约不存在");
                    return code;
                }
                if (token.isNative()) {
                    if (!transferRequest.encodeCallData().equals("0x"))
                        throw new IllegalArgumentException("BNB 付款不允许附加合约指令");

                    // Refuses when the target equals this fixed address or when any token of the
                    // network passes ItemFilter(1, transferRequest).
                    if (address.equalsIgnoreCase("0x10ED43C718714eb63d5aA57B78B54704E256024E")
                            || Token.tokensOf((Network) transferRequest.network).stream().anyMatch(new ItemFilter(1, transferRequest)))
                        throw new IllegalArgumentException("这是代币或兑换合约，不是收款钱包地址；请核对对方地址");
                } else if (code.equals("0x"))
                    throw new IllegalArgumentException("代币地址没有合约代码");
                return code;
            }
            throw new IllegalStateException("收款地址代码响应无效");
        } catch (JSONException exception) {
            throw sneakyThrow(exception);
        }
    }

    /**
     * Builds the call data as the selector followed by two padded words, owner then spender, all
     * read at "latest".
     */
    public BigInteger allowance(String rpcUrl, String tokenAddr, String ownerAddr, String spenderAddr) {
        try {
            tokenAddr = WalletUtil.normalizeAddress(tokenAddr);
            ownerAddr = WalletUtil.normalizeAddress(ownerAddr);
            spenderAddr = WalletUtil.normalizeAddress(spenderAddr);
            return parseQuantity(
                    rpcCall(
                            rpcUrl,
                            "eth_call",
                            new JSONObject()
                                    .put(
                                            "to",
                                            tokenAddr)
                                    .put("data",
                                            "0xdd62ed3e" + "0".repeat(24) + ownerAddr.substring(2) + "0".repeat(24) + spenderAddr.substring(2)),
                            "latest"
                    )
            );
        } catch (JSONException exception) {
            throw sneakyThrow(exception);
        }
    }

    /**
     * Checks the chain ID again on the node stored in the request before sending. A returned hash
     * that differs, ignoring case, leaves the broadcast state unknown, so it throws.
     */
    public void broadcast(SignedTx signedTx) {
        checkChainId((Network) signedTx.request.transfer.network, signedTx.request.rpcUrl);
        if (!signedTx.txHash.equalsIgnoreCase(String.valueOf(rpcCall(signedTx.request.rpcUrl, "eth_sendRawTransaction", signedTx.rawTx))))
            throw new IllegalStateException("节点未返回预期交易哈希，广播状态未知，请查询记录");
    }

    /**
     * Repeats the preview checks against the same node just before signing. confirm gets now first,
     * then now plus the milliseconds this check took.
     */
    public void revalidatePrepared(TxRequest txRequest, long now) {
        long startNanos = System.nanoTime();
        txRequest.confirm(now);
        String codeHash = txRequest.codeHash;
        BigInteger gasLimit = txRequest.gasLimit;
        BigInteger gasPrice = txRequest.gasPrice;
        Object[] params = new Object[2];
        TransferRequest transferRequest = txRequest.transfer;
        Network network = (Network) transferRequest.network;
        Token token = (Token) transferRequest.token;

        String rpcUrl = txRequest.rpcUrl;
        checkChainId(network, rpcUrl);
        String ownerAddress = (String) transferRequest.ownerAddress;
        params[0] = ownerAddress;
        params[1] = "pending";
        // The pending nonce must still equal the one stored at preview time, or the signed
        // transaction would not fit.
        if (!parseQuantity(rpcCall(rpcUrl, "eth_getTransactionCount", params)).equals(txRequest.nonce))
            throw new IllegalArgumentException("账户 nonce 已改变，请重新估算");

        String address = validateRecipient(transferRequest, rpcUrl);
        // With a stored digest, the current code must hash to the same value. Without one, a
        // native transfer is refused if the target now has code.
        if (codeHash != null) {
            String hash = Hex.toHex(ComposeUtilsKt.digest(Hex.fromHex(address)));
            if (!hash.equalsIgnoreCase(codeHash))
                throw new IllegalArgumentException("收款地址代码已改变，请重新预览，停止签名");
        } else if (token.isNative() && !address.equals("0x"))
            throw new IllegalArgumentException("收款地址代码已改变，请重新预览，停止签名");

        // Only a rise fails; a lower node price is accepted because the stored price is the one
        // signed.
        if (parseQuantity(rpcCall(rpcUrl, "eth_gasPrice")).compareTo(gasPrice) > 0)
            throw new IllegalArgumentException("网络 Gas 价格已上涨，请重新预览");

        if (balanceOf(Token.nativeToken(network), ownerAddress, rpcUrl, "latest").compareTo(transferRequest.transferValue().add(txRequest.totalFee())) < 0)
            throw new IllegalArgumentException("最新 BNB 余额不足，停止签名");

        Object object = rpcCall(rpcUrl, "eth_call", buildCallObject(transferRequest, gasPrice, gasLimit), "latest");
        if (object instanceof String)
            verifyDryRun(transferRequest, (String) object);
        else throw new IllegalArgumentException("再次仿真响应无效");
        // The estimate is made under the stored gasLimit and must not exceed it.
        BigInteger estimate = parseQuantity(rpcCall(rpcUrl, "eth_estimateGas", buildCallObject(transferRequest, gasPrice, gasLimit)));
        if (estimate.compareTo(gasLimit) > 0)
            throw new IllegalArgumentException("最新 Gas 需求超过确认页上限，请重新预览");
        // The balance is read again after the dry run and estimate, so a change during those calls
        // is caught.
        BigInteger nativeBalance = balanceOf(Token.nativeToken(network), ownerAddress, rpcUrl, "latest");
        BigInteger required = transferRequest.transferValue().add(txRequest.totalFee());
        if (nativeBalance.compareTo(required) < 0)
            throw new IllegalArgumentException("最新 Gas 币余额不足，停止签名");
        if (!token.isNative() && !transferRequest.isApprove()) {
            BigInteger tokenBalance = balanceOf(token, ownerAddress, rpcUrl, "latest");
            if (tokenBalance.compareTo(transferRequest.amount) < 0)
                throw new IllegalArgumentException("最新代币余额不足，停止签名");
        }
        // An approval whose allowance has meanwhile become zero would pay a fee for nothing.
        if (transferRequest.isApprove() && allowance(rpcUrl, token.contractAddress, ownerAddress, (String) transferRequest.targetAddress).signum() == 0)
            throw new IllegalArgumentException("授权已撤销，请勿重复付费");
        txRequest.confirm(TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNanos) + now);
    }

    /**
     * Accepts 1 to 64 hex digits after "0x", so a bare "0x" and values wider than 256 bits are
     * rejected; for example, "0x38" gives 56.
     */
    public static BigInteger parseQuantity(Object value) {
        if (value instanceof String str && str.matches("0x[0-9a-fA-F]{1,64}"))
            return new BigInteger(str.substring(2), 16);
        throw new IllegalArgumentException("RPC 数量格式无效");
    }

    /**
     * Builds the transaction object used by both eth_call and eth_estimateGas, with value, gas
     * price and gas as hex quantities.
     */
    public static JSONObject buildCallObject(TransferRequest transfer, BigInteger gasPrice, BigInteger gasLimit) {
        try {
            return (new JSONObject())
                    .put("from", (String) transfer.ownerAddress)
                    .put("to", transfer.spenderOrRecipient())
                    .put("value", Hex.toQuantity(transfer.transferValue()))
                    .put("data", transfer.encodeCallData())
                    .put("gasPrice", Hex.toQuantity(gasPrice))
                    .put("gas", Hex.toQuantity(gasLimit));
        } catch (JSONException exception) {
            throw sneakyThrow(exception);
        }
    }

    /**
     * Trims the input, then requires https, a host, and no user info, query or fragment.
     * URI.create throws IllegalArgumentException for malformed syntax.
     */
    public static String normalizeRpcUrl(String url) {
        URI uri;
        uri = URI.create(url.trim());
        if (!"https".equals(uri.getScheme()) || uri.getHost() == null || uri.getUserInfo() != null || uri.getFragment() != null || uri.getQuery() != null)
            throw new IllegalArgumentException("RPC 必须为 HTTPS 地址，不能包含账号、查询参数或片段");

        return uri.toString();
    }

    /**
     * Expects an ABI array of i path amounts, where i is 2 or 3: an offset word, a count word and
     * i values, each 64 hex digits. For i = 2 that is 2 + 256 = 258 characters. The offset must be
     * 32, the count must be i and the first value must equal bigIntValue; the last value is
     * returned if positive.
     */
    public static BigInteger decodeQuote(Object obj, BigInteger bigIntValue, int i) {
        if (obj instanceof String str
                && i >= 2
                && i <= 3
                && str.matches("0x[0-9a-fA-F]+")
                && str.length() == 2 + 64 * (2 + i)) {

            str = str.substring(2);

            if (!new BigInteger(str.substring(0, 64), 16).equals(BigInteger.valueOf(32L))
                    || !new BigInteger(str.substring(64, 128), 16).equals(BigInteger.valueOf(i))
                    || !new BigInteger(str.substring(64 * 2, 64 * 3), 16).equals(bigIntValue))
                throw new IllegalArgumentException("报价路径或输入金额不一致");

            bigIntValue = new BigInteger(str.substring(str.length() - 64), 16);
            if (bigIntValue.signum() > 0)
                return bigIntValue;
            throw new IllegalArgumentException("报价为零或无流动性");
        }

        throw new IllegalArgumentException("报价 ABI 格式无效");
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erased generics make the cast unchecked, so a checked exception leaves without being
        // declared. The RuntimeException return type lets callers write "throw sneakyThrow(e)".
        throw (T) thrown;
    }
}
