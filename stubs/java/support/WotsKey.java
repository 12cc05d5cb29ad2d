package support;

import androidx.compose.runtime.Composer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;
import kotlin.jvm.functions.Function2;

/** Two helpers the compiled code shares: setting a layout node's key hash, and closing a resource. */
public final class WotsKey {
    private WotsKey() {}

    /** Remembers the key hash and applies it to the node being composed. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void applyKeyHash(int hash, Composer composer, Object value, Function2 setter) {
        composer.updateRememberedValue(hash);
        composer.apply(value, setter);
    }

    /** Closes an AutoCloseable; an ExecutorService other than the common pool is shut down and waited for. */
    public static void closeResource(Object resource) throws Exception {
        if (resource instanceof AutoCloseable) {
            ((AutoCloseable) resource).close();
        } else if (resource instanceof ExecutorService) {
            ExecutorService service = (ExecutorService) resource;
            if (service == ForkJoinPool.commonPool() || service.isTerminated()) return;
            service.shutdown();
            boolean interrupted = false;
            while (!service.isTerminated()) {
                try {
                    service.awaitTermination(1L, TimeUnit.DAYS);
                } catch (InterruptedException e) {
                    if (!interrupted) {
                        service.shutdownNow();
                        interrupted = true;
                    }
                }
            }
            if (interrupted) Thread.currentThread().interrupt();
        } else {
            throw new IllegalArgumentException();
        }
    }
}
