package l0;

/** Stands for Composer.Companion under its packed name; a is Composer.Empty as t_2.J reads it. */
public final class n_2 {
    public static final z0_2 a = new z0_2();

    private n_2() {
    }
}
