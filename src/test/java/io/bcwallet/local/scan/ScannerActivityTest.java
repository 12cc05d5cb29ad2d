/*
 * Renders a string as a QR code, writes it to FileCamera.image, starts ScannerActivity with an
 * owner address and checks what the activity reports. scan builds the frame, grants the camera
 * permission, drives the activity through setup and drains the main looper. Each test then reads
 * either the result intent or the hint text.
 */
package io.bcwallet.local.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import device.FileCamera;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {FileCamera.class, FileCamera.Display.class})
public class ScannerActivityTest {
    static final String OWNER = "0x52908400098527886E0F7030069857D2E4169EE7";
    static final String RECIPIENT = "0x8617E340B3D01FA5F11F306F4090FD50E238070D";

    @Rule public TemporaryFolder folder = new TemporaryFolder();

    // Every call writes a fresh frame.png into the rule's temporary folder and starts a new
    // activity, so tests share no scan state.
    ScannerActivity scan(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        // Copies each bit of the 240x240 matrix into one pixel: set bits become black (0) and
        // clear bits white.
        for (int y = 0; y < 240; y++) for (int x = 0; x < 240; x++) image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xffffff);
        FileCamera.image = folder.newFile("frame.png");
        ImageIO.write(image, "png", FileCamera.image);
        // The frame is written and the permission granted before the activity is built, so both
        // are in place when setup() runs the activity through its start-up lifecycle.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScannerActivity activity = Robolectric.buildActivity(ScannerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScannerActivity.class).putExtra("owner", OWNER)).setup().get();
        // Drains work posted to the main looper during setup, so a result or hint set after
        // decoding is visible to the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void returnsTheAddressOfTheScannedQrCode() throws Exception {
        // The payload is lower-cased and wrapped as ethereum:<address>@56, yet the expected extra
        // is RECIPIENT as written: prefix and suffix removed and the upper-case hex digits
        // restored.
        ScannerActivity activity = scan("ethereum:" + RECIPIENT.toLowerCase() + "@56");
        assertEquals(Boolean.TRUE, activity.cameraEnabled.getValue());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(RECIPIENT, shadowOf(activity).getResultIntent().getStringExtra("address"));
    }

    @Test
    public void keepsScanningAndTellsWhyWhenTheCodeIsTheOwnersAddress() throws Exception {
        // Scanning the owner's own address must leave the activity open, with the hint set to the
        // message the assertion names.
        ScannerActivity activity = scan(OWNER);
        assertFalse(activity.isFinishing());
        assertEquals("收款地址不能是当前钱包自己", activity.hintText.getValue());
    }
}
