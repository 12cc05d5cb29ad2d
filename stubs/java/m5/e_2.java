package m5;

import kotlin.jvm.functions.Function2;

/** Stands for kotlin.jvm.functions.Function2 under its packed name; invoke is g. */
public interface e_2 extends Function2<Object, Object, Object> {
    Object g(Object p1, Object p2);

    @Override
    default Object invoke(Object p1, Object p2) {
        return g(p1, p2);
    }
}
