/*
 * Holds everything the signer reads about one transfer. The constructor rejects out-of-range
 * values and throws, so any instance that exists has passed every check. Before signing, confirm
 * must be called within a short window of preparedAt. That same call rejects networks other than
 * BSC and runs any attached swap confirmation.
 */
package wallet;

import java.math.BigInteger;
import java.util.Objects;

import abi.AddressParser;
import exchange.GasBuffer;
import swap.Confirmation;

/**
 * 签名前经过校验的交易请求：费用与 nonce 范围、收款地址代码指纹、任意合约操作限制和总费用上限都在构造时检查。
 */
public final class TxRequest {
    public final TransferRequest transfer;

    public final BigInteger nonce;

    public final BigInteger gasPrice;

    public final BigInteger gasLimit;

    public final BigInteger extra;

    public final long preparedAt;

    public final String rpcUrl;

    public final String codeHash;

    public final boolean arbitraryCall;

    public TxRequest(
            TransferRequest transfer,
            BigInteger nonce,
            BigInteger gasPrice,
            BigInteger gasLimit,
            long preparedAt,
            String rpcUrl,
            String codeHash,
            boolean arbitraryCall
    ) {
        // extra is fixed at zero, so totalFee reduces to gasPrice times gasLimit.
        BigInteger extra = BigInteger.ZERO;
        // nonce must fit in 64 unsigned bits, 0 to 2^64−1. gasPrice must be 1 to 10^12 wei, and
        // gasLimit must lie within the GasBuffer bounds, inclusive.
        if (extra == null ||
            nonce.signum() < 0 ||
            nonce.bitLength() > 64 ||
            gasPrice.signum() <= 0 ||
            gasPrice.compareTo(new BigInteger("1000000000000")) > 0 ||
            gasLimit.compareTo(GasBuffer.MIN_GAS) < 0 ||
            gasLimit.compareTo(GasBuffer.MAX_GAS) > 0 ||
            extra.signum() < 0
        ) {
            throw new IllegalArgumentException("节点返回的费用或 nonce 不在允许范围");
        }
        // A null network fails here with NullPointerException, before any field is assigned.
        Objects.requireNonNull((Network) transfer.network);
        if (extra.signum() != 0) throw new IllegalArgumentException("费用网络不匹配");
        this.transfer = transfer;
        this.nonce = nonce;
        this.gasPrice = gasPrice;
        this.gasLimit = gasLimit;
        this.extra = extra;
        this.preparedAt = preparedAt;
        this.rpcUrl = rpcUrl;
        // A null codeHash is accepted. Otherwise it must be "0x" followed by exactly 64 hex
        // digits.
        if (codeHash != null && !codeHash.matches("0x[0-9a-fA-F]{64}")) {
            throw new IllegalArgumentException("收款地址代码指纹无效");
        }
        // An arbitrary call is accepted only for the native token, with a non-null code hash and
        // call data of exactly "0x".
        if (arbitraryCall &&
            (!((Token) transfer.token).isNative() ||
             codeHash == null ||
             !transfer.encodeCallData().equals("0x"))
        ) {
            throw new IllegalArgumentException("不允许任意合约操作");
        }
        this.codeHash = codeHash;
        this.arbitraryCall = arbitraryCall;
        // This check comes after gasPrice, gasLimit and extra are assigned, because totalFee reads
        // them. At the 10^12 wei price cap, a gasLimit of 20000 gives exactly 2×10^16 and passes,
        // while 20001 is rejected.
        if (totalFee().compareTo(WalletUtil.MAX_FEE_WEI) > 0) {
            throw new IllegalArgumentException("预估网络费超过钱包安全上限 0.02 BNB，请更换可信节点或稍后重试");
        }
    }

    public void confirm(long now) {
        // now must not be before preparedAt and at most 90000 after it, in the same units. With
        // preparedAt 1000, now 91000 passes and 91001 fails.
        if (now < preparedAt || now - preparedAt > 90000L) {
            throw new IllegalArgumentException("交易确认已过期，请重新估算");
        }
        Network network = (Network) transfer.network;
        Confirmation intent = (Confirmation) transfer.swapQuote;
        // The network check runs before the swap step, so a swap confirmation executes only on BSC
        // and only after isSwapReady returns true.
        if (network != Network.BSC) throw new IllegalArgumentException("当前网络未开放签名");
        if (intent != null) {
            if (!AddressParser.isSwapReady()) {
                throw new IllegalArgumentException("兑换执行正在准备，请稍后更新应用");
            }
            intent.execute();
        }
    }

    public BigInteger totalFee() { return gasPrice.multiply(gasLimit).add(extra); }
}
