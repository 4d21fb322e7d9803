/*
 * Builds the title bar's whole view tree in code once, from the shared constructor path, and
 * afterwards only changes images, text, listeners and visibility. The left buttons are plain
 * ImageViews in a horizontal row. The right buttons are Slot instances, placed with RelativeLayout
 * rules so RightTwo hangs off RightOne's generated id. Every button starts GONE and is shown only
 * by its setter. The setVisible overloads toggle visibility without clearing content, so a hidden
 * button comes back as it was.
 */
package com.torveto.dealer.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torveto.dealer.R;
import com.youth.xframe.utils.imageload.XImage;

/**
 * 页面顶部的标题栏，控件全部在代码里建好：
 * <pre>
 *  [LeftOne][LeftTwo]          标题          [RightTwo][RightOne]
 * </pre>
 * LeftOne 是返回键（hasFinishBtn）或调用方给的图标（setLeftOne）；LeftTwo 是关闭键（hasCloseBtn）。
 * 右边两个按钮各自可以显示图标或文字：RightOne 在最右，RightTwo 在它左边。
 * setRightOne / setRightTwo 传入的字符串若是 http(s) 地址，则作为图标图片加载，否则作为文字显示。
 * 按钮在设置后才出现；setVisible 可再单独隐藏或显示它们。
 */
public class XActionBar extends RelativeLayout {

    /**
     * Height in dp shared by the bar's minimum height, the left row, each left icon and each right
     * slot.
     */
    private static final int HEIGHT_DP = 48;

    private ImageView mLeftOne;
    private ImageView mLeftTwo;
    private TextView mTitle;
    private Slot mRightOne;
    private Slot mRightTwo;

    public XActionBar(Context context) {
        this(context, null);
    }

    public XActionBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors end here, so every instance gets the same children. White is applied
     * only when no background came from attributes or a style.
     */
    private void init(Context context) {
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        setMinimumHeight(dp(HEIGHT_DP));

        LinearLayout left = new LinearLayout(context);
        left.setId(View.generateViewId());
        left.setOrientation(LinearLayout.HORIZONTAL);
        left.setGravity(Gravity.CENTER_VERTICAL);
        mLeftOne = newIcon(context);
        mLeftTwo = newIcon(context);
        left.addView(mLeftOne, new LinearLayout.LayoutParams(dp(44), dp(HEIGHT_DP)));
        left.addView(mLeftTwo, new LinearLayout.LayoutParams(dp(44), dp(HEIGHT_DP)));
        LayoutParams leftLp = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(HEIGHT_DP));
        leftLp.addRule(ALIGN_PARENT_LEFT);
        leftLp.addRule(CENTER_VERTICAL);
        addView(left, leftLp);

        mRightOne = new Slot(context);
        // mRightTwo's LEFT_OF rule reads this id, so it has to be set before r2 is built;
        // otherwise getId() would still be NO_ID.
        mRightOne.setId(View.generateViewId());
        LayoutParams r1 = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(HEIGHT_DP));
        r1.addRule(ALIGN_PARENT_RIGHT);
        r1.addRule(CENTER_VERTICAL);
        addView(mRightOne, r1);

        mRightTwo = new Slot(context);
        mRightTwo.setId(View.generateViewId());
        LayoutParams r2 = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(HEIGHT_DP));
        r2.addRule(LEFT_OF, mRightOne.getId());
        r2.addRule(CENTER_VERTICAL);
        addView(mRightTwo, r2);

        mTitle = new TextView(context);
        mTitle.setTextColor(Color.parseColor("#333333"));
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitle.setSingleLine(true);
        mTitle.setEllipsize(TextUtils.TruncateAt.END);
        mTitle.setGravity(Gravity.CENTER);
        LayoutParams titleLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleLp.addRule(CENTER_IN_PARENT);
        // 两侧各让出两个按钮的宽度，长标题不会压到按钮上。
        titleLp.leftMargin = dp(96);
        titleLp.rightMargin = dp(96);
        addView(mTitle, titleLp);
    }

    /**
     * The icon starts GONE, so the left row wraps to zero width until a setter shows it. The 10 dp
     * padding inside the 44 x 48 dp cell leaves 24 x 28 dp, and CENTER_INSIDE only shrinks images
     * that are larger than that.
     */
    private ImageView newIcon(Context context) {
        ImageView iv = new ImageView(context);
        iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        int p = dp(10);
        iv.setPadding(p, p, p, p);
        iv.setVisibility(GONE);
        return iv;
    }

    /**
     * Multiplies by the display density and truncates. For example, at density 3.0 dp(48) gives
     * 144 px and dp(10.5) gives 31 rather than 31.5.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * 左边显示返回键，点击结束 activity。
     */
    public void hasFinishBtn(final Activity activity) {
        // Goes through setLeftOne, so a later setLeftOne call replaces both the back icon and its
        // finish action. A null activity still shows the button, but tapping it does nothing.
        setLeftOne(R.drawable.bt_title_back, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }

    /**
     * 左边（LeftTwo 位置）显示关闭键，点击结束 activity。
     */
    public void hasCloseBtn(final Activity activity) {
        // No other public method sets LeftTwo's image; it can only be hidden or shown again
        // through setVisible.
        mLeftTwo.setImageResource(R.drawable.btn_close_dl);
        mLeftTwo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        mLeftTwo.setVisibility(VISIBLE);
    }

    public void setLeftOne(int res, OnClickListener listener) {
        mLeftOne.setImageResource(res);
        mLeftOne.setOnClickListener(listener);
        mLeftOne.setVisibility(VISIBLE);
    }

    /**
     * The slot shows the icon and hides any text set earlier; each call replaces the previous
     * listener.
     */
    public void setRightOne(int res, OnClickListener listener) {
        mRightOne.showIcon(res, listener);
    }

    public void setRightOne(String text, OnClickListener listener) {
        mRightOne.showText(text, listener);
    }

    public void setRightTwo(int res, OnClickListener listener) {
        mRightTwo.showIcon(res, listener);
    }

    public void setRightTwo(String text, OnClickListener listener) {
        mRightTwo.showText(text, listener);
    }

    /**
     * 显示或隐藏右边两个按钮。
     */
    public void setVisible(boolean rightOne, boolean rightTwo) {
        // Content and listeners stay as they were. A slot that was never set, once made VISIBLE
        // here, appears as an empty area at least 44 dp wide.
        mRightOne.setVisibility(rightOne ? VISIBLE : GONE);
        mRightTwo.setVisibility(rightTwo ? VISIBLE : GONE);
    }

    /**
     * 显示或隐藏左边的关闭键（LeftTwo）和右边两个按钮，参数依次为 LeftTwo、RightOne、RightTwo。
     */
    public void setVisible(boolean leftTwo, boolean rightOne, boolean rightTwo) {
        mLeftTwo.setVisibility(leftTwo ? VISIBLE : GONE);
        setVisible(rightOne, rightTwo);
    }

    /**
     * RightOne 的文字控件（可在文字旁加图标）。
     */
    public TextView getRightOne() {
        // Returns the text child even while the slot shows an icon. Changing this text does not
        // make it visible; only showText does that.
        return mRightOne.text;
    }

    /**
     * RightOne 整个按钮（作为弹出菜单的锚点，或整体禁用）。
     */
    public View getmRightOne() {
        return mRightOne;
    }

    /**
     * RightTwo 整个按钮；setEnabled(false) 后不响应点击并变淡。
     */
    public View getmRightTwo() {
        return mRightTwo;
    }

    /**
     * 右边的一个按钮：图标和文字二者显示其一，点击整个按钮。
     */
    private class Slot extends LinearLayout {
        /**
         * Both children start GONE. After showIcon or showText exactly one of them is VISIBLE.
         */
        final ImageView icon;
        final TextView text;

        Slot(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            setPadding(dp(10), 0, dp(12), 0);
            setMinimumWidth(dp(44));
            icon = new ImageView(context);
            icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            icon.setVisibility(GONE);
            addView(icon, new LinearLayout.LayoutParams(dp(24), dp(24)));
            text = new TextView(context);
            text.setTextColor(Color.parseColor("#333333"));
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            text.setSingleLine(true);
            text.setGravity(Gravity.CENTER);
            text.setVisibility(GONE);
            addView(text, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // A slot that was never set takes no space, so RightTwo lines up with RightOne only
            // once RightOne is shown.
            setVisibility(GONE);
        }

        void showIcon(int res, OnClickListener listener) {
            icon.setImageResource(res);
            icon.setVisibility(VISIBLE);
            text.setVisibility(GONE);
            setOnClickListener(listener);
            setVisibility(VISIBLE);
        }

        void showText(String value, OnClickListener listener) {
            if (value != null && (value.startsWith("http://") || value.startsWith("https://"))) {
                // The image goes into the fixed 24 x 24 dp icon view and is scaled inside it.
                XImage.getInstance().load(icon, value);
                icon.setVisibility(VISIBLE);
                text.setVisibility(GONE);
            } else {
                text.setText(value);
                text.setVisibility(VISIBLE);
                icon.setVisibility(GONE);
            }
            // The listener sits on the whole slot, so a tap anywhere in its padded area counts.
            setOnClickListener(listener);
            setVisibility(VISIBLE);
        }

        /**
         * The children are updated too, so colors or drawables that depend on the enabled state
         * follow along. The 0.4 alpha dims the whole slot.
         */
        @Override
        public void setEnabled(boolean enabled) {
            super.setEnabled(enabled);
            icon.setEnabled(enabled);
            text.setEnabled(enabled);
            setAlpha(enabled ? 1f : 0.4f);
        }
    }
}
