/*
 * Shows three swipeable tabs of cooperative races: current races, the user's past races and all
 * past races, each with a list and a separate empty-state hint that can also be pulled to refresh.
 * Requests go out through the shared request manager tagged with TAG, results are held by the
 * shared data manager, and each reply reaches CooperativeMainHandler as a Message. The handler
 * stops every spinner, dismisses the waiting dialog, then either shows the failing tab's hint
 * (arg2 non-zero) or updates the tab chosen by what. LoadResources must run first; the first fetch
 * waits for AnimationFinished, and later fetches follow page changes, pulls, list run-out and
 * load-more.
 */
package com.jaldedor.mainui.cooperative;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norterio.utils.CommonUtils;
import com.jaldedor.R;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager;
import com.jaldedor.m.assessment.home.HomeViewPagerAdapter;
import com.jaldedor.m.cooperative.CooperativeHistoryAdapter;
import com.jaldedor.m.cooperative.CooperativeMatchAdapter;
import com.jaldedor.m.cooperative.CooperativeRaceInfoData;
import com.jaldedor.m.cooperative.XiNianCooperativeRequestManager;
import com.jaldedor.m.cooperative.JaldeDorCooperativeDataManager;
import com.jaldedor.m.message.MessageManager;
import com.jaldedor.m.message.MessageSum;
import com.jaldedor.mainui.JaldeDorBaseFragment;
import com.jaldedor.widget.CounterImageView;
import com.jaldedor.widget.TabPageIndicator;
import com.jaldedor.widget.JaldeDorBaseList;
import com.jaldedor.widget.JaldeDorWaitingDialog;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own callback for the waiting dialog's back press, the title buttons, the
 * match adapter's buttons and rows, tab changes, message count updates and history row taps.
 */
public class JaldeDorCooperativeMainFragment extends JaldeDorBaseFragment implements JaldeDorWaitingDialog.WaitDialogBack, View.OnClickListener, CooperativeMatchAdapter.MatchCallBack, ViewPager.OnPageChangeListener, MessageManager.OnMessageSumUpdateListener, AdapterView.OnItemClickListener
{
    /**
     * Handler ids for local events start above this base, so the animation event is 2001.
     */
    public final static int FIGUREHANDLERBASE = 2000;
    public final static int HANDLER_EVENT_ANIMATIONFINISHED = (FIGUREHANDLERBASE + 1);

    /**
     * Every request is sent with this tag, so one cancelRequestByTag call stops all requests the
     * fragment has in flight.
     */
    private final static String TAG = JaldeDorCooperativeMainFragment.class.getName();

    // UI对象
    private CounterImageView m_Title_Right_Btn = null;
    /**
     * Each *_hint layout holds the empty or error text and replaces its list when there is nothing
     * to show; it has its own refresh listener so the user can pull to retry from it.
     */
    private SwipeRefreshLayout m_Cooperative_PullRefreshView_hint = null;
    private JaldeDorBaseList m_Cooperative_List = null;
    private CooperativeMatchAdapter m_Cooperative_MatchAdapter = null;
    private SwipeRefreshLayout m_Cooperative_PullRefreshView = null;
    private SwipeRefreshLayout m_MyHistory_PullRefreshView = null;
    private SwipeRefreshLayout m_MyHistory_PullRefreshView_hint = null;
    private JaldeDorBaseList m_MyHistory_List = null;
    private CooperativeHistoryAdapter m_MyHistory_Adapter = null;
    private SwipeRefreshLayout m_History_PullRefreshView = null;
    private SwipeRefreshLayout m_History_PullRefreshView_hint = null;
    private JaldeDorBaseList m_History_List = null;
    private CooperativeHistoryAdapter m_History_Adapter = null;
    private ViewPager m_ViewPager = null;
    private List<View> m_ViewList = null;
    private TabPageIndicator m_TitlePageIndicator = null;
    private HomeViewPagerAdapter m_HomeViewPagerAdapter = null;

    // 其他成员
    private WeakReference<MessageManager.OnMessageSumUpdateListener> mWeakListener = null;
    /**
     * True only while the current-races tab is active; it lets the adapter's RUNOUT callback
     * refetch, and it is reset on every page change.
     */
    private boolean m_bIsRefreshCooperative = false;
    /**
     * Receives both request replies and the animation event; created in LoadResources and handed
     * to the request manager there.
     */
    private CooperativeMainHandler m_Handler = null;
    /**
     * Shared singleton holding the fetched lists and the selected race's id, name, time and status
     * that openRace fills before navigating.
     */
    private JaldeDorCooperativeDataManager m_DataManager = null;
    /**
     * Shared singleton; the handler reads its has-more flags after a history page arrives.
     */
    private XiNianCooperativeRequestManager m_RequestManager = null;
    /**
     * Shown by every send* method and dismissed by any handler message or by BackEvent.
     */
    private JaldeDorWaitingDialog m_WaitingDialog = null;

    /**
     * Runs when the waiting dialog is backed out of: loading is abandoned by stopping the spinners
     * and cancelling every request tagged with TAG, so no list update follows.
     */
    @Override
    public void BackEvent()
    {
        closeAllPullRefreshView();
        this.m_RequestManager.cancelRequestByTag(TAG);
        if (this.m_WaitingDialog != null)
        {
            this.m_WaitingDialog.dismiss();
        }
    }

    @Override
    public void updateFragment(Bundle aBundle)
    {

    }

    @Override
    public void hideFragment()
    {

    }

    /**
     * Order matters: the handler must exist before setHandler, the content view must be inflated
     * before findViewById, and LoadVp must fill m_ViewList before the three page loaders read it.
     * No request is sent here; the first fetch waits for AnimationFinished.
     */
    @Override
    public void LoadResources(ViewGroup aParent)
    {
        this.m_Handler = new CooperativeMainHandler(this);
        this.m_DataManager = JaldeDorCooperativeDataManager.getInstance();
        this.m_RequestManager = XiNianCooperativeRequestManager.getInstance(this.m_Activity);
        this.m_RequestManager.setHandler(this.m_Handler);
        // A wait-only dialog; its back listener is this fragment, which routes a back press to
        // BackEvent.
        this.m_WaitingDialog = new JaldeDorWaitingDialog(this.m_Activity, JaldeDorWaitingDialog.WaitDialogType.Dialog_OnlyWaiting, null, null, 0, null, null, null);
        this.m_WaitingDialog.setBacklistener(this);

        this.m_ContentView = this.m_Inflater.inflate(R.layout.cooperative_new_main_view, aParent, false);

        // ---------------加载基本项 返回键等------------------
        RelativeLayout aRelativeLayout = (RelativeLayout) this.m_ContentView.findViewById(R.id.rl_id_cooperative_main_left_btn);
        if (aRelativeLayout != null)
        {
            aRelativeLayout.setOnClickListener(this);
        }

        m_Title_Right_Btn = (CounterImageView) this.m_ContentView.findViewById(R.id.civ_id_cooperative_main_rightmenu_btn);
        if (m_Title_Right_Btn != null)
        {
            // Seeds the badge with the current unread sum; later changes arrive through
            // onMessageSumUpdate.
            MessageSum msgSum = MessageManager.getInstance(this.m_Activity).getMessageSum();
            if (msgSum != null)
            {
                m_Title_Right_Btn.setCount(msgSum.getSum());
            }
            m_Title_Right_Btn.setOnClickListener(this);
        }
        // The manager is given a WeakReference instead of the fragment; the field keeps that same
        // object so onDestroy can unregister it.
        mWeakListener = new WeakReference<MessageManager.OnMessageSumUpdateListener>(this);
        MessageManager.getInstance(this.m_Activity).registerMessageSumUpdateListener(mWeakListener);

        LoadVp(aParent);
        LoadCompetition(aParent);
        LoadMyHistory(aParent);
        LoadHistory(aParent);
    }

    /**
     * Builds the three pages in the same order as the three titles, so title i labels page i.
     * Pages 1 and 2 inflate the same layout, which is why their views are looked up by the same
     * ids but in their own page roots. Page changes reach onPageSelected through the indicator.
     */
    private void LoadVp(ViewGroup aParent)
    {
        m_ViewPager = (ViewPager) this.m_ContentView.findViewById(R.id.vp_id_cooperative_main_viewpager);
        m_HomeViewPagerAdapter = new HomeViewPagerAdapter(this.m_Activity);
        String[] tabStringArray = new String[] { this.m_Activity.getResources().getString(R.string.string_cooperative_cur), this.m_Activity.getResources().getString(R.string.string_cooperative_my_history), this.m_Activity.getResources().getString(R.string.string_cooperative_history) };
        m_HomeViewPagerAdapter.SetPageTitle(tabStringArray);
        m_ViewList = new ArrayList<View>();
        m_ViewList.add(this.m_Inflater.inflate(R.layout.cooperative_main_competition_view, aParent, false));
        m_ViewList.add(this.m_Inflater.inflate(R.layout.cooperative_main_history_view, aParent, false));
        m_ViewList.add(this.m_Inflater.inflate(R.layout.cooperative_main_history_view, aParent, false));
        m_HomeViewPagerAdapter.SetList(m_ViewList);
        m_ViewPager.setAdapter(m_HomeViewPagerAdapter);

        m_TitlePageIndicator = (TabPageIndicator) this.m_ContentView.findViewById(R.id.tpi_id_cooperative_main_viewpager_indicator);
        m_TitlePageIndicator.setViewPager(m_ViewPager);
        m_TitlePageIndicator.setOnPageChangeListener(this);
    }

    /**
     * Wires page 0. Its list never pages (push load off), and both its main and hint refresh
     * layouts reload the current races. The adapter's bottom-button, row and run-out callbacks all
     * arrive in MatchListener.
     */
    private void LoadCompetition(ViewGroup aParent)
    {
        if (m_ViewList != null && m_ViewList.size() >= 1)
        {
            m_Cooperative_List = (JaldeDorBaseList) this.m_ViewList.get(0).findViewById(R.id.lv_id_cooperative_main_list);
            if (m_Cooperative_List != null)
            {
                m_Cooperative_List.setPushLoadEnable(false);
            }

            m_Cooperative_PullRefreshView = (SwipeRefreshLayout) this.m_ViewList.get(0).findViewById(R.id.srl_id_cooperative_main_refresh);
            if (this.m_Cooperative_PullRefreshView != null)
            {
                this.m_Cooperative_PullRefreshView.setColorScheme(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);
                this.m_Cooperative_PullRefreshView.setOnRefreshListener(new CooperativeListRefreshListener());
            }

            this.m_Cooperative_PullRefreshView_hint = (SwipeRefreshLayout) this.m_ViewList.get(0).findViewById(R.id.srl_id_cooperative_main_refresh_hint);
            if (this.m_Cooperative_PullRefreshView_hint != null)
            {
                this.m_Cooperative_PullRefreshView_hint.setColorScheme(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);
                this.m_Cooperative_PullRefreshView_hint.setOnRefreshListener(new CooperativeListRefreshListener());
            }

            TextView aTextView = (TextView) this.m_ViewList.get(0).findViewById(R.id.tv_id_wrong_text);
            if (aTextView != null)
            {
                aTextView.setText("目前暂时没有协同竞赛活动。敬请持续关注。");
            }

            this.m_Cooperative_MatchAdapter = new CooperativeMatchAdapter(this.m_Activity);
            this.m_Cooperative_MatchAdapter.SetBottomBtnOB(this);
            if (this.m_Cooperative_List != null)
            {
                this.m_Cooperative_List.setAdapter(this.m_Cooperative_MatchAdapter);
            }
        }
    }

    /**
     * Wires page 1. Push load is turned off before the adapter is attached and on after it;
     * afterwards the handler sets it from the request manager's has-more flag, and a refresh turns
     * it off again.
     */
    private void LoadMyHistory(ViewGroup aParent)
    {
        if (m_ViewList != null && m_ViewList.size() >= 2)
        {
            this.m_MyHistory_List = (JaldeDorBaseList) this.m_ViewList.get(1).findViewById(R.id.lv_id_cooperative_history_list);
            this.m_MyHistory_PullRefreshView = (SwipeRefreshLayout) this.m_ViewList.get(1).findViewById(R.id.srl_id_cooperative_history_refresh);

            if (this.m_MyHistory_List != null)
            {
                // onLoadMore fetches the next page of 20; row taps go to onItemClick, which tells
                // this list apart from the history list by identity.
                this.m_MyHistory_List.setLoadListener(new MyHistoryListLoadListener());
                this.m_MyHistory_List.setOnItemClickListener(this);
                this.m_MyHistory_List.setPushLoadEnable(false);
            }
            if (this.m_MyHistory_PullRefreshView != null)
            {
                this.m_MyHistory_PullRefreshView.setColorScheme(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);
                this.m_MyHistory_PullRefreshView.setOnRefreshListener(new MyHistoryListRefreshListener());
            }

            this.m_MyHistory_PullRefreshView_hint = (SwipeRefreshLayout) this.m_ViewList.get(1).findViewById(R.id.srl_id_cooperative_history_refresh_hint);
            if (this.m_MyHistory_PullRefreshView_hint != null)
            {
                this.m_MyHistory_PullRefreshView_hint.setColorScheme(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);
                this.m_MyHistory_PullRefreshView_hint.setOnRefreshListener(new MyHistoryListRefreshListener());
            }

            TextView aTextView = (TextView) this.m_ViewList.get(1).findViewById(R.id.tv_id_wrong_text);
            if (aTextView != null)
            {
                aTextView.setText("您尚未参与过协同竞赛。欢迎您踊跃参与活动。");
            }

            this.m_MyHistory_Adapter = new CooperativeHistoryAdapter(this.m_Activity);
            if (this.m_MyHistory_List != null)
            {
                this.m_MyHistory_List.setAdapter(this.m_MyHistory_Adapter);
                this.m_MyHistory_List.setPushLoadEnable(true);
            }
        }
    }

    /**
     * Wires page 2 the same way as page 1, with its own adapter, listeners and the history request
     * instead of the my-history request.
     */
    private void LoadHistory(ViewGroup aParent)
    {
        if (m_ViewList != null && m_ViewList.size() >= 3)
        {
            this.m_History_List = (JaldeDorBaseList) this.m_ViewList.get(2).findViewById(R.id.lv_id_cooperative_history_list);
            this.m_History_PullRefreshView = (SwipeRefreshLayout) this.m_ViewList.get(2).findViewById(R.id.srl_id_cooperative_history_refresh);

            if (this.m_History_List != null)
            {
                this.m_History_List.setLoadListener(new HistoryListLoadListener());
                this.m_History_List.setOnItemClickListener(this);
                this.m_History_List.setPushLoadEnable(false);
            }
            if (this.m_History_PullRefreshView != null)
            {
                this.m_History_PullRefreshView.setColorScheme(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);
                this.m_History_PullRefreshView.setOnRefreshListener(new HistoryListRefreshListener());
            }

            this.m_History_PullRefreshView_hint = (SwipeRefreshLayout) this.m_ViewList.get(2).findViewById(R.id.srl_id_cooperative_history_refresh_hint);
            if (this.m_History_PullRefreshView_hint != null)
            {
                this.m_History_PullRefreshView_hint.setColorScheme(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);
                this.m_History_PullRefreshView_hint.setOnRefreshListener(new HistoryListRefreshListener());
            }

            TextView aTextView = (TextView) this.m_ViewList.get(2).findViewById(R.id.tv_id_wrong_text);
            if (aTextView != null)
            {
                aTextView.setText("还没有已经结束的协同竞赛活动。敬请关注“当前活动”。");
            }

            this.m_History_Adapter = new CooperativeHistoryAdapter(this.m_Activity);
            if (this.m_History_List != null)
            {
                this.m_History_List.setAdapter(this.m_History_Adapter);
                this.m_History_List.setPushLoadEnable(true);
            }
        }
    }

    @Override
    public void onFragmentShow()
    {

    }

    @Override
    public void onFragmentHide()
    {

    }

    @Override
    public boolean GoBack()
    {
        return false;
    }

    /**
     * Posts the event instead of fetching at once, so the first load runs from the handler's queue
     * after this call returns; the empty message has arg2 0, so it reaches the success switch.
     */
    @Override
    public void AnimationFinished()
    {
        if (this.m_Handler != null)
        {
            this.m_Handler.sendEmptyMessage(HANDLER_EVENT_ANIMATIONFINISHED);
        }
    }

    /**
     * Page 0 is the first page shown, so the current-races tab is marked active before its first
     * load.
     */
    private void viewAnimationFinished()
    {
        m_bIsRefreshCooperative = true;
        sendGetOnlineRace();
    }

    /**
     * Unregisters with the same weak reference that was registered. Requests are cancelled and all
     * queued handler messages removed before the fields are set to null, so no pending reply is
     * handled against the cleared fields.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        MessageManager.getInstance(this.m_Activity).unregisterMessageSumUpdateListener(mWeakListener);
        if (this.m_RequestManager != null)
        {
            this.m_RequestManager.cancelRequestByTag(TAG);
        }
        if (this.m_Handler != null)
        {
            this.m_Handler.removeCallbacksAndMessages(null);
        }
        this.mWeakListener = null;
        this.m_Handler = null;
        this.m_DataManager = null;
        this.m_RequestManager = null;
        this.m_WaitingDialog = null;

        this.m_Cooperative_PullRefreshView_hint = null;
        this.m_Cooperative_List = null;
        this.m_Cooperative_MatchAdapter = null;
        this.m_Cooperative_PullRefreshView = null;
        this.m_MyHistory_PullRefreshView = null;
        this.m_MyHistory_PullRefreshView_hint = null;
        this.m_MyHistory_List = null;
        this.m_MyHistory_Adapter = null;
        this.m_History_PullRefreshView = null;
        this.m_History_PullRefreshView_hint = null;
        this.m_History_List = null;
        this.m_History_Adapter = null;
    }

    /**
     * The left button goes back; the right badge button opens the message fragment.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.rl_id_cooperative_main_left_btn:
                m_ViewManager.GoBack();
                break;
            case R.id.civ_id_cooperative_main_rightmenu_btn:
                m_ViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.MESSAGE_FRAGMENT, false, null, true);
                break;
        }
    }

    /**
     * The adapter reports which part of row position was used. For BTN the action depends on the
     * race status: 0 only shows a toast; 1 signs up unless isSign is 1; 2 toasts according to
     * isSign; 3, 4 and 5 open the team page only for a signed-up user; any other status does
     * nothing. ITEM opens the race info page whatever the status. RUNOUT refetches only while the
     * current tab is active.
     */
    @Override
    public void MatchListener(int position, CooperativeMatchAdapter.MatchListener_Status s)
    {
        if (m_Cooperative_MatchAdapter != null)
        {
            CooperativeRaceInfoData data = (CooperativeRaceInfoData) this.m_Cooperative_MatchAdapter.getItem(position);
            if (CooperativeMatchAdapter.MatchListener_Status.BTN == s)
            {
                if (data != null)
                {
                    switch (data.getStatus())
                    {
                        case 0:
                            CommonUtils.showToast(this.m_Activity, "还未开始报名，请耐心等待");
                            break;
                        case 1:
                            if (1 == data.getIsSign())
                            {
                                CommonUtils.showToast(this.m_Activity, "您已报名，请耐心等待分组");
                            } else
                            {
                                // A race without an id cannot be signed up for, so the tap is
                                // silently ignored; for example status 1, isSign 0 and a non-null
                                // id sends the sign-up request and shows the waiting dialog.
                                String strTemp = data.getCooperationRaceExpectID();
                                if (strTemp != null)
                                {
                                    sendSignUp(strTemp);
                                }
                            }
                            break;
                        case 2:
                            if (1 == data.getIsSign())
                            {
                                CommonUtils.showToast(this.m_Activity, "您已报名，请耐心等待分组");
                            } else
                            {
                                CommonUtils.showToast(this.m_Activity, "报名已结束，下次早点哦");
                            }
                            break;
                        case 3:
                        case 4:
                        case 5:
                            if (1 == data.getIsSign())
                            {
                                openRace(data, JaldeDorFragmentManager.FragmentTag.COOPERATIVE_MY_TEAM_FRAGMENT);
                            } else
                            {
                                CommonUtils.showToast(this.m_Activity, "您未参与本次比赛，下次早点哦");
                            }
                            break;
                    }
                }
            } else if (CooperativeMatchAdapter.MatchListener_Status.ITEM == s)
            {
                // data may be null here; openRace then does nothing.
                openRace(data, JaldeDorFragmentManager.FragmentTag.COOPERATIVE_ACTIVITY_INFO_FRAGMENT);
            } else if (CooperativeMatchAdapter.MatchListener_Status.RUNOUT == s && m_bIsRefreshCooperative)
            {
                sendGetOnlineRace();
            }
        }
    }

    /**
     * A row of the 我的竞赛 tab opens my race rewards, a row of the 往期竞赛 tab the winners of its
     * race.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Only the two history lists register this listener, so any other parent is the
        // all-history list; a my-history row opens the reward page without using its position.
        if (parent == this.m_MyHistory_List)
        {
            m_ViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.COOPERATIVE_MY_REWARD_FRAGMENT, false, null, true);
        } else
        {
            openRace((CooperativeRaceInfoData) parent.getItemAtPosition(position), JaldeDorFragmentManager.FragmentTag.COOPERATIVE_WINNERS_FRAGMENT);
        }
    }

    /**
     * Fills the shared data manager with the race's id, name, time and status, then opens aTag.
     * The name and time are only overwritten when the race supplies them, so a race without a
     * template name or start time keeps the previous race's values.
     */
    private void openRace(CooperativeRaceInfoData data, JaldeDorFragmentManager.FragmentTag aTag)
    {
        // Without data or a race id nothing is written and no page opens. The start time is
        // written as year-month-day using the yyyy-MM-dd pattern; the status is always copied for
        // the opened page.
        if (data != null)
        {
            this.m_DataManager.m_cooperationRaceExpectID = data.getCooperationRaceExpectID();
            if (this.m_DataManager.m_cooperationRaceExpectID != null)
            {
                if (data.getCooperationRaceTpl() != null && data.getCooperationRaceTpl().getName() != null)
                {
                    this.m_DataManager.m_name = data.getCooperationRaceTpl().getName();
                }
                if (data.getGameStartTime() != null)
                {
                    SimpleDateFormat SDF_YMD = new SimpleDateFormat("yyyy-MM-dd");
                    this.m_DataManager.m_time = SDF_YMD.format(data.getGameStartTime());
                }
                this.m_DataManager.m_status = data.getStatus();
                m_ViewManager.ChangeFragment(aTag, false, null, true);
            }
        }
    }

    /**
     * Called on first show, tab selection, pulls, adapter run-out and after a 40301 reply. The
     * dialog is shown after sending, and the handler dismisses it when any reply arrives.
     */
    public void sendGetOnlineRace()
    {
        this.m_RequestManager.requestGetOnlineRace(TAG);
        if (this.m_WaitingDialog != null)
        {
            this.m_WaitingDialog.show();
        }
    }

    /**
     * Reads the list the data manager holds after the reply. A non-empty list hides the hint,
     * shows the list and rebinds the adapter; a null or empty list shows the hint and leaves the
     * adapter's old rows in the hidden list.
     */
    public void updateGetOnlineRace()
    {
        List<CooperativeRaceInfoData> dataList = this.m_DataManager.getRaceInfoDataList();
        if (dataList != null && dataList.size() >= 1)
        {
            setCooperativePullRefreshViewVisibility(false);
            this.m_Cooperative_MatchAdapter.setData(dataList);
        } else
        {
            setCooperativePullRefreshViewVisibility(true);
        }
    }

    /**
     * The reply is handled by the handler; a 40301 reply refetches the current races and a 40302
     * reply shows its text.
     */
    public void sendSignUp(String cooperationRaceExpectID)
    {
        this.m_RequestManager.requestSignUp(cooperationRaceExpectID, TAG);
        if (this.m_WaitingDialog != null)
        {
            this.m_WaitingDialog.show();
        }
    }

    /**
     * Static and holding only a weak reference, so queued messages do not keep the fragment alive;
     * once the fragment is collected, messages are dropped.
     */
    public static class CooperativeMainHandler extends Handler
    {
        private WeakReference<JaldeDorCooperativeMainFragment> mOuterRef;

        public CooperativeMainHandler(JaldeDorCooperativeMainFragment outer)
        {
            mOuterRef = new WeakReference<JaldeDorCooperativeMainFragment>(outer);
        }

        @Override
        public void handleMessage(Message msg)
        {
            JaldeDorCooperativeMainFragment outer = mOuterRef.get();
            if (outer != null)
            {
                // Every message, the animation event included, first stops all six spinners and
                // hides the waiting dialog, because the handler does not track which request was
                // waiting.
                outer.closeAllPullRefreshView();
                if (outer.m_WaitingDialog != null)
                {
                    outer.m_WaitingDialog.dismiss();
                }
                // arg2 非0 表示请求出错，arg1 为出错的请求类型
                if (msg.arg2 != 0)
                {
                    String errorMsg = null;
                    if (msg.obj instanceof String)
                    {
                        errorMsg = (String) msg.obj;
                    }
                    if (msg.arg1 == 40001)
                    {
                        outer.setCooperativePullRefreshViewVisibility(true);
                    } else if (msg.arg1 == 40007)
                    {
                        outer.setMyHistoryPullRefreshViewVisibility(true);
                    } else if (msg.arg1 == 40006)
                    {
                        outer.setHistoryPullRefreshViewVisibility(true);
                    }
                    CommonUtils.showToast(outer.m_Activity, errorMsg);
                } else
                {
                    switch (msg.what)
                    {
                        case HANDLER_EVENT_ANIMATIONFINISHED:
                            outer.viewAnimationFinished();
                            break;
                        // Rebinds the current list from the data manager, or shows its hint when
                        // empty.
                        case 40101:
                            outer.updateGetOnlineRace();
                            break;
                        // Shows any text the reply carries, then switches the current tab to its
                        // hint.
                        case 40102:
                            if (msg.obj instanceof String)
                            {
                                String resultMsg = (String) msg.obj;
                                CommonUtils.showToast(outer.m_Activity, resultMsg);
                            }
                            if (msg.what == 40102)
                            {
                                outer.setCooperativePullRefreshViewVisibility(true);
                            }
                            break;
                        // Reloads the current races, so the row buttons reflect the new state.
                        case 40301:
                            outer.sendGetOnlineRace();
                            break;
                        case 40302:
                            if (msg.obj instanceof String)
                            {
                                String resultMsg = (String) msg.obj;
                                CommonUtils.showToast(outer.m_Activity, resultMsg);
                            }
                            break;
                        // Hides the hint, lets the list load more only if the request manager
                        // reports more pages, then rebinds the whole accumulated list.
                        case 40701:
                            outer.setMyHistoryPullRefreshViewVisibility(false);
                            outer.m_MyHistory_List.setPushLoadEnable(outer.m_RequestManager.m_bIs_GetMyHisRace_HasMore);
                            outer.updateGetMyHisRace();
                            break;
                        // Shows the reply text and switches my history to its hint.
                        case 40702:
                            if (msg.obj instanceof String)
                            {
                                String resultMsg = (String) msg.obj;
                                CommonUtils.showToast(outer.m_Activity, resultMsg);
                            }
                            outer.setMyHistoryPullRefreshViewVisibility(true);
                            break;
                        // Same as 40701 but for the all-history tab and its own has-more flag.
                        case 40601:
                            outer.setHistoryPullRefreshViewVisibility(false);
                            outer.m_History_List.setPushLoadEnable(outer.m_RequestManager.m_bIs_GetHisRace_HasMore);
                            outer.updateGetHisRace();
                            break;
                        case 40602:
                            if (msg.obj instanceof String)
                            {
                                String resultMsg = (String) msg.obj;
                                CommonUtils.showToast(outer.m_Activity, resultMsg);
                            }
                            outer.setHistoryPullRefreshViewVisibility(true);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Pages hold 20 rows. A refresh asks for page 1, turns load-more off and clears the stored
     * list so the reply replaces it. Loading more derives the page from the stored count: 40 rows
     * give page 40/20+1 = 3, while 45 rows are not a multiple of 20, meaning the last page was
     * short, so nothing is sent. An empty or null list asks for page 1.
     */
    private void sendGetMyHisRace(Boolean bIsRefresh)
    {
        int nPage = 1;
        if (!bIsRefresh)
        {
            List<CooperativeRaceInfoData> infoList = this.m_DataManager.getHisMyRaceList();
            if (infoList != null && infoList.size() > 0)
            {
                int nTemp = infoList.size();
                if (nTemp % 20 != 0)
                {
                    return;
                }
                nPage = nTemp / 20 + 1;
            }
        } else
        {
            this.m_MyHistory_List.setPushLoadEnable(false);
            this.m_DataManager.clearHisMyRaceList();
        }
        this.m_RequestManager.requestGetMyHisRace(nPage, 20, "", TAG);
        if (this.m_WaitingDialog != null)
        {
            this.m_WaitingDialog.show();
        }
    }

    /**
     * The adapter always receives the whole stored list, not just the latest page; an empty list
     * shows the hint instead.
     */
    private void updateGetMyHisRace()
    {
        List<CooperativeRaceInfoData> infoList = this.m_DataManager.getHisMyRaceList();
        if (infoList != null && infoList.size() > 0)
        {
            if (this.m_MyHistory_Adapter != null)
            {
                this.m_MyHistory_Adapter.setData(infoList);
            }
        } else
        {
            setMyHistoryPullRefreshViewVisibility(true);
        }
    }

    /**
     * Same paging as sendGetMyHisRace, against the all-history list: refresh clears and asks page
     * 1, load-more asks count/20+1 only when the count is a multiple of 20.
     */
    private void sendGetHisRace(Boolean bIsRefresh)
    {
        int nPage = 1;
        if (!bIsRefresh)
        {
            List<CooperativeRaceInfoData> infoList = this.m_DataManager.getHisRaceList();
            if (infoList != null && infoList.size() > 0)
            {
                int nTemp = infoList.size();
                if (nTemp % 20 != 0)
                {
                    return;
                }
                nPage = nTemp / 20 + 1;
            }
        } else
        {
            this.m_History_List.setPushLoadEnable(false);
            this.m_DataManager.clearHisRaceList();
        }
        this.m_RequestManager.requestGetHisRace(nPage, 20, "", TAG);
        if (this.m_WaitingDialog != null)
        {
            this.m_WaitingDialog.show();
        }
    }

    /**
     * Rebinds the all-history adapter with every stored row, or shows the hint when nothing is
     * stored.
     */
    private void updateGetHisRace()
    {
        List<CooperativeRaceInfoData> infoList = this.m_DataManager.getHisRaceList();
        if (infoList != null && infoList.size() > 0)
        {
            if (this.m_History_Adapter != null)
            {
                this.m_History_Adapter.setData(infoList);
            }
        } else
        {
            setHistoryPullRefreshViewVisibility(true);
        }
    }

    /**
     * Keeps the title badge in step with the message manager's unread total.
     */
    @Override
    public void onMessageSumUpdate(int totalSum)
    {
        if (m_Title_Right_Btn != null)
        {
            m_Title_Right_Btn.setCount(totalSum);
        }
    }

    /**
     * Inner (non-static) listener classes so each can call the enclosing fragment; one instance is
     * attached to each of a tab's two refresh layouts.
     */
    public class CooperativeListRefreshListener implements SwipeRefreshLayout.OnRefreshListener
    {

        @Override
        public void onRefresh()
        {
            JaldeDorCooperativeMainFragment.this.sendGetOnlineRace();
        }

    }

    public class MyHistoryListRefreshListener implements SwipeRefreshLayout.OnRefreshListener
    {

        @Override
        public void onRefresh()
        {
            // A pull always restarts from page 1 and discards the stored rows.
            JaldeDorCooperativeMainFragment.this.sendGetMyHisRace(true);
        }

    }

    public class MyHistoryListLoadListener implements JaldeDorBaseList.LoadListener
    {
        /**
         * Pull-to-refresh is handled by the SwipeRefreshLayout listeners, so the list's own
         * refresh event is ignored.
         */
        @Override
        public void onRefreshEvent()
        {

        }

        @Override
        public void onLoadMore()
        {
            // Requests the next page; sendGetMyHisRace sends nothing when the last page was short.
            JaldeDorCooperativeMainFragment.this.sendGetMyHisRace(false);
        }
    }

    public class HistoryListRefreshListener implements SwipeRefreshLayout.OnRefreshListener
    {

        @Override
        public void onRefresh()
        {
            JaldeDorCooperativeMainFragment.this.sendGetHisRace(true);
        }

    }

    public class HistoryListLoadListener implements JaldeDorBaseList.LoadListener
    {
        @Override
        public void onRefreshEvent()
        {

        }

        @Override
        public void onLoadMore()
        {
            // Requests the next page of all history, subject to the same multiple-of-20 check.
            JaldeDorCooperativeMainFragment.this.sendGetHisRace(false);
        }
    }

    /**
     * Stops all six refresh spinners whatever started the request; fields left null by onDestroy
     * or missing layouts are skipped.
     */
    private void closeAllPullRefreshView()
    {
        if (this.m_Cooperative_PullRefreshView != null)
        {
            this.m_Cooperative_PullRefreshView.setRefreshing(false);
        }
        if (this.m_Cooperative_PullRefreshView_hint != null)
        {
            this.m_Cooperative_PullRefreshView_hint.setRefreshing(false);
        }
        if (this.m_MyHistory_PullRefreshView != null)
        {
            this.m_MyHistory_PullRefreshView.setRefreshing(false);
        }
        if (this.m_MyHistory_PullRefreshView_hint != null)
        {
            this.m_MyHistory_PullRefreshView_hint.setRefreshing(false);
        }
        if (this.m_History_PullRefreshView != null)
        {
            this.m_History_PullRefreshView.setRefreshing(false);
        }
        if (this.m_History_PullRefreshView_hint != null)
        {
            this.m_History_PullRefreshView_hint.setRefreshing(false);
        }
    }

    /**
     * true shows the hint and hides the list, false the reverse; only the inner list's visibility
     * changes, not the list's refresh layout, so the hint and the list are never both visible
     * after a call.
     */
    private void setCooperativePullRefreshViewVisibility(boolean bIsShow)
    {
        if (bIsShow)
        {
            if (this.m_Cooperative_PullRefreshView_hint != null)
            {
                this.m_Cooperative_PullRefreshView_hint.setVisibility(View.VISIBLE);
            }
            if (this.m_Cooperative_List != null)
            {
                this.m_Cooperative_List.setVisibility(View.GONE);
            }
        } else
        {
            if (this.m_Cooperative_PullRefreshView_hint != null)
            {
                this.m_Cooperative_PullRefreshView_hint.setVisibility(View.GONE);
            }
            if (this.m_Cooperative_List != null)
            {
                this.m_Cooperative_List.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Same swap between hint and list for the my-history tab.
     */
    private void setMyHistoryPullRefreshViewVisibility(boolean bIsShow)
    {
        if (bIsShow)
        {
            if (this.m_MyHistory_PullRefreshView_hint != null)
            {
                this.m_MyHistory_PullRefreshView_hint.setVisibility(View.VISIBLE);
            }
            if (this.m_MyHistory_List != null)
            {
                this.m_MyHistory_List.setVisibility(View.GONE);
            }
        } else
        {
            if (this.m_MyHistory_PullRefreshView_hint != null)
            {
                this.m_MyHistory_PullRefreshView_hint.setVisibility(View.GONE);
            }
            if (this.m_MyHistory_List != null)
            {
                this.m_MyHistory_List.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Same swap between hint and list for the all-history tab.
     */
    private void setHistoryPullRefreshViewVisibility(boolean bIsShow)
    {
        if (bIsShow)
        {
            if (this.m_History_PullRefreshView_hint != null)
            {
                this.m_History_PullRefreshView_hint.setVisibility(View.VISIBLE);
            }
            if (this.m_History_List != null)
            {
                this.m_History_List.setVisibility(View.GONE);
            }
        } else
        {
            if (this.m_History_PullRefreshView_hint != null)
            {
                this.m_History_PullRefreshView_hint.setVisibility(View.GONE);
            }
            if (this.m_History_List != null)
            {
                this.m_History_List.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {

    }

    /**
     * The flag is cleared and set again only for page 0, so RUNOUT refetches stop once the user
     * leaves that tab. Selecting a page empties the other two adapters and reloads the chosen tab
     * from scratch; for example, selecting page 1 clears the all-history and current adapters,
     * then sends a page-1 request for my history after clearing its stored list. Any other
     * position changes nothing but the flag.
     */
    @Override
    public void onPageSelected(int position)
    {
        m_bIsRefreshCooperative = false;
        if (position == 0)
        {
            m_bIsRefreshCooperative = true;
            if (this.m_History_Adapter != null)
            {
                this.m_History_Adapter.setData(null);
            }
            if (this.m_MyHistory_Adapter != null)
            {
                this.m_MyHistory_Adapter.setData(null);
            }
            sendGetOnlineRace();
        } else if (1 == position)
        {
            if (this.m_History_Adapter != null)
            {
                this.m_History_Adapter.setData(null);
            }
            if (this.m_Cooperative_MatchAdapter != null)
            {
                this.m_Cooperative_MatchAdapter.setData(null);
            }
            sendGetMyHisRace(true);
        } else if (2 == position)
        {
            if (this.m_MyHistory_Adapter != null)
            {
                this.m_MyHistory_Adapter.setData(null);
            }
            if (this.m_Cooperative_MatchAdapter != null)
            {
                this.m_Cooperative_MatchAdapter.setData(null);
            }
            sendGetHisRace(true);
        }
    }

}
