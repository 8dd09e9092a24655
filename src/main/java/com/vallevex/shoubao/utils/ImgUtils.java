package com.vallevex.shoubao.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * 读取图片文件，按像素上限缩小
 */
public class ImgUtils {

    public static ImgUtils newInstance() {
        return new ImgUtils();
    }

    /**
     * Decodes the file, halving its size until width times height is at most maxNumOfPixels
     * (for example the screen's pixel count). Null when the file is not an image.
     */
    public Bitmap getBitmapFromFile(File file, int maxNumOfPixels) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int sampleSize = 1;
        while (maxNumOfPixels > 0 && (long) (options.outWidth / sampleSize) * (options.outHeight / sampleSize) > maxNumOfPixels) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    public Bitmap getBitmapFromFile(int maxNumOfPixels, File file) {
        return getBitmapFromFile(file, maxNumOfPixels);
    }
}
