package j;

/** Stands for LongSparseArray's private DELETED marker under its packed name: the value of a removed slot of q_2. */
public final class r_2 {
    public static final Object a = new Object();

    private r_2() {
    }
}
