/*
 * Runs one BNB transfer end to end through MainActivity and then follows its receipt. The test
 * imports the shared phrase, fills the send form, holds the confirm button through its threshold,
 * accepts the confirmation dialog and the biometric prompt, and waits until chain reports the
 * recipient's new balance. It then checks that the first history entry moves from SUBMITTED to
 * INCLUDED on refresh, and that looking up the same hash opens the local activity sheet. Each step
 * depends on the one before, since the history entry and its hash exist only after the broadcast.
 */
package io.bcwallet.local;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;
import device.BiometricAnswer;
import java.math.BigInteger;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Through MainActivity against the chain stand-in: send BNB (preview, hold to confirm, device authentication,
 * local signing, broadcast), then the receipts: refresh the activity list, look one receipt up by hash
 * (it opens as the wallet's own send).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BiometricAnswer.class)
public class SendJobsTest extends UiDriver {
    static final String TO = "0x66f9664f97f2b50f62d13ea064982f936de76657";

    @Test
    public void sendBnbThenTrackItsReceipt() throws Exception {
        importPhrase(PHRASE);
        approve();
        click("发送");
        type("收款地址", TO);
        type("数量", "0.1");
        click("预览");
        waitFor(() -> "CONFIRM".equals(activity.currentScreen));
        Button hold = find(Button.class, "按住确认");
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent and no ACTION_UP follows, so the button stays pressed while the
        // looper clock moves on.
        hold.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // 1600 ms is past the 1.5 s hold; UiDriver.hold sends a release only for shorter holds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(BiometricAnswer::waiting);
        // This second approval answers the device prompt raised after the dialog, before signing.
        approve();
        // The wei figure is 0.14 BNB at 18 decimals; waiting for busy to clear as well means the
        // history is read only after the activity has finished the send.
        waitFor(() -> chain.balanceOf(null, TO).equals(new BigInteger("140000000000000000")) && !activity.busy);
        assertEquals("SUBMITTED", activity.loadHistory().getJSONObject(0).getString("state"));
        String hash = activity.loadHistory().getJSONObject(0).getString("hash");
        // The refresh asks chain for receipts, and the assertion after it shows the same entry
        // turned INCLUDED.
        click("刷新状态");
        waitFor(() -> !activity.activityLoading);
        assertEquals("INCLUDED", activity.loadHistory().getJSONObject(0).getString("state"));
        type("交易哈希", hash);
        click("查询回执");
        waitFor(() -> !activity.busy);
        // The wallet's own send opens as its sheet, with the state the receipt left, nothing saying it came in.
        assertEquals("LOCAL ACTIVITY", activity.currentScreen);
        // The sheet's message is the hash and the state on two lines.
        assertEquals(hash + "\nINCLUDED", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
