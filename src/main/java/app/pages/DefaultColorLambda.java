/*
 * Supplies a color on demand: each call computes a long from a fixed argument and returns it
 * boxed.
 */
package app.pages;

public final class DefaultColorLambda implements m5.a_2 {
    public static final DefaultColorLambda instance = new DefaultColorLambda();

    @Override
    public final Object a() {
        long color = e1.e0_2.c(1308617531);
        return e1.ColorUtil.box(color);
    }
}
