/*
 * A vertical LinearLayout card that inflates the health_target_apps layout into itself and copies
 * text into five of its TextViews through setters. Every constructor stores the context and calls
 * init, so the views are looked up before any setter runs. Each setter does nothing when its view
 * was not found in the layout.
 */
package com.jaldedor.mainui.planview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldedor.R;

public class HealthTargetAppCard extends LinearLayout 
{
    /**
     * Assigned before init in every constructor, because init needs it for resources and the
     * inflater.
     */
    private Context mContext;

    private TextView mTvAppTitle;            // 应用标题名称
    private TextView mTvAppStartTime;        // 开始日期
    private TextView mTvAppPeriod;            // 周期
    private TextView mTvAppDescription;        //描述
    private TextView mTvAppIntroduce;        // 应用介绍

    public HealthTargetAppCard( Context context ) 
    {
        super(context);
        mContext = context;
        init();

    }

    public HealthTargetAppCard( Context context, AttributeSet attrs ) 
    {
        super(context, attrs);
        mContext = context;
        init();
    }


    public HealthTargetAppCard( Context context, AttributeSet attrs, int defStyle ) 
    {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    public void init()
    {
        setOrientation(LinearLayout.VERTICAL);
        // These params only apply until a parent supplies its own through addView, as the detail
        // fragment does with RelativeLayout params.
        LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT );

        setLayoutParams(lp);

        // Converts 38dp to pixels, e.g. density 2.0 gives 76px. The fragment's 50dp icon, pulled
        // up by 25dp, reaches 25dp into the card and so stays inside this padding.
        int topCardPadding = (int) (38 * mContext.getResources().getDisplayMetrics().density);
        setPadding(0, topCardPadding, 0, 0);

        // Attaching to this view makes the inflated views children of the card, which is why the
        // findViewById calls below can find them.
        LayoutInflater.from(mContext).inflate(R.layout.health_target_apps, this);

        mTvAppTitle = (TextView)findViewById(R.id.tv_id_health_detail_app_title);
        mTvAppStartTime = (TextView)findViewById(R.id.id_health_detail_app_start_time);
        mTvAppPeriod = (TextView)findViewById(R.id.id_health_detail_app_period);
        mTvAppDescription = (TextView)findViewById( R.id.tv_id_health_detail_app_description );
        mTvAppIntroduce = (TextView)findViewById(R.id.tv_id_health_detail_app_introduce);

    }

    public void setTaskTitle( String tittle )
    {
        if ( mTvAppTitle != null )
        {
            mTvAppTitle.setText(tittle);
        }
    }

    public void setTaskStartTime( String starttime )
    {
        if ( mTvAppStartTime != null )
        {
            mTvAppStartTime.setText(starttime);
        }
    }

    public void setTaskPeriod( String period )
    {
        if ( mTvAppPeriod != null )
        {
            mTvAppPeriod.setText(period);
        }
    }

    public void setTaskDescription( String description )
    {
        if ( mTvAppDescription != null )
        {
            mTvAppDescription.setText(description);
        }
    }

    public void setTaskIntroduce( String introduce )
    {
        if( mTvAppIntroduce != null )
        {
            mTvAppIntroduce.setText(introduce);
        }
    }

}
