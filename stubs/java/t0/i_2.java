package t0;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import l0.t_2;

/** Stands for the packed ComposableLambdaKt: d is rememberComposableLambda (tracked). */
public final class i_2 {
    private i_2() {
    }

    public static d_2 d(int key, Object block, t_2 composer) {
        d_2 lambda = new d_2(ComposableLambdaKt.rememberComposableLambda(key, true, d_2.adapt(block), composer.composer, 0));
        composer.sync();
        return lambda;
    }
}
