/*
 * Read contract for LocalKey values; ModifierLocalConsumer supplies the default lookup.
 */
package modifier;

public interface ModifierLocalReader {
    Object getValue(LocalKey key);
}
