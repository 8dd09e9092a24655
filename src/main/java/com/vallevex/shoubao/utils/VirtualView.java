package com.vallevex.shoubao.utils;

import android.graphics.Bitmap;

/**
 * 缩略图处理
 */
public class VirtualView {

    /**
     * Scales the bitmap so its shorter side is edgeLength and cuts the centred square of that
     * size. Null for a null bitmap or a size of 0 or less.
     */
    public static Bitmap centerSquareScaleBitmap(Bitmap bitmap, int edgeLength) {
        if (bitmap == null || edgeLength <= 0) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        int shortSide = Math.min(width, height);
        int scaledWidth = Math.max(edgeLength, width * edgeLength / shortSide);
        int scaledHeight = Math.max(edgeLength, height * edgeLength / shortSide);
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
        int x = (scaledWidth - edgeLength) / 2;
        int y = (scaledHeight - edgeLength) / 2;
        return Bitmap.createBitmap(scaled, x, y, edgeLength, edgeLength);
    }
}
