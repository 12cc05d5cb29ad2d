package p0;

/** The recipient parser under the name TokenBalanceRefresher uses: address.AddressParser's parse. */
public final class AddressParser extends address.AddressParser {
}
