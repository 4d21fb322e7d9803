// Stand-in for Banner 1.4 (com.youth.banner): how Banner makes and fills the view of each page.
// Written from this app's call sites.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ImageLoaderInterface<T extends View> extends Serializable {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
