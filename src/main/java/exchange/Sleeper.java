/*
 * Blocks the caller for the given milliseconds via Thread.sleep. An InterruptedException escapes
 * unwrapped, even though accept declares no checked exception.
 */
package exchange;

import java.util.function.LongConsumer;

public final class Sleeper implements LongConsumer {
    @Override
    public final void accept(long millis) {
        try {
            Thread.sleep(millis);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
