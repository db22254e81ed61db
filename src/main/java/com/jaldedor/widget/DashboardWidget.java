/*
 * Draws a semicircular gauge: a list of value ranges becomes coloured arc segments across the
 * upper half of the view, a clock bitmap is turned to point at a value, and a score and a label
 * are centred below. setValueList normalizes each range against the overall span. setClockValue
 * clamps and normalizes the pointer value against that same span, so the list must be set before
 * the pointer value. Bounds are rebuilt on every layout, and onDraw reads the normalized rates,
 * the per-segment paints and the measured text sizes.
 */
package com.jaldedor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.norterio.utils.DeviceInfoUtil;
import com.jaldedor.R;

import java.util.ArrayList;
import java.util.List;

public class DashboardWidget extends View {

    private Context m_Context;

    private List<ItemParameter> m_ValueList;


    private Paint mLeftPaint, m_RightPaint, m_Textpaint, m_Scorepaint;
    private Bitmap m_ClockBitmap;
    private RectF mOneBounds, mTextBounds;

    /**
     * Smallest begin, largest end and their difference across all ranges, filled by setValue;
     * setClockValue divides by the difference, so setValue must run first.
     */
    float mCurrentBigRate, mCurrentSmallRate, mDiffRate;

    private String m_Text;
    private String m_TextColor;
    private String m_Score;
    private String m_TitleColor;
    /**
     * Pixel bounds measured by setText and setTextScore, used by onDraw to centre the strings.
     */
    private float m_TextWidth, m_TextHeight;
    private float m_ScoreWidth, m_ScoreHeigt;
    /**
     * Pointer position as a fraction from 0 to 1 of the overall span.
     */
    private float m_ClockRate;

    /**
     * Recomputes every item's rate and gives each item a new paint, replacing any paint it already
     * held.
     */
    public void setValueList(List<ItemParameter> aValueList) {
        m_ValueList = aValueList;
        setValue();
    }

    public void setText(String aT) {
        m_Text = aT;
        Rect aRt = new Rect();
        // Needs non-null text, and the bounds come from m_Textpaint, so that paint must already
        // exist.
        m_Textpaint.getTextBounds(m_Text, 0, m_Text.length(), aRt);
        m_TextWidth = aRt.width();
        m_TextHeight = aRt.height();

    }

    public void setTextColor(String aColor) {
        m_TextColor = aColor;
    }

    public void setTextScore(String aTitle) {
        m_Score = aTitle;
        Rect aRt = new Rect();
        m_Scorepaint.getTextBounds(m_Score, 0, m_Score.length(), aRt);
        m_ScoreWidth = aRt.width();
        m_ScoreHeigt = aRt.height();

    }

    public void setTitleColor(String aColor) {
        m_TitleColor = aColor;
    }

    public DashboardWidget(Context context) {
        super(context);
        Init(context);
    }

    public DashboardWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init(context);
    }

    private void Init(Context aContext) {
        m_Context = aContext;

        mLeftPaint = new Paint();
        mLeftPaint.setColor(0xFFFF0000);
        mLeftPaint.setAntiAlias(true);
        mLeftPaint.setStyle(Style.STROKE);
        mLeftPaint.setStrokeWidth(20);
        mLeftPaint.setStrokeCap(Cap.ROUND);

        m_RightPaint = new Paint();
        m_RightPaint.setColor(0xFF00FF00);
        m_RightPaint.setAntiAlias(true);
        m_RightPaint.setStyle(Style.STROKE);
        m_RightPaint.setStrokeWidth(20);
        m_RightPaint.setStrokeCap(Cap.ROUND);
        m_Textpaint = new Paint();
        m_Textpaint.setColor(Color.parseColor("#5a5a5a"));
        m_Textpaint.setAntiAlias(true);
        m_Textpaint.setStyle(Style.STROKE);
        m_Textpaint.setTextSize(DeviceInfoUtil.GetSuitablePix(aContext, 15f));

        m_Scorepaint = new Paint();
        m_Scorepaint.setColor(Color.parseColor("#f5654c"));
        m_Scorepaint.setAntiAlias(true);
        m_Scorepaint.setStyle(Style.STROKE);
        m_Scorepaint.setTextSize(DeviceInfoUtil.GetSuitablePix(aContext, 35f));

        m_ClockBitmap = BitmapFactory.decodeResource(aContext.getResources(), R.drawable.assessment_clock);


        // Sample data: three back-to-back ranges covering 0.4 to 1.1, with statuses 1, 2 and 3.
        List<DashboardWidget.ItemParameter> aTest = new ArrayList<>();

        DashboardWidget.ItemParameter aa = new DashboardWidget.ItemParameter();
        aa.mValueBegin = 0.4f;
        aa.mValueEnd = 0.83f;
        aa.mStatus = 1;
        aTest.add(aa);


        DashboardWidget.ItemParameter aaa = new DashboardWidget.ItemParameter();
        aaa.mValueBegin = 0.83f;
        aaa.mValueEnd = 0.87f;
        aaa.mStatus = 2;
        aTest.add(aaa);


        DashboardWidget.ItemParameter aab = new DashboardWidget.ItemParameter();
        aab.mValueBegin = 0.87f;
        aab.mValueEnd = 1.1f;
        aab.mStatus = 3;
        aTest.add(aab);

        // The list comes first because setClockValue reads the span that setValueList computes;
        // 0.8 then maps to (0.8 - 0.4) / 0.7, about 0.571.
        setValueList(aTest);
        setClockValue(0.8f);
        setTextScore("1080");
        setText("犀鸟健康指数");
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        setupBounds();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Android angles run clockwise from 3 o'clock, so starting at 180 and sweeping 180 times
        // each rate moves over the top from the left side to the right. Rates that sum to 1 fill
        // exactly the half circle; with the sample data the first segment sweeps about 110.6
        // degrees.
        float aTotalRate = 180;
        if (m_ValueList != null) {
            for (int i = 0; i < m_ValueList.size(); i++) {
                SetColor(m_ValueList.get(i).m_Paint, m_ValueList.get(i).mStatus);
                canvas.drawArc(mOneBounds, aTotalRate, 180 * m_ValueList.get(i).mRate, false,
                        m_ValueList.get(i).m_Paint);
                // Segment paints keep the default butt cap, so a 2-degree round-capped stroke at
                // each end, coloured like its neighbouring segment, rounds off both ends of the
                // gauge.
                if (i == 0) {
                    SetColor(mLeftPaint, m_ValueList.get(i).mStatus);
                    canvas.drawArc(mOneBounds, 180, 2, false, mLeftPaint);
                }
                if (i == m_ValueList.size() - 1) {
                    SetColor(m_RightPaint, m_ValueList.get(i).mStatus);
                    canvas.drawArc(mOneBounds, 358, 2, false, m_RightPaint);
                }

                aTotalRate += 180 * m_ValueList.get(i).mRate;
            }

        }

        // Saving and restoring the canvas keeps the translate and rotate on the pointer only, not
        // on the text drawn afterwards.
        canvas.save();
        if (m_ClockBitmap != null) {
            canvas.translate(getWidth() / 2, getHeight() / 2);
            // The bitmap's top-left corner sits at the view centre and turns around that point: a
            // rate of 0 rotates by -180 degrees, a rate of 1 by 0, and the sample rate of 0.571 by
            // about -77.1.
            canvas.rotate(-(180 - 180 * m_ClockRate));
            canvas.drawBitmap(m_ClockBitmap, 0, 0, mLeftPaint);

        }
        canvas.restore();

        // The score is centred horizontally, with its baseline below the centre by its own height
        // plus a twentieth of the view height; the label sits a further sixth of the height lower.
        canvas.drawText(m_Score, getWidth() / 2 - m_ScoreWidth / 2, getHeight() / 2 + m_ScoreHeigt + getHeight() / 20, m_Scorepaint);
        canvas.drawText(m_Text, getWidth() / 2 - m_TextWidth / 2, getHeight() / 2 + getHeight() / 6 + m_ScoreHeigt + getHeight() / 20, m_Textpaint);

    }

    /**
     * Status 1 gives red, 2 green and 3 yellow; any other status leaves the paint's current
     * colour.
     */
    private void SetColor(Paint aPaint, int aIndex) {
        switch (aIndex) {
            case 1:
                aPaint.setColor(0xFFFF0000);
                break;

            case 2:
                aPaint.setColor(0xFF00FF00);
                break;

            case 3:
                aPaint.setColor(0xFFFFFF00);
                break;
        }
    }


    /**
     * Insets the arc rectangle 19 pixels inside the padding on each side, sized from the layout
     * parameters rather than from the measured size.
     */
    private void setupBounds() {
        mOneBounds =
                new RectF(getPaddingLeft() + 19,
                        getPaddingTop() + 19,
                        getLayoutParams().width - getPaddingRight() - 19,
                        getLayoutParams().height - getPaddingBottom() - 19);
        invalidate();
    }

    public static class ItemParameter {
        public Paint m_Paint;

        public int mStatus;
        public float mValueBegin, mValueEnd, mRate;

    }

    /**
     * With the sample ranges the span is 1.1 - 0.4 = 0.7, so the rates are 0.43/0.7 ≈ 0.614,
     * 0.04/0.7 ≈ 0.057 and 0.23/0.7 ≈ 0.329. The scan starts from the last item's begin, so the
     * list must not be empty. Ranges that overlap or leave gaps give rates that do not sum to 1.
     */
    private void setValue() {
        if (m_ValueList != null) {
            mCurrentSmallRate = m_ValueList.get(m_ValueList.size() - 1).mValueBegin;
            mCurrentBigRate = 0;

            for (int i = 0; i < m_ValueList.size(); i++) {
                if (mCurrentBigRate < m_ValueList.get(i).mValueEnd) {
                    mCurrentBigRate = m_ValueList.get(i).mValueEnd;

                }
                if (mCurrentSmallRate > m_ValueList.get(i).mValueBegin) {
                    mCurrentSmallRate = m_ValueList.get(i).mValueBegin;

                }
            }
            mDiffRate = mCurrentBigRate - mCurrentSmallRate;
            for (int i = 0; i < m_ValueList.size(); i++) {
                m_ValueList.get(i).mRate = Math.abs(m_ValueList.get(i).mValueEnd - m_ValueList.get(i).mValueBegin) / mDiffRate;


                m_ValueList.get(i).m_Paint = new Paint();
                m_ValueList.get(i).m_Paint.setAntiAlias(true);
                m_ValueList.get(i).m_Paint.setStyle(Style.STROKE);
                m_ValueList.get(i).m_Paint.setStrokeWidth(20);
            }


        }
    }

    /**
     * Clamps the value into the span before normalizing, so out-of-range values pin the pointer to
     * an end: 1.5 becomes 1.1 and gives a rate of 1.
     */
    public void setClockValue(float aClockValue) {
        if (aClockValue < mCurrentSmallRate) {
            aClockValue = mCurrentSmallRate;
        }
        if (aClockValue > mCurrentBigRate) {
            aClockValue = mCurrentBigRate;
        }
        m_ClockRate = (aClockValue - mCurrentSmallRate) / mDiffRate;
    }
}
