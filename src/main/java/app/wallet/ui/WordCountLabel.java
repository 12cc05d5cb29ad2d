/*
 * Int function: mode 0 turns a count into a string of the number and a fixed suffix, other modes
 * allocate a String array of that size, fitting toArray generators.
 */
package app.wallet.ui;

import java.util.function.IntFunction;

public final class WordCountLabel implements IntFunction {
    public final int mode;

    public WordCountLabel(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object apply(int intValue) {
        switch (this.mode) {
            case 0: {
                return intValue + " \u4e2a\u5355\u8bcd";
            }

            default: {
                // A negative size throws NegativeArraySizeException.
                return new String[intValue];
            }
        }
    }
}
