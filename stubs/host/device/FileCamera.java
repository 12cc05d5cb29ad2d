/*
 * Unlike a real Camera, frames come from one still image, the same frame again every 100 ms, and
 * the preview size is overwritten with the image's size instead of keeping the size the app set.
 */
package device;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import javax.imageio.ImageIO;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Stand-in for the device camera, host side only (tests and the start command, never the app): a
 * Robolectric shadow of android.hardware.Camera whose preview hands the preview callback the image
 * file {@link #image} as NV21 frames at the image's size, about ten a second while it previews (none
 * while no image is set).
 * {@link Display} lets a SurfaceView's surface appear when the view is attached, as a screen does.
 * Put in place with {@code @Config(shadows = {FileCamera.class, FileCamera.Display.class})}.
 */
@Implements(Camera.class)
public class FileCamera extends ShadowCamera {
    public static File image;

    @RealObject private Camera camera;
    private final Handler handler = new Handler(Looper.myLooper());

    @Override
    @Implementation
    protected void startPreview() {
        super.startPreview();
        if (image == null) return;
        byte[] frame = frame();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isPreviewing() || isReleased()) return;
                invokePreviewCallback(frame.clone());
                handler.postDelayed(this, 100);
            }
        });
    }

    /** The image as an NV21 frame: its luminance, then grey chroma; the preview size becomes its size. */
    private byte[] frame() {
        BufferedImage picture;
        try {
            picture = ImageIO.read(image);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        int width = picture.getWidth(), height = picture.getHeight();
        byte[] nv21 = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int rgb = picture.getRGB(x, y);
                int luma = (299 * (rgb >> 16 & 0xff) + 587 * (rgb >> 8 & 0xff) + 114 * (rgb & 0xff)) / 1000;
                nv21[y * width + x] = (byte) luma;
            }
        }
        Arrays.fill(nv21, width * height, nv21.length, (byte) 128);
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(width, height);
        camera.setParameters(parameters);
        return nv21;
    }

    /** A SurfaceView whose surface is created when it is attached to a window. */
    @Implements(SurfaceView.class)
    public static class Display extends ShadowSurfaceView {
        @Override
        @Implementation
        protected void onAttachedToWindow() {
            // Only surfaceCreated runs, at once on attach; a real SurfaceView also calls
            // surfaceChanged with the surface's size.
            for (SurfaceHolder.Callback callback : new ArrayList<>(getFakeSurfaceHolder().getCallbacks())) {
                callback.surfaceCreated(getFakeSurfaceHolder());
            }
        }
    }
}
