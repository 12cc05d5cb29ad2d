/*
 * Opening the camera and drawing its preview are started from two sides. The permission answer and
 * every onResume call startCamera, while the surface callbacks track whether there is somewhere to
 * draw. Whichever of camera and surface comes second starts the preview. Frames then reach
 * onPreviewFrame until one decodes to an accepted address, which ends the activity with a result.
 * onPause always releases the camera, and onResume opens it again only while cameraEnabled holds
 * true.
 */
package io.bcwallet.local.scan;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.activity.ComponentActivity;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.MutableLiveData;
import app.notification.NotificationHelper;
import app.wallet.ui.CallbackHolder;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import java.io.IOException;

import address.AddressParser;

/**
 * Scans a recipient's QR code for MainActivity (request code 42, extra "owner"): asks for the camera,
 * decodes each preview frame with ZXing and returns the first address that AddressParser accepts for
 * the owner, in the result's extra "address". A text that is no valid recipient shows its reason.
 */
public class ScannerActivity extends ComponentActivity implements Camera.PreviewCallback, SurfaceHolder.Callback {
    /**
     * Starts false so that onResume opens nothing before the permission answer; a null value also
     * counts as false there.
     */
    public final MutableLiveData<Boolean> cameraEnabled = new MutableLiveData<>(false);
    public final MutableLiveData<String> hintText = new MutableLiveData<>("");
    public NotificationHelper notificationHelper;
    /**
     * One reader serves every frame; it is reset after each attempt, whether that attempt decoded
     * or not.
     */
    private final QRCodeReader reader = new QRCodeReader();
    private SurfaceView preview;
    /**
     * True from surfaceCreated until surfaceDestroyed; startCamera reads it to know whether the
     * preview can start at once.
     */
    private boolean surfaceReady;
    /**
     * Null while no camera is held; stopCamera puts it back to null so the next startCamera opens
     * a fresh one.
     */
    private Camera camera;
    private String owner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.owner = getIntent().getStringExtra("owner");
        this.notificationHelper = new NotificationHelper(this);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.BLACK);
        this.preview = new SurfaceView(this);
        this.preview.getHolder().addCallback(this);
        // Width -1 is MATCH_PARENT; height 0 with weight 1 lets the preview take all the height
        // the hint and the button leave.
        layout.addView(this.preview, new LinearLayout.LayoutParams(-1, 0, 1f));
        TextView hint = new TextView(this);
        hint.setTextColor(Color.WHITE);
        // 16 dp in pixels: at density 2.0 this is 32, at 1.5 it is 24.
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        hint.setPadding(padding, padding, padding, padding);
        layout.addView(hint);
        Button back = new Button(this);
        back.setText("返回");
        back.setOnClickListener(view -> finish());
        layout.addView(back);
        setContentView(layout);
        this.hintText.observe(this, hint::setText);
        // The answer sets cameraEnabled and the hint and starts the camera (CallbackHolder.onCameraStatus).
        registerForActivityResult(new ActivityResultContracts.RequestPermission(), new CallbackHolder(this)::onCameraStatus)
                .launch(Manifest.permission.CAMERA);
    }

    /** Opens the back camera and previews on the surface once it exists; each frame comes to onPreviewFrame. */
    public void startCamera() {
        // Both the permission answer and onResume can call this, so a camera already held is kept
        // rather than opened twice.
        if (this.camera != null) return;
        try {
            // Camera.open returns null when there is no back camera and throws when it can't be
            // opened; both cases end in the hint below.
            this.camera = Camera.open();
        } catch (RuntimeException e) {
            this.camera = null;
        }
        if (this.camera == null) {
            this.hintText.setValue("无法打开相机。仍可返回手动输入或粘贴地址");
            return;
        }
        // Rotates only what is drawn, for a portrait screen; the frame bytes given to
        // onPreviewFrame stay in the sensor's orientation.
        this.camera.setDisplayOrientation(90);
        this.camera.setPreviewCallback(this);
        // Without a surface yet, surfaceCreated starts the preview later.
        if (this.surfaceReady) startPreview();
    }

    private void startPreview() {
        try {
            // The surface must be set before the preview starts; on failure the camera stays open
            // and its message becomes the hint.
            this.camera.setPreviewDisplay(this.preview.getHolder());
            this.camera.startPreview();
        } catch (IOException e) {
            this.hintText.setValue(e.getMessage());
        }
    }

    private void stopCamera() {
        if (this.camera == null) return;
        // Clearing the callback first keeps frames from reaching onPreviewFrame for a camera about
        // to be released.
        this.camera.setPreviewCallback(null);
        this.camera.stopPreview();
        this.camera.release();
        this.camera = null;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera frameCamera) {
        // Frames that still arrive after finish() are dropped.
        if (isFinishing()) return;
        Camera.Size size = frameCamera.getParameters().getPreviewSize();
        String text;
        try {
            // The whole frame is read with no crop and no mirroring; the luminance source takes
            // the first width × height bytes, the Y plane of the default NV21 preview format.
            text = this.reader.decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
                    data, size.width, size.height, 0, 0, size.width, size.height, false)))).getText();
        } catch (ReaderException e) {
            // No readable code in this frame: wait for the next one.
            return;
        } finally {
            this.reader.reset();
        }
        try {
            // A refusal keeps scanning and shows the parser's message, so the user can point at
            // another code.
            String address = AddressParser.parse(text, this.owner);
            setResult(RESULT_OK, new Intent().putExtra("address", address));
            // Released before finish, so no further frame is decoded while the activity closes.
            stopCamera();
            finish();
        } catch (IllegalArgumentException e) {
            this.hintText.setValue(e.getMessage());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a pause the camera is reopened only when the permission was granted.
        if (Boolean.TRUE.equals(this.cameraEnabled.getValue())) startCamera();
    }

    @Override
    protected void onPause() {
        // The camera is released before the superclass's pause, so it is free while this activity
        // is hidden.
        stopCamera();
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.surfaceReady = true;
        if (this.camera != null) startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag changes; a held camera stays open until onPause.
        this.surfaceReady = false;
    }
}
