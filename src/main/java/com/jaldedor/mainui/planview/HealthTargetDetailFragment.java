/*
 * Shows the current template plan held by PlanManager: summary fields, rating, tags, introduction
 * and one card per task, stacked in a RelativeLayout. updateFragment registers a
 * HealthPlanDetailHandler with PlanManager and CommentManager, and LoadResources builds the views.
 * AnimationFinished then posts message 0, so the handler requests the plan detail behind a waiting
 * dialog. Each message reaching the handler hides that dialog, then redraws the plan, shows a
 * toast or switches fragment. Clicks on back, share, add and comment go through onClick, and
 * updateUI rebuilds every task card on each redraw.
 */
package com.jaldedor.mainui.planview;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.norterio.utils.CommonUtils;
import com.jaldedor.R;
import com.jaldedor.common.CommentManager;
import com.jaldedor.common.Condition;
import com.jaldedor.constant.Urls;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager;
import com.jaldedor.m.account.UserInfoManager;
import com.jaldedor.m.plan.Application;
import com.jaldedor.m.plan.Photo;
import com.jaldedor.m.plan.Plan;
import com.jaldedor.m.plan.PlanManager;
import com.jaldedor.m.plan.Task;
import com.jaldedor.mainui.JaldeDorBaseFragment;
import com.jaldedor.mainui.account.TagsGrid;
import com.jaldedor.network.BitmapCacheManager;
import com.jaldedor.widget.CustomRatingBar;
import com.jaldedor.widget.SharedDialog;
import com.jaldedor.widget.JaldeDorWaitingDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HealthTargetDetailFragment extends JaldeDorBaseFragment implements View.OnClickListener
{
    public final String TAG = HealthTargetDetailFragment.class.getName();

    private ViewGroup mParent;

    private ScrollView mScrollView;
    private RelativeLayout mRootView;
    private ImageView mIvBack;
    private TextView mTvTitle;
    private ImageView mIvRightIcon;
    
    private NetworkImageView mIvIcon;
    private TextView mTvName;                // 计划名称
    private TextView mTvCycle;                // 计划周期
    private CustomRatingBar mRbGrade;        // 计划评分
    private TextView mTvGradeValue;            // 评分文本
    private Button mBtnAddToMyPlan;        // 添加至我的计划
    private Button mBtnComment;                // 评论
    private TextView mTvDifficalLevel;        // 难度系数
    private TextView mTvUseCountLabel;        // 使用次数标签
    private TextView mTvUseCountValue;        // 使用次数值
    private TagsGrid  mTgTags;               // 标签组
    private TextView mTvIntroduce;            // 计划简介

    // app parent
    private RelativeLayout mRlAppsParent;
    
    private PlanManager mPlanManager;

    /**
     * One entry per task card currently in mRootView, so that clearAppCard can remove both the
     * card and its icon.
     */
    private List<AppItem> mAppCards = new ArrayList<AppItem>();
    /**
     * Id of the view that the next card and icon are placed BELOW. It starts at the introduction
     * text, so the first card follows it, and afterwards it tracks the last card's id.
     */
    private int mTheLastID = R.id.tv_id_health_target_detail_introduce;
    /**
     * Source of generated card ids. Each card increments it before use, so the first card gets id
     * 11.
     */
    private int mAppCardID = 10; //默认从10开始
    /**
     * One-based task number shown in card titles. It counts only cards that were actually added to
     * mRootView.
     */
    private int mTaskNum = 0;
    /**
     * Screen density cached by init and used for dp-to-pixel sizes in addAppCard.
     */
    private float density;
    /**
     * Page size passed to refreshComment when no comments for the plan are cached yet.
     */
    private int PAGESIZE = 10;

    /**
     * Dialog shown while a request is pending. It is not cancelable, and handleMessage hides it on
     * every incoming message.
     */
    private JaldeDorWaitingDialog  mWaitingDialog;

    // 主线程消息队列处理
    private HealthPlanDetailHandler mHandler;

    /**
     * Receives request results. msg.what carries a result code, a non-zero msg.arg2 marks an
     * error, and msg.obj may hold a String message. It is created without an explicit Looper, so
     * it runs on the Looper of the thread that calls updateFragment.
     */
    class HealthPlanDetailHandler extends Handler
    {
        /**
         * The fragment is reached only through this reference, and handleMessage ignores messages
         * once get() returns null.
         */
        private WeakReference< HealthTargetDetailFragment > mOuterRef; 
        public HealthPlanDetailHandler( HealthTargetDetailFragment outer )
        {
            mOuterRef = new WeakReference<HealthTargetDetailFragment>( outer );
        }

        @Override
        public void handleMessage( Message msg )
        {
            HealthTargetDetailFragment outer = mOuterRef.get();
            if ( outer == null )
            {
                return;
            }
            // Runs before any branch, so every reply, success or error, closes the dialog that a
            // request opened.
            outer.mWaitingDialog.hide();
            
            // A non-zero arg2 skips the code switch entirely. obj is shown only when it is a
            // String; otherwise null is passed to showToast.
            if ( msg.arg2 != 0 )//异常的处理
            {

                String errorMsg = null;
                if (msg.obj instanceof String) 
                {
                    errorMsg = (String) msg.obj;
                }

                CommonUtils.showToast(outer.m_Activity, errorMsg);

                return;
            }
            else 
            {
                int requestType = msg.what;
                
                switch (requestType) 
                {
                    case 0:// 请求计划详情
                    {
                        // Message 0 comes from AnimationFinished. It starts the detail request for
                        // the current template plan and shows the dialog, which the next incoming
                        // message hides.
                        PlanManager.getInstance(m_Activity).requestGetPlanDetail(UserInfoManager.currentJaldeDorID(),
                                PlanManager.getInstance(m_Activity).getCurrentTemplatePlanID(), null);
                        outer.mWaitingDialog.show();
                        break;
                    }
                    case 40801:// 获取计划信息成功
                    {
                        
                        // Re-reads the template plan from PlanManager's cache and redraws.
                        // updateUI does nothing when that plan is null.
                        outer.updateUI( PlanManager.getInstance(m_Activity).getTemplatePlan(PlanManager.getInstance(m_Activity).getCurrentTemplatePlanID()) );
                        break;
                    }
                    case 40101:// 创建计划成功
                    {
                        CommonUtils.showToast(outer.m_Activity, "创建计划成功");
                        
                        // Detaches this fragment from PlanManager and CommentManager before
                        // switching away from it.
                        PlanManager.getInstance(m_Activity).setHandler(null);
                        CommentManager.getInstance(m_Activity).setHandler(null);
                        // The pager index is set before ChangeFragment, so it is already in place
                        // when the health plan fragment is shown.
                        PlanManager.getInstance(m_Activity).setCurrentPageerIndex(PlanManager.CurrentPlanIndex);
                        m_ViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.HEALTH_PLAN_FRAGMENT, true, null, true);
                        
                        break;
                    }
                    case 40102:// 显示返回的提示信息
                    {
                        // Starts empty rather than null, so a non-String obj produces an empty
                        // toast.
                        String errorNetMsg = "";

                        if ( msg.obj instanceof String )
                        {
                            errorNetMsg = (String) msg.obj;
                        }

                        CommonUtils.showToast(outer.m_Activity, errorNetMsg);
                        break;
                    }
                    case 50201:// 跳转到评论浏览
                    {
                        PlanManager.getInstance(m_Activity).setHandler(null);
                        // Only PlanManager is detached here. CommentManager's handler is left as
                        // it was while the comment browser is shown.
                        outer.m_ViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.COMMENT_BROWSE_FRAGMENT, false, null, true);
                        break;
                    }
                    case 50202:// 显示返回的提示信息
                    {
                        int networkErrorCode = msg.arg1;
                        String errorNetMsg = "";

                        if ( msg.obj instanceof String )
                        {
                            errorNetMsg = (String) msg.obj;
                        }
                        CommonUtils.showToast(outer.m_Activity, errorNetMsg);
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    }


    @Override
    public void LoadResources( ViewGroup aParent ) 
    {
        // Stores the parent used for inflation, then builds the views. init ends with
        // onFragmentShow, which needs the mPlanManager that updateFragment sets.
        mParent = aParent;
        init();
    }

    /**
     * 初始化UI
     */
    private void init() 
    {
        
        // Dismisses any dialog left from an earlier LoadResources before creating the new one.
        if ( mWaitingDialog != null )
        {
            mWaitingDialog.dismiss();
        }
        mWaitingDialog = new JaldeDorWaitingDialog( m_Activity,null,null,null,0,null,null,null );
        mWaitingDialog.setCancelable(false);

        density = m_Activity.getResources().getDisplayMetrics().density;
        // With attachToRoot false, mParent only supplies layout params, and the view is not added
        // to it here.
        m_ContentView = LayoutInflater.from(m_Activity).inflate( R.layout.health_target_detail_view, mParent, false );

        mScrollView = (ScrollView) m_ContentView.findViewById(R.id.sv_id_scrollview);
        mRootView = (RelativeLayout) m_ContentView.findViewById( R.id.rl_id_health_target_detail_parent );
        mIvBack = (ImageView)m_ContentView.findViewById(R.id.iv_id_account_title_back);

        // The click target is the parent of the back image, and onClick matches on this parent's
        // id.
        View mIvBackParent = m_ContentView.findViewById(R.id.iv_id_account_title_back_parent);
        mIvBackParent.setOnClickListener( this );

        mTvTitle = (TextView)m_ContentView.findViewById(R.id.tv_id_account_title_middle_text);
        if ( mTvTitle != null )
        {
            mTvTitle.setText(m_Activity.getString(R.string.string_health_target));
        }

        mIvRightIcon = (ImageView)m_ContentView.findViewById(R.id.iv_id_account_title_right_icon);
        // The shared title bar's right icon becomes a visible share button, which onClick handles.
        mIvRightIcon.setVisibility(View.VISIBLE);
        mIvRightIcon.setImageResource(R.drawable.icon_share);
        mIvRightIcon.setOnClickListener( this );
        
        mIvIcon = (NetworkImageView)m_ContentView.findViewById(R.id.iv_id_health_target_detail_summary_icon);
        mTvName = (TextView)m_ContentView.findViewById(R.id.tv_id_health_target_detail_summary_name);
        mTvCycle = (TextView)m_ContentView.findViewById(R.id.tv_id_health_target_detail_summary_cycle);
        mRbGrade = (CustomRatingBar)m_ContentView.findViewById(R.id.rb_id_health_target_detail_summary_grade);
        mTvGradeValue = (TextView)m_ContentView.findViewById(R.id.tv_id_health_target_detail_summary_grade_text);
        mBtnAddToMyPlan = (Button)m_ContentView.findViewById(R.id.btn_id_health_target_detail_summary_btns_add);
        mBtnAddToMyPlan.setOnClickListener( this );
        
        mBtnComment = (Button)m_ContentView.findViewById(R.id.btn_id_health_target_detail_summary_btns_comment);
        mBtnComment.setOnClickListener( this );

        mTvDifficalLevel = (TextView)m_ContentView.findViewById(R.id.tv_id_health_target_detail_options_difficulty_value);
        mTvUseCountLabel = (TextView)m_ContentView.findViewById(R.id.tv_id_health_target_detail_use_lebel);
        mTvUseCountValue = (TextView)m_ContentView.findViewById(R.id.tv_id_health_target_detail_options_use_value);
        mTgTags = (TagsGrid)m_ContentView.findViewById(R.id.tv_id_health_target_detail_tag_grid);
        mTvIntroduce = (TextView)m_ContentView.findViewById(R.id.tv_id_health_target_detail_introduce);

        // Fills the views immediately if the plan is already cached.
        onFragmentShow();
    }
    

    /**
     * Replaces this fragment as listener on the add and comment buttons and on the share icon. It
     * also sets a listener on the back image itself rather than on its parent.
     */
    public void setOnClickListener(View.OnClickListener l) 
    {
        if ( mBtnAddToMyPlan != null )
        {
            mBtnAddToMyPlan.setOnClickListener(l);
        }
        if ( mBtnComment != null )
        {
            mBtnComment.setOnClickListener(l);
        }
        if ( mIvBack != null )
        {
            mIvBack.setOnClickListener(l);
        }
        if ( mIvRightIcon != null )
        {
            mIvRightIcon.setOnClickListener(l);
        }
    }

    // 新加入app信息
    public void addAppCard(Task task)
    {
        // Builds a card plus a separate 50dp icon, both positioned below mTheLastID in mRootView,
        // then fills the card from task. Call clearAppCard first to restart the stack.
        HealthTargetAppCard appCard = new HealthTargetAppCard( m_Activity );
        // 设置背景色 
        if ( mAppCardID % 2 == 0 )
        {
            // The parity check runs before the increment, so cards alternate starting with dark.
            // The first card sees 10 (dark) and takes id 11; the second sees 11 (white) and takes
            // id 12.
            appCard.setBackgroundColor( m_Activity.getResources().getColor( R.color.plan_app_card_dark_bg_color ) );
        }
        else
        {
            appCard.setBackgroundColor( m_Activity.getResources().getColor( R.color.white ) );
        }
        mAppCardID ++;
        // The next card's BELOW rule refers to this id.
        appCard.setId(mAppCardID);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT );

        lp.addRule( RelativeLayout.BELOW, mTheLastID );

        NetworkImageView icon = new NetworkImageView(m_Activity);
        RelativeLayout.LayoutParams lpIcon = new RelativeLayout.LayoutParams( (int)(50 * density), (int)(50 * density) );
        lpIcon.addRule( RelativeLayout.CENTER_HORIZONTAL );
        lpIcon.addRule( RelativeLayout.BELOW , mTheLastID );
        // The negative margin raises the icon by half its height, so it straddles the bottom edge
        // of the previous view. For example, density 2.0 gives a 100px icon raised by 50px.
        lpIcon.topMargin = (int)(-25 * density);

        // Without a root view nothing is added and mTaskNum does not change, but the id chain
        // below still advances.
        if ( mRootView != null )
        {
            mRootView.addView(appCard, lp);
            mRootView.addView(icon, lpIcon);
            
            AppItem app = new AppItem();
            app.mAppIcon = icon;
            app.mAppInfoView = appCard;
            mAppCards.add(app);
            mTaskNum ++;
        }
        mTheLastID = mAppCardID;

        // 设置信息
        if( task != null )
        {
            // Looks up the task's photo by a fixed icon style id. With no match, the icon stays
            // empty.
            Photo photo = task.getPhotoByIconStyleID( "4592a505266a4fa19707ca2c2434c37b" );
            if ( photo != null )
            {
                icon.setImageUrl(Urls.PERMISSIONS_BASIC_URL + "/" + photo.getPhotoUrl(), BitmapCacheManager
                        .getInstance().getImageLoaderBaseOnDisk());
            }

            
            // mTaskNum has already been incremented, so numbering starts at 1; the third card
            // added gets number 3.
            appCard.setTaskTitle( String.format("任务%d: %s", mTaskNum , task.getTaskName()) );
            String startDeviation;
            if ( task.getDisplaystartDate() != null )
            {
                startDeviation = String.format(Locale.getDefault(), "开始日期: 第%d天", task
                            .getDisplaystartDate() );
            }
            else
            {
                // A missing start day, and likewise a missing period, is shown as 0.
                startDeviation = String.format(Locale.getDefault(), "开始日期: 第%d天", 0);
            }
            appCard.setTaskStartTime(startDeviation);
            String duration;
            if ( task.getSpecificData() != null )
            {
                duration =  String.format(Locale.getDefault(), "周期: %d天", task
                        .getSpecificData().intValue() );
            }
            else
            {
                duration =  String.format(Locale.getDefault(), "周期: %d天", 0 );
            }
            appCard.setTaskPeriod(duration);
            appCard.setTaskDescription("描述:\n" + task.getDescription());
            List<Application> apps = task.getApplicationSet();
            if ( apps != null )
            {
                // Each non-null application overwrites the introduce text, so the card ends up
                // showing the last non-null application's description.
                for ( int i = 0; i < apps.size(); i ++ )
                {
                    Application app = apps.get(i);
                    if ( app != null )
                    {
                        String descriptonStr =  "应用:\n" + app.getDescription();
                        appCard.setTaskIntroduce(descriptonStr);
                    }
                }

            }
        }
    }

    // 清空app信息
    public void clearAppCard()
    {
        // Removes each recorded icon and card from mRootView, newest first. It then resets the id
        // chain, the counter and the task number, so the next addAppCard again starts below the
        // introduction, with id 11 and a dark background. The null check covers mAppCards after
        // release.
        if ( mAppCards != null )
        {
            int appcardCount = mAppCards.size();
            for ( int i = appcardCount -1; i >= 0; i -- )
            {
                AppItem item = mAppCards.get(i);
                mRootView.removeView(item.mAppIcon );
                mRootView.removeView( item.mAppInfoView );
            }
            mAppCards.clear();
            mTheLastID = R.id.tv_id_health_target_detail_introduce;
            mAppCardID = 10;
            mTaskNum = 0;
        }
    }
    
    @Override
    public boolean GoBack()
    {
        // Detaches from PlanManager and CommentManager when leaving by back navigation.
        PlanManager.getInstance( m_Activity ).setHandler(null);
        CommentManager.getInstance( m_Activity ).setHandler(null);
        return false;
    }

    @Override
    public void updateFragment( Bundle aBundle )
    {
        // A new handler is created on every update and registered with both managers.
        mHandler = new HealthPlanDetailHandler( this );
        mPlanManager = PlanManager.getInstance(m_Activity);

        mPlanManager.setHandler(mHandler);
        CommentManager.getInstance(m_Activity).setHandler(mHandler);
        
        mBundle = aBundle;

    }
    
    @Override
    public void hideFragment()
    {
    }

    /**
     * Builds the share text from the cached plan's name, or from an empty name when the plan is
     * not cached.
     */
    private String generateShareTest()
    {
        Plan plan = PlanManager.getInstance(m_Activity).getTemplatePlan(PlanManager.getInstance(m_Activity).getCurrentTemplatePlanID());
        
        String planName;
        if ( plan != null )
        {
            planName = plan.getPlanName();
        }
        else
        {
            planName = "";
        }
        return String.format("我在犀鸟健康中发现了%s计划，你也来试试吧。", planName);
    }

    @Override
    public void onClick(View v) 
    {
        switch (v.getId()) 
        {
            case R.id.iv_id_account_title_back_parent://返回
            {
                m_ViewManager.GoBack();
                break;
            }
            case R.id.iv_id_account_title_right_icon:
            {
                String strShared = generateShareTest();

                SharedDialog aSharedDialog = new SharedDialog(m_Activity, strShared, "501", true);
                aSharedDialog.show();
                
                break;
            }
            case R.id.btn_id_health_target_detail_summary_btns_add://加入我的计划
            {
                requestCreateMyPlan();
                break;
            }
            case R.id.btn_id_health_target_detail_summary_btns_comment://评论
            {
                // Records the current fragment tag and which plan's comments to load before
                // deciding whether a request is needed.
                CommentManager.getInstance(m_Activity).setPreFragmentTag(m_ViewManager.GetCurrentFragmentTag());
                CommentManager.getInstance(m_Activity).setNeedData(mPlanManager.getCurrentTemplatePlanID() , 501 );
                
                // With no cached comments, refreshComment starts and the dialog is shown; the
                // switch to the comment browser then waits for message 50201 in the handler. With
                // cached comments it switches at once, detaching only PlanManager, as the handler
                // does.
                if ( CommentManager.getInstance(m_Activity).getCommentsWithObjectID( mPlanManager.getCurrentTemplatePlanID() ) == null )
                {
                    Condition condition = new Condition();  
                    CommentManager.getInstance(m_Activity).refreshComment( UserInfoManager.getInstance(m_Activity).readCurrentJaldeDorIDFromSp(), PAGESIZE, condition, null);
                    
                    mWaitingDialog.show();
                }
                else
                {
                    PlanManager.getInstance(m_Activity).setHandler(null);
                    m_ViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.COMMENT_BROWSE_FRAGMENT, false, null, true);
                }
                
                break;
            }
        }
    }

    @Override
    public void onFragmentShow()
    {
        // m_ContentView stays null until init inflates it. mPlanManager must already have been set
        // by updateFragment.
        if ( m_ContentView != null )    
        {
            Plan plan = mPlanManager.getTemplatePlan( mPlanManager.getCurrentTemplatePlanID() );
            if ( plan != null )
            {
                updateUI(plan);
            }
        }
        if ( mScrollView != null )
        {
            // Returns to the top each time the fragment is shown.
            mScrollView.scrollTo(0, 0);
            
        }
    }
    
    @Override
    public void onFragmentHide()
    {
        
    }

    @Override
    public void AnimationFinished() 
    {
        // Message 0 makes the handler start the plan-detail request, so loading begins after the
        // transition animation. mHandler exists only once updateFragment has run.
        mHandler.sendEmptyMessage(0);
    }
    
    //请求获取计划信息
    private void requestPlanDetail()
    {
        // The same request as the handler's message 0, except the user id is read from shared
        // preferences rather than taken from currentJaldeDorID.
        mPlanManager.requestGetPlanDetail( UserInfoManager.getInstance(m_Activity).readCurrentJaldeDorIDFromSp(),
                mPlanManager.getCurrentTemplatePlanID(), null );
    }

    //创建我的计划
    private void requestCreateMyPlan()
    {
        // Creates a user plan from the current template, passing an empty string as the third
        // argument.
        mPlanManager.requestCreateMyPlan(UserInfoManager.getInstance(m_Activity).readCurrentJaldeDorIDFromSp(), mPlanManager
                .getCurrentTemplatePlanID(), "", null);
    }

    public void updateUI( Plan plan )
    {
        // Both checks are needed: the plan may not be cached yet, and the views exist only after
        // init.
        if ( plan != null && m_ContentView != null )
        {
            if( plan.getAndroidPhotoSet() != null && plan.getAndroidPhotoSet().size() > 0 )
            {
                // Only the first Android photo is used.
                Photo photo = (Photo) plan.getAndroidPhotoSet().get(0);
                mIvIcon.setImageUrl( Urls.PERMISSIONS_BASIC_URL + "/"
                            + photo.getPhotoUrl(), BitmapCacheManager.getInstance()
                            .getImageLoaderBaseOnDisk());
            }
            mTvName.setText( plan.getPlanName() );
            String period = String.format("周期: %d天", plan.getPlanDuration() );
            mTvCycle.setText( period );                            
            
            if( plan.getObjectActive() != null )
            {
                Double rateDouble = plan.getObjectActive().getScore();
                float rateVal;
                if ( rateDouble != null )
                {
                    rateVal = rateDouble.floatValue();
                }
                else 
                {
                    rateVal = 0;
                }
                
                mRbGrade.setRating( rateVal );
                // Rounds to one decimal, e.g. 3.67 becomes 3.7. A width of 3 adds no padding for
                // scores below 10.
                String rateValue = String.format("%1$3.1f", rateVal );
                mTvGradeValue.setText( String.valueOf( rateValue ) );
                Long commentLong = plan.getObjectActive().getCommentedTimes();
                String commentCount;
                if ( commentLong != null )
                {
                    // Null counts fall back to 0 for both the comment label and the use label.
                    commentCount = String.format("评论(%d)", commentLong.intValue());
                }
                else 
                {
                    commentCount = String.format("评论(%d)", 0);
                }
                mBtnComment.setText( commentCount );
                
                Long useCount = plan.getObjectActive().getUsedTimes();
                String usetimes;
                if( useCount != null )
                {
                    //计划使用次数
                    usetimes = String.format("已有%d次使用", useCount);
                }
                else 
                {
                    usetimes = String.format("已有%d次使用", 0);
                }
                mTvUseCountValue.setText(usetimes);
            }

            mTvDifficalLevel.setText( plan.getDifficultLevel() );
            String tag = plan.getTag();
            // Tags are cleared and rebuilt only when a tag string exists; when it is null, the
            // grid keeps its earlier tags. Empty pieces are skipped, so "a,,b" gives a and b.
            if ( tag != null )
            {
                mTgTags.clear();
                String[] tags = tag.split(",");
                for( int i = 0; i < tags.length; i++ )
                {
                    String tagStr = tags[i];
                    if (!"".equals(tagStr))  
                    {
                        mTgTags.addTag( tagStr );
                    }
                }
            }
            mTvIntroduce.setText("简介:" + plan.getDescription() );
            
            // Existing cards are removed first, so a redraw does not stack a second set below the
            // first.
            clearAppCard();
            List<Task> tasks = plan.getTaskSet();
            if ( tasks != null )
            {
                for ( Task task : tasks )
                {
                    addAppCard(task);
                }
            }
        
        }
    }

    @Override
    public void onDestroy() 
    {
        // The dialog is dismissed before the base class teardown runs.
        if ( mWaitingDialog != null )
        {
            mWaitingDialog.dismiss();
        }
        super.onDestroy();
    }
    
    /**
     * Clears every view, manager, handler and dialog reference. Afterwards clearAppCard skips its
     * work, because mAppCards is null.
     */
    private void release()
    {
        mScrollView = null;
        mRootView = null;
        mIvBack = null;
        mTvTitle = null;
        mIvRightIcon = null;
        
        mIvIcon = null;
        mTvName = null;                // 计划名称
        mTvCycle = null;                // 计划周期
        mRbGrade = null;        // 计划评分
        mTvGradeValue = null;            // 评分文本
        mBtnAddToMyPlan = null;        // 添加至我的计划
        mBtnComment = null;                // 评论
        mTvDifficalLevel = null;        // 难度系数
        mTvUseCountLabel = null;        // 使用次数标签
        mTvUseCountValue = null;        // 使用次数值
        mTgTags = null;               // 标签组
        mTvIntroduce = null;            // 计划简介
    
        // app parent
        mRlAppsParent = null;
        
        mPlanManager = null;

        mAppCards = null;
        
        mHandler = null;

        mWaitingDialog = null;
        mParent = null;
    }


    /**
     * Pairs a task card with its icon. The icon is a sibling in mRootView rather than a child of
     * the card, so the two must be removed separately.
     */
    private  class AppItem
    {
        NetworkImageView mAppIcon;
        HealthTargetAppCard mAppInfoView;
    }

}
