/*
 * Robolectric test of the QR scanner screen. The consumption tab's scan button starts the capture
 * screen for a result. Synthetic camera preview frames are then fed straight into its
 * onPreviewFrame. A frame with no code must leave the screen open, while a frame carrying a
 * phone-number code must finish it with RESULT_OK and the text. That result is then delivered back
 * to the main screen.
 */
package com.vallevex.shoubao.activity.scanactivity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.vallevex.shoubao.Await;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.ShopScreens;
import com.vallevex.shoubao.activity.MainActivity;
import com.vallevex.shoubao.fragment.XiaoFeiFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MipcaActivityCaptureTest {

    @BeforeClass
    public static void server() throws InterruptedException {
        // Runs once before any test in the class, so every test here starts after Await.server()
        // has returned.
        Await.server();
    }

    /** A preview frame (NV21: its luminance, then grey colour) that shows the code of a text, or nothing. */
    static byte[] frame(Camera.Size size, String text) throws WriterException {
        // NV21 holds a full-size luminance plane plus a half-size interleaved chroma plane, so
        // width*height*3/2 bytes; e.g. 4x2 gives 12 bytes, 8 luminance and 4 chroma.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 0x80 is neutral chroma, so the chroma bytes left untouched by the loop below make the
        // picture grey rather than tinted.
        java.util.Arrays.fill(frame, (byte) 0x80);
        // The encoder scales the code to fill the whole preview size; a null text gives no matrix,
        // and the loop then paints every pixel white.
        BitMatrix code = text == null ? null : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Only the first width*height bytes are written: black (0) where the code has a
                // dark module, white (255) elsewhere.
                frame[y * size.width + x] = (byte) (code != null && code.get(x, y) ? 0 : 255);
            }
        }
        return frame;
    }

    @Test
    public void codeInThePreviewIsReadAndHandedBackToTheMainScreen() throws Exception {
        MainActivity main = ShopScreens.consumptionTab("13800000001", "123456");
        main.findViewById(R.id.fragment_index_scan).performClick();
        assertEquals(XiaoFeiFragment.SCANNIN_GREQUEST_CODE, shadowOf(main).peekNextStartedActivityForResult().requestCode);
        MipcaActivityCapture capture = ShopScreens.next(main);
        Camera camera = Camera.open();
        // The preview size read from the camera here matches the frame length the capture screen
        // expects to decode.
        Camera.Size size = camera.getParameters().getPreviewSize();
        camera.release();

        // The camera's part: preview frames, first one without a code.
        capture.onPreviewFrame(frame(size, null), null);
        // Gives the decoding work time to handle the blank frame and the main looper a chance to
        // deliver any outcome, so the check below shows that a blank frame does not end the scan.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(capture.isFinishing());
        capture.onPreviewFrame(frame(size, "13800000002"), null);
        Await.until("the code read", capture::isFinishing);

        Intent result = shadowOf(capture).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        assertEquals("13800000002", result.getStringExtra("result"));
        // Passing the capture's own intent with RESULT_OK and the result hands the read code to
        // the main screen's result handling.
        shadowOf(main).receiveResult(capture.getIntent(), Activity.RESULT_OK, result);
    }
}
