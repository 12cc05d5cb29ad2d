/*
 * Key compared by identity; its token gives the fallback value.
 */
package modifier;

import function.KeyToken;

public final class LocalKey {
    public final KeyToken token;

    public LocalKey(KeyToken token2) {
        this.token = token2;
    }
}
