/*
 * Immutable pair of a name and a string value, stored exactly as given.
 */
package exchange;

public final class NamedValue {
    public final String value;
    public final String name;

    public NamedValue(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
