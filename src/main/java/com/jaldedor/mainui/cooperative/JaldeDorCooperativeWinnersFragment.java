/*
 * Shows the winners list for the current cooperative race and loads it over the network once the
 * page's entry animation ends. LoadResources builds the views, takes the shared data and request
 * managers, and registers WinnersHandler with the request manager so that results come back as
 * messages. AnimationFinished and both pull-to-refresh layouts lead to sendGetCurrRaceAwardList.
 * Each reply reaches WinnersHandler, which stops the spinners and closes the dialog, then either
 * fills the adapter from the data manager or shows the hint layout. BackEvent cancels requests by
 * TAG, and onDestroy clears the fields so that late messages are dropped.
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
import com.jaldedor.m.cooperative.CooperativeGroupUserData;
import com.jaldedor.m.cooperative.CooperativeWinnersAdapter;
import com.jaldedor.m.cooperative.XiNianCooperativeRequestManager;
import com.jaldedor.m.cooperative.JaldeDorCooperativeDataManager;
import com.jaldedor.mainui.JaldeDorBaseFragment;
import com.jaldedor.widget.JaldeDorBaseList;
import com.jaldedor.widget.JaldeDorWaitingDialog;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 中奖名单页面
 */
public class JaldeDorCooperativeWinnersFragment extends JaldeDorBaseFragment implements JaldeDorWaitingDialog.WaitDialogBack,
        android.view.View.OnClickListener {
    /**
     * Every request is sent with this tag, so cancelRequestByTag in BackEvent cancels exactly the
     * requests sent under this class name.
     */
    private static final String TAG = JaldeDorCooperativeWinnersFragment.class.getName();
    public static final int FIGUREHANDLERBASE = 2000;
    /**
     * Works out to 2001. It shares the handler's what values with request result codes such as
     * 40501 and 40502, so it must stay distinct from them.
     */
    public static final int HANDLER_EVENT_ANIMATIONFINISHED = FIGUREHANDLERBASE + 1;
    // [Variables]
    private WinnersHandler m_Handler;
    /**
     * Both managers come from getInstance. onDestroy nulls them, and WinnersHandler checks them to
     * skip messages that arrive after destruction.
     */
    private XiNianCooperativeRequestManager m_RequestManager;// 请求管理
    private JaldeDorCooperativeDataManager m_DataManager;// 数据管理
    private JaldeDorWaitingDialog m_WaitingDialog; // 等待动画
    private CooperativeWinnersAdapter m_WinnersAdapter; // 中奖列表
    private JaldeDorBaseList m_CooperativeList; // 中奖列表
    private SwipeRefreshLayout m_PullRefreshView; // 列表刷新
    /**
     * A separate refresh layout, made visible when the list is empty or loading fails, so the user
     * can still pull to retry.
     */
    private SwipeRefreshLayout m_PullRefreshView_hint;// 列表中奖提示
    private TextView m_tvItemName;// 中奖名称
    private TextView m_tvItemTime;// 中奖时间

    /**
     * 取消请求
     */
    @Override
    public void BackEvent() {
        // Reached through the waiting dialog's back listener. Both spinners are stopped here so
        // they do not depend on a reply for the request that is cancelled.
        if (m_PullRefreshView != null) {
            m_PullRefreshView.setRefreshing(false);
        }
        if (m_PullRefreshView_hint != null) {
            m_PullRefreshView_hint.setRefreshing(false);
        }

        // Expects LoadResources to have run and onDestroy not yet to have nulled the manager.
        m_RequestManager.cancelRequestByTag(TAG);

        if (m_WaitingDialog != null) {
            m_WaitingDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Only the parent view of the back icon has this listener, which LoadResources sets.
        case R.id.iv_id_account_title_back_parent:
            m_ViewManager.GoBack();
            break;
        default:
            break;
        }
    }

    @Override
    public void LoadResources(ViewGroup aParent) {
        // The handler must exist before setHandler so that request results are delivered as
        // messages to WinnersHandler.
        m_Handler = new WinnersHandler(this);
        m_DataManager = JaldeDorCooperativeDataManager.getInstance();
        m_RequestManager = XiNianCooperativeRequestManager.getInstance(m_Activity);
        m_RequestManager.setHandler(m_Handler);

        m_WaitingDialog = new JaldeDorWaitingDialog(m_Activity,
                JaldeDorWaitingDialog.WaitDialogType.Dialog_OnlyWaiting, null, null, 0, null, null, null);
        // With this as the back listener, pressing back while the dialog shows calls BackEvent.
        m_WaitingDialog.setBacklistener(this);

        m_ContentView = m_Inflater.inflate(R.layout.cooperative_winners_view, aParent, false);

        ImageView aImageView = (ImageView) m_ContentView.findViewById(R.id.iv_id_account_title_back);
        if (aImageView != null) {
            aImageView.setImageResource(R.drawable.icon_top_back);
        }
        View mIvBackParent = m_ContentView.findViewById(R.id.iv_id_account_title_back_parent);
        // Unlike the other lookups this is not null-checked, so the layout must contain this view.
        mIvBackParent.setOnClickListener(this);
        TextView aTextView = (TextView) m_ContentView.findViewById(R.id.tv_id_account_title_middle_text);
        if (aTextView != null) {
            aTextView.setText(m_Activity.getResources().getString(R.string.string_cooperative_winners_title));
        }

        m_tvItemName = (TextView) m_ContentView.findViewById(R.id.tv_id_cooperative_winners_name);
        m_tvItemTime = (TextView) m_ContentView.findViewById(R.id.tv_id_cooperative_winners_time);

        m_CooperativeList = (JaldeDorBaseList) m_ContentView.findViewById(R.id.lv_id_cooperative_history_list);
        m_PullRefreshView = (SwipeRefreshLayout) m_ContentView.findViewById(R.id.srl_id_cooperative_history_refresh);
        if (m_CooperativeList != null) {
            // Push-to-load is turned off because sendGetCurrRaceAwardList takes no page argument,
            // so one request returns the whole list.
            m_CooperativeList.setPushLoadEnable(false);
        }
        if (m_PullRefreshView != null) {
            m_PullRefreshView.setColorScheme(R.color.holo_blue_bright, R.color.holo_green_light,
                    R.color.holo_orange_light, R.color.holo_red_light);
            // 下拉刷新
            m_PullRefreshView.setOnRefreshListener(new ListRefreshListener());
        }

        m_PullRefreshView_hint = (SwipeRefreshLayout) m_ContentView
                .findViewById(R.id.srl_id_cooperative_history_refresh_hint);
        if (m_PullRefreshView_hint != null) {
            m_PullRefreshView_hint.setColorScheme(R.color.holo_blue_bright, R.color.holo_green_light,
                    R.color.holo_orange_light, R.color.holo_red_light);
            // 下拉刷新
            m_PullRefreshView_hint.setOnRefreshListener(new ListRefreshListener());
        }

        // The adapter starts empty and is filled only in updateGetCurrRaceAwardList after a
        // successful reply.
        m_WinnersAdapter = new CooperativeWinnersAdapter(m_Activity);
        if (m_CooperativeList != null) {
            m_CooperativeList.setAdapter(m_WinnersAdapter);
        }

        // Name and time are read from the data manager once, when the views are built, and later
        // requests do not refresh them.
        if (m_tvItemName != null && m_DataManager.m_name != null) {
            m_tvItemName.setText(m_DataManager.m_name);
        }
        if (m_tvItemTime != null && m_DataManager.m_time != null) {
            m_tvItemTime.setText(m_DataManager.m_time);
        }
    }

    @Override
    public boolean GoBack() {
        return false;
    }

    @Override
    public void updateFragment(Bundle args) {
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
     * Posts a message instead of calling viewAnimationFinished directly, so the first request
     * starts from the handler's looper and passes its null checks.
     */
    @Override
    public void AnimationFinished() {
        if (m_Handler != null) {
            m_Handler.sendEmptyMessage(HANDLER_EVENT_ANIMATIONFINISHED);
        }
    }

    /**
     * The first load waits for the entry animation and is not started in LoadResources.
     */
    private void viewAnimationFinished() {
        sendGetCurrRaceAwardList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // With these nulled, WinnersHandler's checks on m_DataManager and m_RequestManager discard
        // any message that arrives later.
        m_Handler = null;
        m_DataManager = null;
        m_RequestManager = null;
        m_WaitingDialog = null;
        m_PullRefreshView = null;
        m_CooperativeList = null;
        m_tvItemName = null;
        m_tvItemTime = null;
        m_PullRefreshView_hint = null;
    }

    /**
     * 获取中奖名单
     */
    public void sendGetCurrRaceAwardList() {
        // Without a race expect ID nothing is sent and the waiting dialog is not shown.
        if (m_DataManager.m_cooperationRaceExpectID != null) {
            // The result comes back as a message to m_Handler, which stops the spinners and
            // dismisses the dialog shown below.
            m_RequestManager.requestGetCurrRaceAwardList(m_DataManager.m_cooperationRaceExpectID, TAG);
            if (m_WaitingDialog != null) {
                m_WaitingDialog.show();
            }
        }
    }

    /**
     * 更新中奖名单
     */
    public void updateGetCurrRaceAwardList() {
        List<CooperativeGroupUserData> dataList = m_DataManager.getAwardUserList();
        // A null or empty list leaves the adapter's previous rows in place and shows the hint. For
        // example, a reply with zero winners shows the hint over whatever was listed before.
        if (dataList != null && dataList.size() > 0) {
            if (m_WinnersAdapter != null) {
                m_WinnersAdapter.setData(dataList);
            }
        } else {
            if (m_PullRefreshView_hint != null) {
                m_PullRefreshView_hint.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 刷新中奖列表
     */
    public class ListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            sendGetCurrRaceAwardList();
        }
    }

    /**
     * Static and holding only a weak reference, so queued messages do not keep the fragment alive.
     */
    public static class WinnersHandler extends Handler {
        private WeakReference<JaldeDorCooperativeWinnersFragment> mOuterRef;

        public WinnersHandler(JaldeDorCooperativeWinnersFragment outer) {
            mOuterRef = new WeakReference<JaldeDorCooperativeWinnersFragment>(outer);
        }

        @Override
        public void handleMessage(Message msg) {
            JaldeDorCooperativeWinnersFragment outer = mOuterRef.get();
            // Skips the message if the fragment has been collected or onDestroy has already
            // cleared its managers.
            if (outer != null && outer.m_DataManager != null && outer.m_RequestManager != null) {
                // Every message that passes the check resets both spinners and the dialog,
                // including the animation-finished message.
                if (outer.m_PullRefreshView != null) {
                    outer.m_PullRefreshView.setRefreshing(false);
                }
                if (outer.m_PullRefreshView_hint != null) {
                    outer.m_PullRefreshView_hint.setRefreshing(false);
                }
                if (outer.m_WaitingDialog != null) {
                    outer.m_WaitingDialog.dismiss();
                }

                // A nonzero arg2 counts as an error whatever what holds. obj is shown only when it
                // is a String, otherwise the toast gets null.
                if (msg.arg2 != 0) {
                    String aeString = null;
                    if (msg.obj instanceof String) {
                        aeString = (String) msg.obj;
                    }
                    CommonUtils.showToast(outer.m_Activity, aeString);

                    if (outer.m_PullRefreshView_hint != null) {
                        outer.m_PullRefreshView_hint.setVisibility(View.VISIBLE);
                    }

                } else {
                    String aResultMsg = null;
                    switch (msg.what) {
                    // 中奖记录获取失败
                    case 40502:
                        if (msg.obj instanceof String) {
                            aResultMsg = (String) msg.obj;
                            CommonUtils.showToast(outer.m_Activity, aResultMsg);
                        }
                        if (outer.m_PullRefreshView_hint != null) {
                            outer.m_PullRefreshView_hint.setVisibility(View.VISIBLE);
                        }
                        break;
                    // 中奖记录获取成功
                    case 40501:
                        // The hint is hidden before the list is filled, and
                        // updateGetCurrRaceAwardList shows it again if the list comes back empty.
                        if (outer.m_PullRefreshView_hint != null) {
                            outer.m_PullRefreshView_hint.setVisibility(View.GONE);
                        }
                        outer.updateGetCurrRaceAwardList();
                        break;
                    // Reached only when arg2 is 0, which sendEmptyMessage provides.
                    case HANDLER_EVENT_ANIMATIONFINISHED:
                        // 页面动画播放完毕
                        outer.viewAnimationFinished();
                        break;
                    default:
                        break;
                    }
                }
            }
        }
    }
}
