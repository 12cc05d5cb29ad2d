package l0;

/**
 * Stands for the packed type of Composer.Empty, the marker of a slot that holds nothing yet
 * (n_2.a); t_2.J reads the real marker as this one. J is the merged referentialEqualityPolicy() (m1_2).
 */
public final class z0_2 {
    public static final z0_2 J = new z0_2();

    z0_2() {
    }

    @Override
    public String toString() {
        return "Empty";
    }
}
