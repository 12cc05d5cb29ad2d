/*
 * Describes an asset on BSC: the native coin when contractAddress is null, otherwise a BEP-20
 * contract. The constructor checks the network, the symbol pattern and the decimals range, and
 * normalizes the contract address. tokensOf returns the native coin plus a fixed list of contracts
 * for BSC.
 */
package wallet;

import java.util.List;

/** An asset (the native coin, or a BEP-20 token) on BSC. */
public final class Token {
    /** Symbol, 1–16 chars, letters/digits/./-/_. (Decimals 0–36.) */
    public final String symbol;
    /** Null for the native coin; else the normalized contract address. */
    public final String contractAddress;

    public final long chainId;
    public final int decimals;

    // Chain id is always 56 (BSC).
    public Token(int decimals, String symbol, String contractAddress) {
        // Called only for its check. fromChainId accepts 56, so this line never throws.
        Network.fromChainId(56L);
        // For example, "USDT" with 18 decimals passes. "US DT", a 17-character symbol, or 37
        // decimals throws.
        if (!symbol.matches("[A-Za-z0-9._-]{1,16}")
                || decimals < 0 || decimals > 36)
            throw new IllegalArgumentException("代币元数据无效");
        this.chainId = 56L;
        this.symbol = symbol;
        this.contractAddress = contractAddress == null ? null : WalletUtil.normalizeAddress(contractAddress);
        this.decimals = decimals;
    }

    /**
     * Builds new Token objects on every call, so the constructor checks and address normalization
     * run again each time.
     */
    public static List<Token> tokensOf(Network network) {
        // Any network other than BSC gets a list holding only the native coin.
        return network != Network.BSC ? List.of(nativeToken(network)) : List.of(
                nativeToken(network),
                new Token(
                        18,
                        "USDT",
                        "0x55d398326f99059fF775485246999027B3197955"
                ),
                new Token(
                        18,
                        "USDC",
                        "0x8AC76a51cc950d9822D68b83fE1Ad97B32Cd580d"
                ),
                new Token(
                        18,
                        "WBNB",
                        "0xbb4CdB9CBd36B01bD1cBaEBF2De08d9173bc095c"
                ),
                new Token(
                        8,
                        "BEM",
                        "0x5ce033b2bfca3af30b3e8c8457deaf776a8b695a"
                )
        );
    }

    // Always "BNB".
    public static Token nativeToken(Network network) {
        return new Token(18, "BNB", null);
    }

    /**
     * BalanceSnapshot.assetKey and TransferRequest use this test to choose between native-coin and
     * contract handling.
     */
    public boolean isNative() {
        return contractAddress == null;
    }


}
