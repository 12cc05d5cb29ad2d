/*
 * Builds hex words for contract call data: an address or an unsigned integer becomes one 64-digit
 * word with no prefix, ready to concatenate, and a fixed switch reports whether swap execution may
 * run.
 */
package abi;

import java.math.BigInteger;
import java.util.Locale;

import wallet.WalletUtil;

/**
 * ABI words for call data, and the swap switch. Swap execution ships disabled: its router and fee
 * constants are still blank, so isSwapReady stays false.
 */
public final class AddressParser {
    private AddressParser() {
    }

    public static boolean isSwapReady() {
        return false;
    }

    /** The address left-padded to one 32-byte word: 64 lowercase hex digits, no prefix. */
    public static String encodeAddress(String address) {
        // normalizeAddress gives the 0x form; cutting the two prefix characters leaves 40 digits,
        // and 24 zeros bring it to 64.
        return "0".repeat(24) + WalletUtil.normalizeAddress(address).substring(2).toLowerCase(Locale.ROOT);
    }

    /** A uint256 word: 64 hex digits, no prefix; negative or wider than 256 bits throws. */
    public static String encodeUint(BigInteger value) {
        if (value.signum() < 0 || value.bitLength() > 256) throw new IllegalArgumentException("uint256 超出范围");
        String hex = value.toString(16);
        // Worked example: 255 gives "ff", so 62 zeros go before it; zero gives "0" and 63 zeros.
        return "0".repeat(64 - hex.length()) + hex;
    }
}
