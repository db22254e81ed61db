/*
 * Draws a square circular progress gauge: a full base ring, a round-capped coloured arc sized by
 * the percentage, and the value centred with a smaller "%" after it, plus an optional description
 * line. The constructors read styled attributes, then init() fills any colour still 0 from
 * resources and builds the three paints. onMeasure fixes the square side in mMeasureSize, onLayout
 * derives the arc bounds from it, and onDraw uses both. setPercent clamps the value and requests a
 * redraw.
 */
package com.jaldedor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.jaldedor.R;

public class PercentView extends View {
    public static final String TAG = PercentView.class.getName();

    private static final int PERCENT_MIN = 0;
    private static final int PERCENT_MAX = 100;

    private Paint mMainPaint;
    private Paint mPercentPaint;
    private Paint mTextPaint;
    private float mLineWidth = 12;
    private int mPercent = PERCENT_MIN;

    /**
     * Stays -1 until the first onMeasure; onLayout and onDraw read it as the side of the square.
     */
    private int mMeasureSize = -1;

    private int mBaseColor;
    private int mPercentColor;
    private int mPercentTextColor;
    private float mDescriptionTextSize;
    private String mDescriptionText;

    private RectF mArcsRect;

    public PercentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);


    }

    public PercentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attributes are read by index in the styleable's order; a colour left at 0 counts as
        // unset and init() replaces it.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PercentView, 0, 0);
        mBaseColor = a.getColor(0, 0);
        mPercentColor = a.getColor(2, 0);
        mPercentTextColor = a.getColor(1, 0);

        // Defaults of 12 and 13 are raw pixels, not dp.
        mLineWidth = a.getDimension(3, 12);
        mDescriptionText = a.getString(4);
        mDescriptionTextSize = a.getDimension(5, 13);
        a.recycle();
        init(context);
    }

    /**
     * No attributes are read, so every colour falls back to resources, the stroke stays 12 and
     * there is no description.
     */
    public PercentView(Context context) {
        super(context);
        init(context);
    }


    /**
     * Paints copy colour and stroke width here, so changing those fields later has no effect on
     * drawing.
     */
    public void init(Context context) {
        if (mBaseColor == 0) {
            mBaseColor = context.getResources().getColor(R.color.color_bg_gray);
        }
        if (mPercentColor == 0) {
            mPercentColor = context.getResources().getColor(R.color.green);
        }
        if (mPercentTextColor == 0) {
            mPercentTextColor = context.getResources().getColor(R.color.gray);
        }

        mArcsRect = new RectF();

        mMainPaint = new Paint();
        mMainPaint.setAntiAlias(true);
        mMainPaint.setColor(mBaseColor);
        mMainPaint.setStrokeWidth(mLineWidth);
        mMainPaint.setStyle(Paint.Style.STROKE);

        mPercentPaint = new Paint();
        mPercentPaint.setAntiAlias(true);
        mPercentPaint.setColor(mPercentColor);
        mPercentPaint.setStrokeWidth(mLineWidth);
        mPercentPaint.setStyle(Paint.Style.STROKE);
        mPercentPaint.setStrokeCap(Paint.Cap.ROUND);

        mTextPaint = new Paint();
        mTextPaint.setColor(mPercentTextColor);
        mTextPaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The spec mode is ignored and the smaller padded side wins, e.g. 301 by 400 with no
        // padding gives 301.
        int realMeasureSize = Math.min(width - getPaddingLeft() - getPaddingRight(), height - getPaddingTop() - getPaddingBottom());
        // Rounds odd sizes down, 301 to 300, so mMeasureSize / 2 lands exactly on the centre.
        realMeasureSize = realMeasureSize % 2 != 0 ? realMeasureSize - 1 : realMeasureSize;
        mMeasureSize = realMeasureSize;
        setMeasuredDimension(realMeasureSize, realMeasureSize);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Insets by half the stroke so the ring stays inside the square: side 300 with stroke 12
        // gives bounds 6 to 294.
        mArcsRect.left = mLineWidth / 2;
        mArcsRect.top = mLineWidth / 2;
        mArcsRect.right = mMeasureSize - mLineWidth / 2;
        mArcsRect.bottom = mMeasureSize - mLineWidth / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawArc(mArcsRect, 0, 360, false, mMainPaint);

        float percentLabelXLocation = mMeasureSize / 2;
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(mMeasureSize / 4);
        float percentLabelYLocation = 0;
        // With a description, the number's baseline sits on the centre line and the description's
        // baseline sits 5 px plus one line height below it.
        if (mDescriptionText != null) {
            mTextPaint.setTextSize(mDescriptionTextSize);
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            float descriptionHeight = fm.bottom - fm.top;
            float descriptionLabelYLocation = (mMeasureSize / 2) + 5 + descriptionHeight;
            canvas.drawText(mDescriptionText, percentLabelXLocation, descriptionLabelYLocation, mTextPaint);

            mTextPaint.setTextSize(mMeasureSize / 4);
            fm = mTextPaint.getFontMetrics();
            float percentHeight = fm.bottom - fm.top;
            percentLabelYLocation = mMeasureSize / 2;

        } else {
            mTextPaint.setTextSize(mMeasureSize / 4);
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            float percentHeight = fm.bottom - fm.top;
            // Without a description, centres the number's font box vertically: the baseline is the
            // bottom of the centred box minus the descent.
            percentLabelYLocation = mMeasureSize - ((mMeasureSize - percentHeight) / 2) - fm.bottom;

        }
        String percentStr = "" + mPercent;

        canvas.drawText(percentStr, percentLabelXLocation, percentLabelYLocation, mTextPaint);

        // smaller "%" sign placed right after the value
        float valuePixcels = mTextPaint.measureText(percentStr);
        mTextPaint.setTextSize(mMeasureSize / 8);
        float percentPixcels = mTextPaint.measureText("%");
        canvas.drawText("%", valuePixcels/2 + percentPixcels/2 + percentLabelXLocation, percentLabelYLocation, mTextPaint);

        // 3.6 degrees per percent. The end angle, start plus sweep, is always 540 mod 360, the
        // left side; e.g. 25% gives sweep 90 and start 90, so the arc grows back from there.
        float sweepAngle = 3.6f * mPercent;
        float startPercentAngle = (3 * 180 - sweepAngle) % 360;
        canvas.drawArc(mArcsRect, startPercentAngle, sweepAngle, false, mPercentPaint);
    }

    /**
     * Values outside 0 to 100 are clamped, and invalidate() schedules onDraw with the new value.
     */
    public void setPercent(int percent) {
        if (percent > 100) {
            mPercent = 100;
        } else if (percent < 0) {
            mPercent = 0;
        } else {
            mPercent = percent;
        }
        invalidate();
    }
}
