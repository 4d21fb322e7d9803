package com.torveto.dealer.widget.photopick;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * Starts the image picker (MultiImageSelectorActivity) for a result:
 * {@code MultiImageSelector.create().single().start(this)}. The picker answers request code
 * {@link #REQUEST_IMAGE} (135) with result code {@link #RESULT_CODE} (13579) and the chosen paths
 * as an ArrayList&lt;String&gt; under {@link #EXTRA_RESULT} ("select_result").
 */
public class MultiImageSelector {

    public static final int REQUEST_IMAGE = 135;
    public static final int RESULT_CODE = 13579;
    public static final String EXTRA_RESULT = "select_result";

    /**
     * Whether the picker's first tile takes a photo. Static, so a change stays in effect for every
     * later picker until it is set again.
     */
    private static boolean sShowCamera = true;

    private int mMode = MultiImageSelectorActivity.MODE_SINGLE;

    private MultiImageSelector() {
    }

    public static MultiImageSelector create() {
        return new MultiImageSelector();
    }

    public static void setShowCamera(boolean showCamera) {
        sShowCamera = showCamera;
    }

    /**
     * One image: the first tap returns it.
     */
    public MultiImageSelector single() {
        mMode = MultiImageSelectorActivity.MODE_SINGLE;
        return this;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(createIntent(activity), REQUEST_IMAGE);
    }

    public void start(Fragment fragment) {
        fragment.startActivityForResult(createIntent(fragment.getContext()), REQUEST_IMAGE);
    }

    private Intent createIntent(Context context) {
        Intent intent = new Intent(context, MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, mMode);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, sShowCamera);
        return intent;
    }
}
