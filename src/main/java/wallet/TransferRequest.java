/*
 * Represents a BSC signing intent and turns it into transaction fields. The Network/Token
 * constructor validates the owner, target, kind, amount and swap preview. encodeCallData,
 * spenderOrRecipient and transferValue then derive the call data, destination address and value
 * from the kind and the token. Kind 2 is an approve to zero, kind 3 a swap, kind 4 a swap
 * approval, and every other kind a plain native or BEP-20 transfer.
 */
package wallet;

import abi.AddressParser;

import kotlin.collections.CollectionsKt;

import org.web3j.crypto.Hash;

import codec.Hex;

import functions.IndexedFunction;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;

import swap.ApprovalEncoder;
import swap.Confirmation;

/** A BSC signing intent, validated on construction. */
public final class TransferRequest {
    public final Object network;
    /**
     * The methods cast this to Token, so it must hold one for isNative and contractAddress to
     * work.
     */
    public final Object token;
    /** Sending wallet address. */
    public final Object ownerAddress;
    /** Recipient or spender address; empty for swap kinds 3 and 4. */
    public final Object targetAddress;
    /** Atomic units to send. */
    public final BigInteger amount;
    /**
     * 2 is a revoke, 3 a swap and 4 a swap approval; the constructor and encodeCallData treat any
     * other value as a transfer.
     */
    public final int kind;
    /**
     * Must be a Confirmation for kinds 3 and 4 and null for every other kind, as the validating
     * constructor enforces.
     */
    public final Object swapQuote;

    /**
     * Throws unless the array has exactly two elements and neither is null; the message names the
     * argument. A null array fails on v.length with NullPointerException.
     */
    public static void requireTwoValues(BigInteger[] v, String name) {
        if (v.length != 2 || v[0] == null || v[1] == null) {
            throw new IllegalArgumentException("'" + name + "' must consist of exactly 2 (non-null) values");
        }
    }

    /**
     * Chooses the encoding by kind: swap call data for 3, an approve for 4, and for other kinds
     * either empty data (native), a zero approve (kind 2) or a token transfer.
     */
    public String encodeCallData() {
        String target = (String) this.targetAddress;
        int kind = this.kind;
        String enc;
        if (kind == 3) {
            Confirmation swap = (Confirmation) this.swapQuote;
            String inputAddress = swap.inputToken.contractAddress;
            String outputAddress = swap.outputToken.contractAddress;
            BigInteger inputAmount = swap.inputAmount;
            BigInteger minimum = swap.minimumOutput;
            List path = swap.path;
            long deadline = swap.deadline;
            int size;
            // Swap preconditions: the input amount is at least 100, the minimum output and
            // deadline are positive, and the path has 1 to 3 entries.
            if (inputAmount.compareTo(BigInteger.valueOf(100L)) < 0 || minimum.signum() <= 0 || deadline <= 0
                    || !(1 <= (size = path.size()) && size < 4)) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            if (inputAddress.equalsIgnoreCase(outputAddress)) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            String selector = Hex.toHexString(Hash.sha3(
                "swapExactInput(address,address,uint256,uint256,address[],uint256)".getBytes(StandardCharsets.UTF_8)
            ));
            // Keeps the first 10 characters of the hex Keccak-256 digest of the signature as the
            // selector prefix.
            String selector10 = selector.substring(0,10);
            String encodeA = AddressParser.encodeAddress(inputAddress);
            String encodeB = AddressParser.encodeAddress(outputAddress);
            String encodedX = AddressParser.encodeUint(inputAmount);
            String encodedY = AddressParser.encodeUint(minimum);
            // Byte offset of the dynamic path array after the six head words.
            BigInteger bigPathOffset = BigInteger.valueOf(192);
            String encodedZ = AddressParser.encodeUint(bigPathOffset);
            BigInteger bigDeadline = BigInteger.valueOf(deadline);
            String encodedW = AddressParser.encodeUint(bigDeadline);
            BigInteger bigLength = BigInteger.valueOf(path.size());
            String encodedPathLength = AddressParser.encodeUint(bigLength);
            // Each path entry is rendered by IndexedFunction(7) and the results are joined with no
            // separator, prefix, suffix or limit.
            String encodedPath = CollectionsKt.joinToString(path, "", "", "", -1, "...", new IndexedFunction(7));
            // Head words follow the signature order: input token, output token, input amount,
            // minimum, path offset and deadline. After them come the path length and the path
            // entries.
            enc = selector10 + encodeA + encodeB + encodedX + encodedY + encodedZ + encodedW + encodedPathLength + encodedPath;
        } else if (kind == 4) {
            BigInteger amount = this.amount;
            // Kind 4 encodes only when AddressParser.isSwapReady() is true, and throws otherwise.
            if (AddressParser.isSwapReady()) {
                ApprovalEncoder.checkAmount(amount);
                enc = "0x095ea7b3" + AddressParser.encodeAddress("") + AddressParser.encodeUint(amount);
            } else {
                throw new IllegalArgumentException("Failed requirement.");
            }
        } else {
            // A native transfer carries no call data; its amount travels as the value from
            // transferValue.
            if (((Token) this.token).isNative()) enc = "0x";
            else if (isApprove()) {
                StringBuilder hex = new StringBuilder(24);
                for (int i = 0; i < 24; i++) {
                    hex.append("0");
                }
                // The approve for kind 2 is selector, then a 24-zero pad, then the address, then
                // 64 zeros for a zero allowance. For a 20-byte address that gives 10 + 24 + 40 +
                // 64 = 138 characters.
                StringBuilder append1 = new StringBuilder("0x095ea7b3").append(hex.toString());
                target = WalletUtil.normalizeAddress(target);
                StringBuilder zeroAmount = new StringBuilder(64);
                for (int i = 0; i < 64; i++) {
                    zeroAmount.append("0");
                }
                // The first two characters of the normalized address are dropped and the rest is
                // lowercased before it is appended.
                enc = append1.append(target.substring(2).toLowerCase(Locale.ROOT)).append(zeroAmount.toString()).toString();
            } else {
                WalletUtil.normalizeAddress(target);
                // The token amount must be positive and fit in 256 bits; zero or a negative amount
                // throws IllegalArgumentException.
                if (this.amount.signum() > 0 && this.amount.bitLength() <= 256) {
                    StringBuilder hex = new StringBuilder(24);
                    for (int i = 0; i < 24; i++) {
                        hex.append("0");
                    }
                    StringBuilder append1 = new StringBuilder("0xa9059cbb").append(hex.toString());
                    // Appends the target word, then the amount zero-padded to 64 hex digits.
                    enc = append1.append(target.substring(2).toLowerCase(Locale.ROOT)).append(Hex.toHexStringZeroPadded(this.amount, 64, false)).toString();
                } else {
                    throw new IllegalArgumentException("代币金额无效");
                }
            }
        }
        return enc;
    }

    // Kind 2 revokes a BEP-20 allowance with approve(spender, 0).
    public boolean isApprove() {
        return kind == 2;
    }

    /**
     * Returns the target for swaps and native sends, and otherwise the token's contract address.
     */
    public String spenderOrRecipient() {
        Token token = (Token) this.token;
        String target = (String) this.targetAddress;
        int kind = this.kind;
        if (kind == 3) {
            return target;
        }
        if (token.isNative()) {
            return target;
        }
        return token.contractAddress;
    }

    /**
     * For example, a native send of amount 5 returns 5. A BEP-20 transfer or approval, or any
     * kind-4 request, returns zero, because any amount is carried in the call data.
     */
    public BigInteger transferValue() {
        return (((Token) this.token).isNative() && this.kind != 4) ? this.amount : BigInteger.ZERO;
    }

    /**
     * Fills the fields straight from the arrays and skips every check of the other constructor: v1
     * gives amount and network, and v2 gives token and owner.
     */
    public TransferRequest(
            BigInteger[] v1,
            BigInteger[] v2,
            BigInteger v3,
            BigInteger swapQuote,
            int v5
    ) {
        requireTwoValues(v1, "v1");
        requireTwoValues(v2, "v2");
        this.amount = v1[0];
        this.network = v1[1];
        this.token = v2[0];
        this.ownerAddress = v2[1];
        this.targetAddress = v3;
        this.swapQuote = swapQuote;
        this.kind = v5;
    }

    public TransferRequest(
            Network network,
            Token token,
            String owner,
            String target,
            BigInteger amount,
            int kind,
            Confirmation preview
    ) {
        // Only BSC is accepted, and the token must carry chain id 56.
        if (network != Network.BSC) {
            throw new IllegalArgumentException("仅支持 BSC 主网签名");
        }
        if (token.chainId != 56L) {
            throw new IllegalArgumentException("代币与网络不一致");
        }
        this.network = network;
        this.token = token;
        this.ownerAddress = WalletUtil.normalizeAddress(owner);
        // Both addresses are normalized before the comparison below, so the same address written
        // in a different case is still rejected as self-transfer.
        this.targetAddress = WalletUtil.normalizeAddress(target);
        if (((String) this.ownerAddress).equalsIgnoreCase((String) this.targetAddress)) {
            throw new IllegalArgumentException("收款地址不能是当前钱包");
        }
        // A revoke must target a BEP-20 token with an amount of exactly zero.
        if (kind == 2 && (token.isNative() || amount.signum() != 0)) {
            throw new IllegalArgumentException("撤销只允许 BEP-20 approve(spender,0)");
        }
        this.amount = amount;
        this.kind = kind;
        this.swapQuote = preview;
        // Kinds other than 3 and 4 must not carry a preview and need no further checks.
        if (kind != 3 && kind != 4) {
            if (preview != null) {
                throw new IllegalArgumentException("交易类型不匹配");
            }
            return;
        }
        if (preview == null) {
            throw new IllegalArgumentException("缺少兑换预览");
        }
        // Swap kinds are accepted only when AddressParser.isSwapReady() is true and
        // preview.validate() passes.
        if (AddressParser.isSwapReady()) {
            preview.validate();
            // The normalized target must equal the empty string, ignoring case, and amount must
            // equal the preview's input amount. Kind 4 is still rejected for the native coin.
            if (((String) this.targetAddress).equalsIgnoreCase("") && amount.compareTo(preview.inputAmount) == 0) {
                if (kind == 4 && token.isNative()) {
                    throw new IllegalArgumentException("BNB 不需要授权");
                }
                return;
            }
            throw new IllegalArgumentException("兑换身份不匹配");
        }
        throw new IllegalArgumentException("兑换执行正在准备，请稍后更新应用");
    }

}
