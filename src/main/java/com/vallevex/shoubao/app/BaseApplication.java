/*
 * Application subclass whose onCreate sets up the shared Universal Image Loader, a set of display
 * options and an ImageFileCache. It publishes itself through a static field so other code can
 * reach them. getApplication and every getter return null until onCreate has run.
 */
package com.vallevex.shoubao.app;

import android.app.Application;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.vallevex.shoubao.R;
import com.vallevex.shoubao.utils.imageutils.ImageFileCache;

/**
 * 应用入口：图片加载器只在这里配置一次
 */
public class BaseApplication extends Application {

    private static BaseApplication application;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    private ImageFileCache imageFileCache;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        imageLoader = ImageLoader.getInstance();
        // ImageLoader.getInstance is a process singleton, and init must run before any display
        // call uses it.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        // The launcher icon stands in while an image loads and when loading fails. Images are
        // cached in memory and on disk. RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4,
        // with no alpha channel.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_launcher)
                .showImageOnFail(R.mipmap.ic_launcher)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        imageFileCache = new ImageFileCache();
    }

    public static BaseApplication getApplication() {
        return application;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public DisplayImageOptions getDisplayOptions() {
        return displayOptions;
    }

    public ImageFileCache getImageFileCache() {
        return imageFileCache;
    }
}
