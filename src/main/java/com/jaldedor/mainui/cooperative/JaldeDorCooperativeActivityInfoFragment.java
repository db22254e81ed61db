/*
 * Shows the details of one cooperative race and reacts to the widget's bottom button and
 * countdown. When the entrance animation ends, a message on the handler starts a detail request
 * for the race id held in the shared data manager. Every reply arrives in ActivityInfoHandler,
 * which first stops both refresh spinners and closes the waiting dialog. It then either fills the
 * competition widget and the introduction, or swaps to the hint refresh layout. Pulling either
 * refresh layout, or the countdown ending, asks for the details again; a successful sign-up reply
 * does the same. Pressing back during the waiting dialog cancels every request sent with this
 * class's tag.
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
import com.jaldedor.fragmentManager.JaldeDorFragmentManager;
import com.jaldedor.m.cooperative.CooperativeClrManager;
import com.jaldedor.m.cooperative.CooperativeRaceInfoData;
import com.jaldedor.m.cooperative.XiNianCooperativeRequestManager;
import com.jaldedor.m.cooperative.JaldeDorCooperativeDataManager;
import com.jaldedor.mainui.JaldeDorBaseFragment;
import com.jaldedor.widget.CompetitionWidget;
import com.jaldedor.widget.JaldeDorWaitingDialog;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;

/**
 * 协同比赛信息
 */
public class JaldeDorCooperativeActivityInfoFragment extends JaldeDorBaseFragment
        implements JaldeDorWaitingDialog.WaitDialogBack, View.OnClickListener, CompetitionWidget.CompetitionWidgetClickCallBack {
    private final static String TAG = JaldeDorCooperativeActivityInfoFragment.class.getName();
    public final static int FIGUREHANDLERBASE = 2000;

    /**
     * Evaluates to 2001 (2000 + 1); it shares the handler's what values with the numeric result
     * codes switched on below, so it must not equal any of them.
     */
    public final static int HANDLER_EVENT_ANIMATIONFINISHED = FIGUREHANDLERBASE + 1;//动画播放完成

    /**
     * Main refresh layout; setHintPullRefreshViewVisibility keeps it and the hint layout in
     * opposite states, so one is visible and the other gone.
     */
    private SwipeRefreshLayout m_PullRefreshView;
    private SwipeRefreshLayout m_PullRefreshViewHint;

    private XiNianCooperativeRequestManager m_RequestManager;
    private JaldeDorWaitingDialog m_WaitingDialog;

    private CompetitionWidget m_Competition;

    private TextView m_tvIntroduction;

    /**
     * Shared singleton holding the current race id and race info; both the detail request and the
     * button logic read from it.
     */
    private JaldeDorCooperativeDataManager m_DataManager;

    private ActivityInfoHandler m_Handler;

    @Override
    public void LoadResources(ViewGroup parent) {
        // The handler is built before it is handed to the request manager below, so the request
        // manager is never given a null handler.
        m_Handler = new ActivityInfoHandler(this);

        m_DataManager = JaldeDorCooperativeDataManager.getInstance();

        m_RequestManager = XiNianCooperativeRequestManager.getInstance(m_Activity);
        // Registers this fragment's handler with the request manager; the detail and sign-up
        // result codes are then handled in handleMessage.
        m_RequestManager.setHandler(m_Handler);
        m_WaitingDialog = new JaldeDorWaitingDialog(m_Activity, JaldeDorWaitingDialog.WaitDialogType.Dialog_OnlyWaiting, null,
                null, 0, null, null, null);
        // Pressing back while the dialog is up calls BackEvent, which cancels the pending request.
        m_WaitingDialog.setBacklistener(this);

        m_ContentView = m_Inflater.inflate(R.layout.cooperative_activity_info_view, parent, false);

        ImageView imageView = (ImageView) m_ContentView.findViewById(R.id.iv_id_account_title_back);
        if (null != imageView) {
            imageView.setImageResource(R.drawable.icon_top_back);

        }
        View view = m_ContentView.findViewById(R.id.iv_id_account_title_back_parent);
        view.setOnClickListener(this);

        TextView tv = (TextView) m_ContentView.findViewById(R.id.tv_id_account_title_middle_text);
        if (null != tv) {
            tv.setText(m_Activity.getResources().getString(R.string.string_cooperative_activity_info_title));

        }

        m_tvIntroduction = (TextView) m_ContentView.findViewById(R.id.tv_id_activity_info_introduction);
        m_PullRefreshView = (SwipeRefreshLayout) m_ContentView.findViewById(R.id.srl_id_cooperative_activity_refresh);
        if (null != m_PullRefreshView) {
            m_PullRefreshView.setColorScheme(R.color.holo_blue_bright, R.color.holo_green_light,
                    R.color.holo_orange_light, R.color.holo_red_light);
            // Both refresh layouts use the same listener type, so a pull on either one just calls
            // sendGetRaceDetail.
            m_PullRefreshView.setOnRefreshListener(new ListRefreshListener());
        }

        m_PullRefreshViewHint = (SwipeRefreshLayout) m_ContentView.findViewById(R.id.srl_id_cooperative_activity_info_refresh_hint);
        if (null != m_PullRefreshViewHint) {
            m_PullRefreshViewHint.setColorScheme(R.color.holo_blue_bright, R.color.holo_green_light,
                    R.color.holo_orange_light, R.color.holo_red_light);
            m_PullRefreshViewHint.setOnRefreshListener(new ListRefreshListener());

        }

        tv = (TextView) m_ContentView.findViewById(R.id.tv_id_wrong_text);
        if (null != tv) {
            tv.setText("获取协同竞赛详细信息失败");
        }

        m_Competition = (CompetitionWidget) m_ContentView.findViewById(R.id.cw_id_activity_info_competition);
        if (null != m_Competition) {
            // Makes this fragment the widget's callback, so both the bottom-button tap and the end
            // of the countdown reach BtnClick.
            m_Competition.SetBottomBtnOB(this);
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
        // Posts the event rather than loading at once, so the first detail request starts from the
        // handler's message loop; the null check matters because onDestroy clears m_Handler.
        if (null != m_Handler) {
            m_Handler.sendEmptyMessage(HANDLER_EVENT_ANIMATIONFINISHED);
        }

    }

    private void viewAnimationFinished() {
        // The first detail load waits until the entrance animation has finished.
        sendGetRaceDetail();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping these references leaves handleMessage's null checks to skip the dialog and hint
        // layout once the fragment is gone.
        m_Handler = null;
        m_DataManager = null;
        m_RequestManager = null;
        m_WaitingDialog = null;
        m_Competition = null;
        m_PullRefreshViewHint = null;
    }

    /**
     * Static nested class holding only a weak reference, so queued messages do not keep the
     * fragment alive; if it has been collected, the message is ignored.
     */
    public static class ActivityInfoHandler extends Handler {
        private WeakReference<JaldeDorCooperativeActivityInfoFragment> mOuterRef;

        public ActivityInfoHandler(JaldeDorCooperativeActivityInfoFragment outer) {
            mOuterRef = new WeakReference<>(outer);
        }

        @Override
        public void handleMessage(Message msg) {
            String msgStr;
            JaldeDorCooperativeActivityInfoFragment outer = mOuterRef.get();
            if (null != outer) {
                // These cleanup steps run for every message, the animation event included, before
                // the message is looked at.
                if (null != outer.m_PullRefreshView) {
                    outer.m_PullRefreshView.setRefreshing(false);
                }
                if (null != outer.m_PullRefreshViewHint) {
                    outer.m_PullRefreshViewHint.setRefreshing(false);
                }
                if (null != outer.m_WaitingDialog) {
                    outer.m_WaitingDialog.dismiss();
                }

                // A non-zero arg2 takes the error path whatever the what value is: obj is shown as
                // a toast (null when obj is not a String).
                if (0 != msg.arg2) {
                    msgStr = null;
                    if (msg.obj instanceof String) {
                        msgStr = (String) msg.obj;
                    }
                    CommonUtils.showToast(outer.m_Activity, msgStr);
                    // Only arg1 equal to 40002 switches to the hint layout; any other error keeps
                    // the current layout.
                    if (40002 == msg.arg1) {
                        outer.setHintPullRefreshViewVisibility(true);
                    }
                } else {
                    switch (msg.what) {
                        case HANDLER_EVENT_ANIMATIONFINISHED:
                            outer.viewAnimationFinished();
                            break;
                        // Code 40201 redraws the page from the data manager and brings back the
                        // main layout.
                        case 40201:
                            outer.updateGetRaceDetail();
                            outer.setHintPullRefreshViewVisibility(false);
                            break;
                        // Code 40202 shows obj as a toast when it is a String and switches to the
                        // hint layout.
                        case 40202:
                            if (msg.obj instanceof String) {
                                msgStr = (String) msg.obj;
                                CommonUtils.showToast(outer.m_Activity, msgStr);
                            }
                            outer.setHintPullRefreshViewVisibility(true);
                            break;
                        case 40301:
                            //请求成功需要再次调用获取协同赛事详细信息的接口
                            outer.sendGetRaceDetail();
                            break;
                        // Code 40302 only shows a toast; the layout stays as it is.
                        case 40302:
                            if (msg.obj instanceof String) {
                                msgStr = (String) msg.obj;
                                CommonUtils.showToast(outer.m_Activity, msgStr);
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
        // Stops both spinners and cancels every request sent with TAG (the class name), then
        // closes the dialog.
        if (null != m_PullRefreshView) {
            m_PullRefreshView.setRefreshing(false);
        }
        if (null != m_PullRefreshViewHint) {
            m_PullRefreshViewHint.setRefreshing(false);
        }
        m_RequestManager.cancelRequestByTag(TAG);
        if (null != m_WaitingDialog) {
            m_WaitingDialog.dismiss();
        }
    }

    @Override
    public void BtnClick(CompetitionWidget.CallBackType rType) {
        // Nothing happens when no race info is stored; otherwise the race status picks the action.
        // Status 0 shows a toast. Status 1 signs up unless isSign is 1. Status 2 shows one of two
        // toasts. Statuses 3 to 5 open the team page only for users who signed up. Any other
        // status does nothing.
        CooperativeRaceInfoData data = m_DataManager.getCurRaceInfoData();

        if (CompetitionWidget.CallBackType.Click_Bottom_Btn == rType) {
            if (null != data) {
                switch (data.getStatus()) {
                    case 0:
                        CommonUtils.showToast(m_Activity, "还未开始报名，请耐心等待");
                        break;
                    case 1:
                        if (1 == data.getIsSign()) {
                            CommonUtils.showToast(m_Activity, "您已报名，请耐心等待分组");
                        } else {
                            String cooperationRaceExpectId;
                            cooperationRaceExpectId = data.getCooperationRaceExpectID();
                            // Without an expect id no sign-up request is sent and no dialog
                            // appears.
                            if (null != cooperationRaceExpectId) {
                                sendSignUp(cooperationRaceExpectId);
                            }
                        }

                        break;
                    case 2:
                        if (1 == data.getIsSign()) {
                            CommonUtils.showToast(m_Activity, "您已报名，请耐心等待分组");
                        } else {
                            CommonUtils.showToast(m_Activity, "报名已结束，下次早点哦");
                        }
                        break;
                    case 3:
                    case 4:
                    case 5:
                        if (1 == data.getIsSign()) {
                            // This replaces the id that sendGetRaceDetail reads, so later detail
                            // requests use the id of the race shown here.
                            m_DataManager.m_cooperationRaceExpectID = data.getCooperationRaceExpectID();
                            if (null != m_DataManager.m_cooperationRaceExpectID) {
                                // The name and time are written only when present; otherwise the
                                // values stored earlier in the shared manager stay.
                                if (null != data.getCooperationRaceTpl() && null != data.getCooperationRaceTpl().getName()) {
                                    m_DataManager.m_name = data.getCooperationRaceTpl().getName();
                                }

                                if (null != data.getGameStartTime()) {
                                    // Keeps only the year, month and day, formatted in the default
                                    // time zone.
                                    SimpleDateFormat SDF_YMD = new SimpleDateFormat("yyyy-MM-dd");
                                    m_DataManager.m_time = SDF_YMD.format(data.getGameStartTime());
                                }
                                m_DataManager.m_status = data.getStatus();
                                // The team page is opened only when a non-null race id was stored
                                // just above.
                                m_ViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.COOPERATIVE_MY_TEAM_FRAGMENT, false, null, true);
                            }
                        } else {
                            CommonUtils.showToast(m_Activity, "您未参与本次比赛，下次早点哦");
                        }

                        break;
                    default:
                        break;
                }
            }
        } else if (CompetitionWidget.CallBackType.Click_Time_Finished == rType) {
            // When the countdown ends, the details are fetched again so the widget shows the new
            // status.
            sendGetRaceDetail();
        }
    }

    /**
     * When no race id is stored this does nothing at all: no request is sent and no dialog is
     * shown.
     */
    public void sendGetRaceDetail() {
        if (null != m_DataManager.m_cooperationRaceExpectID) {
            // Sent with TAG so BackEvent can cancel it; the dialog shown next is closed by the
            // first handler message.
            m_RequestManager.requestGetRaceDetail(m_DataManager.m_cooperationRaceExpectID, TAG);
            if (null != m_WaitingDialog) {
                m_WaitingDialog.show();
            }
        }

    }

    public void updateGetRaceDetail() {
        CooperativeRaceInfoData data = m_DataManager.getCurRaceInfoData();
        if (null != data) {
            // CooperativeClrManager fills the widget from the race info.
            CooperativeClrManager.setCompetitionWidget(m_Competition, data);

            if (null != m_tvIntroduction) {
                // The introduction is replaced only when a description exists; otherwise the
                // earlier text stays.
                if ((null != data.getCooperationRaceTpl()) && (null != data.getCooperationRaceTpl().getDescp())) {
                    m_tvIntroduction.setText(data.getCooperationRaceTpl().getDescp());
                }
            }
        }

    }

    public void sendSignUp(String id) {
        // Sent with TAG like the detail request, so BackEvent can cancel it too.
        m_RequestManager.requestSignUp(id, TAG);
        if (null != m_WaitingDialog) {
            m_WaitingDialog.show();
        }

    }

    private void setHintPullRefreshViewVisibility(boolean visible) {
        // true shows the hint layout and hides the main one; false does the reverse.
        if (visible) {
            if (null != m_PullRefreshViewHint) {
                m_PullRefreshViewHint.setVisibility(View.VISIBLE);
            }
            if (null != m_PullRefreshView) {
                m_PullRefreshView.setVisibility(View.GONE);
            }

        } else {
            if (null != m_PullRefreshViewHint) {
                m_PullRefreshViewHint.setVisibility(View.GONE);
            }
            if (null != m_PullRefreshView) {
                m_PullRefreshView.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * An inner class, not a static one, so it can call the fragment's sendGetRaceDetail.
     */
    public class ListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            sendGetRaceDetail();
        }
    }
}
