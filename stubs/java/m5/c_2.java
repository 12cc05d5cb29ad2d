package m5;

import kotlin.jvm.functions.Function1;

/** Stands for kotlin.jvm.functions.Function1 under its packed name; invoke is h. */
public interface c_2 extends Function1<Object, Object> {
    Object h(Object p1);

    @Override
    default Object invoke(Object p1) {
        return h(p1);
    }
}
