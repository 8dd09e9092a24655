/*
 * Turns text into a black-on-white QR code bitmap with zxing. The encoder gives a bit matrix,
 * which is copied pixel by pixel into an ARGB bitmap.
 */
package com.vallevex.shoubao.utils.imageutils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成（zxing）
 */
public class Qr_CodeUtils {

    /** 二维码边长（像素） */
    private static final int SIZE = 300;

    /** A black-on-white QR code of the text, SIZE pixels square. */
    public static Bitmap Create2DCode(String str) throws WriterException {
        Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
        // UTF-8 lets non-ASCII text such as Chinese be encoded. MARGIN 1 keeps a quiet zone one
        // module wide, narrower than zxing's default.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new QRCodeWriter().encode(str, BarcodeFormat.QR_CODE, SIZE, SIZE, hints);
        // Read back from the matrix instead of using SIZE, since the writer can return a larger
        // matrix when the code needs more modules than 300 pixels hold.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major layout: pixel (x, y) goes to y * width + x, the order setPixels reads
                // with stride width.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
