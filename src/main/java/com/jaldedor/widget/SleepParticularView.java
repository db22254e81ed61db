/*
 * Draws a 24-hour sleep dial: hour labels around the outside, a ring in the waking color with a
 * sector in the sleep color for each sleep item, an inner disc in the background color that
 * hollows the ring, and a bitmap at the center. DrawSleepParticular computes all geometry from the
 * current view size into fields, turns the items into arcs, then invalidates, and onDraw only
 * reads those fields. It must be called after layout has given the view a size; until then onDraw
 * paints just the background because the center point, ring bounds and image bounds are still
 * null.
 */
package com.jaldedor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.jaldedor.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SleepParticularView extends View {

    private ArrayList<SleepArcs> mSleepArcsList;
    private final int mSleepColor = 0xff4F487B;
    private final int mWakingColor = 0xff8B83BC;
    private final int mBackgroundColor = 0xff7971AC;
    private final int mFontColor = 0xffffffff;
    private final float mRingThickness = 10;
    private final float mTextSize = 10f;
    private final float mTextDis = 4;
    private final double mPi = 3.1415926535898d;
    /**
     * Degrees per minute on the dial: 1440 minutes times 0.25 gives the full 360, so one hour
     * spans 15 degrees.
     */
    private final float mPerMinuteDegree = 0.25f;
    private final int mPointNum = 12;
    /**
     * Angle of the first hour label, pi radians, which puts 0:00 at the left of the dial to match
     * the 180 degree offset in MakeSleepArcs.
     */
    private final double mStartRadians = 3.1415926535898d;
    private float mTextCircleRadius = 0;
    private float mSleepStartArc = 0;
    private float mSleepEndArc = 0;
    private RectF mOuterBounds;
    private RectF mInnerBounds;
    private PointF mOriginalpoint;
    private float mOuterToEdge = 20;
    private Context mContext;
    Bitmap mCenterBmp;
    private RectF mCenterImageBounds;
    SleepParticularConfig mConfiguration;


    public SleepParticularView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init(context);
    }


    private void Init(Context context) {

        mContext = context;

        // Filled with the default colors and sizes, so the draw code normally reads from the
        // config rather than the fallback fields.
        mConfiguration = new SleepParticularConfig();
        mConfiguration.setFontcolor(mFontColor);
        mConfiguration.setSleepcolor(mSleepColor);
        mConfiguration.setThickness(mRingThickness);
        mConfiguration.setWakingcolor(mWakingColor);
        mConfiguration.setBackgroundcolor(mBackgroundColor);
        mConfiguration.setTextsize(10);

    }


    /**
     * Only repaints: colors and label text size take effect at once, but bounds derived from
     * thickness and text size stay as they are until the next DrawSleepParticular.
     */
    public void SetConfiguration(SleepParticularConfig configuration) {

        mConfiguration = configuration;
        invalidate();
    }

    /**
     * The view must already be laid out, because the geometry comes from getWidth and getHeight;
     * at size zero the radii come out negative. The list must not be null, and an empty list
     * leaves the whole ring in the waking color.
     */
    public Boolean DrawSleepParticular(List<SleepParticularItem> sleeplist) {

        CalculateArguments();
        GetSleepArcs(sleeplist);
        invalidate();
        return true;
    }

    private void  CalculateArguments(){

        int heigth=this.getHeight();
        int width=this.getWidth();
        String teststr="00:00";

        Paint paint = new Paint();
        if(mConfiguration !=null)
            paint.setTextSize(mConfiguration.getTextsize());
        else
            paint.setTextSize(mTextSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float textwidth=paint.measureText(teststr);
        // Label height is the font's ascent-to-descent span rounded up, plus 2 px.
        float textheight = (float) (Math.ceil(fm.descent - fm.ascent)+2);

        // Margin is the larger of the "00:00" width and the label height, plus 4 px on each side;
        // a 30 px wide, 14 px high label gives 38.
        if(textwidth>textheight)
            mOuterToEdge=textwidth+4*2;
        else
            mOuterToEdge=textheight+4*2;


        RectF  oval=new RectF();
        oval.left=0;
        oval.top=0;
        oval.right=width;
        oval.bottom=heigth;

       // The center point must be set first because the ring and image bounds are built around it.
       GetOriginalPoint(oval);
       GetTextCircleRadius(oval);
       GetBoundsOfOuterCircle(oval);
       GetBoundsOfInnerCircle(oval);
       GetCenterImageBounds(oval);
    }

    private Boolean GetOriginalPoint(RectF oval){

        float x=oval.left+(oval.right-oval.left)/2;
        float y=oval.top+(oval.bottom-oval.top)/2;

        if(mOriginalpoint==null){
            mOriginalpoint=new PointF();
        }

        mOriginalpoint.x=x;
        mOriginalpoint.y=y;

        return true;
    }


    private Boolean GetTextCircleRadius(RectF oval){

        if(oval.width()<=oval.height())

            mTextCircleRadius=oval.width()/2;
        else
            mTextCircleRadius=oval.height()/2;
        // Puts the label circle halfway into the margin: in a 300 by 400 view with a 40 px margin
        // the radius is 150 - 20 = 130.
        mTextCircleRadius=mTextCircleRadius-mOuterToEdge/2;
        return true;
    }



    private Boolean GetBoundsOfOuterCircle(RectF oval){

        if(mOuterBounds==null)
            mOuterBounds=new RectF();

        float size =0;
        if (oval.width()>oval.height())
            size=oval.height();
        else
            size=oval.width();

        // The outer ring is a square centered on the view, inset by the full margin; with the same
        // numbers its half side is 110.
        float halflenx=size/2-mOuterToEdge;
        float halfleny=size/2-mOuterToEdge;

        mOuterBounds.left=mOriginalpoint.x-halflenx;
        mOuterBounds.top=mOriginalpoint.y-halfleny;
        mOuterBounds.right=mOriginalpoint.x+halflenx;
        mOuterBounds.bottom=mOriginalpoint.y+halfleny;

        return true;
    }

    private Boolean GetBoundsOfInnerCircle(RectF oval){

        if(mInnerBounds==null)
            mInnerBounds=new RectF();
        float lenth=10;
        if(mConfiguration!=null)
            lenth=mConfiguration.getThickness();

        float size =0;
        if (oval.width()>oval.height())
            size=oval.height();
        else
            size=oval.width();

        // Inset by margin plus thickness, so the visible ring is exactly the configured thickness
        // wide; a thickness of 10 gives a half side of 100.
        float halflenx=size/2-(mOuterToEdge+lenth);
        float halfleny=size/2-(mOuterToEdge+lenth);

        mInnerBounds.left=mOriginalpoint.x-halflenx;
        mInnerBounds.top=mOriginalpoint.y-halfleny;
        mInnerBounds.right=mOriginalpoint.x+halflenx;
        mInnerBounds.bottom=mOriginalpoint.y+halfleny;

        return true;
    }


    private Boolean GetCenterImageBounds(RectF oval){

        // Loaded once and kept; the drawable must be a BitmapDrawable or the cast throws.
        if(mCenterBmp==null)
            mCenterBmp=((BitmapDrawable)mContext.getResources().getDrawable(R.drawable.sleepcenterimage)).getBitmap();
        if(mCenterImageBounds==null)
            mCenterImageBounds=new RectF();

        float lenx=mCenterBmp.getWidth();
        float leny=mCenterBmp.getHeight();
        float halflenx=lenx/2;
        float halfleny=leny/2;

        // Shrinks, never enlarges, the bitmap to fit a third of the view width and then a third of
        // its height, keeping the aspect ratio; a 200 by 100 bitmap in a 300 by 300 view becomes
        // 100 by 50.
        if(lenx>oval.width()/3){
            halflenx=(oval.width()/3)/2;
            halfleny=halflenx*leny/lenx;
        }
        if(halfleny*2>oval.height()/3){
            halfleny=(oval.height()/3)/2;
            halflenx=halfleny*lenx/leny;
        }

        mCenterImageBounds.left=mOriginalpoint.x-halflenx;
        mCenterImageBounds.top=mOriginalpoint.y-halfleny;
        mCenterImageBounds.right=mOriginalpoint.x+halflenx;
        mCenterImageBounds.bottom=mOriginalpoint.y+halfleny;

        return true;
    }
    private Boolean GetSleepArcs(Date sleeptime, float duschuangminute){

        ArrayList<SleepParticularItem> sleeplist=new ArrayList<SleepParticularItem>();
        SleepParticularItem item=new SleepParticularItem();
        item.setSleepDuration(duschuangminute);
        item.setSleepTime(sleeptime);
        sleeplist.add(item);

        GetSleepArcs(sleeplist);

        return true;
    }


    private Boolean GetSleepArcs(List<SleepParticularItem> sleeplist ){

        if(mSleepArcsList==null)
            mSleepArcsList=new ArrayList<SleepArcs>();
        // Cleared so each call replaces the previous arcs instead of adding to them.
        mSleepArcsList.clear();

        for(int i=0;i<sleeplist.size();i++){

            SleepArcs temp=MakeSleepArcs(sleeplist.get(i));
            mSleepArcsList.add(temp);
        }

        return true;
    }
    private SleepArcs MakeSleepArcs(  SleepParticularItem item){

        // These Date getters read the clock time in the default time zone; the date part plays no
        // role.
        int hour=item.getSleepTime().getHours();
        int minute=item.getSleepTime().getMinutes();
        // start angle of the sleep time on the 24-hour ring, 00:00 at 180 degrees
        float startarc=(float)(hour*60+minute)*mPerMinuteDegree+180f;
        // This is a sweep length rather than an end angle, and the duration is taken as hours: 8
        // hours gives 8 * 60 * 0.25 = 120 degrees.
        float enddegree=(float)(item.getSleepDuration()*60f)*mPerMinuteDegree;
        // A 23:00 start gives 525, which drawArc treats as 165 degrees, just short of the 0:00
        // label at 180.
        SleepArcs arcs=new SleepArcs();
        arcs.setStartarc(startarc);
        arcs.setEndarc(enddegree);

        return arcs;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(mConfiguration!=null)
            canvas.drawColor(mConfiguration.getBackgroundcolor());
        else
            canvas.drawColor(mBackgroundColor);

        DrawCircleText(canvas);
        DrawRing(canvas);
        DrawCenterImage(canvas);
    }


    private void DrawCircleText(Canvas canvas){


        if(mOriginalpoint==null)
            return;

        double radians = mStartRadians;
        Paint paint = new Paint();


        double perpoint=0.5235987755983;
        int curhour=0;
        // Two hours per label gives 0:00, 2:00 up to 22:00; since canvas y grows downward, later
        // hours run clockwise, with 6:00 at the top.
        int perhour=24/mPointNum;
        if(mConfiguration!=null){
            paint.setColor(mConfiguration.getFontcolor());
            paint.setTextSize(mConfiguration.getTextsize());
        }
        else{
            paint.setColor(mFontColor);
            paint.setTextSize(mTextSize);
        }


        paint.setAntiAlias(true);

        for (int i = 0; i < 12; i++) {
            canvas.save();
            canvas.translate(mOriginalpoint.x, mOriginalpoint.y);
            float x = (float) (mTextCircleRadius * Math.cos(radians));
            float y = (float) (mTextCircleRadius * Math.sin(radians));

            String text=String.format("%d:%s",curhour,"00");
            // Shifts left by half the text width to center the label horizontally; the point is
            // the text baseline, so it is not centered vertically.
            canvas.translate(-paint.measureText(text) / 2, 0);
            canvas.drawText(text, x, y, paint);

            curhour=curhour + perhour;
            radians+=perpoint;
            canvas.restore();
        }


    }


    private void DrawRing(Canvas canvas){

        if(mOuterBounds!=null&&mInnerBounds!=null){

            int SleepColor=0xff4F487B;
            if(mConfiguration!=null)
                SleepColor=mConfiguration.getSleepcolor();

            int WakingColor=0xff8B83BC;
            if(mConfiguration!=null)
                WakingColor=mConfiguration.getWakingcolor();

            int BackgroundColor=0xff7971AC;
            if(mConfiguration!=null)
                BackgroundColor=mConfiguration.getBackgroundcolor();

        // Painting order builds the ring: a full waking disc, sleep sectors over it, then a
        // background disc on the smaller bounds covering their inner part. Drawing the inner disc
        // earlier would let the sectors fill the center.
        DrawArc(canvas, mOuterBounds, WakingColor, 0, 360);

            if (mSleepArcsList!=null&&mSleepArcsList.size()>0){

                for (int i=0;i<mSleepArcsList.size();i++){

                    float startarc=mSleepArcsList.get(i).getStartarc();
                    float endarc=mSleepArcsList.get(i).getEndarc();
                    DrawArc(canvas, mOuterBounds, SleepColor, startarc, endarc);
                }
            }
        DrawArc(canvas, mInnerBounds, BackgroundColor, 0, 360);
        }
    }


    private void DrawArc(Canvas canvas, RectF oval, int arccolor, float startDegrees, float degrees) {

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(arccolor);
        // useCenter true draws pie slices reaching the center, which the inner disc then hides.
        canvas.drawArc(oval, startDegrees, degrees, true, paint);

    }



    public void DrawCenterImage(Canvas canvas) {

        if (mCenterBmp == null)
            return;
        if(mCenterImageBounds==null)
            return;

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawBitmap(mCenterBmp, null, mCenterImageBounds, paint);

    }


    protected class SleepArcs {

        private float startarc;
        private float endarc;

        public float getStartarc() {
            return startarc;
        }

        public void setStartarc(float startarc) {
            this.startarc = startarc;
        }

        public float getEndarc() {
            return endarc;
        }

        public void setEndarc(float endarc) {
            this.endarc = endarc;
        }
    }


}
