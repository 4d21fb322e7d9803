/*
 * Lets the user crop one image file. open() puts the file path into a bundle and starts this
 * fragment inside a container activity, onPre() reads the path back, and initView() loads the
 * image into the crop view. Both buttons post a CropEvent and then end the screen: finish sends
 * the crop result and cancel sends null, so listeners must treat null as cancellation.
 */
package com.torveto.dealer.ui.view.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.torveto.dealer.R;
import com.torveto.dealer.ui.base.ActivityHelper;
import com.torveto.dealer.ui.base.BaseFragment;
import com.torveto.dealer.ui.base.XFragmentContainerActivity;
import com.torveto.dealer.ui.event.CropEvent;
import com.torveto.dealer.widget.photopick.CropView;

import java.io.File;

/**
 * 图片裁剪
 */
public class CropFragment extends BaseFragment {

    @BindView(R.id.cv)
    CropView mCv;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_finish)
    TextView mTvFinish;
    /**
     * 要裁剪的图片地址
     */
    private String mPath;

    /**
     * The path goes into the bundle under PATH; the trailing 0 is passed to the container's open
     * unchanged.
     */
    public static void open(ActivityHelper helper, String path) {

        Bundle bundle = new Bundle();
        bundle.putString(PATH, path);

        XFragmentContainerActivity.open(helper, CropFragment.class.getName(), bundle, 0);
    }

    private static final String PATH = "path";

    @Override
    protected void onPre() {

        if (getArguments() != null) {
            // initView builds a File from mPath, so this fragment must be started through open()
            // with a path.
            mPath = getArguments().getString(PATH);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_crop;
    }

    @Override
    public void initView(View view) {

        // The plain file path is wrapped as a file Uri before it is handed to the crop view.
        mCv.extensions().load(Uri.fromFile(new File(mPath)));
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CropEvent.post(null);
                finish();
            }
        });

        mTvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The crop result is posted before finish() so that subscribers receive it while
                // the screen closes.
                CropEvent.post(mCv.crop());
                finish();
            }
        });
    }
}
