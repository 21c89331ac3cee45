/*
 * Drives the camera through the activity and surface lifecycles. onResume opens the camera if the
 * preview surface already exists, and otherwise registers for the surface callbacks that open it,
 * while onPause always releases it. Each preview frame is decoded as luminance data, first as
 * delivered and then turned a quarter turn. The first success closes the camera and finishes with
 * the decoded text.
 */
package com.jalmezo.mall.activity.detailInner;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.jalmezo.libs.util.ToastUtil;
import com.jalmezo.mall.R;

import java.io.IOException;
import java.util.Collections;

/**
 * 扫描条码/二维码。每一帧预览交给 zxing 解码，解出后以 RESULT_OK 返回，内容放在 "result" 里。
 */
public class MipcaActivityCapture extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private Camera camera;
    private SurfaceHolder surfaceHolder;
    /**
     * Surfaces can outlive a pause. If this is still true on resume, no surfaceCreated will
     * follow, so onResume must open the camera itself.
     */
    private boolean hasSurface = false;
    /**
     * One reader is reused for every frame, and decode resets it after each attempt.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        // 条码不在画面正中也能认出
        reader.setHints(Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE));
    }

    @Override
    protected void onResume() {
        super.onResume();
        surfaceHolder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        // Closing before super.onPause frees the camera while this screen is not in the
        // foreground.
        closeCamera();
        super.onPause();
    }

    /**
     * surfaceCreated 和 surfaceChanged 都会打开相机，已经打开就不再打开。
     */
    private void initCamera(SurfaceHolder holder) {
        if (camera != null) return;
        // Camera.open opens the first back-facing camera and returns null when the device has
        // none.
        camera = Camera.open();
        if (camera == null) {
            ToastUtil.shorts("打开相机失败");
            finish();
            return;
        }
        try {
            // This turns only the on-screen preview for portrait. Frames passed to onPreviewFrame
            // keep the sensor's orientation, which is why they are also decoded rotated.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        camera.setPreviewCallback(this);
        camera.startPreview();
    }

    private void closeCamera() {
        if (camera != null) {
            // The callback is removed before release so no frame is delivered for a released
            // camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames arrive in the camera's default NV21 layout, whose first width*height bytes are
        // the luminance plane that decode reads.
        Camera.Size size = camera.getParameters().getPreviewSize();
        String text = decode(data, size.width, size.height);
        if (text == null) {
            // 竖屏拿着手机时条码在帧里是竖的，转 90 度再试一次
            text = decode(rotate(data, size.width, size.height), size.height, size.width);
        }
        if (text != null) {
            // Closing first stops further frames from calling back once a result has been taken.
            closeCamera();
            Intent intent = new Intent();
            intent.putExtra("result", text);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private String decode(byte[] data, int width, int height) {
        // The crop covers the whole frame, starting at left 0 and top 0 with full width and
        // height, and the image is not flipped.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            // The reset runs in finally, on both success and failure, so state from one attempt
            // does not carry into the next frame.
            reader.reset();
        }
    }

    /**
     * 只转亮度部分，zxing 只用到它
     */
    private byte[] rotate(byte[] data, int width, int height) {
        // Only width*height bytes are copied, the luminance plane, so the chroma bytes that follow
        // in data are dropped.
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Turns the frame a quarter turn clockwise, so pixel (x, y) lands in row x, column
                // height-1-y of an image that is height wide. For example, with width 4 and height
                // 2, pixel (0, 0) goes to index 0*2+2-0-1 = 1.
                rotated[x * height + height - y - 1] = data[y * width + x];
            }
        }
        return rotated;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        initCamera(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        hasSurface = true;
        // The guard in initCamera makes this a no-op when surfaceCreated has already opened the
        // camera.
        initCamera(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is cleared here, because the camera is released in onPause.
        hasSurface = false;
    }
}
