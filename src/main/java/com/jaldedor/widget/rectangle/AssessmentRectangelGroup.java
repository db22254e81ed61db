/*
 * Lays out AssessmentRectangel tiles in a vertical stack of horizontal rows, five per row, sized
 * from the screen width. init fills the list with fourteen placeholder entries and builds them;
 * SetList swaps in a new list and rebuilds every row from scratch. BuildWidget calls comp first so
 * the tile size is known before any tile is created.
 */
package com.jaldedor.widget.rectangle;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.norterio.utils.DeviceInfoUtil;

import java.util.ArrayList;
import java.util.List;

public class AssessmentRectangelGroup extends LinearLayout {

    /**
     * One tile's title, fill rate, color and rectangle; the rectangle field is not read here.
     */
    public static class RectangelData{
        public String m_Title;
        public int m_Percent;
        public String m_Color;
        public Rect m_Rect;
    }
    private Context mContext;
    private List<RectangelData> m_RectangleList;
    private int mColNum=1;
    private int mSpace=20;
    private int mItemWidth;
    private int mItemHeight;
    public AssessmentRectangelGroup(Context context) {
        super(context);
        init(context);
    }

    public AssessmentRectangelGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private  void init(Context aContext){
        setOrientation(VERTICAL);
        setPadding(0,0,0,DeviceInfoUtil.GetSuitablePix(aContext,20));
        mContext=aContext;
        m_RectangleList = new ArrayList<RectangelData>();
        mSpace= DeviceInfoUtil.GetSuitablePix(mContext,20);
        // Must be set before SetList, because comp divides the width by this column count.
        mColNum=5;
        // placeholder items shown until SetList is called
        for(int i=0;i<14;i++) {
            RectangelData ab=new RectangelData();
            ab.m_Color="#FF00FF";
            ab.m_Percent=30;
            ab.m_Title="VA";
            m_RectangleList.add(ab);
        }

        SetList(m_RectangleList);
    }

    public  void SetList(List<RectangelData> aRectangleList){
        if(aRectangleList!=null){
            m_RectangleList=aRectangleList;
            BuildWidget();
        }
    }


    private void BuildWidget(){
        // Clears old rows so a repeated SetList replaces the grid instead of appending to it.
        removeAllViews();
        comp();
        LinearLayout aLow=new LinearLayout(mContext);
        int acol=1;
        boolean add=false;
        LayoutParams lp=null;
        for(int i=0;i<m_RectangleList.size();i++){
            add=false;
            aLow.setOrientation(HORIZONTAL);
            LayoutParams alp=new LayoutParams(mItemWidth,mItemHeight);
            alp.setMargins(mSpace,0,0,0);
            AssessmentRectangel tv=new AssessmentRectangel(mContext,m_RectangleList.get(i).m_Title,m_RectangleList.get(i).m_Percent,m_RectangleList.get(i).m_Color);
            aLow.addView(tv,alp);
            // A row is added once it holds mColNum tiles; acol is reset to 0 and then incremented
            // to 1 for the next row's first tile. With 14 items and five columns, rows close after
            // items 5 and 10, and the last four stay open.
            if(acol>=mColNum){
                acol=0;
                lp=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
                lp.setMargins(0,mSpace,0,0);
                addView(aLow,lp);
                aLow=new LinearLayout(mContext);
                add=true;
            }
            acol++;
        }
        // Adds a trailing partial row; for an empty list this adds one empty row, while a full
        // final row sets add and avoids a blank extra row.
        if(!add){
            if(lp==null){
                lp=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
                lp.setMargins(0,mSpace,0,0);
            }
            addView(aLow,lp);
        }
    }


    private void comp(){
        int testop= DeviceInfoUtil.GetDevcieDisplay(mContext).widthPixels;
        // With a 1080-pixel screen, zero padding and mSpace 60, the width is (1080 - 360) / 5 =
        // 144 pixels per tile.
        mItemWidth=(testop-getPaddingLeft()*2-mSpace*(mColNum+1))/mColNum;
        // Tiles are twice as tall as wide, 288 pixels in that example.
        mItemHeight=mItemWidth*2;
    }
}
