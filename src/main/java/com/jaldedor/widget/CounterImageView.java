/*
 * Builds one bitmap holding a main icon with a count badge at its top right and sets it as this
 * ImageView's image. The composite is rebuilt on each setCount, and the XML constructor builds it
 * once from two icon attributes. The icon setters only store drawables for the next rebuild.
 */
package com.jaldedor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.norterio.utils.GraphicUtil;
import com.jaldedor.R;

public class CounterImageView extends ImageView {
    private Context mContext;
    private Drawable mMainIcon;
    private Drawable mCounterIcon;
    private Bitmap mImageBmp;
    private Paint mTextPaint;
    private int mCount;

    public CounterImageView(Context context) {
        this(context, null);
    }

    public CounterImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Indices 0 and 1 in the CounterImageView styleable hold the two icon resource ids. A
     * composite is built here only when attrs is given; otherwise both icons stay null and must be
     * set before setCount, which dereferences them.
     */
    public CounterImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        TypedArray aTypedArray = mContext.obtainStyledAttributes(
                attrs, R.styleable.CounterImageView, defStyle, 0);
        int aMainIcon = aTypedArray.getResourceId(0, -1);
        int aCounterIcon = aTypedArray.getResourceId(1, -1);
        aTypedArray.recycle();
        init();
        if (attrs != null) {
            setMainIcon(aMainIcon);
            setCounterBgIcon(aCounterIcon);
            CompositeIcon();
        }
    }

    private void init() {
        mTextPaint = new Paint();
        mTextPaint.setColor(0xFFFFFFFF);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMainIcon(int iconRes) {
        mMainIcon = mContext.getResources().getDrawable(iconRes);
    }

    public void setCounterBgIcon(int iconRes) {
        mCounterIcon = mContext.getResources().getDrawable(iconRes);
    }

    public void setMainIcon(Drawable drawable) {
        mMainIcon = drawable;
    }

    public void setCounterBgIcon(Drawable drawable) {
        mCounterIcon = drawable;
    }

    public void setCount(int count) {
        mCount = count;
        CompositeIcon();
    }

    /**
     * Canvas size is the sum of both icons. Example: a 48×48 main icon and a 20×20 badge give
     * 68×68. The main icon sits at (10,10), offset by half the badge width on both axes, and the
     * badge sits at (48,0).
     */
    private void CompositeIcon() {
        int aMainW = mMainIcon.getIntrinsicWidth();
        int aMainH = mMainIcon.getIntrinsicHeight();
        int aBgW = mCounterIcon.getIntrinsicWidth();
        int aBgH = mCounterIcon.getIntrinsicHeight();
        int aNewW = aMainW + aBgW;
        int aNewH = aMainH + aBgH;
        mImageBmp = Bitmap.createBitmap(aNewW, aNewH, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mImageBmp);
        final Paint aPaint = new Paint();
        aPaint.setAntiAlias(true);
        aPaint.setFilterBitmap(true);
        aPaint.setDither(true);
        canvas.drawARGB(0, 0, 0, 0);
        Bitmap bmpMain = GraphicUtil.drawableToBitmap(mMainIcon);
        canvas.drawBitmap(bmpMain, aBgW / 2, aBgW / 2, aPaint);
        // A count of 0 or less draws no badge but keeps the enlarged canvas.
        if (mCount > 0) {
            Bitmap bmpCounter = GraphicUtil.drawableToBitmap(mCounterIcon);
            canvas.drawBitmap(bmpCounter, aNewW - aBgW, 0, aPaint);
            // Computed in integer arithmetic and truncated before becoming float; with the
            // example, (48 + 68) / 2 = 58, and the text size 20 * 3 / 4 = 15.
            float centerX = (aNewW - aBgW + aNewW) / 2;
            mTextPaint.setTextSize(aBgH * 3 / 4);
            Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
            float fontTotalHeight = fontMetrics.bottom - fontMetrics.top;
            // Baseline that centres the font's top-to-bottom height within the badge height.
            float y = aBgH - (aBgH - fontTotalHeight) / 2 - fontMetrics.bottom;
            canvas.drawText(String.valueOf(mCount), centerX, y, mTextPaint);
        }
        setImageBitmap(mImageBmp);
    }
}
