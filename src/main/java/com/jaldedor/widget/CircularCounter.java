/*
 * Draws a circular gauge: two concentric 280-degree tracks open at the bottom, a filled arc on
 * each, and a number followed by a percent sign in the middle. Paints are built once in init from
 * dimension resources and styled attributes. The arc rectangles and text baseline wait for the
 * first global layout pass, and onDraw draws nothing until they exist. setValues turns 0–100
 * inputs into sweep angles and asks a Handler to redraw. setmOneValue stores the number and
 * measures the widths onDraw uses to centre the number and sign as a pair.
 */
package com.jaldedor.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.norterio.utils.DeviceInfoUtil;
import com.jaldedor.R;

public class CircularCounter extends View {

    /**
     * Angles follow Canvas.drawArc, in degrees clockwise from three o'clock, so 50 and 130 sit on
     * either side of six o'clock. The outer track sweeps -280 from 50 and ends at 130, and the
     * inner sweeps +280 from 130 and ends at 50. Both leave the same 80-degree gap at the bottom
     * but fill from opposite ends.
     */
    private static final float START_DEGREES1 = 50;
    private static final float START_DEGREES2 = 130;

    private int mValueText = 0;
    private SpeedHandler mSpinHandler;
    private int mBackgroundColor;
    private int mOneColor;
    private int mSecondColor;
    private int mTextColor = 0xFF000000;
    private float mOneWidth;
    private float mThreeWidth;
    private int mSideWidth = 5;
    private float mTextSize;
    private float mMetricSize;
    /**
     * Used as both x and y of the background circle, so the view is expected to be square.
     */
    private int mBackgroundCenter;
    private int mBackgroundRadius;
    private float mTextPosY;
    private Paint mOnePaint;
    private Paint mOnePaintSide;
    private Paint mSecondPaint;
    private Paint mSecondPaintSide;
    private Paint mBackgroundPaint;
    private Paint mTextPaint;
    private Paint mUnitPaint;
    /**
     * Text widths measured by setmOneValue and used by onDraw to offset the number and the percent
     * sign; both are 0 until that method runs.
     */
    private int mTextWidth;
    private int mUnitWidth;
    private Typeface mTypeface;
    private RectF mOneBounds;
    private RectF mSecondBounds;
    private float mOneDegrees;
    private float mSecondDegrees;

    private Context m_Context = null;

    /**
     * Builds every Paint from the current field values, so widths, sizes, colours and the typeface
     * must be set before it runs. Later setters other than setTextSize and setBackgroundColor
     * change only fields, not these paints.
     */
    private void setupPaints() {

        mOnePaint = new Paint();
        mOnePaint.setColor(Color.parseColor("#51bfb4"));
        mOnePaint.setAntiAlias(true);
        mOnePaint.setStyle(Paint.Style.STROKE);
        mOnePaint.setStrokeWidth(mOneWidth);
        mOnePaint.setStrokeCap(Paint.Cap.ROUND);

        mOnePaintSide = new Paint();
        mOnePaintSide.setColor(Color.parseColor("#daeef2"));
        mOnePaintSide.setAntiAlias(true);
        mOnePaintSide.setStyle(Paint.Style.STROKE);
        mOnePaintSide.setStrokeWidth(mSideWidth);
        mOnePaintSide.setStrokeCap(Paint.Cap.ROUND);

        mSecondPaint = new Paint();
        mSecondPaint.setColor(Color.parseColor("#f6644d"));
        mSecondPaint.setAntiAlias(true);
        mSecondPaint.setStyle(Paint.Style.STROKE);
        mSecondPaint.setStrokeWidth(mThreeWidth);
        mSecondPaint.setStrokeCap(Paint.Cap.ROUND);

        mSecondPaintSide = new Paint();
        mSecondPaintSide.setColor(Color.parseColor("#daeef2"));
        mSecondPaintSide.setAntiAlias(true);
        mSecondPaintSide.setStyle(Paint.Style.STROKE);
        mSecondPaintSide.setStrokeWidth(mSideWidth);
        mSecondPaintSide.setStrokeCap(Paint.Cap.ROUND);


        mBackgroundPaint = new Paint();
        mBackgroundPaint.setColor(mBackgroundColor);
        mBackgroundPaint.setAntiAlias(true);
        mBackgroundPaint.setStyle(Paint.Style.FILL);
        mTextPaint = new Paint();
        mTextPaint.setColor(mTextColor);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setTextAlign(Paint.Align.CENTER);

        mUnitPaint = new Paint();
        mUnitPaint.setColor(mTextColor);
        mUnitPaint.setStyle(Paint.Style.FILL);
        mUnitPaint.setAntiAlias(true);
        mUnitPaint.setTextSize(mMetricSize);
        mUnitPaint.setTypeface(mTypeface);
        mUnitPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Geometry comes from the layout parameters rather than the measured size, so the view needs
     * an exact pixel width and height in its layout params. Example: width 200, padding 10 and
     * both stroke widths 8 give an outer rectangle from 14 to 186, where half a stroke keeps the
     * stroke inside the view. The inner one runs from 54 to 146, pushed in by half its own stroke
     * plus five outer widths.
     */
    private void setupBounds() {
        mBackgroundCenter = this.getLayoutParams().width / 2;
        mBackgroundRadius = mBackgroundCenter - this.getPaddingTop();

        mOneBounds = new RectF(
                this.getPaddingLeft() + mOneWidth / 2,
                this.getPaddingTop() + mOneWidth / 2,
                this.getLayoutParams().width - this.getPaddingRight() - mOneWidth / 2,
                this.getLayoutParams().height - this.getPaddingBottom() - mOneWidth / 2
        );

        mSecondBounds = new RectF(
                this.getPaddingLeft() + mThreeWidth / 2 + mOneWidth + mOneWidth * 4,
                this.getPaddingTop() + mThreeWidth / 2 + mOneWidth + mOneWidth * 4,
                this.getLayoutParams().width - this.getPaddingRight() - mThreeWidth / 2 - mOneWidth - mOneWidth * 4,
                this.getLayoutParams().height - this.getPaddingBottom() - mThreeWidth / 2 - mOneWidth - mOneWidth * 4
        );
    }

    /**
     * Places the baseline half a digit's height below the ring's centre so digits appear
     * vertically centred; the height of a single digit is used for the whole number.
     */
    private void setupTextPosition() {
        Rect textBounds = new Rect();
        mTextPaint.getTextBounds("1", 0, 1, textBounds);
        mTextPosY = mOneBounds.centerY() + textBounds.height() / 2.0f;
    }

    private void init(TypedArray attributes) {
        // Indices 1, 2 and 3 are positions in the CircularMeter styleable array; an unset
        // dimension falls back to the resource default.
        this.mTextSize = attributes.getDimension(1, this.getResources()
                .getDimension(R.dimen.Circular_textSize));
        this.mMetricSize = attributes.getDimension(3, this.getResources()
                .getDimension(R.dimen.Circular_metricSize));

        mOneWidth = this.getResources().getDimension(R.dimen.Circular_width);
        mThreeWidth = this.getResources().getDimension(R.dimen.Circular_width);

        this.mOneColor = 0xFFED7C5A;
        this.mSecondColor = 0xFF89C7C4;

        this.mOneDegrees = 0;
        this.mSecondDegrees = 0;


        String aux = attributes.getString(2);
        if (aux != null)
            mTypeface = Typeface.createFromAsset(this.getResources().getAssets(), aux);

        // Handler() binds to the looper of the constructing thread, so redraws requested by
        // setValues run on that thread.
        mSpinHandler = new SpeedHandler(this);

        setupPaints();

        // Bounds need the view laid out, so they are computed on the first global layout and the
        // listener then removes itself; later size changes do not recompute them.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                setupBounds();
                setupTextPosition();
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    @SuppressLint("Recycle")
    public CircularCounter(Context context, AttributeSet attrs) {
        super(context, attrs);
        m_Context = context;
        this.init(context.obtainStyledAttributes(attrs, R.styleable.CircularMeter));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn until the first layout has built both rectangles. The number is shifted
        // left by half the percent sign's width. The sign sits right of centre by half the
        // number's width plus a gap from DeviceInfoUtil.GetSuitablePix, so the pair straddles the
        // ring's centre.
        if (mOnePaint == null || mBackgroundPaint == null || mOnePaintSide == null || mSecondPaintSide == null || mSecondPaint == null
                || mTextPaint == null || mUnitPaint == null || mOneBounds == null || mSecondBounds == null) {
            return;
        }
        // Draw background of the view
        canvas.drawCircle(mBackgroundCenter, mBackgroundCenter, mBackgroundRadius, mBackgroundPaint);

        // Draw the external bound region
        canvas.drawArc(mOneBounds, START_DEGREES1, -280, false, mOnePaintSide);
        // Draw the first value (filled arc)
        canvas.drawArc(mOneBounds, START_DEGREES1, mOneDegrees, false, mOnePaint);
        // Draw the internal bound region
        canvas.drawArc(mSecondBounds, START_DEGREES2, 280, false, mSecondPaintSide);
        // Draw the second value (filled arc)
        canvas.drawArc(mSecondBounds, START_DEGREES2, mSecondDegrees, false, mSecondPaint);
        // Draw the value text
        canvas.drawText(new StringBuilder(String.valueOf(mValueText)).toString(), mOneBounds.centerX() - mUnitWidth / 2, mTextPosY, mTextPaint);
        // Draw the percent sign right of the value text
        canvas.drawText("%", mOneBounds.centerX() + mTextWidth / 2 + DeviceInfoUtil.GetSuitablePix(m_Context, 3), mTextPosY, mUnitPaint);
    }

    /**
     * Maps each percentage to a sweep of value × 2.8 degrees, so 100 fills the 280-degree track
     * and 50 gives 140. The outer sweep is negated to run counterclockwise like its track. A value
     * outside 0–100 leaves that arc at its previous angle, yet a redraw is still queued.
     */
    public void setValues(int oneValue, int middleValue, int secondValue) {
        if (oneValue >= 0 && oneValue <= 100) {
            this.mOneDegrees = -oneValue * 2.8f;
        }
        if (secondValue >= 0 && secondValue <= 100) {
            this.mSecondDegrees = secondValue * 2.8f;
        }
        this.mSpinHandler.sendEmptyMessage(0);
    }

    private static class SpeedHandler extends Handler {
        private CircularCounter act;

        public SpeedHandler(CircularCounter act) {
            this.act = act;
        }

        @Override
        public void handleMessage(Message msg) {
            act.invalidate();
            super.handleMessage(msg);
        }
    }

    public CircularCounter setRange(int range) {
        return this;
    }

    /**
     * Read by setupBounds on the first layout, so it must be called before then to move the rings;
     * the stroke widths already set in setupPaints stay as they were.
     */
    public CircularCounter setFirstWidth(float width) {
        this.mOneWidth = width;
        return this;
    }

    public CircularCounter setSecondWidth(float width) {
        this.mThreeWidth = width;
        return this;
    }

    /**
     * Updates the paint at once but neither redraws nor moves the baseline computed in
     * setupTextPosition.
     */
    public void setTextSize(float size) {
        this.mTextSize = size;
        if (mTextPaint != null) {
            mTextPaint.setTextSize(size);
        }
    }

    public CircularCounter setMetricSize(float size) {
        this.mMetricSize = size;
        return this;
    }

    public CircularCounter setFirstColor(int color) {
        this.mOneColor = color;
        return this;
    }

    public CircularCounter setSecondColor(int color) {
        this.mSecondColor = color;
        return this;
    }

    public CircularCounter setTextColor(int color) {
        this.mTextColor = color;
        return this;
    }

    /**
     * Colours only the drawn background circle, not the View background, then redraws.
     */
    @Override
    public void setBackgroundColor(int color) {
        this.mBackgroundColor = color;
        if (mBackgroundPaint != null) {
            mBackgroundPaint.setColor(color);
        }
        invalidate();
    }

    public CircularCounter setTypeface(Typeface typeface) {
        mTypeface = typeface;
        return this;
    }

    public int getmOneValue() {
        return mValueText;
    }

    /**
     * Stores the number and measures it and the percent sign with their paints for onDraw's
     * centring. It does not redraw, so the new number appears on the next invalidate, such as the
     * one setValues queues.
     */
    public void setmOneValue(int mOneValue) {
        this.mValueText = mOneValue;
        String aTemp = new StringBuilder(String.valueOf(mOneValue)).toString();
        Rect aResultRect = new Rect();

        mTextPaint.getTextBounds(aTemp, 0, aTemp.length(), aResultRect);
        mTextWidth = aResultRect.width();

        Rect aResultRect2 = new Rect();
        mUnitPaint.getTextBounds("%", 0, 1, aResultRect2);
        mUnitWidth = aResultRect2.width();
    }
}
