/*
 * Checks that createAsyncHandler returns a Handler whose messages are marked asynchronous and
 * still run when the main looper idles. For contrast, it checks that a plain Handler's messages
 * are not marked. A second test only checks that a BackupListenerA can be emitted into a
 * MutableInteractionSource.
 */
package app.threading;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.compose.foundation.interaction.InteractionSourceKt;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import r.BackupListenerA;

@RunWith(RobolectricTestRunner.class)
public class AsyncHandlerUtilTest {
    @Test
    public void handlerForALooperSendsAsynchronousMessages() {
        Handler handler = AsyncHandlerUtil.createAsyncHandler(Looper.getMainLooper());
        AtomicBoolean ran = new AtomicBoolean();
        Message message = Message.obtain(handler, () -> ran.set(true));
        handler.sendMessage(message);
        // The flag is read after sendMessage because a handler marks the message while enqueuing
        // it.
        assertTrue(message.isAsynchronous());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ran.get());
        assertFalse(new Handler(Looper.getMainLooper()).obtainMessage().isAsynchronous());
    }

    @Test
    public void interactionClassesGoThroughAnInteractionSource() {
        MutableInteractionSource source = InteractionSourceKt.MutableInteractionSource();
        // tryEmit returns true when the source accepts the value without suspending.
        assertTrue(source.tryEmit(new BackupListenerA()));
    }
}
