/*
 * Pulls one recipient address out of free text. A regex scan collects every 0x address, and the
 * same address repeated in any letter case is allowed. The single result is normalized and then
 * checked against the owner.
 */
package address;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import wallet.WalletUtil;

/**
 * The recipient parser for paste, scan, the send form and its live check (also called as
 * parseRecipient). It takes an address or a text that holds one, such as the receive text or an
 * ethereum: link, and answers the address in checksum form. A text with no valid address, with two
 * different ones, or naming the owner's own address is refused with a message for the user.
 */
public final class AddressParser {
    /**
     * The lookarounds stop a match inside a longer run of letters or digits, so a 64-digit hash or
     * a 41-digit hex string yields no address.
     */
    private static final Pattern ADDRESS = Pattern.compile("(?<![0-9A-Za-z])0x[0-9A-Fa-f]{40}(?![0-9A-Za-z])");

    public static String parse(String text, String owner) {
        String found = null;
        Matcher matcher = ADDRESS.matcher(text);
        while (matcher.find()) {
            if (found != null && !found.equalsIgnoreCase(matcher.group())) {
                throw new IllegalArgumentException("文字中有多个地址，请只保留收款地址");
            }
            found = matcher.group();
        }
        // With no address inside, the whole text is checked, so its own error names the fault.
        String address = WalletUtil.normalizeAddress(found != null ? found : text);
        // Case is ignored, so the owner's address in lowercase or checksum form is refused either
        // way; a null owner never matches.
        if (address.equalsIgnoreCase(owner)) {
            throw new IllegalArgumentException("收款地址不能是当前钱包自己");
        }
        return address;
    }

    public static String parseRecipient(String text, String owner) {
        return parse(text, owner);
    }
}
