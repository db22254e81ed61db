/*
 * Shows the user's cooperative race prize records as a list loaded 20 items per page, with
 * pull-to-refresh and push-to-load-more. LoadResources builds the views and wires the listeners.
 * The first request is sent when the animation-finished message posted by AnimationFinished is
 * handled. Requests go through the shared request manager, tagged with this class name, and the
 * prize list is read from the shared data manager. MyRewardHandler maps each incoming message to
 * spinner, dialog, hint and adapter updates. A refresh clears the stored list and asks for page 1,
 * while load-more works out the next page from the stored count.
 */
package com.jaldedor.mainui.cooperative;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norterio.utils.CommonUtils;
import com.jaldedor.R;
import com.jaldedor.m.cooperative.CooperativeMyRewardAdapter;
import com.jaldedor.m.cooperative.CooperativePrizeInfoData;
import com.jaldedor.m.cooperative.XiNianCooperativeRequestManager;
import com.jaldedor.m.cooperative.JaldeDorCooperativeDataManager;
import com.jaldedor.mainui.JaldeDorBaseFragment;
import com.jaldedor.widget.JaldeDorBaseList;
import com.jaldedor.widget.JaldeDorWaitingDialog;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 我的赛车获奖纪录
 */

public class JaldeDorCooperativeMyRewardFragment extends JaldeDorBaseFragment
        implements JaldeDorWaitingDialog.WaitDialogBack, View.OnClickListener{
    private static final String TAG = JaldeDorCooperativeMyRewardFragment.class.getName();

    public static final int FIGUREHANDLERBASE = 2000;
    /**
     * 2000 + 1 makes the animation-finished event 2001, which is checked in the same switch as the
     * request results.
     */
    public static final int HANDLER_EVENT_ANIMATIONFINISHED = FIGUREHANDLERBASE + 1;

    private MyRewardHandler m_Handler;

    private JaldeDorCooperativeDataManager m_DataManager;
    private XiNianCooperativeRequestManager m_RequestManager;

    private JaldeDorWaitingDialog m_WaitingDialog;

    private SwipeRefreshLayout m_PullRefreshView;      //用于获取数据之后，下来刷新的组件
    private SwipeRefreshLayout m_PullRefreshView_hint;  //用于获取数据之前，下来刷新的组件
    private JaldeDorBaseList m_CooperativeList; //获奖记录列表

    private CooperativeMyRewardAdapter m_MyRewardAdapter;       //获奖记录列表的适配器

    @Override
    public void LoadResources(ViewGroup aParent)
    {
        // The Handler is bound to the looper of the thread that runs LoadResources, so results are
        // handled on that thread.
        this.m_Handler = new MyRewardHandler(this);
        this.m_DataManager = JaldeDorCooperativeDataManager.getInstance();
        this.m_RequestManager = XiNianCooperativeRequestManager.getInstance(m_Activity);
        this.m_RequestManager.setHandler(m_Handler);

        // One dialog is shared by all requests; its back listener is this fragment, so a cancel
        // reaches BackEvent.
        this.m_WaitingDialog = new JaldeDorWaitingDialog(this.m_Activity, JaldeDorWaitingDialog.WaitDialogType.Dialog_OnlyWaiting,
                null, null, 0, null, null, null);
        m_WaitingDialog.setBacklistener(this);

        m_ContentView = m_Inflater.inflate(R.layout.cooperative_my_reward_view, aParent, false);

        ImageView aImageView = (ImageView) m_ContentView.findViewById(R.id.iv_id_account_title_back);
        if(aImageView!=null)
            aImageView.setImageResource(R.drawable.icon_top_back);

        View mIvBackParent = m_ContentView.findViewById(R.id.iv_id_account_title_back_parent);
        // This view is not null-checked, so the layout must contain this id.
        mIvBackParent.setOnClickListener(this);

        TextView aTextView = (TextView) m_ContentView.findViewById(R.id.tv_id_account_title_middle_text);
        if(aTextView!=null)
            aTextView.setText(this.m_Activity.getResources().getString(R.string.string_cooperative_reward));

        m_CooperativeList =  (JaldeDorBaseList)m_ContentView.findViewById(R.id.lv_id_cooperative_main_list);
        m_PullRefreshView = (SwipeRefreshLayout)m_ContentView.findViewById(R.id.srl_id_cooperative_main_refresh);
        if(m_CooperativeList!=null) {
            m_CooperativeList.setLoadListener(new ListLoadListener());
        }
        if(m_PullRefreshView!=null) {
            m_PullRefreshView.setColorScheme(R.color.holo_blue_bright,
                    R.color.holo_green_light, R.color.holo_orange_light,
                    R.color.holo_red_light);
            m_PullRefreshView.setOnRefreshListener(new ListRefreshListener());
        }

        // This layout gets its own ListRefreshListener as well, so a pull on either layout starts
        // the same refresh.
        m_PullRefreshView_hint = (SwipeRefreshLayout)m_ContentView.findViewById(R.id.srl_id_cooperative_main_refresh_hint);
        if(m_PullRefreshView_hint!=null) {
            m_PullRefreshView_hint.setColorScheme(R.color.holo_blue_bright,
                    R.color.holo_green_light, R.color.holo_orange_light,
                    R.color.holo_red_light);
            m_PullRefreshView_hint.setOnRefreshListener(new ListRefreshListener());
        }

        //初始化获奖记录列表的适配器
        m_MyRewardAdapter = new CooperativeMyRewardAdapter(m_Activity);
        if(m_CooperativeList!=null)
        {
            // Push-loading is not set here: the first refresh turns it off, and the first success
            // sets it from the has-more flag.
            m_CooperativeList.setAdapter(m_MyRewardAdapter);
        }
    }

    @Override
    public boolean GoBack() {
        return false;
    }

    @Override
    public void updateFragment(Bundle aBundle) {

    }

    @Override
    public void hideFragment() {

    }

    @Override
    public void onFragmentShow() {

    }

    @Override
    public void onFragmentHide() {

    }

    /**
     * 对应viewpage的动画切换事件
     */
    @Override
    public void AnimationFinished()
    {
        // The event goes through the queue with arg2 at 0, so handleMessage skips the error branch
        // and calls viewAnimationFinished.
        if(m_Handler!=null)
            m_Handler.sendEmptyMessage(HANDLER_EVENT_ANIMATIONFINISHED);
    }

    /**
     * 视图切换成功后的执行事件，可以是发送数据请求，也可以是直接更新界面
     */
    private void viewAnimationFinished()
    {
        //获取我获得的车拍赛车领奖信息
        sendGetMyAward(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // handleMessage tests m_RequestManager, not m_Handler, so nulling the request manager
        // below is what makes late messages be dropped.
        m_Handler = null;
        m_DataManager = null;
        m_RequestManager = null;
        m_WaitingDialog = null;
        m_PullRefreshView = null;
        m_CooperativeList = null;
        m_PullRefreshView_hint = null;
    }

    @Override
    public void onClick(View v)
    {
        // Only the back area is handled; any other click is ignored.
        switch (v.getId())
        {
            case R.id.iv_id_account_title_back_parent:
                m_ViewManager.GoBack();
                break;
        }
    }

    /**
     * 等待框取消事件，类似网络请求中的等待框取消之后需要提前取消网络请求一样，等待框取消之后，
     * 如果数据还没返回的话，也就不去处理界面了
     */
    @Override
    public void BackEvent()
    {
        if(m_PullRefreshView!=null)
            m_PullRefreshView.setRefreshing(false);
        if(m_PullRefreshView_hint!=null)
            m_PullRefreshView_hint.setRefreshing(false);
        // Cancels only the requests tagged with this class name; both spinners are stopped before
        // that.
        m_RequestManager.cancelRequestByTag(TAG);
        if(m_WaitingDialog!=null)
            m_WaitingDialog.dismiss();
    }

    /**
     * 获取我的车拍获奖信息信息，每页20条
     */
    private void sendGetMyAward(Boolean bIsRefresh)
    {
        // A refresh, or a load-more with a null or empty stored list, asks for page 1.
        int nPage = 1;
        if(!bIsRefresh)
        {
            List<CooperativePrizeInfoData> infoList = m_DataManager.getHisMyPrizeList();
            if(infoList!=null&&infoList.size()>0)
            {
                int nTemp = infoList.size();
                // Example: 60 stored items divide evenly by 20, so page 60/20 + 1 = 4 is
                // requested; 59 items leave a remainder, meaning the last page was short, so
                // load-more sends nothing.
                if(nTemp%20!=0)
                {
                    //还没加载到更多
                    return;
                }
                else
                    nPage = nTemp/20 + 1;
            }
        }
        else
        {
            // Push-loading stays off after a refresh until the success case sets it from the
            // has-more flag; the stored prizes are dropped so page 1 starts a new list.
            m_CooperativeList.setPushLoadEnable(false);
            m_DataManager.clearHisMyPrizeList();
        }

        // This 20 must match the 20 in the remainder check, or the computed page number would skip
        // or repeat items.
        m_RequestManager.requestGetMyAward(nPage,
                20, "", TAG);
        // handleMessage dismisses this dialog on any message it processes, success or error.
        if(m_WaitingDialog!=null)
            m_WaitingDialog.show();
    }

    /**
     * 更新我的车拍获奖信息信息
     */
    private void updateGetMyAward()
    {
        // The adapter receives the full stored list each time, so pages added by load-more show
        // together with the earlier ones.
        List<CooperativePrizeInfoData> infoList = m_DataManager.getHisMyPrizeList();
        if(infoList!=null&&infoList.size()>0)
        {
            if(m_MyRewardAdapter!=null)
            {
                m_MyRewardAdapter.setData(infoList);
            }
        }
        else
        {
            // With nothing stored, the hint layout is shown again after the success case hid it.
            if(m_PullRefreshView_hint!=null)
                m_PullRefreshView_hint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 下来获取数据监听，重写系统自带的下来监听接口，单独处理刷新事件
     */
    public class ListRefreshListener implements SwipeRefreshLayout.OnRefreshListener
    {
        @Override
        public void onRefresh()
        {
            JaldeDorCooperativeMyRewardFragment.this.sendGetMyAward(true);
        }
    }

    /**
     * 上拉加载数据监听，上拉之后加载下一页的内容，新的数据不应该覆盖当前的数据，应该保留
     */
    public class ListLoadListener implements JaldeDorBaseList.LoadListener
    {

        @Override
        public void onRefreshEvent() {
            //下来获取数据时候的监听，由于已经加上了独立的下来刷新控件，所以此处不需要做任何监听
        }

        @Override
        public void onLoadMore() {
            // false keeps the stored prizes and requests the following page.
            JaldeDorCooperativeMyRewardFragment.this.sendGetMyAward(false);
        }
    }

    public static class MyRewardHandler extends Handler
    {
        private WeakReference<JaldeDorCooperativeMyRewardFragment> mOuterRef;

        public MyRewardHandler(JaldeDorCooperativeMyRewardFragment outer){

            mOuterRef = new WeakReference<JaldeDorCooperativeMyRewardFragment>(outer);
        }

        @Override
        public void handleMessage(Message msg) {
            // A weak reference, so a queued message does not keep the fragment alive.
            JaldeDorCooperativeMyRewardFragment outer = mOuterRef.get();
            // If the fragment was already collected or destroyed, the message is dropped.
            if(outer!=null && outer.m_RequestManager!=null)
            {
                //通用的处理部分
                if(outer.m_PullRefreshView!=null)
                    outer.m_PullRefreshView.setRefreshing(false);
                if(outer.m_PullRefreshView_hint!=null)
                    outer.m_PullRefreshView_hint.setRefreshing(false);
                // This common part runs for every message, including the animation event, whose
                // case then reopens the dialog through sendGetMyAward.
                if(outer.m_WaitingDialog!=null)
                    outer.m_WaitingDialog.dismiss();
                // Any non-zero arg2 takes this error branch before what is checked. obj is toasted
                // if it is a String, otherwise null is passed, and the hint is shown.
                if(msg.arg2!=0)
                {
                    String resultMsg = null;
                    if(msg.obj instanceof String)
                        resultMsg = (String) msg.obj;
                    CommonUtils.showToast(outer.m_Activity, resultMsg);
                    if(outer.m_PullRefreshView_hint!=null)
                        outer.m_PullRefreshView_hint.setVisibility(View.VISIBLE);
                }
                else
                {
                    switch (msg.what)
                    {
                        //获取获奖记录成功
                        case 40801:
                            if(outer.m_PullRefreshView_hint!=null)
                                outer.m_PullRefreshView_hint.setVisibility(View.GONE);
                            // The has-more flag from the request manager decides whether
                            // push-loading stays on. The list is used without a null check.
                            outer.m_CooperativeList.setPushLoadEnable(outer.m_RequestManager.m_bIs_GetMyAward_HasMore);
                            // updateGetMyAward shows the hint again if the stored list turns out
                            // to be empty.
                            outer.updateGetMyAward();
                            break;
                        //获取获奖记录失败
                        case 40802:
                            // Here the hint is shown only when obj is a String; otherwise this
                            // case does nothing beyond the common part.
                            if(msg.obj instanceof String)
                            {
                                String resultMsg = (String)msg.obj;
                                CommonUtils.showToast(outer.m_Activity, resultMsg);
                                if(outer.m_PullRefreshView_hint!=null)
                                    outer.m_PullRefreshView_hint.setVisibility(View.VISIBLE);
                            }
                            break;

                        //视图切换动作返回事件
                        case HANDLER_EVENT_ANIMATIONFINISHED:
                            // Starts the first refresh once the view animation has finished.
                            outer.viewAnimationFinished();
                            break;
                    }
                }
            }
        }
    }
}
