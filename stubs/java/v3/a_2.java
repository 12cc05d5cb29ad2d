package v3;

/** Stands for R8's helper for an unboxed enum: the ordinal of the value stored as ordinal + 1. */
public final class a_2 {
    private a_2() {
    }

    public static int a(int value) {
        return value - 1;
    }
}
