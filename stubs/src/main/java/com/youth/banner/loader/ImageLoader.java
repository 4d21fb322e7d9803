// Stand-in for Banner 1.4 (com.youth.banner): an ImageLoaderInterface whose pages are plain ImageViews; the app
// fills them in displayImage. Written from this app's call sites.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
