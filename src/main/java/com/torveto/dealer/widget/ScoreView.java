/*
 * Draws a half-circle score gauge: a pale background arc across the top half of a circle, a
 * gradient-coloured arc covering the current score's share of it, and the score as text near the
 * centre. setScore clamps the score to 0..5 and stores it as an angle, which both draw passes and
 * getScore read back. onMeasure must run before drawing, since it sets the radius, centre and arc
 * bounds that both arcs use.
 */
package com.torveto.dealer.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.text.DecimalFormat;

public class ScoreView extends View {
    /**
     * Arc radius in pixels, set in onMeasure from the width left after padding and twice the
     * stroke width.
     */
    private int mRadius;

    private Paint mPaintBg, mPaintTurn, mPaintText, mPaintShadow;
    private RectF mRectFArc;

    /**
     * In the canvas's rotated frame, starting at 90 degrees and sweeping 180 covers the upper
     * semicircle from left to right; the sweep is also the angle that stands for the full score of
     * 5.
     */
    private int mStartAngle = 90;
    private int mSweepAngle = 180;
    /**
     * Filled angle, kept by setScore between 0 and mSweepAngle.
     */
    private float mTurnAngle;

    /**
     * Both centre coordinates are set to half the measured width, so the centre sits at the middle
     * of the square arc box rather than of the shorter view.
     */
    private float mCenterX;
    private float mCenterY;
    private int mStrokeWidth;
    private int mPadding;

    public ScoreView(Context context) {
        this(context, null);
    }

    public ScoreView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScoreView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Used as a margin inside the padding around the arc box and as the base for the text
        // paint's stroke width.
        mStrokeWidth = dp2px(10);
        mPaintBg = new Paint();
        mPaintBg.setAntiAlias(true);//设置画笔的锯齿效果
        mPaintBg.setStrokeCap(Paint.Cap.ROUND);
        mPaintTurn = new Paint();
        mPaintTurn.setAntiAlias(true);//设置画笔的锯齿效果
        mPaintTurn.setStrokeCap(Paint.Cap.ROUND);
        mPaintText = new Paint();
        mPaintText.setAntiAlias(true);//设置画笔的锯齿效果
        mPaintText.setStrokeCap(Paint.Cap.ROUND);
        mPaintShadow = new Paint();
        mPaintShadow.setAntiAlias(true);//设置画笔的锯齿效果
        mPaintShadow.setStrokeCap(Paint.Cap.ROUND);

        mRectFArc = new RectF();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Padding is made uniform using the largest side, since the radius and arc box assume
        // equal insets on every side.
        mPadding = Math.max(Math.max(getPaddingLeft(), getPaddingTop()), Math.max(getPaddingRight(), getPaddingBottom()));
        setPadding(mPadding, mPadding, mPadding, mPadding);
        //根据用户设置，重新获取尺寸
        int width = resolveSize(dp2px(200), widthMeasureSpec);

        //半径
        mRadius = (width - mPadding * 2 - mStrokeWidth * 2) / 2;

        // Height covers only the top half of the circle plus the stroke margins; e.g. width 600px,
        // padding 20 and a 30px stroke give a radius of (600 - 40 - 60) / 2 = 250, a height of 310
        // and a measured height of 350.
        int height = mRadius + mStrokeWidth * 2;

        setMeasuredDimension(width, getPaddingTop() + height + getPaddingBottom());

        mCenterX = mCenterY = getMeasuredWidth() / 2f;

        // The box spans the full width in both directions, so it stays square (500 by 500 in the
        // example, matching radius 250) and its lower half falls below the view's bottom, where no
        // arc is drawn.
        mRectFArc.set(getPaddingLeft() + mStrokeWidth, getPaddingTop() + mStrokeWidth
                , getMeasuredWidth() - getPaddingRight() - mStrokeWidth, getMeasuredWidth() - getPaddingBottom() - mStrokeWidth);
    }


    /**
     * dp转px
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * sp转px
     */
    private int sp2px(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
    }


    /**
     * Draws the full 180-degree track that the score arc is later painted over, so onDraw calls it
     * first.
     */
    private void drawBg(Canvas canvas) {
        //弧度绘制
        canvas.save();
        //将画布翻转90度
        canvas.rotate(90, mCenterX, mCenterY);

        mPaintBg.setStyle(Paint.Style.STROKE);
        // mRadius / 25 is integer division whose result is passed through dp2px, so a 250px radius
        // gives a width of dp2px(10).
        mPaintBg.setStrokeWidth(dp2px(mRadius / 25));//设置宽度
        mPaintBg.setColor(Color.parseColor("#ffe8cc"));//设置画笔颜色

        mPaintBg.setStrokeCap(Paint.Cap.ROUND);//起点是圆点曲线
        //初始绘制圆弧绘制
        canvas.drawArc(mRectFArc, mStartAngle, mSweepAngle, false, mPaintBg);

        //绘制结束后重置
        canvas.restore();
    }

    private void drawContent(Canvas canvas) {
        //弧度绘制
        canvas.save();
        //将画布翻转90度
        canvas.rotate(90, mCenterX, mCenterY);

        //再次覆盖颜色
        Shader mShader1 = new SweepGradient(mCenterX, mCenterY, new int[]{Color.parseColor("#FFd000"), Color.parseColor("#FF2000")}, null);
        mPaintTurn.setStyle(Paint.Style.STROKE);
        mPaintTurn.setShader(mShader1);//设置渐变效果
        // Same width formula as the track, so the score arc lies exactly over it.
        mPaintTurn.setStrokeWidth(dp2px(mRadius / 25));//设置宽度
        mPaintTurn.setStrokeCap(Paint.Cap.ROUND);//起点是圆点曲线
        //绘制最终的角度值
        canvas.drawArc(mRectFArc, mStartAngle, getTurnAngle(), false, mPaintTurn);

        //绘制结束后重置
        canvas.restore();

        //绘制分数信息
        mPaintText.setStyle(Paint.Style.FILL);
        mPaintText.setStrokeWidth(mStrokeWidth / 5);//设置宽度
        mPaintText.setTextSize(sp2px(mRadius / 7));
        // The text colour is interpolated between the gradient's two end colours by the filled
        // fraction; e.g. score 3.5 gives 126 of 180 degrees, a fraction of 0.7, and green 208 +
        // (int)(0.7 * -176) = 85, with red and alpha unchanged.
        mPaintText.setColor(getColor(getTurnAngle() * 1.0F / mSweepAngle, Color.parseColor("#FFd000"), Color.parseColor("#FF2000")));

        float widthText = mPaintText.measureText(getScoreStr());
        // Drawn after restore, so the text is upright; it is centred horizontally by its measured
        // width, and its baseline sits a tenth of the half-width above the centre.
        canvas.drawText(getScoreStr(), mCenterX - widthText / 2, mCenterY - mCenterX / 10, mPaintText);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //绘制背景
        drawBg(canvas);
        //绘制内容和进度
        drawContent(canvas);
    }


    /**
     * Formats the score to one decimal place, e.g. 3.5 as "3.5" and 5 as "5.0".
     */
    private String getScoreStr() {
        DecimalFormat format = new DecimalFormat("0.0");
        return format.format(getScore());
    }

    /**
     * 颜色变化
     */
    private Integer getColor(float fraction, Integer startValue, Integer endValue) {
        // Splits each colour into its alpha, red, green and blue bytes and moves each linearly by
        // fraction, truncating toward zero; fraction 0 returns startValue and 1 returns endValue.
        int startInt = startValue;
        int startA = (startInt >> 24) & 0xff;
        int startR = (startInt >> 16) & 0xff;
        int startG = (startInt >> 8) & 0xff;
        int startB = startInt & 0xff;

        int endInt = endValue;
        int endA = (endInt >> 24) & 0xff;
        int endR = (endInt >> 16) & 0xff;
        int endG = (endInt >> 8) & 0xff;
        int endB = endInt & 0xff;

        return (int) ((startA + (int) (fraction * (endA - startA))) << 24) |
                (int) ((startR + (int) (fraction * (endR - startR))) << 16) |
                (int) ((startG + (int) (fraction * (endG - startG))) << 8) |
                (int) ((startB + (int) (fraction * (endB - startB))));
    }


    /**
     * 获取分数
     */
    public synchronized float getScore() {
        // Reverses setScore's scaling, e.g. 126 degrees gives 126 * 5 / 180 = 3.5.
        return getTurnAngle() * 5 / mSweepAngle;
    }

    /**
     * 设置分数
     */
    public synchronized void setScore(float score) {
        // Scores above 5 or below 0 are clamped, so 7 draws a full arc and -1 an empty one.
        if (score >= 5) {
            score = 5;
        }

        if (score <= 0) {
            score = 0;
        }

        mTurnAngle = mSweepAngle * score / 5;
        // postInvalidate schedules the redraw on the UI thread, so setScore can be called from
        // other threads; the synchronized methods guard mTurnAngle across them.
        postInvalidate();
    }

    public synchronized float getTurnAngle() {
        return mTurnAngle;
    }
}
