// Stand-in for the carcenter video player (com.carcenter.video): a plain player view (renderer not rebuilt). It keeps
// the url, title, screen and play state, shows a plain surface with the thumb, title, back, start and share
// controls, and tells the shared XUserAction when back is clicked. Written from this app's call sites.
package com.carcenter.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * In this stub, starting a player never opens or draws the url's media: it only marks this view as
 * the one current player, hides the thumb and turns the start icon to pause, whereas the player it
 * imitates plays the video.
 */
public class XVideoPlayerDesign extends FrameLayout {

    private static final int STATE_NORMAL = 0;
    private static final int STATE_PLAYING = 1;
    private static final int STATE_PAUSE = 2;

    private static XVideoPlayerDesign sCurrentPlayer;
    private static XUserAction sUserAction;

    public ImageView thumbImageView;

    private final TextView mTitleView;
    private final TextView mStartButton;
    private final TextView mShareButton;
    private String mUrl;
    private int mScreen;
    private Object[] mObjects = new Object[0];
    private int mState = STATE_NORMAL;

    public XVideoPlayerDesign(Context context) {
        this(context, null);
    }

    public XVideoPlayerDesign(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);

        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(thumbImageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout top = new LinearLayout(context);
        top.setOrientation(LinearLayout.HORIZONTAL);
        top.setGravity(Gravity.CENTER_VERTICAL);
        TextView back = controlText(context, "<");
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onEvent(XUserAction.ON_CLICK_BACK);
            }
        });
        top.addView(back);
        mTitleView = controlText(context, "");
        top.addView(mTitleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        mShareButton = controlText(context, "分享");
        top.addView(mShareButton);
        addView(top, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP));

        mStartButton = controlText(context, "▶");
        mStartButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mState == STATE_PLAYING) {
                    mState = STATE_PAUSE;
                    updateViews();
                } else {
                    startVideoWithWorning();
                }
            }
        });
        addView(mStartButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
    }

    private static TextView controlText(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    public void hideShare(boolean hide) {
        mShareButton.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    /**
     * Keeps the url and screen mode; the first extra, when present, is the title.
     */
    public void setUp(String url, int screen, Object... objects) {
        if (this == sCurrentPlayer && mUrl != null && !mUrl.equals(url)) {
            releaseAllVideos();
        }
        mUrl = url;
        mScreen = screen;
        mObjects = objects == null ? new Object[0] : objects;
        mTitleView.setText(mObjects.length > 0 && mObjects[0] != null ? String.valueOf(mObjects[0]) : "");
        mState = STATE_NORMAL;
        updateViews();
    }

    /**
     * Starts playing the set-up url (no rendering here); any other playing player is released first.
     */
    public void startVideoWithWorning() {
        if (mUrl == null || mUrl.length() == 0) {
            return;
        }
        if (sCurrentPlayer != null && sCurrentPlayer != this) {
            sCurrentPlayer.reset();
        }
        sCurrentPlayer = this;
        mState = STATE_PLAYING;
        updateViews();
    }

    public static void releaseAllVideos() {
        if (sCurrentPlayer != null) {
            sCurrentPlayer.reset();
            sCurrentPlayer = null;
        }
    }

    public static void setXUserAction(XUserAction userAction) {
        sUserAction = userAction;
    }

    private void reset() {
        mState = STATE_NORMAL;
        updateViews();
    }

    private void updateViews() {
        thumbImageView.setVisibility(mState == STATE_PLAYING ? View.INVISIBLE : View.VISIBLE);
        mStartButton.setText(mState == STATE_PLAYING ? "❚❚" : "▶");
    }

    private void onEvent(int type) {
        if (sUserAction != null) {
            sUserAction.onEvent(type, mUrl, mScreen, mObjects);
        }
    }
}
