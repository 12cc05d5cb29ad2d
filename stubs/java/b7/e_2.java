package b7;

import l0.t_2;

/** Stands for an R8 outline of the composite-key-hash update: remember the hash, then hand it to the node's setter. */
public final class e_2 {
    private e_2() {
    }

    public static void r(int remembered, t_2 composer, int value, v1.h_2 setter) {
        composer.composer.updateRememberedValue(remembered);
        composer.composer.apply(value, setter);
    }
}
