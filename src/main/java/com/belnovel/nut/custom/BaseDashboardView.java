/*
 * Draws a square dashboard gauge whose drawing is left to subclasses. onMeasure makes the view
 * square. onSizeChanged computes the radius and passes the square, inset by 10dp on every side, to
 * initArcRect. Each onDraw then calls drawArc with the full sweep, drawProgressArc with the sweep
 * scaled by mProgress/mMax, and drawText, in that order. The constructor derives the tick counts
 * and angles from the field defaults and builds the text paints. It then calls initView, which
 * runs before the subclass's own field initializers.
 */
package com.belnovel.nut.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 仪表盘的基类：保持正方形，算出半径和圆弧的范围，依次调用 drawArc、drawProgressArc、drawText 绘制
 */
public abstract class BaseDashboardView extends View {

    // 圆弧的起始角度和扫过的角度
    protected float mStartAngle = 165.0F;
    protected float mSweepAngle = 210.0F;

    // 大刻度的个数，以及两个大刻度之间小刻度的个数
    protected int mLargeCalibrationNumber = 8;
    protected int mLargeBetweenCalibrationNumber = 4;
    /**
     * Every tick on the arc, large and small, counting both end ticks.
     */
    protected int mCalibrationTotalNumber;

    // 相邻大刻度、相邻小刻度之间的角度
    protected float mLargeCalibrationBetweenAngle;
    protected float mSmallCalibrationBetweenAngle;

    // 大刻度之间的文字
    protected String[] mCalibrationBetweenText;

    /**
     * Half the smaller side in pixels. It stays 0 until the first onSizeChanged.
     */
    protected int mRadius;

    /**
     * Progress is read against mMax, so the progress arc covers mProgress/mMax of mSweepAngle.
     */
    protected int mProgress = 0;
    protected int mMax = 100;
    protected String mTitle;
    protected String mDate;

    protected Paint mPaintValue;
    protected Paint mPaintValueLevel;
    protected Paint mPaintDate;

    protected float mTextSpacing;

    public BaseDashboardView(Context context) {
        this(context, null);
    }

    public BaseDashboardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseDashboardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // With 8 large ticks and 4 small ticks between neighbours, there are (8-1)*(4+1)+1 = 36
        // ticks. These derived values are computed only here, so later changes to the counts or
        // the sweep do not update them.
        mCalibrationTotalNumber = (mLargeCalibrationNumber - 1) * (mLargeBetweenCalibrationNumber + 1) + 1;
        // 210 / (8-1) = 30 degrees between large ticks.
        mLargeCalibrationBetweenAngle = mSweepAngle / (mLargeCalibrationNumber - 1);
        // 210 / (36-1) = 6 degrees between adjacent ticks.
        mSmallCalibrationBetweenAngle = mSweepAngle / (mCalibrationTotalNumber - 1);

        mPaintValue = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintValue.setTextAlign(Paint.Align.CENTER);
        mPaintValue.setTextSize(sp2px(40));
        mPaintValue.setColor(Color.WHITE);

        mPaintValueLevel = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintValueLevel.setTextAlign(Paint.Align.CENTER);

        mPaintDate = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintDate.setTextAlign(Paint.Align.CENTER);
        mPaintDate.setTextSize(sp2px(10));
        mPaintDate.setColor(Color.WHITE);

        mTextSpacing = dp2px(5);

        initView();
    }

    protected abstract void initView();

    protected abstract void initArcRect(float left, float top, float right, float bottom);

    protected abstract void drawArc(Canvas canvas, float start, float sweepAngle);

    protected abstract void drawProgressArc(Canvas canvas, float start, float sweep);

    protected abstract void drawText(Canvas canvas, int progress, String title, String date);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 取宽高中较小的一边，保持正方形
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        // One side can measure 0, for example with wrap_content. The larger side is used then, so
        // 300x0 becomes 300x300.
        if (size == 0) {
            size = Math.max(getMeasuredWidth(), getMeasuredHeight());
        }
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Integer halving drops an odd pixel: a 301-pixel side gives a radius of 150.
        mRadius = Math.min(w, h) / 2;
        float padding = dp2px(10);
        // For a 300-pixel side, the arc bounds are the square from 10dp to 300px minus 10dp on
        // both axes.
        initArcRect(padding, padding, mRadius * 2 - padding, mRadius * 2 - padding);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawArc(canvas, mStartAngle, mSweepAngle);
        // The sweep is scaled in float, so progress 50 of 100 gives 210*50/100 = 105 degrees from
        // the same start angle.
        drawProgressArc(canvas, mStartAngle, mSweepAngle * mProgress / mMax);
        drawText(canvas, mProgress, mTitle, mDate);
    }

    protected int dp2px(float dp) {
        // The cast truncates the pixel value rather than rounding it.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    protected int sp2px(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                getResources().getDisplayMetrics());
    }

    /**
     * 文字在该画笔下的高度
     */
    protected float getPaintHeight(Paint paint, String text) {
        // The result is the height of the tight glyph bounds of this exact text, so it depends on
        // the characters and not only on the text size. The text must not be null, because its
        // length is read.
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.height();
    }
}
