package com.torveto.dealer.widget.photoviewer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.widget.XToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Full-screen image viewer: swipes through the PictureConfig's URLs starting at its position, shows
 * "n/total" when asked, and offers "保存" (saves the current image as a JPEG into
 * Pictures/&lt;downloadPath&gt;) when download is on. Tapping an image closes the viewer.
 */
public class ImagePagerActivity extends AppCompatActivity {

    private static final String EXTRA_CONFIG = "picture_config";

    private PictureConfig mConfig;
    private ViewPager mPager;
    private TextView mTvNumber;
    /**
     * The page views currently alive, by position.
     */
    private final SparseArray<PhotoView> mViews = new SparseArray<>();

    public static void startActivity(Context context, PictureConfig config) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra(EXTRA_CONFIG, config);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mConfig = (PictureConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
        if (mConfig == null || mConfig.getListData().isEmpty()) {
            finish();
            return;
        }
        setContentView(buildContent());
        int start = Math.max(0, Math.min(mConfig.getPosition(), mConfig.getListData().size() - 1));
        mPager.setCurrentItem(start, false);
        updateNumber(start);
    }

    private View buildContent() {
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);

        mPager = new ViewPager(this);
        mPager.setAdapter(new ImageAdapter(mConfig.getListData()));
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateNumber(position);
            }
        });
        root.addView(mPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        mTvNumber = new TextView(this);
        mTvNumber.setTextColor(Color.WHITE);
        mTvNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        FrameLayout.LayoutParams numberLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        numberLp.topMargin = dp(24);
        mTvNumber.setVisibility(mConfig.isShowNumber() ? View.VISIBLE : View.GONE);
        root.addView(mTvNumber, numberLp);

        if (mConfig.isNeedDownload()) {
            TextView save = new TextView(this);
            save.setText("保存");
            save.setTextColor(Color.WHITE);
            save.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            int pad = dp(10);
            save.setPadding(pad * 2, pad, pad * 2, pad);
            save.setBackgroundColor(Color.argb(120, 0, 0, 0));
            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveCurrent();
                }
            });
            FrameLayout.LayoutParams saveLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
            saveLp.setMargins(0, 0, dp(16), dp(24));
            root.addView(save, saveLp);
        }
        return root;
    }

    private void updateNumber(int position) {
        mTvNumber.setText((position + 1) + "/" + mConfig.getListData().size());
    }

    /**
     * Writes the image on screen off the main thread; an image that has not loaded yet is not
     * saved.
     */
    private void saveCurrent() {
        PhotoView view = mViews.get(mPager.getCurrentItem());
        Drawable drawable = view == null ? null : view.getDrawable();
        final Bitmap bitmap = toBitmap(drawable);
        if (bitmap == null) {
            XToast.error("图片还未加载完成");
            return;
        }
        final String folder = mConfig.getDownloadPath() == null ? "pictureviewer" : mConfig.getDownloadPath();
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File file = writeJpeg(bitmap, folder);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (file == null) {
                            XToast.error("保存失败");
                        } else {
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                            XToast.success("已保存到 " + file.getParent());
                        }
                    }
                });
            }
        }).start();
    }

    private File writeJpeg(Bitmap bitmap, String folder) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folder);
        if (!dir.exists() && !dir.mkdirs()) {
            File fallback = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (fallback == null) return null;
            dir = new File(fallback, folder);
            if (!dir.exists() && !dir.mkdirs()) return null;
        }
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out) ? file : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) return null;
        if (drawable instanceof BitmapDrawable) return ((BitmapDrawable) drawable).getBitmap();
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        if (w <= 0 || h <= 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private class ImageAdapter extends PagerAdapter {
        private final ArrayList<String> mUrls;

        ImageAdapter(ArrayList<String> urls) {
            this.mUrls = urls;
        }

        @Override
        public int getCount() {
            return mUrls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(ImagePagerActivity.this);
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            if (mConfig.getPlaceHolder() != 0) {
                XImage.getInstance().load(photoView, mUrls.get(position), mConfig.getPlaceHolder());
            } else {
                XImage.getInstance().load(photoView, mUrls.get(position));
            }
            container.addView(photoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            mViews.put(position, photoView);
            return photoView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
            mViews.remove(position);
        }
    }
}
