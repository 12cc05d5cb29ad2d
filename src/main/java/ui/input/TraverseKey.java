/*
 * Offers one shared key object; without an equals override, it matches only itself.
 */
package ui.input;

/**
 * The traverse key under which the text context menu data nodes find each other.
 */
public final class TraverseKey {
    public static final TraverseKey KEY = new TraverseKey();
}
