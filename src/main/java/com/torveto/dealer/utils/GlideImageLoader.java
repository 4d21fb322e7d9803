/*
 * Loads images through Glide into ImageViews. The three shorter load overloads fill in "no
 * placeholder" (0) or "no transformation" (null) and hand off to the four-argument form. That form
 * builds the request options and starts the load.
 */
package com.torveto.dealer.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;
import com.torveto.dealer.widget.GlideCircleTransform;
import com.youth.xframe.utils.imageload.ImageLoader;

/**
 * XImage 的图片加载实现（Glide）。transformation 为 Glide 的 Transformation&lt;Bitmap&gt; 时应用。
 */
public class GlideImageLoader implements ImageLoader {

    /**
     * Static and replaced by every constructor call, so all loaders share the circle transform
     * made by the most recently built one.
     */
    public static GlideCircleTransform circleTransform;

    private Context mContext;

    public GlideImageLoader(Context context) {
        // Glide.with on the application context ties requests to the application rather than to a
        // screen, so they are not paused or cancelled with an activity.
        mContext = context.getApplicationContext();
        circleTransform = new GlideCircleTransform(mContext);
    }

    @Override
    public void load(ImageView imageView, Object url) {
        load(imageView, url, 0, null);
    }

    @Override
    public void load(ImageView imageView, Object url, int placeholder) {
        load(imageView, url, placeholder, null);
    }

    @Override
    public void load(ImageView imageView, Object url, Object transformation) {
        load(imageView, url, 0, transformation);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void load(ImageView imageView, Object url, int placeholder, Object transformation) {
        RequestOptions options = new RequestOptions();
        // 0 means no placeholder. Otherwise the same resource is also shown when the load fails.
        if (placeholder != 0) {
            options = options.placeholder(placeholder).error(placeholder);
        }
        // Anything that is not a Glide Transformation, including null, is ignored. The cast
        // assumes a Bitmap transformation.
        if (transformation instanceof Transformation) {
            options = options.transform((Transformation<Bitmap>) transformation);
        }
        Glide.with(mContext).load(url).apply(options).into(imageView);
    }
}
