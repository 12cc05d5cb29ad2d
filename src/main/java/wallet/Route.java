/*
 * Holds one route code, fixed at construction.
 */
package wallet;

/** A route entry that ItemFilter mode 0 matches by its code. */
public final class Route {
    public final String code;

    public Route(String code) {
        this.code = code;
    }
}
