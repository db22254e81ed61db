/*
 * Header for a pull-to-refresh list that shows an arrow, a hint text, a progress bar and the last
 * refresh time. The owning list drives it by calling setVisiableHeight as the user pulls and
 * setState to move between normal, ready and refreshing. setState picks the arrow animation from
 * the old and the new state. The last refresh time is kept in a private SharedPreferences file and
 * read back when the view is built.
 */
package com.jaldedor.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norterio.utils.TimeUtil;
import com.jaldedor.R;

/**
 * 仿照xlistview header 实现刷新列表控件的头部
 */
public class BaseListViewHeader extends LinearLayout {

    //整个Header的View
    private View mContainer;

    //显示箭头的imageview
    private ImageView mArrowImageView;

    //显示文字的textview
    private TextView  mHintTextView;

    //显示最后刷新时间的textview
    private TextView mLastUpdateTime;

    //旋转动画（箭头向上旋转）
    private Animation mRotateUpAnim;

    //旋转动画（箭头向下旋转）
    private Animation mRotateDownAnim;

    /**
     * Used both as the preferences file name and as the key under which the time string is stored.
     */
    private static final String SP_FILE_NAME = "updatetime";

    private SharedPreferences mSp;

    //显示进度的进度条
    private ProgressBar mProgressBar;

    //当前状态
    private int mState = STATE_NORMAL;

    //--------几个状态------------
    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_REFRESHING = 2;

    //旋转动画时间
    private final int ROTATE_ANIM_DURATION = 180;

    public BaseListViewHeader(Context context) {
        super(context);
        initView(context);
    }

    public BaseListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    /**
     * 初始化界面
     * @param context 提供一些系统方法的接口
     */
    @SuppressLint("InflateParams")
    private void initView(Context context) {
        //整个header 一个LinearLayout 里面包含其他的内容
        //header里面有： 箭头 加载动画 提示语 最后刷新时间
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        // The container starts with height 0, so the header stays hidden until setVisiableHeight
        // grows it.
        mContainer = LayoutInflater.from(context).inflate(R.layout.base_listview_header, null);
        //要加入view不然显示不出来
        addView(mContainer, lp);
        setGravity(Gravity.BOTTOM);

        //拿到各个组件
        mArrowImageView = (ImageView) findViewById(R.id.base_listview_header_arrow);
        mHintTextView = (TextView) findViewById(R.id.base_listview_header_hint_textview);
        mProgressBar = (ProgressBar) findViewById(R.id.base_listview_header_progressbar);
        mLastUpdateTime = (TextView) findViewById(R.id.base_listview_header_time);

        //箭头向上的方向 RELATIVE_TO_SELF（相对于自己） 值为1 意思是相对于组件的执行轴心
        mRotateUpAnim = new RotateAnimation(0.0f, -180.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        //设置动画执行时间
        mRotateUpAnim.setDuration(ROTATE_ANIM_DURATION);
        //设置多了不回退到初始位置
        mRotateUpAnim.setFillAfter(true);

        //箭头向下的方向旋转
        mRotateDownAnim = new RotateAnimation(-180.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateDownAnim.setDuration(ROTATE_ANIM_DURATION);
        mRotateDownAnim.setFillAfter(true);

        //初始化存储地址
        mSp = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        //设置刷新时间
        mLastUpdateTime.setText(readRefreshTime());
    }

    /**
     * 利用系统时间 手动获取时间并设置刷新时间
     */
    public void setRefreshTimeBySystem() {
        // Writes the current time into the label and persists it; commit writes synchronously, so
        // the value is stored before this method returns.
        String time = TimeUtil.getCurrentTimeYMDHMS();
        mLastUpdateTime.setText(time);
        if (mSp != null) {
            SharedPreferences.Editor editor = mSp.edit();
            editor.putString(SP_FILE_NAME, time);
            editor.commit();
        }
    }

    /**
     * 读取刷新时间
     */
    public String readRefreshTime() {
        // Returns an empty string when nothing has been saved yet or when the preferences are
        // missing.
        String time = "";
        if (mSp != null) {
            time = mSp.getString(SP_FILE_NAME, "");
        }
        return time;
    }

    /**
     * 根据当前状态控制header控件的显示与隐藏
     */
    public void setState(int state) {
        if (state == mState) //如果状态没变效果也无变化
            return;

        // Visibility is settled before the switch: only refreshing shows the spinner, and clearing
        // the arrow's animation stops it from keeping its rotated pose while hidden.
        if (state == STATE_REFRESHING) {    // 显示进度 没刷新不会显示
            mArrowImageView.clearAnimation();
            mArrowImageView.setVisibility(View.INVISIBLE);
            mProgressBar.setVisibility(View.VISIBLE);
        } else {    // 显示箭头
            mArrowImageView.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.INVISIBLE);
        }

        switch (state) {
            case STATE_NORMAL:
                //如果当前状态是准备，箭头从向上变成向下
                if (mState == STATE_READY) {
                    // Ready to normal plays the rotation from -180 back to 0, undoing the up
                    // rotation that fillAfter kept.
                    mArrowImageView.startAnimation(mRotateDownAnim);
                }
                //如果当前状态是刷新，箭头的动画取消
                if (mState == STATE_REFRESHING) {
                    // Coming from refreshing, the arrow's animation was already cleared and it
                    // shows unrotated, so no turn back is played.
                    mArrowImageView.clearAnimation();
                }
                //还原提示文字
                mHintTextView.setText(R.string.base_listview_header_hint_normal);
                break;

            case STATE_READY:
                if (mState != STATE_READY) {
                    mArrowImageView.clearAnimation();
                    // Clearing first drops any kept rotation so the up rotation always starts at 0
                    // and ends at -180, pointing the arrow the other way.
                    mArrowImageView.startAnimation(mRotateUpAnim);
                    mHintTextView.setText(R.string.xlistview_header_hint_ready);
                }
                break;

            case STATE_REFRESHING:
                mHintTextView.setText(R.string.xlistview_header_hint_loading);
                break;

            default:
                break;
        }

        // The new state is stored last because the switch above compares against the previous one.
        mState = state;
    }

    /**
     * 设置header的高度
     * @param height 要设置的高度
     */
    public void setVisiableHeight(int height) {
        // Negative heights are clamped to 0, which hides the header completely.
        if (height < 0)
            height = 0;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContainer.getLayoutParams();
        lp.height = height;
        mContainer.setLayoutParams(lp);
    }

    public int getVisiableHeight() {
        // Returns the laid-out height, which can lag behind a height just set with
        // setVisiableHeight until the next layout pass.
        return mContainer.getHeight();
    }

}
