package exchange;

import java.math.BigInteger;

public final class TransactionReceipt {
    public final String blockHash;
    public final BigInteger blockNumber;
    public final String rpcUrl;
    public final Boolean success;
    public final String txHash;

    // A receipt without a block has neither status nor block hash; one with a block needs both.
    public TransactionReceipt(String txHash, String rpcUrl, BigInteger blockNumber, String blockHash, Boolean success) {
        // Must be 0x followed by exactly 64 hex digits.
        if (txHash == null || !txHash.matches("0x[0-9a-fA-F]{64}")) {
            throw new IllegalArgumentException("交易哈希无效");
        }
        // A present block number must be positive, and its block hash has the same 0x-plus-64-hex
        // form.
        if (blockNumber == null ? success != null || blockHash != null
                : blockNumber.signum() <= 0 || success == null || blockHash == null || !blockHash.matches("0x[0-9a-fA-F]{64}")) {
            throw new IllegalArgumentException("回执区块与执行状态不完整");
        }
        this.txHash = txHash;
        // The RPC node the receipt came from (RpcClient.fetchReceipt); ReceiptUpdater stores it as
        // receiptRpc.
        this.rpcUrl = RpcClient.normalizeRpcUrl(rpcUrl);
        this.blockNumber = blockNumber;
        this.blockHash = blockHash;
        this.success = success;
    }
}
