// Stand-in for XFrame (com.youth.xframe): image loader XImage forwards to (the app's
// GlideImageLoader implements it). Written from this app's call sites.
package com.youth.xframe.utils.imageload;

import android.widget.ImageView;

public interface ImageLoader {

    void load(ImageView imageView, Object imageUrl);

    void load(ImageView imageView, Object imageUrl, Object transformation);

    void load(ImageView imageView, Object imageUrl, int placeholder, Object transformation);

    void load(ImageView imageView, Object imageUrl, int placeholder);
}
