/*
 * Tests AddressParser.parse with a fixed owner. Accepted inputs return the recipient in its
 * mixed-case form, and refused ones throw IllegalArgumentException whose message is compared
 * exactly.
 */
package address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class AddressParserTest {
    static final String OWNER = "0x52908400098527886E0F7030069857D2E4169EE7";
    static final String RECIPIENT = "0x8617E340B3D01FA5F11F306F4090FD50E238070D";

    /**
     * fail throws an AssertionError, which the catch below does not take, so a text that is
     * accepted fails the test.
     */
    static void refused(String text, String message) {
        try {
            AddressParser.parse(text, OWNER);
            fail(text);
        } catch (IllegalArgumentException e) {
            assertEquals(message, e.getMessage());
        }
    }

    @Test
    public void findsTheAddressInTheReceiveTextOrALinkAndChecksumsIt() {
        assertEquals(RECIPIENT, AddressParser.parse(" " + RECIPIENT.toLowerCase() + "\n", OWNER));
        assertEquals(RECIPIENT, AddressParser.parse("BC Wallet · BSC 主网 (Chain ID 56)\n" + RECIPIENT
                + "\n仅为公开收款地址，转账前请核对网络。", OWNER));
        // A link form with a chain suffix is accepted, and so is a null owner.
        assertEquals(RECIPIENT, AddressParser.parse("ethereum:" + RECIPIENT + "@56", null));
    }

    @Test
    public void refusesJunkTwoAddressesABadChecksumAndTheOwnersOwnAddress() {
        refused("hello", "请输入有效的非零 EVM 地址");
        // 64 hex digits are refused with the same message as plain text.
        refused("0x" + "ab".repeat(32), "请输入有效的非零 EVM 地址");
        refused(RECIPIENT + " " + OWNER, "文字中有多个地址，请只保留收款地址");
        // Only the last letter's case differs from RECIPIENT, and the checksum detects it.
        refused("0x8617E340B3D01FA5F11F306F4090FD50E238070d", "地址大小写校验失败，请核对完整地址");
        // The owner's address is matched even in lowercase and inside other text.
        refused("send to " + OWNER.toLowerCase(), "收款地址不能是当前钱包自己");
    }
}
