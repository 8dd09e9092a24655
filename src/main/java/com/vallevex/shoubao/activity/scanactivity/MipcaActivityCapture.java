/*
 * Opens the camera in onResume, releases it in onPause, and starts the preview only once both the
 * camera and the preview surface exist, whichever arrives first. Each preview frame reaches
 * onPreviewFrame. While a decode is in flight on a background thread, the decoding flag turns
 * later frames away. The decoded text is posted back to the main thread, which either returns it
 * and finishes or reopens decoding for the next frame.
 */
package com.vallevex.shoubao.activity.scanactivity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.activity.BaseActivity;

import java.io.IOException;

/**
 * 扫一扫: shows the camera's preview and reads a QR code from its frames. The text read is
 * returned under "result" with RESULT_OK; leaving with back returns RESULT_CANCELED.
 */
@ContentView(R.layout.activity_mipca_capture)
public class MipcaActivityCapture extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private String TAG = "MipcaActivityCapture";
    @ViewInject(R.id.activity_common_title)
    private TextView titleTv;
    @ViewInject(R.id.mipca_capture_preview)
    private SurfaceView previewSv;

    private Camera camera;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed; onResume reads it to decide whether
     * it can start the preview itself.
     */
    private boolean hasSurface = false;
    /**
     * Taken from the camera's preview size in onResume and used to interpret the bytes of every
     * frame.
     */
    private int previewWidth, previewHeight;
    /**
     * True while a frame is being decoded; frames arriving meanwhile are skipped.
     */
    private boolean decoding = false;
    /**
     * Bound to the main looper so that decode results come back to the thread that may finish the
     * activity.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void initViews() {
        titleTv.setText("扫一扫");
        previewSv.getHolder().addCallback(this);
    }

    @Override
    protected void initDatas(Intent intent) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Camera.open() opens the first back-facing camera. It returns null when there is none
            // and throws RuntimeException when the camera is busy or unavailable, so both cases
            // end in the same toast and finish.
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            showToast("无法打开相机");
            finish();
            return;
        }
        // Preview frames are NV21 by default: the first width*height bytes are the luminance.
        Camera.Size size = camera.getParameters().getPreviewSize();
        previewWidth = size.width;
        previewHeight = size.height;
        // A back camera's sensor lies 90 degrees from the screen's natural orientation.
        int degrees = getWindowManager().getDefaultDisplay().getRotation() * 90;
        camera.setDisplayOrientation((90 - degrees + 360) % 360);
        camera.setPreviewCallback(this);
        // When the surface is not ready yet, surfaceCreated starts the preview later instead.
        if (hasSurface) {
            startPreview(previewSv.getHolder());
        }
    }

    @Override
    protected void onPause() {
        if (camera != null) {
            // The callback is cleared before release so that no frame reaches onPreviewFrame for a
            // released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    private void startPreview(SurfaceHolder holder) {
        try {
            // setPreviewDisplay throws IOException when the surface cannot be used. The error is
            // only logged and the screen stays without a preview.
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            Log.i(TAG, "预览失败：" + e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        // camera is null before onResume or after onPause; in that case onResume starts the
        // preview once it opens the camera.
        if (camera != null) {
            startPreview(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        if (decoding || data == null) {
            return;
        }
        decoding = true;
        // Copying the size into locals fixes the dimensions for this frame, even if onResume later
        // replaces the fields.
        final int width = previewWidth;
        final int height = previewHeight;
        // Decoding takes longer than a frame, so it runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String text = decode(data, width, height);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The isFinishing check stops a second result once the activity is already
                        // ending. A null text means no code was found in that frame.
                        if (text != null && !isFinishing()) {
                            Intent resultIntent = new Intent();
                            resultIntent.putExtra("result", text);
                            setResult(RESULT_OK, resultIntent);
                            finish();
                        } else {
                            // Only this path clears the flag, so after an unreadable frame the
                            // next arriving frame is decoded. After a success the flag stays set
                            // and no further frame is decoded.
                            decoding = false;
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * The text of the QR code in one preview frame, or null when the frame holds none.
     */
    private String decode(byte[] data, int width, int height) {
        // The luminance plane needs width*height bytes; for 640x480 that is at least 307200. A
        // shorter buffer is treated as holding no code.
        if (data.length < width * height) {
            return null;
        }
        // The crop covers the whole frame from the top-left corner, and false means the image is
        // not mirrored.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        try {
            // QRCodeReader reports a missing or unreadable code through ReaderException
            // subclasses, all of which map to null.
            Result result = new QRCodeReader().decode(bitmap);
            return result.getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    @OnClick({R.id.activity_common_title_back})
    private void listenClick(View v) {
        switch (v.getId()) {
            case R.id.activity_common_title_back:
                // Finishes without setResult, so the caller receives RESULT_CANCELED.
                finish();
                break;
        }
    }
}
