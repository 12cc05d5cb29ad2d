package exchange;

import java.math.BigInteger;

public final class TransactionReceipt {
    public final String blockHash;
    public final BigInteger blockNumber;
    public final String contractAddress;
    public final Boolean success;
    public final String txHash;

    // A receipt without a block has neither status nor block hash; one with a block needs both.
    public TransactionReceipt(String txHash2, String contractAddress2, BigInteger blockNumber2, String blockHash2, Boolean success2) {
        // Must be 0x followed by exactly 64 hex digits.
        if (txHash2 == null || !txHash2.matches("0x[0-9a-fA-F]{64}")) {
            throw new IllegalArgumentException("交易哈希无效");
        }
        // A present block number must be positive, and its block hash has the same 0x-plus-64-hex
        // form.
        if (blockNumber2 == null ? success2 != null || blockHash2 != null
                : blockNumber2.signum() <= 0 || success2 == null || blockHash2 == null || !blockHash2.matches("0x[0-9a-fA-F]{64}")) {
            throw new IllegalArgumentException("回执区块与执行状态不完整");
        }
        this.txHash = txHash2;
        // contractAddress holds the RPC node the receipt came from (RpcClient.fetchReceipt);
        // ReceiptUpdater stores it as receiptRpc.
        this.contractAddress = RpcClient.normalizeRpcUrl(contractAddress2);
        this.blockNumber = blockNumber2;
        this.blockHash = blockHash2;
        this.success = success2;
    }
}
