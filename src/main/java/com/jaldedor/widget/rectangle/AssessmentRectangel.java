/*
 * Draws a level-gauge tile: a light grey background filled from a given fraction of its height
 * down to the bottom in a chosen color, with a black centred title pinned near the bottom. The
 * constructors pass the title, rate and color to init, which builds both paints and adds the title
 * view; dispatchDraw then paints the two rectangles before the child view draws.
 */
package com.jaldedor.widget.rectangle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norterio.utils.DeviceInfoUtil;

public class AssessmentRectangel extends RelativeLayout{

    Paint aBgPaint;
    Paint aPaint;
    private TextView mTv;
    /**
     * Top edge of the colored fill as a multiple of the view height.
     */
    private float mRate;
    public AssessmentRectangel(Context context,String title,float rate,String color) {
        super(context);
        init(context,title,rate,color);
    }

    public AssessmentRectangel(Context context, AttributeSet attrs,String title,float rate,String color) {
        super(context, attrs);
        init(context,title,rate,color);
    }

    private void init(Context aContext,String aTitle,float aRate,String aColor){
        mRate=aRate;
        aBgPaint=new Paint();
        aBgPaint.setAntiAlias(true);
        aBgPaint.setStyle(Paint.Style.FILL);
        aBgPaint.setColor(Color.parseColor("#eceff4"));

        aPaint=new Paint();
        aPaint.setAntiAlias(true);
        aPaint.setStyle(Paint.Style.FILL);
        // Color.parseColor throws IllegalArgumentException if the color string cannot be parsed,
        // so a bad color fails construction.
        aPaint.setColor(Color.parseColor(aColor));

        mTv=new TextView(aContext);
        mTv.setTextSize(DeviceInfoUtil.GetSuitablePix(aContext,6));
        mTv.setGravity(Gravity.CENTER);
        mTv.setTextColor(Color.BLACK);
        mTv.setText(aTitle);
        LayoutParams Lp2=new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        Lp2.addRule(ALIGN_PARENT_BOTTOM);
        Lp2.setMargins(0,0,0,DeviceInfoUtil.GetSuitablePix(aContext,5));
        addView(mTv,Lp2);
    }

    /**
     * With rate 0.25 and height 200 the fill runs from y=50 to 200; a rate of 1 or more leaves
     * only the background visible.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // background, then the colored part starting at mRate of the height down to the bottom
        canvas.drawRect(0,0,getWidth(),getHeight(),aBgPaint);

        canvas.drawRect(0,getHeight()*mRate,getWidth(),getHeight(),aPaint);

        // Called after the rectangles so the title TextView is drawn on top of them.
        super.dispatchDraw(canvas);
    }
}
