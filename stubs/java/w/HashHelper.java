package w;

/**
 * Stands for an R8 outline in Compose's hashCode methods: (b + a) * c.
 */
public final class HashHelper {
    public static int mix(int a, int b, int c) {
        return (b + a) * c;
    }
}
