/*
 * Signs a transfer from a fixed recovery phrase with WalletUtil and decodes the raw transaction
 * with web3j to check sender, chain, recipient, nonce, value and hash, then checks that signing
 * refuses a different phrase, a stale or earlier confirmation time and a phrase with a bad
 * checksum. The second test pins address normalization and decimal amount parsing and formatting.
 */
package wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.web3j.crypto.Hash;
import org.web3j.crypto.SignedRawTransaction;
import org.web3j.crypto.TransactionDecoder;
import org.web3j.utils.Numeric;

/** The account, address, amount and signing rules that sending rests on. */
public class WalletUtilTest {
    public static final String PHRASE = "abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon about";
    /**
     * The account the test expects signing with PHRASE to use, in mixed-case checksum form; the
     * same string normalizes to itself below.
     */
    public static final String ADDRESS = "0x9858EfFD232B4033E47d90003D41EC34EcaEda94";
    public static final String OTHER = "0x66f9664f97f2b50f62d13ea064982f936de76657";

    @Test
    public void signsALegacyChain56TransferFromThePhrasesAccount() throws Exception {
        TransferRequest send = new TransferRequest(Network.BSC, Token.nativeToken(Network.BSC), ADDRESS, OTHER, new BigInteger("1000000000000000"), 1, null);
        // Nonce 3, as the decoded transaction confirms, and confirmation time 1000, the same clock
        // value then passed to signTransaction.
        TxRequest tx = new TxRequest(send, BigInteger.valueOf(3), new BigInteger("3000000000"), BigInteger.valueOf(25200), 1000L, "https://bsc-dataseed.bnbchain.org", null, false);
        SignedTx signed = WalletUtil.signTransaction(PHRASE.getBytes(StandardCharsets.UTF_8), tx, 1000L);
        SignedRawTransaction raw = (SignedRawTransaction) TransactionDecoder.decode(signed.rawTx);
        assertEquals(ADDRESS.toLowerCase(), raw.getFrom().toLowerCase());
        assertEquals(Long.valueOf(56), raw.getChainId());
        assertEquals(OTHER, raw.getTo());
        assertEquals(BigInteger.valueOf(3), raw.getNonce());
        assertEquals(new BigInteger("1000000000000000"), raw.getValue());
        // The hash must be Keccak-256 of the raw signed bytes, which is what web3j's Hash.sha3
        // computes.
        assertEquals(Numeric.toHexString(Hash.sha3(Numeric.hexStringToByteArray(signed.rawTx))), signed.txHash);
        // Another phrase's account, or a confirmation older than 90 s, is refused before signing.
        byte[] other = "legal winner thank year wave sausage worth useful legal winner thank yellow".getBytes(StandardCharsets.UTF_8);
        assertEquals("签名账户与确认页不一致", assertThrows(IllegalArgumentException.class, () -> WalletUtil.signTransaction(other, tx, 1000L)).getMessage());
        // 91001 − 1000 = 90001 ms, one past 90 s, so signing is refused.
        assertThrows(IllegalArgumentException.class, () -> WalletUtil.signTransaction(PHRASE.getBytes(StandardCharsets.UTF_8), tx, 91001L));
        // 999 is before the confirmation time 1000, which confirm also refuses.
        assertThrows(IllegalArgumentException.class, () -> tx.confirm(999L));
        // Swapping the last word breaks the phrase's checksum, so no key is derived.
        assertThrows(IllegalArgumentException.class, () -> WalletUtil.deriveKeyFromMnemonic(PHRASE.replace("about", "abandon").getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void addressesAndAmountsFollowTheRules() {
        assertEquals(ADDRESS, WalletUtil.normalizeAddress(" " + ADDRESS.toLowerCase() + " "));
        // Mixed case that does not match the checksum is refused rather than corrected.
        assertThrows(IllegalArgumentException.class, () -> WalletUtil.normalizeAddress(ADDRESS.replace("Ef", "ef")));
        assertThrows(IllegalArgumentException.class, () -> WalletUtil.normalizeAddress("0x" + "0".repeat(40)));
        assertEquals(new BigInteger("1500000000000000000"), WalletUtil.parseAmount("1.5", 18));
        // 0.0000001 has 7 decimal places, more than the 6 allowed.
        assertThrows(IllegalArgumentException.class, () -> WalletUtil.parseAmount("0.0000001", 6));
        assertThrows(IllegalArgumentException.class, () -> WalletUtil.parseAmount("1e3", 18));
        assertEquals("1.5", WalletUtil.formatAmount(18, new BigInteger("1500000000000000000")));
    }
}
