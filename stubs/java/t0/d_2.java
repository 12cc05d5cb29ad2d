package t0;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

import l0.t_2;

/**
 * Stands for androidx.compose.runtime.internal.ComposableLambdaImpl under its packed name: the real
 * composable lambda, whose block (an m5.e_2, m5.f or m5.g_2) gets the composer as l0.t_2.
 */
public final class d_2 implements Function2<Composer, Integer, Unit> {
    public final ComposableLambda lambda;

    public d_2(int key, Object block, boolean tracked) {
        this(ComposableLambdaKt.composableLambdaInstance(key, tracked, adapt(block)));
    }

    d_2(ComposableLambda lambda) {
        this.lambda = lambda;
    }

    /** The block as the runtime calls it, with the real composer. */
    static Object adapt(Object block) {
        if (block instanceof m5.g_2) {
            m5.g_2 content = (m5.g_2) block;
            return (Function4<Object, Object, Composer, Integer, Object>) (a, b, composer, changed) -> content.j(a, b, new t_2(composer), changed);
        }
        if (block instanceof m5.f) {
            m5.f content = (m5.f) block;
            return (Function3<Object, Composer, Integer, Object>) (a, composer, changed) -> content.f(a, new t_2(composer), changed);
        }
        m5.e_2 content = (m5.e_2) block;
        return (Function2<Composer, Integer, Object>) (composer, changed) -> content.g(new t_2(composer), changed);
    }

    /** Invokes the lambda with no parameter, from the packed composer. */
    public Object g(Object composer, Object changed) {
        t_2 packed = (t_2) composer;
        Object result = lambda.invoke(packed.composer, (Integer) changed);
        packed.sync();
        return result;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        lambda.invoke(composer, changed);
        return Unit.INSTANCE;
    }
}
