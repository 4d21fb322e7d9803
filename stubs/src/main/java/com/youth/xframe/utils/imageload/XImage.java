// Stand-in for XFrame (com.youth.xframe): image front that forwards to the loader given to
// XFrame.initXImageLoader; without one the calls do nothing. Written from this app's call sites.
package com.youth.xframe.utils.imageload;

import android.widget.ImageView;

public class XImage {

    private static final XImage INSTANCE = new XImage();
    private static ImageLoader sLoader;

    private XImage() {
    }

    /**
     * Called by XFrame.initXImageLoader.
     */
    public static void init(ImageLoader imageLoader) {
        sLoader = imageLoader;
    }

    public static XImage getInstance() {
        return INSTANCE;
    }

    public void load(ImageView imageView, Object imageUrl) {
        ImageLoader loader = sLoader;
        if (loader != null && imageView != null) {
            loader.load(imageView, imageUrl);
        }
    }

    public void load(ImageView imageView, Object imageUrl, Object transformation) {
        ImageLoader loader = sLoader;
        if (loader != null && imageView != null) {
            loader.load(imageView, imageUrl, transformation);
        }
    }

    public void load(ImageView imageView, Object imageUrl, int placeholder, Object transformation) {
        ImageLoader loader = sLoader;
        if (loader != null && imageView != null) {
            loader.load(imageView, imageUrl, placeholder, transformation);
        }
    }

    public void load(ImageView imageView, Object imageUrl, int placeholder) {
        ImageLoader loader = sLoader;
        if (loader != null && imageView != null) {
            loader.load(imageView, imageUrl, placeholder);
        }
    }
}
