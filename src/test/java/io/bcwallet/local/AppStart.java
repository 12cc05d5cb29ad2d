/*
 * Runs MainActivity once under Robolectric with native graphics, renders its window into an ARGB
 * bitmap, writes it as target/screen.png and prints every text found in the view tree. The
 * device-side setup and StandIn.start come first. The activity then goes through setup and, at the
 * end, pause, stop and destroy, and StandIn is stopped last.
 */
package io.bcwallet.local;

import android.graphics.Bitmap;
import android.app.KeyguardManager;
import android.graphics.Canvas;
import android.view.View;
import device.BiometricAnswer;
import device.DeviceKeyStore;
import device.FileCamera;
import java.io.FileOutputStream;
import java.util.ArrayList;
import standin.StandIn;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowKeyguardManager;

/**
 * The README's start command: runs MainActivity under Robolectric, which hosts Android here, through
 * its lifecycle as Android does, with the stand-ins up (the local server for the app's outside services;
 * on the device side the key store, a secure lock screen, the biometric prompt and the camera), saves its window to target/screen.png and prints the texts on screen.
 * Not a test: surefire runs it only when asked for by name (-Dtest=AppStart).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {BiometricAnswer.class, FileCamera.class, FileCamera.Display.class})
public class AppStart {
    /** The device the app expects: a key store and a secure lock screen (the biometric answer is the shadow above). */
    static void deviceStandIns() {
        // Installs the DeviceKeyStore before any activity is built, and the Keyguard shadow then
        // reports the device as secure.
        DeviceKeyStore.install();
        ShadowKeyguardManager keyguard = Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(KeyguardManager.class));
        keyguard.setIsDeviceSecure(true);
    }

    @Test
    public void start() throws Exception {
        deviceStandIns();
        // Started before the activity is set up, and stopped only after the activity is destroyed.
        StandIn standIn = StandIn.start();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View window = controller.get().getWindow().getDecorView();
        // Bitmap.createBitmap throws on a width or height of 0, so a window that has not been laid
        // out still gets a 1×1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, window.getWidth()), Math.max(1, window.getHeight()), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + controller.get().currentScreen + ", saved to target/screen.png:");
        // Reuses MainActivityTest.texts, which collects texts depth-first, so lines print in
        // view-tree order.
        for (String text : MainActivityTest.texts(window, new ArrayList<>())) System.out.println("  " + text);
        // Takes the activity down in lifecycle order before StandIn is stopped, so nothing the
        // activity does on the way out finds the server gone.
        controller.pause().stop().destroy();
        standIn.stop();
    }
}
