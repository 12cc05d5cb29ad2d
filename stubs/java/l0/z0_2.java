package l0;

/**
 * Stands for the packed type of Composer.Empty, the marker of a slot that holds nothing yet
 * (n_2.a); t_2.J reads the real marker as this one.
 */
public final class z0_2 {
    z0_2() {
    }

    @Override
    public String toString() {
        return "Empty";
    }
}
