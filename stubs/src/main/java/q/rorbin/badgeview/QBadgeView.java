// Stand-in for BadgeView (q.rorbin.badgeview): QBadgeView wraps its target in a FrameLayout and draws a red
// count (or a dot for a negative number, nothing for 0) over the target's top-end corner.
// Written from this app's call sites.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

public class QBadgeView extends View implements Badge {

    private View mTarget;
    private int mBadgeNumber;
    private int mTextColor = Color.WHITE;
    private float mTextSize;
    private int mBackgroundColor = Color.parseColor("#E84E40");
    private float mOffsetX;
    private float mOffsetY;
    private boolean mShowShadow = true;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public QBadgeView(Context context) {
        super(context);
        mTextSize = sp2px(11);
        mOffsetX = dp2px(1);
        mOffsetY = dp2px(1);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setFakeBoldText(true);
    }

    /**
     * Puts the target into a FrameLayout at its place in its parent, with this badge drawn over it.
     * Binding the same target again changes nothing.
     */
    @Override
    public Badge bindTarget(View targetView) {
        if (targetView == null) {
            throw new IllegalStateException("targetView can not be null");
        }
        ViewParent targetParent = targetView.getParent();
        if (targetParent == getParent() && targetParent instanceof BadgeContainer) {
            mTarget = targetView;
            return this;
        }
        if (!(targetParent instanceof ViewGroup)) {
            throw new IllegalStateException("targetView must have a parent");
        }
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        mTarget = targetView;
        if (targetParent instanceof BadgeContainer) {
            BadgeContainer container = (BadgeContainer) targetParent;
            for (int i = container.getChildCount() - 1; i >= 0; i--) {
                if (container.getChildAt(i) instanceof QBadgeView) {
                    container.removeViewAt(i);
                }
            }
            container.addView(this, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            ViewGroup parent = (ViewGroup) targetParent;
            int index = parent.indexOfChild(targetView);
            ViewGroup.LayoutParams lp = targetView.getLayoutParams();
            parent.removeView(targetView);
            // The new container gets no id here, unlike BadgeView, which copies the target's id
            // onto it when the parent is a RelativeLayout so that sibling layout rules that name
            // the target still find it.
            BadgeContainer container = new BadgeContainer(getContext());
            container.addView(targetView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(this, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            parent.addView(container, index, lp);
        }
        invalidate();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        mOffsetX = isDpValue ? dp2px(offsetX) : offsetX;
        mOffsetY = isDpValue ? dp2px(offsetY) : offsetY;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeTextColor(int color) {
        mTextColor = color;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        mTextSize = isSpValue ? sp2px(size) : size;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeBackgroundColor(int color) {
        mBackgroundColor = color;
        invalidate();
        return this;
    }

    @Override
    public Badge setShowShadow(boolean showShadow) {
        mShowShadow = showShadow;
        invalidate();
        return this;
    }

    /**
     * A positive number is drawn as a count ("99+" above 99), a negative one as a dot, 0 hides the badge.
     */
    @Override
    public Badge setBadgeNumber(int badgeNum) {
        mBadgeNumber = badgeNum;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBadgeNumber == 0 || mTarget == null) {
            return;
        }
        mBgPaint.setColor(mBackgroundColor);
        if (mShowShadow) {
            mBgPaint.setShadowLayer(dp2px(1), dp2px(1), dp2px(1), Color.argb(80, 0, 0, 0));
        } else {
            mBgPaint.clearShadowLayer();
        }
        mTextPaint.setColor(mTextColor);
        mTextPaint.setTextSize(mTextSize);

        String text = mBadgeNumber < 0 ? "" : (mBadgeNumber > 99 ? "99+" : String.valueOf(mBadgeNumber));
        float padding = dp2px(4);
        float height;
        float width;
        if (text.length() == 0) {
            height = width = dp2px(8);
        } else {
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            height = (fm.descent - fm.ascent) + padding;
            width = Math.max(height, mTextPaint.measureText(text) + padding * 2);
        }
        float right = getWidth() - mOffsetX;
        float top = Math.max(0, mOffsetY);
        mRect.set(right - width, top, right, top + height);
        canvas.drawRoundRect(mRect, height / 2, height / 2, mBgPaint);
        if (text.length() > 0) {
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            float baseline = mRect.centerY() - (fm.ascent + fm.descent) / 2;
            canvas.drawText(text, mRect.centerX(), baseline, mTextPaint);
        }
    }

    private float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private float sp2px(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    /** The FrameLayout that holds a bound target and its badge. */
    private static class BadgeContainer extends FrameLayout {
        BadgeContainer(Context context) {
            super(context);
        }
    }
}
