/*
 * Pairs a node's name with its URL, both fixed at construction without checks.
 */
package wallet;

/** A built-in RPC node of a network: its display name and https URL. */
public final class Endpoint {
    public final String name;
    public final String url;

    public Endpoint(String name, String url) {
        this.name = name;
        this.url = url;
    }
}
