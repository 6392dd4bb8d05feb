/*
 * Draws a network-speed gauge: a ring of small tick marks, a fan of seven pointer lines whose
 * angle follows an integer speed level, and centred text for the download speed, a "Mbps" label, a
 * ranking caption and the rank. The outer arc rectangle arrives through initArcRect, which derives
 * the inner rectangle and the radial band the ticks occupy. The drawArc, drawProgressArc and
 * drawText hooks then receive the start angle, sweep and strings during drawing. All rotations
 * pivot on (mRadius, mRadius) and sit inside canvas save/restore pairs, so one pass does not skew
 * the next. Callers change state through setSpeedandRank and the paint setters, each of which
 * stores values and requests a redraw with postInvalidate.
 */
package com.belnovel.nut.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.belnovel.nut.R;

/**
 * 仪表盘，绘制小刻度、随网速偏转的指针组以及网速和排名文字
 */

public class DashboardView extends BaseDashboardView {

    /**
     * Widths and spacing here are in dp and the text size in sp; initView converts them with dp2px
     * and sp2px, so the gauge scales with screen density.
     */
    private static final int DEFAULT_ARC_SPACING = 30;
    private static final int DEFAULT_CALIBRATION_TEXT_TEXT_COLOR = Color.WHITE;
    private static final float DEFAULT_CALIBRATION_TEXT_TEXT_SIZE = 5.0F;
    private static final float DEFAULT_INDEX_WIDTH = 1.0F;
    private static final int DEFAULT_INNER_ARC_WIDTH = 5;
    private static final float DEFAULT_LARGE_CALIBRATION_WIDTH = 2.0F;
    private static final float DEFAULT_NORMAL_ARC_START_ANGLE = 165.0F;
    private static final float DEFAULT_NORMAL_ARC_SWEEP_ANGLE = 210.0F;
    private static final int DEFAULT_OUTER_ARC_WIDTH = 10;
    private static final int DEFAULT_PROGRESS_POINT_COLOR = Color.WHITE;
    private static final float DEFAULT_PROGRESS_POINT_RADIUS = 3.0F;
    private static final float DEFAULT_SMALL_CALIBRATION_WIDTH = 0.5F;
    private static final int DEFAULT_OUTER_ARC_COLOR = Color.argb(255, 255, 0, 0);
    private static final int DEFAULT_INNER_ARC_COLOR = Color.argb(100, 0, 255, 0);
    private static final int DEFAULT_PROGRESS_ARC_COLOR = Color.argb(255, 0, 0, 255);
    private static final int DEFAULT_LARGE_CALIBRATION_COLOR = Color.argb(255, 255, 255, 0);
    private static final int DEFAULT_SMALL_CALIBRATION_COLOR = Color.argb(255, 128, 128, 128);
    private static final int DEFAULT_INDEX_COLOR = Color.rgb(242, 182, 70);

    private String TAGS = "DashboardView: ";

    private RectF mRectOuterArc;
    private RectF mRectInnerArc;

    private Paint mPaintOuterArc;
    private Paint mPaintInnerArc;

    private Paint mPaintProgressPoint;

    protected Paint mPaintLargeCalibration;

    protected Paint mPaintSmallCalibration;

    protected Paint mPaintCalibrationText;

    /**
     * Paint for the seven pointer lines drawn by drawIndex.
     */
    protected Paint mPaintIndex;

    // 内圆与外圆的间距
    private float mArcSpacing;

    private int mOuterArcColor;

    private int mProgressArcColor;

    // 进度点的半径
    private float mProgressPointRadius;

    // 刻度的起始位置
    private float mCalibrationStart;

    // 刻度的结束位置
    private float mCalibrationEnd;

    // 刻度数字的起始位置
    private float mCalibrationTextStart;

    // 进度点的位置
    private float[] mProgressPointPosition;

    public DashboardView(Context context) {
        this(context, null);
    }

    public DashboardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Set by setSpeedandRank; an empty string is drawn as "0.0". It must not be null, because
     * drawText calls equals on it.
     */
    private String downloadSpeed = "";

    /**
     * An empty rank is drawn as "- - - -"; like downloadSpeed, it must not be null.
     */
    private String speedRank = "";

    /**
     * Speed level that turns the pointer fan: 3 is the neutral position, and each unit away from 3
     * turns the fan 2.4 degrees.
     */
    private int speedInt = 0;

    public DashboardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        mArcSpacing = dp2px(DEFAULT_ARC_SPACING);

        mOuterArcColor = DEFAULT_OUTER_ARC_COLOR;
        mProgressArcColor = DEFAULT_PROGRESS_ARC_COLOR;
        mProgressPointRadius = dp2px(DEFAULT_PROGRESS_POINT_RADIUS);

        mPaintOuterArc = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintOuterArc.setStrokeWidth(dp2px(DEFAULT_OUTER_ARC_WIDTH));
        mPaintOuterArc.setStyle(Paint.Style.STROKE);

        mPaintInnerArc = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintInnerArc.setStrokeWidth(dp2px(DEFAULT_INNER_ARC_WIDTH));
        mPaintInnerArc.setColor(DEFAULT_INNER_ARC_COLOR);
        mPaintInnerArc.setStyle(Paint.Style.STROKE);

        mPaintProgressPoint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintProgressPoint.setStyle(Paint.Style.FILL);
        mPaintProgressPoint.setColor(DEFAULT_PROGRESS_POINT_COLOR);

        mPaintLargeCalibration = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintLargeCalibration.setStrokeWidth(dp2px(DEFAULT_LARGE_CALIBRATION_WIDTH));
        mPaintLargeCalibration.setColor(DEFAULT_LARGE_CALIBRATION_COLOR);

        mPaintSmallCalibration = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintSmallCalibration.setStrokeWidth(dp2px(DEFAULT_SMALL_CALIBRATION_WIDTH));
        mPaintSmallCalibration.setColor(DEFAULT_SMALL_CALIBRATION_COLOR);

        mPaintIndex = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintIndex.setStrokeWidth(dp2px(DEFAULT_INDEX_WIDTH));
        mPaintIndex.setColor(DEFAULT_INDEX_COLOR);

        mPaintCalibrationText = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintCalibrationText.setTextAlign(Paint.Align.CENTER);
        mPaintCalibrationText.setTextSize(sp2px(DEFAULT_CALIBRATION_TEXT_TEXT_SIZE));
        mPaintCalibrationText.setColor(DEFAULT_CALIBRATION_TEXT_TEXT_COLOR);

        // Two slots, x then y, filled by getPosTan in drawProgressArc with the end point of the
        // progress arc.
        mProgressPointPosition = new float[2];
    }

    @Override
    protected void initArcRect(float left, float top, float right, float bottom) {
        // A new outer rectangle always rebuilds the inner one, so the tick band follows the
        // current bounds.
        mRectOuterArc = new RectF(left, top, right, bottom);
        initInnerRect();
    }

    private void initInnerRect() {
        // The inner rectangle is the outer one inset by mArcSpacing on every side.
        mRectInnerArc = new RectF(mRectOuterArc.left + mArcSpacing,
                mRectOuterArc.top + mArcSpacing, mRectOuterArc.right - mArcSpacing,
                mRectOuterArc.bottom - mArcSpacing);

        // The ticks span exactly the inner arc's stroke, centred on its top edge: with top 0,
        // spacing 60px and stroke 10px, ticks run from y 55 to y 65. This uses the stroke width at
        // the time of the call, so later stroke changes reach the band only when this method runs
        // again.
        mCalibrationStart =
                mRectOuterArc.top + mArcSpacing - mPaintInnerArc.getStrokeWidth() / 2;
        mCalibrationEnd =
                mCalibrationStart + mPaintInnerArc.getStrokeWidth();
        mCalibrationTextStart = mCalibrationEnd;
    }

    @Override
    protected void drawArc(Canvas canvas, float start, float sweepAngle) {
        mPaintOuterArc.setColor(mOuterArcColor);

        drawCalibration(canvas, start);
    }

    private void drawCalibration(Canvas canvas, float startAngle) {
        // With no large calibrations there is no scale, so nothing is drawn.
        if (mLargeCalibrationNumber == 0) {
            return;
        }

        canvas.save();
        // Ticks are drawn straight up from the centre at 12 o'clock, which is 270 degrees in
        // Android's arc angles. Rotating by startAngle - 270 moves that position to the arc start;
        // for a start of 165 the canvas turns -105 degrees.
        canvas.rotate(startAngle - 270F, mRadius, mRadius);

        int largeIndex = mLargeBetweenCalibrationNumber;
        // Each pass draws one tick in the fixed vertical position and then turns the canvas one
        // small-tick step, so ticks spread clockwise from the start angle.
        for (int i = 0; i < mCalibrationTotalNumber; i++) {

            canvas.drawLine(mRadius, mCalibrationStart, mRadius, mCalibrationEnd, mPaintSmallCalibration);

            canvas.rotate(mSmallCalibrationBetweenAngle, mRadius, mRadius);
        }

        canvas.restore();
    }

    private void drawIndex(Canvas canvas, float startAngle, float sweepAngle) {

        canvas.save();

        // Both branches give startAngle + 2.4 * (speedInt - 3) - 275. For start 165, sweep 210 and
        // speed 8: 165 + 12 - 275 + 210 = 112 degrees; speed 3 gives 100.
        float belowNeutral = 3 - speedInt;
        float aboveNeutral = speedInt - 3;
        float belowAngle = (float) (startAngle - 2.4 * belowNeutral) - 275;
        float aboveAngle = (float) (startAngle + 2.4 * aboveNeutral) - 275;
        if (speedInt <= 3) {
            canvas.rotate(belowAngle + sweepAngle, mRadius, mRadius); // 起始角度 + 网速偏移 + 扫过角度
        } else {
            canvas.rotate(aboveAngle + sweepAngle, mRadius, mRadius); // 起始角度 + 网速偏移 + 扫过角度
        }
        // All seven lines end at the same y (arc top + spacing + 10 raw pixels) and start further
        // out by 0, 15, 30, 50, 30, 15 and 0 pixels. The middle line is longest, which gives the
        // fan its peaked shape.
        float firststartY = mRectOuterArc.top + mArcSpacing - mPaintInnerArc.getStrokeWidth();
        float firststopY = firststartY + mPaintInnerArc.getStrokeWidth() + 10;
        canvas.drawLine(mRadius, firststartY, mRadius, firststopY, mPaintIndex);

        // Each following line is turned one small-tick step further clockwise than the last.
        canvas.rotate(mSmallCalibrationBetweenAngle, mRadius, mRadius);
        float secondstartY = mRectOuterArc.top + mArcSpacing - mPaintInnerArc.getStrokeWidth() - 15;
        float secondstopY = secondstartY + mPaintInnerArc.getStrokeWidth() + 10 + 15;
        canvas.drawLine(mRadius, secondstartY, mRadius, secondstopY, mPaintIndex);


        canvas.rotate(mSmallCalibrationBetweenAngle, mRadius, mRadius);
        float thirdstartY = mRectOuterArc.top + mArcSpacing - mPaintInnerArc.getStrokeWidth() - 30;
        float thirdstopY = thirdstartY + mPaintInnerArc.getStrokeWidth() + 10 + 30;
        canvas.drawLine(mRadius, thirdstartY, mRadius, thirdstopY, mPaintIndex);

        canvas.rotate(mSmallCalibrationBetweenAngle, mRadius, mRadius);
        float fourthstartY = mRectOuterArc.top + mArcSpacing - mPaintInnerArc.getStrokeWidth() - 50;
        float fourthstopY = fourthstartY + mPaintInnerArc.getStrokeWidth() + 10 + 50;
        canvas.drawLine(mRadius, fourthstartY, mRadius, fourthstopY, mPaintIndex);

        canvas.rotate(mSmallCalibrationBetweenAngle, mRadius, mRadius);
        float fifthstartY = mRectOuterArc.top + mArcSpacing - mPaintInnerArc.getStrokeWidth() - 30;
        float fifthstopY = fifthstartY + mPaintInnerArc.getStrokeWidth() + 10 + 30;
        canvas.drawLine(mRadius, fifthstartY, mRadius, fifthstopY, mPaintIndex);

        canvas.rotate(mSmallCalibrationBetweenAngle, mRadius, mRadius);
        float sixthstartY = mRectOuterArc.top + mArcSpacing - mPaintInnerArc.getStrokeWidth() - 15;
        float sixthstopY = sixthstartY + mPaintInnerArc.getStrokeWidth() + 10 + 15;
        canvas.drawLine(mRadius, sixthstartY, mRadius, sixthstopY, mPaintIndex);

        canvas.rotate(mSmallCalibrationBetweenAngle, mRadius, mRadius);
        float seventhstartY = mRectOuterArc.top + mArcSpacing - mPaintInnerArc.getStrokeWidth();
        float seventhstopY = seventhstartY + mPaintInnerArc.getStrokeWidth() + 10;
        canvas.drawLine(mRadius, seventhstartY, mRadius, seventhstopY, mPaintIndex);

        canvas.rotate(mSmallCalibrationBetweenAngle, mRadius, mRadius);
        canvas.restore();
    }

    private void drawableCalibrationBetweenText(Canvas canvas, float startAngle) {
        if (mCalibrationBetweenText == null || mCalibrationBetweenText.length == 0) {
            return;
        }

        canvas.save();
        // Adding half a large-tick step places the text positions midway between large ticks
        // instead of on them.
        canvas.rotate(startAngle - 270F + (mLargeCalibrationBetweenAngle / 2), mRadius, mRadius);

        // N large ticks leave N - 1 gaps, so the count is capped by both: 5 large ticks and 6
        // strings give 4 positions.
        int count = Math.min(mLargeCalibrationNumber - 1, mCalibrationBetweenText.length);
        for (int i = 0; i < count; i++) {
            canvas.rotate(mLargeCalibrationBetweenAngle, mRadius, mRadius);


        }

        canvas.restore();
    }

    @Override
    protected void drawProgressArc(Canvas canvas, float start, float sweep) {
        Path path = new Path();
        // The path is traced from the progress arc's start along its sweep, and getPosTan at the
        // full length yields the arc's end point.
        path.addArc(mRectInnerArc, start, sweep);
        PathMeasure measure = new PathMeasure(path, false);
        measure.getPosTan(measure.getLength(), mProgressPointPosition, null);

        mPaintOuterArc.setColor(mProgressArcColor);

        // The pointer fan takes its angle from start, sweep and speedInt.
        drawIndex(canvas, start, sweep);
    }

    @Override
    protected void drawText(Canvas canvas, int progress, String title, String date) {
        // Text is laid out from a baseline 60 raw pixels below the centre; the other lines are
        // offset from it by the dimension resources.
        float y = mRadius + 60;

        if (downloadSpeed.equals("")) {
            canvas.drawText("0.0", mRadius, y, mPaintValue);
        } else {
            canvas.drawText(downloadSpeed, mRadius, y, mPaintValue);
        }

        // Dimensions are read on every draw and truncated to whole pixels by the int cast.
        int dashboard_margin1 = (int) getResources().getDimension(R.dimen.dashboard_margin1);
        int dashboard_margin2 = (int) getResources().getDimension(R.dimen.dashboard_margin2);
        int dashboard_margin3 = (int) getResources().getDimension(R.dimen.dashboard_margin3);
        int dashboard_margin4 = (int) getResources().getDimension(R.dimen.dashboard_margin4);

        canvas.drawText("_", mRadius, y + dashboard_margin1, mPaintValue);

        // mPaintValueLevel is shared by the label, caption and rank, so its size and colour are
        // set again before each line. Any title drawn afterwards inherits the last setting, 15sp
        // in the rank colour.
        mPaintValueLevel.setTextSize(sp2px(15));
        mPaintValueLevel.setColor(Color.rgb(184, 189, 188));
        canvas.drawText("Mbps", mRadius, y + dashboard_margin2, mPaintValueLevel);

        mPaintValueLevel.setTextSize(sp2px(8));
        mPaintValueLevel.setColor(Color.rgb(134, 134, 140));
        canvas.drawText("当前网速排名", mRadius, y + dashboard_margin3, mPaintValueLevel);

        mPaintValueLevel.setTextSize(sp2px(15));
        mPaintValueLevel.setColor(Color.rgb(206, 209, 212));
        if (speedRank.equals("")) {
            canvas.drawText("- - - -", mRadius, y + dashboard_margin4, mPaintValueLevel);
        } else {
            canvas.drawText(speedRank, mRadius, y + dashboard_margin4, mPaintValueLevel);
        }

        // Title and date stack downward from y, the speed value's baseline, each moving by its own
        // text height plus mTextSpacing.
        if (!TextUtils.isEmpty(title)) {
            y += getPaintHeight(mPaintValueLevel, title) + mTextSpacing;
            canvas.drawText(title, mRadius, y, mPaintValueLevel);
        }
        if (!TextUtils.isEmpty(date)) {
            y += getPaintHeight(mPaintDate, date) + mTextSpacing;
            canvas.drawText(date, mRadius, y, mPaintDate);
        }
    }

    /**
     * speed sets the pointer angle in drawIndex, with 3 as the neutral value. postInvalidate lets
     * this be called from a thread other than the UI thread.
     */
    public void setSpeedandRank(String download, String rank, int speed) {
        // download and rank must be non-null; empty strings select the placeholder text in
        // drawText.
        this.downloadSpeed = download;
        this.speedRank = rank;
        this.speedInt = speed;

        // postInvalidate is used rather than invalidate so a measurement thread can update the
        // gauge.
        postInvalidate();
    }


    /**
     * 设置外圆和内圆的间距
     *
     * @param spacing 间距
     */
    public void setArcSpacing(float spacing) {
        // initInnerRect reads mRectOuterArc, so this must be called only after initArcRect has set
        // the outer rectangle.
        this.mArcSpacing = dp2px(spacing);

        initInnerRect();

        postInvalidate();
    }

    /**
     * 设置外圆弧的宽度和颜色
     *
     * @param width 宽度
     * @param color 颜色
     */
    public void setOuterArcPaint(float width, @ColorInt int color) {
        // The colour is kept in mOuterArcColor and applied to the paint in drawArc, not here.
        mPaintOuterArc.setStrokeWidth(dp2px(width));
        this.mOuterArcColor = color;

        postInvalidate();
    }

    /**
     * 设置进度画笔颜色
     *
     * @param color 颜色
     */
    public void setProgressArcColor(@ColorInt int color) {
        // The colour is applied to mPaintOuterArc in drawProgressArc.
        this.mProgressArcColor = color;

        postInvalidate();
    }

    /**
     * 设置内圆弧的宽度和颜色
     *
     * @param width 宽度
     * @param color 颜色
     */
    public void setInnerArcPaint(float width, @ColorInt int color) {
        // The drawIndex line lengths use this stroke width at the next draw, but the tick band
        // keeps the width from the last initInnerRect call.
        mPaintInnerArc.setStrokeWidth(dp2px(width));
        mPaintInnerArc.setColor(color);

        postInvalidate();
    }

    /**
     * 设置进度点的大小和颜色
     *
     * @param radius 半径
     * @param color  颜色
     */
    public void setProgressPointPaint(float radius, @ColorInt int color) {
        // The radius is converted from dp, like the other size setters.
        mProgressPointRadius = dp2px(radius);
        mPaintProgressPoint.setColor(color);

        postInvalidate();
    }

    /**
     * 设置刻度线的宽度和颜色
     *
     * @param width 宽度
     * @param color 颜色
     */
    public void setLargeCalibrationPaint(float width, @ColorInt int color) {
        // Width is given in dp and converted before it reaches the paint.
        mPaintLargeCalibration.setStrokeWidth(dp2px(width));
        mPaintLargeCalibration.setColor(color);

        postInvalidate();
    }

    /**
     * 设置间隔小刻度线的宽度和颜色
     *
     * @param width 宽度
     * @param color 颜色
     */
    public void setSmallCalibrationPaint(float width, @ColorInt int color) {
        // Affects the tick lines drawn by drawCalibration at the next redraw.
        mPaintSmallCalibration.setStrokeWidth(dp2px(width));
        mPaintSmallCalibration.setColor(color);

        postInvalidate();
    }

    /**
     * 仅刷新视图，传入的大小和颜色不会被使用
     *
     * @param size  大小
     * @param color 颜色
     */
    public void setCalibrationTextPaint(float size, @ColorInt int color) {
        postInvalidate();
    }

    /**
     * 仅刷新视图，传入的大小和颜色不会被使用
     *
     * @param size  大小
     * @param color 颜色
     */
    public void setCalibrationBetweenTextPaint(float size, @ColorInt int color) {

        postInvalidate();
    }
}
