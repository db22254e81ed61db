/*
 * Shows past cooperative races in a list that supports pull-to-refresh and loading more when
 * pushed up. After the entrance animation, a handler message clears the stored list and asks for
 * page 1. Later pages are asked for only when the stored list holds a whole number of 20-entry
 * pages. HistoryHandler handles each reply: it stops the spinners, closes the dialog, and either
 * gives the whole stored list to the adapter or shows the hint refresh layout. Load-more is turned
 * off while a refresh is pending and turned back on from the request manager's has-more flag when
 * a success reply arrives.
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
import com.jaldedor.m.cooperative.CooperativeHistoryAdapter;
import com.jaldedor.m.cooperative.CooperativeRaceInfoData;
import com.jaldedor.m.cooperative.XiNianCooperativeRequestManager;
import com.jaldedor.m.cooperative.JaldeDorCooperativeDataManager;
import com.jaldedor.mainui.JaldeDorBaseFragment;
import com.jaldedor.widget.JaldeDorBaseList;
import com.jaldedor.widget.JaldeDorWaitingDialog;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 历史赛事信息列表
 */
public class JaldeDorCooperativeHistoryFragment extends JaldeDorBaseFragment
        implements JaldeDorWaitingDialog.WaitDialogBack, View.OnClickListener {
    private final static String TAG = JaldeDorCooperativeHistoryFragment.class.getName();
    public final static int FIGUREHANDLERBASE = 2000;

    /**
     * Evaluates to 2001 (2000 + 1) and must not equal the result codes 40601 and 40602 handled in
     * the same switch.
     */
    public final static int HANDLER_EVENT_ANIMATIONFINISHED = FIGUREHANDLERBASE + 1;//动画播放完成

    private SwipeRefreshLayout m_PullRefreshView;
    /**
     * Hint layout: shown on an error or an empty result, hidden on a successful reply.
     */
    private SwipeRefreshLayout m_PullRefreshView_hint;
    private JaldeDorBaseList m_CooperativeList;//上拉加载

    private XiNianCooperativeRequestManager m_RequestManager;
    private JaldeDorWaitingDialog m_WaitingDialog;


    private JaldeDorCooperativeDataManager m_DataManager;
    /**
     * Each successful reply gives it the whole stored list from the data manager, not just the new
     * page.
     */
    private CooperativeHistoryAdapter m_HistoryAdapter;// 数据的适配器

    private HistoryHandler m_Handler;

    @Override
    public void LoadResources(ViewGroup parent) {
        // Built before registration so the request manager receives a live handler.
        m_Handler = new HistoryHandler(this);

        m_DataManager = JaldeDorCooperativeDataManager.getInstance();

        m_RequestManager = XiNianCooperativeRequestManager.getInstance(m_Activity);
        m_RequestManager.setHandler(m_Handler);
        m_WaitingDialog = new JaldeDorWaitingDialog(m_Activity, JaldeDorWaitingDialog.WaitDialogType.Dialog_OnlyWaiting, null,
                null, 0, null, null, null);
        m_WaitingDialog.setBacklistener(this);

        m_ContentView = m_Inflater.inflate(R.layout.cooperative_history_view, parent, false);
        ImageView imageView = (ImageView) m_ContentView.findViewById(R.id.iv_id_account_title_back);
        if (null != imageView) {
            imageView.setImageResource(R.drawable.icon_top_back);

        }
        View view = m_ContentView.findViewById(R.id.iv_id_account_title_back_parent);
        view.setOnClickListener(this);

        TextView tv = (TextView) m_ContentView.findViewById(R.id.tv_id_account_title_middle_text);
        if (null != tv) {
            tv.setText(m_Activity.getResources().getString(R.string.string_cooperative_history));

        }

        //上拉加载
        m_CooperativeList = (JaldeDorBaseList) m_ContentView.findViewById(R.id.lv_id_cooperative_history_list);
        if (null != m_CooperativeList) {
            // Push-up loading calls onLoadMore, which asks for the next page.
            m_CooperativeList.setLoadListener(new ListLoadListener());
        }

        m_PullRefreshView = (SwipeRefreshLayout) m_ContentView.findViewById(R.id.srl_id_cooperative_history_refresh);
        if (null != m_PullRefreshView) {
            m_PullRefreshView.setColorScheme(R.color.holo_blue_bright, R.color.holo_green_light,
                    R.color.holo_orange_light, R.color.holo_red_light);
            // Pulling either refresh layout reloads from page 1.
            m_PullRefreshView.setOnRefreshListener(new ListRefreshListener());
        }

        m_PullRefreshView_hint = (SwipeRefreshLayout) m_ContentView.findViewById(R.id.srl_id_cooperative_history_refresh_hint);
        if (null != m_PullRefreshView_hint) {
            m_PullRefreshView_hint.setColorScheme(R.color.holo_blue_bright, R.color.holo_green_light,
                    R.color.holo_orange_light, R.color.holo_red_light);
            m_PullRefreshView_hint.setOnRefreshListener(new ListRefreshListener());
        }


        m_HistoryAdapter = new CooperativeHistoryAdapter(m_Activity);

        if (null != m_CooperativeList) {
            // The adapter is attached only when the list view exists.
            m_CooperativeList.setAdapter(m_HistoryAdapter);
        }

    }

    @Override
    public boolean GoBack() {
        return false;
    }

    @Override
    public void updateFragment(Bundle bundle) {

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


    @Override
    public void AnimationFinished() {
        // Posting keeps the first load on the handler's message loop; the null check covers the
        // handler being cleared in onDestroy.
        if (null != m_Handler) {
            m_Handler.sendEmptyMessage(HANDLER_EVENT_ANIMATIONFINISHED);
        }
    }

    private void viewAnimationFinished() {
        // The first load is a full refresh, so it starts from an empty list at page 1.
        sendGetHisRace(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        m_Handler = null;
        m_DataManager = null;
        m_RequestManager = null;
        m_WaitingDialog = null;
        m_PullRefreshView = null;
        m_CooperativeList = null;
        m_PullRefreshView_hint = null;
    }

    /**
     * Holds the fragment only weakly; messages that arrive after it has been collected are
     * ignored.
     */
    public static class HistoryHandler extends Handler {
        private WeakReference<JaldeDorCooperativeHistoryFragment> mOuterRef;

        public HistoryHandler(JaldeDorCooperativeHistoryFragment outer) {
            mOuterRef = new WeakReference<>(outer);
        }

        @Override
        public void handleMessage(Message msg) {
            String msgStr;
            JaldeDorCooperativeHistoryFragment outer = mOuterRef.get();
            if (null != outer) {
                // Every reply first stops both spinners and closes the dialog.
                if (null != outer.m_PullRefreshView) {
                    outer.m_PullRefreshView.setRefreshing(false);
                }

                if (null != outer.m_PullRefreshView_hint) {
                    outer.m_PullRefreshView_hint.setRefreshing(false);
                }

                if (null != outer.m_WaitingDialog) {
                    outer.m_WaitingDialog.dismiss();
                }

                // A non-zero arg2 is treated as an error whatever the what value is: a toast with
                // obj (or null), then the hint layout.
                if (0 != msg.arg2) {
                    msgStr = null;
                    if (msg.obj instanceof String) {
                        msgStr = (String) msg.obj;
                    }

                    CommonUtils.showToast(outer.m_Activity, msgStr);
                    if (null != outer.m_PullRefreshView_hint) {
                        outer.m_PullRefreshView_hint.setVisibility(View.VISIBLE);
                    }

                } else {
                    switch (msg.what) {
                        case HANDLER_EVENT_ANIMATIONFINISHED:
                            outer.viewAnimationFinished();
                            break;
                        // The hint is hidden first, then updateGetHisRace shows it again if the
                        // stored list is empty. Load-more follows the request manager's
                        // m_bIs_GetHisRace_HasMore flag.
                        case 40601:
                            if (null != outer.m_PullRefreshView_hint) {
                                outer.m_PullRefreshView_hint.setVisibility(View.GONE);
                            }
                            outer.m_CooperativeList.setPushLoadEnable(outer.m_RequestManager.m_bIs_GetHisRace_HasMore);
                            outer.updateGetHisRace();
                            break;
                        // Code 40602 shows obj as a toast when it is a String, then the hint
                        // layout.
                        case 40602:
                            if (msg.obj instanceof String) {
                                msgStr = (String) msg.obj;
                                CommonUtils.showToast(outer.m_Activity, msgStr);
                            }
                            if (null != outer.m_PullRefreshView_hint) {
                                outer.m_PullRefreshView_hint.setVisibility(View.VISIBLE);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_id_account_title_back_parent:
                m_ViewManager.GoBack();
                break;
        }
    }

    @Override
    public void BackEvent() {
        // Cancels all requests sent with TAG, the class name, after stopping both spinners, then
        // closes the dialog.
        if (null != m_PullRefreshView) {
            m_PullRefreshView.setRefreshing(false);
        }
        if (null != m_PullRefreshView_hint) {
            m_PullRefreshView_hint.setRefreshing(false);
        }
        m_RequestManager.cancelRequestByTag(TAG);
        if (null != m_WaitingDialog) {
            m_WaitingDialog.dismiss();
        }
    }

    /**
     * Works out the page to ask for. A refresh always asks for page 1. Loading more from an empty
     * or null list also asks for page 1. Otherwise the list size must be a multiple of 20: a size
     * of 40 asks for page 40 / 20 + 1 = 3, while a size of 45 returns without sending anything.
     */
    private void sendGetHisRace(Boolean isRefresh) {
        int page = 1;

        if (!isRefresh) {
            List<CooperativeRaceInfoData> HisList;
            HisList = m_DataManager.getHisRaceList();

            // A partial last page means there is nothing more, so no request or dialog is started.
            if (null != HisList && HisList.size() > 0) {
                int size = HisList.size();
                // 只有整页加载完时才请求下一页
                if (0 == size % 20) {
                    page = size / 20 + 1;
                } else {
                    return;
                }
            }
        } else {
            // Load-more stays off until the reply restores it, so a push-up cannot ask for a page
            // against the list that was just cleared.
            m_CooperativeList.setPushLoadEnable(false);
            m_DataManager.clearHisRaceList();
        }

        // The page size 20 must match the 20 used above to work out the page; the request carries
        // TAG so BackEvent can cancel it.
        m_RequestManager.requestGetHisRace(page, 20, "", TAG);

        if (null != m_WaitingDialog) {
            m_WaitingDialog.show();
        }
    }

    /**
     * A null or empty list shows the hint layout and leaves the adapter alone; otherwise the
     * adapter gets the whole list.
     */
    private void updateGetHisRace() {
        List<CooperativeRaceInfoData> HisList;
        HisList = m_DataManager.getHisRaceList();
        if (null != HisList && HisList.size() > 0) {
            if (null != m_HistoryAdapter) {
                m_HistoryAdapter.setData(HisList);
            }
        } else {
            if (null != m_PullRefreshView_hint) {
                m_PullRefreshView_hint.setVisibility(View.VISIBLE);
            }
        }

    }

    //下拉刷新
    public class ListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        /**
         * A pull on either refresh layout starts a full reload from page 1.
         */
        @Override
        public void onRefresh() {
            sendGetHisRace(true);
        }
    }


    //上提加载更多
    public class ListLoadListener implements JaldeDorBaseList.LoadListener {

        /**
         * Left empty; refreshing comes from the SwipeRefreshLayout listeners instead.
         */
        @Override
        public void onRefreshEvent() {
        }

        /**
         * Asks for the next page, or does nothing when the last page was partial.
         */
        @Override
        public void onLoadMore() {
            sendGetHisRace(false);
        }
    }
}
