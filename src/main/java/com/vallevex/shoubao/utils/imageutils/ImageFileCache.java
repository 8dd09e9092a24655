/*
 * Caches bitmaps as files in the app's cache directory, one file per image address. saveBitmap
 * writes a PNG and getImage decodes it back, and both go through getFile, which turns the address
 * into the same file name each time, so a save and a later read meet. The directory is made on the
 * first save, not in the constructor.
 */
package com.vallevex.shoubao.utils.imageutils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.vallevex.shoubao.app.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 图片文件缓存：按图片地址存取，放在应用的缓存目录 imagecache 下
 */
public class ImageFileCache {

    private static final String CACHE_DIR = "imagecache";

    private final File dir;

    public ImageFileCache() {
        dir = new File(BaseApplication.getApplication().getCacheDir(), CACHE_DIR);
    }

    /** The cached image of this address, or null when there is none. */
    public Bitmap getImage(String url) {
        File file = getFile(url);
        if (!file.exists()) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap == null) {
            // unreadable: drop it so the image is loaded again
            file.delete();
        }
        return bitmap;
    }

    /** Saves the image under its address. */
    public void saveBitmap(Bitmap bitmap, String url) {
        if (bitmap == null) {
            return;
        }
        // Made lazily. Until then getImage simply finds no file and returns null.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(getFile(url));
            // PNG is lossless and ignores the quality value, so the picture is stored exactly.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** One file per address, named by the MD5 of the address. */
    private File getFile(String url) {
        String name;
        try {
            // Hex MD5 of the UTF-8 address, two digits per byte, so the name always has 32 hex
            // characters whatever the address holds. A null url throws NullPointerException here.
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            name = sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Fallback name from hashCode, which can be negative, e.g. "-42". Two addresses with
            // equal hash codes would share one file.
            name = String.valueOf(url.hashCode());
        }
        return new File(dir, name);
    }
}
