package m5;

import kotlin.jvm.functions.Function4;

/** Stands for kotlin.jvm.functions.Function4 under its packed name; invoke is j. */
public interface g_2 extends Function4<Object, Object, Object, Object, Object> {
    Object j(Object p1, Object p2, Object p3, Object p4);

    @Override
    default Object invoke(Object p1, Object p2, Object p3, Object p4) {
        return j(p1, p2, p3, p4);
    }
}
