/*
 * Provides the static steps behind a transfer. normalizeAddress and parseAmount turn user input
 * into a checksummed address and integer base units, and formatAmount converts back.
 * deriveKeyFromMnemonic runs BIP-39 seed stretching and BIP-32/44 derivation to get one account
 * key. signTransaction first confirms the TxRequest, then derives that key and checks it against
 * the transfer's owner. It builds and encodes the transaction, signs it as legacy EIP-155 for
 * chain id 56, and wraps the bytes in a SignedTx.
 */
package wallet;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;

import codec.values.ListValue;
import org.web3j.crypto.Bip32ECKeyPair;
import org.bouncycastle.crypto.digests.SHA512Digest;
import org.bouncycastle.crypto.macs.HMac;
import org.bouncycastle.crypto.params.KeyParameter;
import org.web3j.crypto.Credentials;
import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.Keys;
import org.web3j.crypto.MnemonicUtils;
import org.web3j.crypto.Sign;
import org.web3j.crypto.exception.CryptoWeb3jException;
import org.web3j.crypto.transaction.type.TransactionType;
import codec.Hex;
import envelope.TxEnvelope;
import transaction.TxData;
import tx.TxEncoder;
import ui.util.ComposeUtilsKt;

public abstract class WalletUtil {

    // 以 0.02 BNB 作为总预估费硬上限。
    public static final BigInteger MAX_FEE_WEI = new BigInteger("20,000,000,000,000,000".replace(",", ""));

	private static final Charset UTF8 = StandardCharsets.UTF_8;

    /**
     * 解析并校验 EVM 地址；混合大小写的输入必须符合 EIP-55 校验和。
     * @param input 用户输入地址
     * @return 有效地址（校验和格式）
     * @throws IllegalArgumentException 当地址格式无效、为零地址或校验和不符时抛出异常
     */
    public static String normalizeAddress(String input) {
        input = input.trim();
        // The regex needs a lowercase "0x" and exactly 40 hex digits after the trim, so "0X…" or a
        // 39-digit input is rejected. The all-zero address is rejected in any case.
        if (!input.matches("0x[0-9a-fA-F]{40}") ||
            input.equalsIgnoreCase("0x0000000000000000000000000000000000000000")
        ) {
			throw new IllegalArgumentException("请输入有效的非零 EVM 地址");
        }
        String checksummed = Keys.toChecksumAddress(input);
        String hex = input.substring(2);
        // Input that is all lowercase or all uppercase carries no checksum and is accepted as is.
        // Mixed-case input must match the EIP-55 form exactly. Either way the checksummed form is
        // returned.
        boolean uniformCase = hex.equals(hex.toLowerCase(Locale.ROOT)) ||
                              hex.equals(hex.toUpperCase(Locale.ROOT));
        if (!uniformCase && !input.equals(checksummed)) {
            throw new IllegalArgumentException("地址大小写校验失败，请核对完整地址");
        }
        return checksummed;
    }

    public static BigInteger parseAmount(String text, int decimals) {
        // decimals must be 0 to 36, and text may have up to 40 integer digits and up to 36
        // fraction digits. Signs, exponents and separators do not match.
        if (decimals < 0 ||
            decimals > 36 ||
            !text.matches("[0-9]{1,40}(\\.[0-9]{1,36})?")
        ) {
			throw new IllegalArgumentException("请输入普通小数金额，不接受指数、逗号或负数");
        }
        try {
            // toBigIntegerExact throws when more fraction digits are given than decimals allows.
            // "1.5" with 18 decimals gives 1500000000000000000, while "1.005" with 2 decimals
            // becomes 100.5 and is rejected.
            BigInteger amount = new BigDecimal(text).movePointRight(decimals).toBigIntegerExact();
            // Zero inputs such as "0.00" end here and are reported as the same range error.
            if (amount.signum() <= 0 || amount.bitLength() > 256) {
                throw new ArithmeticException();
            }
            return amount;
        } catch (ArithmeticException e) {
            throw new IllegalArgumentException("金额为零、精度过高或超出范围");
        }
    }

    public static Credentials deriveKeyFromMnemonic(byte[] mnemonic) {
        String mnemonicStr = new String(mnemonic, UTF8);
        try {
            // This validates the phrase against the BIP-39 word list and checksum; the returned
            // entropy is discarded.
            MnemonicUtils.generateEntropy(mnemonicStr);
        } catch (Exception e) {
            throw new IllegalArgumentException("恢复信息无效");
        }
        if (mnemonicStr.trim().isEmpty()) {
            throw new IllegalArgumentException("Mnemonic is required to generate a seed");
        }
        // The BIP-39 salt is "mnemonic" followed by the passphrase, and the passphrase is empty
        // here.
        String salt = "mnemonic".concat("");
        // PBKDF2：以助记词为 HMAC 密钥迭代 2048 轮，得到 64 字节种子
        HMac hmac = new HMac(new SHA512Digest());
        int macSize = hmac.getMacSize();
        byte[] block = new byte[macSize];
        byte[] password = mnemonicStr.getBytes(UTF8);
        byte[] saltBytes = salt.getBytes(UTF8);
        // With SHA-512 macSize is 64, so blockCount is (64+63)/64 = 1 and derived is exactly the
        // 64-byte seed.
        int blockCount = (macSize + 63) / macSize;
        byte[] counter = new byte[4];
        byte[] derived = new byte[blockCount * macSize];
        hmac.init(new KeyParameter(password));
        int offset = 0;
        for (int blockIndex = 1; blockIndex <= blockCount; blockIndex++) {
            // Increments the 4-byte big-endian block counter, carrying into higher bytes; the
            // first block counter becomes 0,0,0,1.
            for (int pos = 3; ++counter[pos] == 0; pos--) {}
            if (saltBytes != null) {
                hmac.update(saltBytes, 0, saltBytes.length);
            }
            hmac.update(counter, 0, 4);
            hmac.doFinal(block, 0);
            System.arraycopy(block, 0, derived, offset, macSize);
            // The first HMAC plus 2047 more gives the 2048 iterations BIP-39 specifies. Each
            // result is XORed into the output block.
            for (int round = 1; round < 2048; round++) {
                hmac.update(block, 0, macSize);
                hmac.doFinal(block, 0);
                for (int j = 0; j != macSize; j++) {
                    derived[offset + j] ^= block[j];
                }
            }
            offset += macSize;
        }
        byte[] seed = new byte[64];
        System.arraycopy(derived, 0, seed, 0, 64);
        try {
            // As in BIP-32, the 64-byte HMAC-SHA512 result with the "Bitcoin seed" key splits into
            // a 32-byte master private key and a 32-byte chain code.
            byte[] master = ComposeUtilsKt.hmacSha512("Bitcoin seed".getBytes(), seed);
            byte[] privateKeyBytes = Arrays.copyOfRange(master, 0, 32);
            byte[] chainCode = Arrays.copyOfRange(master, 32, 64);
            Arrays.fill(master, (byte) 0);
            BigInteger privateKey = new BigInteger(1, privateKeyBytes);
            byte[] encodedPoint = Sign.publicPointFromPrivate(privateKey).getEncoded(false);
            // The uncompressed point is 65 bytes with a leading 0x04 prefix byte. Dropping it
            // leaves the 64-byte X‖Y public key.
            byte[] publicKeyBytes = Arrays.copyOfRange(encodedPoint, 1, encodedPoint.length);
            BigInteger publicKey = new BigInteger(1, publicKeyBytes);
            // Child number 0 and no parent make this the root node that the path below starts
            // from.
            Bip32ECKeyPair rootKey = new Bip32ECKeyPair(privateKey, publicKey, 0, chainCode, null);
            Arrays.fill(privateKeyBytes, (byte) 0);
            Arrays.fill(chainCode, (byte) 0);
            // 路径 m/44'/60'/0'/0/0（硬化索引带最高位）
            return Credentials.create(Bip32ECKeyPair.deriveKeyPair(rootKey, new int[]{-2147483604, -2147483588, Integer.MIN_VALUE, 0, 0}));
        } finally {
            // The seed is zeroed even if derivation throws.
            Arrays.fill(seed, (byte) 0);
        }
    }

    public static String formatAmount(int decimals, BigInteger value) {
        // BigDecimal(value, decimals) means value ÷ 10^decimals, so 1500000000000000000 with 18
        // gives "1.5". toPlainString keeps stripped results out of exponent form, so 1000 with 0
        // decimals stays "1000".
        return new BigDecimal(value, decimals)
                .stripTrailingZeros()
                .toPlainString();
    }

    public static SignedTx signTransaction(
            byte[] mnemonicBytes, TxRequest request, long now
    ) {
        // Confirmation runs first, so an expired or non-BSC request fails before the mnemonic is
        // read.
        request.confirm(now);
        Credentials signingKey = deriveKeyFromMnemonic(mnemonicBytes);
        ECKeyPair extendedPrivateKey = signingKey.getEcKeyPair();
        String addr = signingKey.getAddress();
        TransferRequest transfer = request.transfer;
        // Compared ignoring case, since the derived address and the stored owner may differ only
        // in checksum casing.
        if (!addr.equalsIgnoreCase((String) transfer.ownerAddress)) {
            throw new IllegalArgumentException("签名账户与确认页不一致");
        }
        BigInteger nonce = request.nonce;
        BigInteger gasPrice = request.gasPrice;
        BigInteger gasLimit = request.gasLimit;

        BigInteger value;
        String receiver = transfer.spenderOrRecipient();
        value = transfer.transferValue();
        String callData = transfer.encodeCallData();

        TxData txData = new TxData();
        txData.nonce = nonce;
        txData.gasPrice = gasPrice;
        txData.gasLimit = gasLimit;
        txData.to = receiver;
        txData.value = value;
        // A null callData leaves the data field null.
        txData.data = callData != null ? Hex.hexToBytes(callData) : null; // 从 hex string 转换成 byte array

        TxEnvelope envelope = new TxEnvelope(4, txData);
        Objects.requireNonNull((Network) transfer.network);
        TransactionType eip1559 = TransactionType.EIP1559;
        TransactionType txType = TransactionType.LEGACY;
        byte[] signed;
        // 交易类型固定为 LEGACY，实际走下面的 EIP-155 签名分支。
        if (txType.equals(eip1559)) {
            if (txType.equals(TransactionType.EIP4844)) {
                ByteBuffer.allocate(TxEncoder.encodeRlp((ListValue) TxEncoder.toRlpValues(envelope, null).get(0)).length + 1);
                throw null;
            }
            byte[] unsignedTx = TxEncoder.encode(envelope, null);
            // 签名 EIP-1559 交易
            Sign.SignatureData signature = Sign.signMessage(unsignedTx, extendedPrivateKey);
            // 编码 raw transaction
            signed = TxEncoder.encode(envelope, signature);
        } else {
            if (!txType.equals(txType)) {
                throw new CryptoWeb3jException("Incorrect transaction type. Tx type should be Legacy.");
            }
            // BSC chain id
            long chainId = 56L;
            // Chain id 56 goes into the v slot as 8 big-endian bytes, with r and s empty. The
            // bytes signed therefore commit to the chain id, as EIP-155 requires.
            ByteBuffer buffer = ByteBuffer.allocate(8);
            buffer.putLong(chainId);
            byte[] v = buffer.array();
            byte[] r = new byte[0];
            byte[] s = new byte[0];
            byte[] unsignedTx = TxEncoder.encode(envelope, new Sign.SignatureData(v, r, s));
            // 签名 legacy 交易
            Sign.SignatureData signature = Sign.signMessage(unsignedTx, extendedPrivateKey);

            BigInteger signatureV = new BigInteger(1, signature.getV());
            // EIP-155 v is recoveryId + chainId×2 + 35, and web3j's v is 27 or 28. For chain 56
            // this gives 0+112+35 = 147 or 148.
            BigInteger modifiedV = signatureV.subtract(BigInteger.valueOf(27))
                .add(BigInteger.valueOf(chainId).multiply(BigInteger.valueOf(2)))
                .add(BigInteger.valueOf(35));

            Sign.SignatureData eip155Signature = new Sign.SignatureData(modifiedV.toByteArray(), signature.getR(), signature.getS());
            // 编码 raw transaction
            signed = TxEncoder.encode(envelope, eip155Signature);
        }
        // SignedTx zeroes the signed array once it has hex-encoded and hashed it.
        return new SignedTx(request, signed);
    }

}
