/*
 * Runs a location-based workout screen: home settings, live tracking figures, a feeling list with
 * a posting popup, a month calendar of past workouts, per-day details and a history chart. The
 * child views are built once and swapped one at a time into m_Main_Container by m_ViewAnim, and
 * m_LBSView_Status records which one is showing. A shared JaldeDorAppLBSManager does the location
 * and network work and reports back through LBSHandler; the animation-end callbacks post handler
 * events that send the request for the newly shown view. LoadResources must run first, because it
 * creates the manager, the popups and every child view that later methods touch.
 */
package com.jaldedor.mainui.apps.lbs;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.norterio.utils.CommonUtils;
import com.norterio.utils.DeviceInfoUtil;
import com.norterio.utils.TimeUtil;
import com.norterio.utils.ViewChangeAnimation;
import com.jaldedor.R;
import com.jaldedor.constant.Urls;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager;
import com.jaldedor.m.apps.PhotoSet;
import com.jaldedor.m.apps.JaldeDorAppManager;
import com.jaldedor.m.apps.JaldeDorAppUiConfig;
import com.jaldedor.m.apps.lbs.LBSFeelingData;
import com.jaldedor.m.apps.lbs.LBSHDLineData;
import com.jaldedor.m.apps.lbs.LBSSportData;
import com.jaldedor.m.apps.lbs.JaldeDorAppLBSManager;
import com.jaldedor.m.apps.lbs.JaldeDorLbsHdDetailsAdapter;
import com.jaldedor.m.apps.step.HDCalendarData;
import com.jaldedor.main.JaldeDorMainActivity;
import com.jaldedor.mainui.apps.JaldeDorAppBaseFragment;
import com.jaldedor.network.BitmapCacheManager;
import com.jaldedor.widget.LineView;
import com.jaldedor.widget.SingleWheelWidget;
import com.jaldedor.widget.Switcher;
import com.jaldedor.widget.JaldeDorBaseList;
import com.jaldedor.widget.JaldeDorWaitingDialog;
import com.jaldedor.widget.wheel.StringWheelAdapter;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Fragment for the workout screens; AnimationIsEnd supplies AnimationEnd and AnimationFinished
 * from m_ViewAnim, and WaitDialogBack supplies BackEvent for the shared waiting dialog.
 */
public class JaldeDorLBSFragment extends JaldeDorAppBaseFragment implements ViewChangeAnimation.AnimationIsEnd,JaldeDorWaitingDialog.WaitDialogBack {

    
    public static final String TAG = JaldeDorLBSFragment.class.getName();
    /**
     * Local handler events count up from 2000, so ids 2001 to 2008 stay apart from code 100 and
     * the five-digit reply codes that the same handler switch also matches.
     */
    public static final int LBSHANDLERBASE = 2000;   //2升头
    /**
     * Posted from the worker thread in saveCache_thread once the record is written, so the stop
     * and the switch back home run on the handler's thread.
     */
    public static final int HANDLER_EVENT_SAVECACHE = LBSHANDLERBASE+1;
    public static final int HANDLER_EVENT_ANIMATIONFINISHED = LBSHANDLERBASE+2;
    
    /**
     * The next five events are posted by AnimationEnd, one per view that loads data after it
     * slides in.
     */
    public static final int HANDLER_EVENT_HDDETAILS_ANIMATIONEND = LBSHANDLERBASE+3;
    public static final int HANDLER_EVENT_HDCALENDER_ANIMATIONEND = LBSHANDLERBASE+4;
    public static final int HANDLER_EVENT_HDLINEW_ANIMATIONEND = LBSHANDLERBASE+5;
    public static final int HANDLER_EVENT_HDFEELINGVIEW_ANIMATIONEND = LBSHANDLERBASE+6;
    public static final int HANDLER_EVENT_RANK_ANIMATIONEND = LBSHANDLERBASE+7;
    /**
     * Posted to rebuild the chart, both after a line-data reply and from UpdataHDLine_thread.
     */
    public static final int HANDLER_EVENT_UPDATAHDLINE = LBSHANDLERBASE+8;
    
    /**
     * One shared dialog shown by every request method; LBSHandler dismisses it on any message, so
     * a reply of any kind closes it.
     */
    private JaldeDorWaitingDialog m_WaitingDialog;
    /**
     * When false, BackEvent leaves pending requests and the dialog alone; GoBack clears it before
     * saving to cache, and the saving thread sets it back to true.
     */
    private boolean m_bIsWaitingDialogEvent = true;
    /**
     * Singleton from JaldeDorAppLBSManager.GetInstance, holding tracking state, settings, cached
     * reply lists and the request methods.
     */
    private JaldeDorAppLBSManager m_JaldeDorAppLBSManager;
    
    /**
     * Dropdown under the home right button with entries for history, feelings and the calendar.
     */
    private PopupWindow mPopup_MenuWindow;
    /**
     * Bottom popup shown on stop or back while tracking, offering submit, give up or continue.
     */
    private PopupWindow mPopup_ResultWindow;
    /**
     * Full-screen popup for writing and posting a feeling with a type of 1 to 5.
     */
    private PopupWindow mPopup_FeelingWindow;
    
    private View m_Main_View;
    private TextView m_Main_Frequency;
    private TextView m_Main_StepSize;
    private TextView m_Main_TitleText;
    private RelativeLayout m_Main_Frequency_Layout;
    private RelativeLayout m_Main_StepSize_Layout;
    private RelativeLayout m_Main_Distance_Layout;
    private Button  m_Main_Right_Btn;
    private Switcher m_Main_Switch;
    private Button  m_Start_Btn;
    private LinearLayout m_Main_Container;
    private NetworkImageView m_NetworkImageView;
    
    private View m_StartData_View;
    private TextView m_StartData_Distance;
    private TextView m_StartData_Distance_Unit;
    private TextView m_StartData_Calorie;
    private TextView m_StartData_Calorie_Unit;
    private TextView m_StartData_Duration;
    private TextView m_StartData_SportDuration;
    private TextView m_StartData_Sport_Speed;
    private TextView m_StartData_Average_Speed;
    private LinearLayout m_StartData_PauseBtn;
    private View m_StartData_PauseIco;
    private TextView m_StartData_PauseText;
    private LinearLayout m_StartData_StopBtn;
    private Button m_StartData_Title_GoBack;
    private Button m_StartData_Title_MapBtn;
    private TextView m_StartData_Title;
    
    private View m_Histroy_Details_View;
    private SwipeRefreshLayout m_HD_Details_Refresh;
    private JaldeDorBaseList m_HD_Details_List;
    private JaldeDorLbsHdDetailsAdapter m_LbsHdDetailsAdapter;
    
    private SwipeRefreshLayout m_HD_Feeling_Refresh;
    private SwipeRefreshLayout m_HD_Feeling_Refresh_hint;
    private JaldeDorBaseList m_HD_Feeling_List;
    private View m_Histroy_Feeling_View;
    private LbsFeelingAdapter m_FeelingAdapter;
    private Button m_Feeling_Left_Btn;
    
    private View m_Histroy_Calendar_View;
    private TextView m_Histroy_Calendar_Month;
    private GridView m_Histroy_Calendar_Grid;
    /** The first day of the month the calendar shows. */
    private Calendar m_CalendarMonth;
    
    private View m_Histroy_line_View;
    private LineView m_Histroy_lineView;
    private TextView m_Histroy_Line_Distance_Btn;
    private TextView m_Histroy_Line_Calorie_Btn;
    private TextView m_Histroy_Line_Duration_Btn;
    private LinearLayout m_Histroy_Line_Distance_ll;
    private LinearLayout m_Histroy_Line_Calorie_ll;
    private LinearLayout m_Histroy_Line_Duration_ll;
    private LinearLayout m_Histroy_Line_Wronghint;
    
    /**
     * Day picked in the calendar grid; HDDetailsAnimationEnd formats it into the details request,
     * so it has to be set before the details view is animated in.
     */
    private Date mCalendarClickDate;
    
    /**
     * True while tracking runs, so the next click on the pause button pauses; false after a pause,
     * so the next click resumes.
     */
    private boolean m_IsPause = true;
    private Button m_Histroy_Titlebar_Left_Btn;
    private Button m_Histroy_Titlebar_Right_Btn;
    
    
    private FeelingClickListener m_FeelingClickListener;
    private ImageView m_ivFeeling_pain;
    private ImageView m_ivFeeling_reluctantly;
    private ImageView m_ivFeeling_suitable;
    private ImageView m_ivFeeling_relaxed;
    private ImageView m_ivFeeling_leisure;
    private EditText m_etFeelingInfo;
    /**
     * Chosen feeling type: 0 means none picked, and FeelingClickListener sets 1 to 5; the submit
     * button refuses anything outside 1 to 5.
     */
    private int m_nFeelingType = 0;
    
    /**
     * onDestroy stops location only while this is true; it is cleared before moving to the map or
     * share fragment so tracking goes on, and reset to true by LoadResources and GoBack.
     */
    private boolean mFinish = true;
    
    /**
     * Which child view fills m_Main_Container; GoBack and AnimationEnd both switch on it, and it
     * is set before each animation starts so AnimationEnd sees the new view.
     */
    private enum LBSView_Status
    {
        LBSView_Home,
        LBSView_StartData,
        LBSView_MapView,
        LBSView_HDMapView,
        LBSView_HDCalender,
        LBSView_HDLinew,
        LBSView_HDDetails,
        LBSView_HDFeelingView,
        LBSView_Rank,
    }
    
    /**
     * Chooses the series UpdataHDLine builds: View1 distance, View2 heat, View3 duration.
     */
    public enum Line_Status
    {
        Line_View1,
        Line_View2,
        Line_View3,
    }
    
    private LBSView_Status m_LBSView_Status;
    private Line_Status m_Line_Status;
    
    /**
     * Static, with only a weak reference to the fragment, so messages still queued do not keep a
     * destroyed fragment reachable.
     */
    public static class LBSHandler extends Handler {  
        
        
        private WeakReference<JaldeDorLBSFragment> mOuterRef;  
        public LBSHandler(JaldeDorLBSFragment outer) {  
            mOuterRef = new WeakReference<JaldeDorLBSFragment>(outer);  
        }  
          
        @Override  
        public void handleMessage(Message msg) {  
            
            // Null once the fragment has been collected; the message is then dropped.
            JaldeDorLBSFragment outer = mOuterRef.get();
            
            if(null != outer)
            {
                // Every message, local events included, first stops the pull spinners, ends list
                // load-more and hides the waiting dialog, so whatever request showed them is
                // finished in the UI.
                outer.closeAllRefresh();
                outer.m_HD_Feeling_List.completeLoadMore();
                outer.m_WaitingDialog.dismiss();
                // A nonzero arg2 marks a failed reply: the obj text, if it is a String, goes to a
                // toast; the line view shows its wrong hint and the feeling view shows its empty
                // hint. sendEmptyMessage leaves arg2 at 0, so local events always reach the switch
                // below.
                if(0 != msg.arg2){
                    String errorMsg = null;
                    
                    if(LBSView_Status.LBSView_HDLinew == outer.m_LBSView_Status && null != outer.m_Histroy_Line_Wronghint){
                        outer.m_Histroy_Line_Wronghint.setVisibility(View.VISIBLE);
                    }
                    
                    if(msg.obj instanceof String){
                        errorMsg = (String) msg.obj;
                    }
                    CommonUtils.showToast(outer.m_Activity, errorMsg);
                    
                    if(outer.m_LBSView_Status == LBSView_Status.LBSView_HDFeelingView){
                        outer.showFeelingWrong(true);
                    }
                    
                } else {
                    String resultMsg = null;
                    switch (msg.what) 
                    {
                    // Code 100 refreshes the live figures only while the live data view is
                    // showing; it is ignored on every other view.
                    case 100:
                        switch (outer.m_LBSView_Status) 
                        {
                        case LBSView_StartData:
                            outer.UpdateStartView();
                            break;

                        default:
                            break;
                        }
                        break;
                    case 40101:
                        CommonUtils.showToast(outer.m_Activity, "提交成功");
                        break;
                    // These reply codes show their obj text as a toast only when it is a String;
                    // otherwise nothing is shown.
                    case 40102:
                    case 40202:
                    case 40302:
                    case 40402:
                    case 40502:
                    case 40602:
                        if(msg.obj instanceof String){
                            resultMsg = (String) msg.obj;
                            CommonUtils.showToast(outer.m_Activity, resultMsg);
                        }
                        
                        break;
                    // Calendar reply: rebuilds the grid from the manager's cached day list.
                    case 40201:
                        outer.UpdateCalendar();
                        break;
                    // Line-data reply: hides the wrong hint, then posts a separate event so the
                    // chart rebuild runs as its own message.
                    case 40301:
                        if(null != outer.m_Histroy_Line_Wronghint)
                        outer.m_Histroy_Line_Wronghint.setVisibility(View.GONE);
                        
                        if(null != outer.m_Handler)
                            outer.m_Handler.sendEmptyMessage(HANDLER_EVENT_UPDATAHDLINE);
                        break;
                    // Details reply: binds the manager's cached list to the details adapter.
                    case 40401:
                        outer.UpdateHDeatils();
                        break;
                    // Posting a feeling succeeded: a fixed toast, then the feeling popup closes.
                    case 40501:
                        CommonUtils.showToast(outer.m_Activity, "发表成功");
                        outer.mPopup_FeelingWindow.dismiss();
                        break;
                    // Feeling page reply: load-more is enabled only if the manager's has-more flag
                    // is set, then the list is rebound from the manager's accumulated data.
                    case 40601:
                    {
                        outer.m_HD_Feeling_List.setPushLoadEnable(outer.m_JaldeDorAppLBSManager.m_bIs_Feeling_HasMore);
                        outer.updateFeelingList();
                    }
                        break;
                    case HANDLER_EVENT_HDCALENDER_ANIMATIONEND:
                        outer.HDCalenderAnimationEnd();
                        break;
                    case HANDLER_EVENT_HDDETAILS_ANIMATIONEND:
                        outer.HDDetailsAnimationEnd();
                        break;
                    case HANDLER_EVENT_HDLINEW_ANIMATIONEND:
                        outer.HDLinewAnimationEnd();
                        break;
                    case HANDLER_EVENT_ANIMATIONFINISHED:
                        outer.viewAnimationFinished();
                        break;
                    case HANDLER_EVENT_RANK_ANIMATIONEND:
                        outer.RankAnimationEnd();
                        break;
                    // The unsent record is now in local cache: tracking stops and the home view
                    // slides back in (direction 1, the same one GoBack uses).
                    case HANDLER_EVENT_SAVECACHE://保存缓存成功
                        outer.m_JaldeDorAppLBSManager.StopLocation();
                        outer.m_LBSView_Status = LBSView_Status.LBSView_Home;
                        outer.m_ViewAnim.ChangeViewWithAnim(1, 
                                outer.m_Main_Container, outer.m_Main_View);
                        break;
                    case HANDLER_EVENT_HDFEELINGVIEW_ANIMATIONEND:
                        outer.HDFeelingViewAnimationEnd();
                        break;
                    case HANDLER_EVENT_UPDATAHDLINE:
                        outer.UpdataHDLine();
                        break;
                    default:
                        break;
                    }
                    
                }
            }
        }
    }
    /**
     * Built with the fragment and handed to the manager in LoadResources, so manager replies
     * arrive here.
     */
    private LBSHandler m_Handler = new LBSHandler(this);
    
    @Override
    public void onResume() {
        
        super.onResume();
        // Refreshes the live figures on each resume; this needs the views from LoadResources,
        // which fill in the StartData fields.
        this.UpdateStartView();
    }
    
    @Override
    public void onDestroy() {
        
        super.onDestroy();
        if(mFinish){
            //每次页面结束，需要停止GPS服务
            m_JaldeDorAppLBSManager.StopLocation();
        }
        // Drops references to the views so they are not held past the fragment's life.
        m_Histroy_line_View = null;
        m_Histroy_lineView = null;
        m_Histroy_Calendar_View = null;
        m_ContentView = null;
        
        // Persists the settings changed through the wheels and the switch.
        m_JaldeDorAppLBSManager.SaveSetting();
    }

    @Override
    public void LoadResources(ViewGroup aParent) {
        
        // The manager is set up first because LoadMainView and LoadStartDataView read its settings
        // and tracking state; InitSetting is keyed by the current app's full type.
        m_JaldeDorAppLBSManager = JaldeDorAppLBSManager.GetInstance(m_Activity);
        m_JaldeDorAppLBSManager.InitSetting(JaldeDorAppManager.getInstance(m_Activity)
                .getCurrentAppFullType());
        m_JaldeDorAppLBSManager.SetHandler(m_Handler);
        
        m_WaitingDialog = new JaldeDorWaitingDialog(this.m_Activity, JaldeDorWaitingDialog.WaitDialogType.Dialog_OnlyWaiting
                , null, null, 0, null, null, null);
        m_WaitingDialog.setBacklistener(this);
        
        mFinish = true;
        // Container layout; each child view is inflated with attachToRoot false and added to
        // m_Main_Container only when shown.
        m_ContentView = m_Inflater.inflate(R.layout.app_main_content, aParent, false);
        m_Main_Container = (LinearLayout)m_ContentView.findViewById(R.id.app_step_main_container);
        
        // Without this registration AnimationEnd and AnimationFinished never run, and no view
        // would send its data request.
        m_ViewAnim.setAnimationISEndCallBack(this);
        
        // Each popup loader returns at once if its popup exists, so the popups are built only once
        // per fragment instance.
        this.LoadMenuPoPWindow();
        this.LoadResultPoPWindow();
        this.LoadFeelingPoPWindow();
        
        this.LoadMainView(aParent);
        this.LoadStartDataView(aParent);
        
        this.LoadHdFeeling(aParent);
        this.LoadHistroyCalendar(aParent);
        this.LoadHdDetails(aParent);
        
        // The "view" argument picks the first screen: 2 opens live data, 3 opens details from
        // cached data. A bundle with any other value adds no child view and leaves the status
        // null, and GoBack then returns false.
        Bundle ab = this.getArguments();
        if(null != ab)
        {
            if(2 == ab.getInt("view"))
            {
                m_LBSView_Status = LBSView_Status.LBSView_StartData;
                m_Main_Container.addView(m_StartData_View);
                this.UpdateStartView();
            }
            else if(3 == ab.getInt("view"))
            {
                m_LBSView_Status = LBSView_Status.LBSView_HDDetails;
                m_Main_Container.addView(m_Histroy_Details_View);
                // Only cached data is shown here; no request is sent, since no animation runs.
                this.UpdateHDeatils();
            }
        }
        else
        {
            m_LBSView_Status = LBSView_Status.LBSView_Home;
            m_Main_Container.addView(m_Main_View);
        }
            
    }
    
    /**
     * Builds the menu dropdown whose three entries each set the status and close the popup.
     */
    private void LoadMenuPoPWindow() 
    {
        if (null == mPopup_MenuWindow) 
        {
          View view = LayoutInflater.from(this.getActivity()).inflate(R.layout.app_lbs_menu_main,
                  null);
          mPopup_MenuWindow = new PopupWindow(view, 
                  LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                  false);
              
          mPopup_MenuWindow.setBackgroundDrawable(new BitmapDrawable());//没有这句不能取消
          mPopup_MenuWindow.setOutsideTouchable(true);//没有这句不能取消
          mPopup_MenuWindow.setFocusable(true);
          
          Button history = (Button)view.findViewById(R.id.history);
          history.setOnClickListener(new OnClickListener() 
          {
              @Override
              public void onClick(View v) 
              {
                  // Leaves for another fragment but keeps HDLinew as the status, so GoBack after
                  // the return goes home.
                  m_LBSView_Status = LBSView_Status.LBSView_HDLinew;
                  m_ViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.APP_COMMON_HD_LINE
                          , false, null, true);
                  mPopup_MenuWindow.dismiss();
              }
          });
          
          Button myfeel = (Button)view.findViewById(R.id.myfeel);
          myfeel.setOnClickListener(new OnClickListener() 
          {
              @Override
              public void onClick(View v) 
              {
                  // The status is set before the animation so AnimationEnd posts the feeling
                  // event, which requests page 1.
                  m_LBSView_Status = LBSView_Status.LBSView_HDFeelingView;
                  m_ViewAnim.ChangeViewWithAnim(0, 
                        m_Main_Container, m_Histroy_Feeling_View);
                  mPopup_MenuWindow.dismiss();
              }
          });
          
          view.findViewById(R.id.app_lbs_menu_calendar).setOnClickListener(new OnClickListener() 
          {
              @Override
              public void onClick(View v) 
              {
                  // AnimationEnd then runs HDCalenderAnimationEnd, which requests the month held
                  // in m_CalendarMonth.
                  m_LBSView_Status = LBSView_Status.LBSView_HDCalender;
                  m_ViewAnim.ChangeViewWithAnim(0, 
                        m_Main_Container, m_Histroy_Calendar_View);
                  mPopup_MenuWindow.dismiss();
              }
          });
        }
    }
    
    /**
     * Builds the popup shown when tracking is stopped or back is pressed on the live view.
     */
    private void LoadResultPoPWindow()
    {
        if (null == mPopup_ResultWindow) 
        {
           View view = LayoutInflater.from(this.getActivity()).inflate(R.layout.app_lbs_result,
                    null);
            mPopup_ResultWindow = new PopupWindow(view, 
                  LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                  false);
              
            mPopup_ResultWindow.setBackgroundDrawable(new BitmapDrawable());//没有这句不能取消
            mPopup_ResultWindow.setOutsideTouchable(true);//没有这句不能取消
            mPopup_ResultWindow.setFocusable(true);
            
            Button setting = (Button)view.findViewById(R.id.stop_option_submit_record);
            setting.setOnClickListener(new OnClickListener() 
            {
              @Override
              public void onClick(View v) 
              {
                  mPopup_ResultWindow.dismiss();
                  
                  // A record under 100 by GetTotalDistanceMi is refused with a toast and tracking
                  // goes on; at 100 or more tracking is paused, mFinish is cleared so onDestroy
                  // keeps it, and the share fragment opens.
                  if(m_JaldeDorAppLBSManager.GetTotalDistanceMi() < 100){
                      CommonUtils.showToast(m_Activity, "亲，还没有超过100米哦，再努力走点吧");
                  } else {
                      m_JaldeDorAppLBSManager.PauseLocatioin();
                      mFinish = false;
                      
                      m_ViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.APP_LBS_SHARE_FRAGMENT
                            , false, null, true);
                      
                  }
              }
            });
            
            Button history = (Button)view.findViewById(R.id.stop_option_submit_record2);
            history.setOnClickListener(new OnClickListener() 
            {
                @Override
                public void onClick(View v) 
                {
                    // Confirm dialog for giving up: the right button (2) stops tracking and
                    // returns home; any other button only closes the popup.
                    JaldeDorWaitingDialog dlg = new JaldeDorWaitingDialog(m_Activity, 
                            JaldeDorWaitingDialog.WaitDialogType.Dialog_TextBtn, 
                            getString(R.string.lbs_give_up_title), 
                            getString(R.string.lbs_give_up_info), 0, 
                            getString(R.string.lbs_cancel), 
                            null, getString(R.string.lbs_ok));
                    dlg.setOnClickListener(new JaldeDorWaitingDialog.WaitDialogOnClickListener() {
                        
                    	@Override
                        public void OnClick(int aLeftOrRight, int aEvent) 
                        {
                            if(2 == aLeftOrRight)
                            {
                               m_JaldeDorAppLBSManager.StopLocation();
                               m_LBSView_Status = LBSView_Status.LBSView_Home;
                               m_ViewAnim.ChangeViewWithAnim(1, m_Main_Container, 
                                       m_Main_View);
                               mPopup_ResultWindow.dismiss();
                            }
                            else
                            {
                               mPopup_ResultWindow.dismiss(); 
                            }
                        }
                    });
                    dlg.show();
                }
            });
            
            // The third button closes the popup and leaves tracking as it was.
            Button myfeel = (Button)view.findViewById(R.id.stop_option_submit_record3);
            myfeel.setOnClickListener(new OnClickListener() 
            {
              @Override
              public void onClick(View v) 
              {
                  mPopup_ResultWindow.dismiss();
              }
            });
        }
    }
    
    /**
     * Builds the feeling popup: back button, submit, five type rows and the text field.
     */
    private void LoadFeelingPoPWindow(){
        if (null == mPopup_FeelingWindow) 
        {
            View view = LayoutInflater.from(this.getActivity()).inflate(R.layout.app_lbs_feeling_view,
                    null);
            mPopup_FeelingWindow = new PopupWindow(view, 
                  LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                  false);
              
            mPopup_FeelingWindow.setBackgroundDrawable(new BitmapDrawable());//没有这句不能取消
            mPopup_FeelingWindow.setOutsideTouchable(true);//没有这句不能取消
            mPopup_FeelingWindow.setFocusable(true);
            
            
            //弹窗高度为屏幕高度减去状态栏高度
            mPopup_FeelingWindow.setHeight(DeviceInfoUtil.GetDevcieDisplay(this.m_Activity).heightPixels-JaldeDorMainActivity.m_StatusBarHeight);
            
            Button aBtn = (Button) view.findViewById(R.id.leftmenu_btn);
            if(null != aBtn){
                aBtn.setOnClickListener(new OnClickListener() 
                {
                    @Override
                    public void onClick(View v) 
                    {
                        mPopup_FeelingWindow.dismiss();
                    }
                });
            }
            
            Button aBtn1 = (Button) view.findViewById(R.id.btn_id_feeling_submit);
            if(null != aBtn1){
                aBtn1.setOnClickListener(new OnClickListener() 
                {
                    @Override
                    public void onClick(View v) 
                    {
                        // Empty text gets a toast; so does a type outside 1 to 5, which includes 0
                        // when nothing was picked. Only when both pass is the request sent, and
                        // its success reply closes this popup.
                        String strInfo = m_etFeelingInfo.getText().toString();
                        if(null == strInfo || 1 > strInfo.length()){
                            CommonUtils.showToast(m_Activity, "亲 请填写感受");
                        } else {
                            if(1 <= m_nFeelingType && 5 >= m_nFeelingType){
                                m_JaldeDorAppLBSManager.SendRequestSaveSportFeeling(strInfo, m_nFeelingType, TAG);
                                m_WaitingDialog.show();
                            } else {
                                CommonUtils.showToast(m_Activity, "亲 请选则感受");
                            }
                        }
                    }
                });
            }
               
            Button aBtn2 = (Button) view.findViewById(R.id.rightmenu_btn);
            if(null != aBtn2){
                aBtn2.setVisibility(View.GONE);
            }
            
            TextView aTextView = (TextView) view.findViewById(R.id.title_txt);
            if(null != aTextView){
                aTextView.setText("发表感受");
            }
            
            // One listener serves all five rows and tells them apart by view id.
            m_FeelingClickListener = new FeelingClickListener();
            LinearLayout atemp;
            atemp = (LinearLayout) view.findViewById(R.id.rl_id_feeling_pain);
            if(null != atemp){
                atemp.setOnClickListener(m_FeelingClickListener);
            }
            atemp = (LinearLayout) view.findViewById(R.id.rl_id_feeling_reluctantly);
            if(null != atemp){
                atemp.setOnClickListener(m_FeelingClickListener);
            }
            atemp = (LinearLayout) view.findViewById(R.id.rl_id_feeling_suitable);
            if(null != atemp){
                atemp.setOnClickListener(m_FeelingClickListener);
            }
            atemp = (LinearLayout) view.findViewById(R.id.rl_id_feeling_relaxed);
            if(null != atemp){
                atemp.setOnClickListener(m_FeelingClickListener);
            }
            atemp = (LinearLayout) view.findViewById(R.id.rl_id_feeling_leisure);
            if(null != atemp){
                atemp.setOnClickListener(m_FeelingClickListener);
            }
            
            // Kept so updateFeelingShow can switch each icon between picked and unpicked.
            m_ivFeeling_pain = (ImageView) view.findViewById(R.id.iv_id_feeling_pain);
            m_ivFeeling_reluctantly = (ImageView) view.findViewById(R.id.iv_id_feeling_reluctantly);
            m_ivFeeling_suitable = (ImageView) view.findViewById(R.id.iv_id_feeling_suitable);
            m_ivFeeling_relaxed = (ImageView) view.findViewById(R.id.iv_id_feeling_relaxed);
            m_ivFeeling_leisure = (ImageView) view.findViewById(R.id.iv_id_feeling_leisure);
            
            m_etFeelingInfo = (EditText) view.findViewById(R.id.et_id_feeling_info);
        }
    }
    
    /**
     * Inflates the home view: banner image, title, settings rows, mode switch and start button.
     */
    private void LoadMainView(ViewGroup aParent)
    {
        
        m_Main_View = m_Inflater.inflate(R.layout.app_lbs_main, aParent, false);
        m_NetworkImageView = (NetworkImageView) m_Main_View.findViewById(R.id.app_top_netimage);
        JaldeDorAppUiConfig aAC = JaldeDorAppManager.getInstance(m_Activity).GetAppUiConfig();
        if(null != aAC)
        {
            // Scans the photo sets for the first whose style name matches ignoring case, and loads
            // its URL prefixed with the base URL through the disk-backed image loader; with no
            // match the banner stays unset.
            for(int i = 0; i < aAC.getAndroidPhotoSet().size();i++)
            {
                if(((PhotoSet) aAC.getAndroidPhotoSet().get(i)).getStyleName().equalsIgnoreCase("app404(app)"))
                {
                    String aUrl = ((PhotoSet) aAC.getAndroidPhotoSet().get(i)).getPhotoUrl();
                    m_NetworkImageView.setImageUrl(
                            new StringBuilder(String.valueOf(Urls.PERMISSIONS_BASIC_URL)).append(aUrl).toString(), 
                            BitmapCacheManager.getInstance().
                            getImageLoaderBaseOnDisk());
                    break;
                }
            }
        }
        Button aButton = (Button) m_Main_View.findViewById(R.id.leftmenu_btn);
        if(null != aButton)
        {
            aButton.setOnClickListener(new OnClickListener() 
            {
                @Override
                public void onClick(View v) 
                {
                    // Back on home leaves through the view manager instead of GoBack.
                    m_ViewManager.GoBack();
                }
            });
        }
        
        m_Main_TitleText = (TextView) m_Main_View.findViewById(R.id.lbs_main_title_txt);
        if(null != m_Main_TitleText && null != aAC)
        {
            m_Main_TitleText.setText(aAC.getApplicationName());
        }
        
        m_Main_Distance_Layout = (RelativeLayout) m_Main_View
                .findViewById(R.id.app_lbs_setting_distance);
        
        m_Main_Right_Btn = (Button) m_Main_View.findViewById(R.id.lbs_main_rightmenu_btn);
        if(null != m_Main_Right_Btn)
        {
            m_Main_Right_Btn.setOnClickListener(new OnClickListener() 
            {
                @Override
                public void onClick(View v) 
                {
                    // The right button toggles the menu, which drops down shifted 50 suitable
                    // pixels to the left.
                    if (mPopup_MenuWindow.isShowing()) 
                    {
                        mPopup_MenuWindow.dismiss();
                    } 
                    else 
                    {
                        mPopup_MenuWindow.showAsDropDown(v, -DeviceInfoUtil.GetSuitablePix(m_Activity, 50), 0);
                    }
                }
            });
        }
        m_Main_Frequency = (TextView) m_Main_View.findViewById(R.id.app_lbs_setting_frequency_txt2);
        if(null != m_Main_Frequency)
        {
            // The label holds the number with a one-character suffix; the frequency picker below
            // strips exactly one character to read it back.
            m_Main_Frequency.setText(
                    new StringBuilder(String.valueOf(m_JaldeDorAppLBSManager.GetSettingFrequency()))
                    .append("秒").toString());
        }
        
        m_Main_StepSize = (TextView) m_Main_View.findViewById(R.id.app_lbs_setting_stepsize_txt2);
        if(null != m_Main_StepSize)
        {
            m_Main_StepSize.setText(
                    new StringBuilder(String.valueOf(m_JaldeDorAppLBSManager.GetSettingStepSize()))
                    .append("厘米/步").toString());
        }
        
        m_Main_Frequency_Layout = (RelativeLayout) m_Main_View
                .findViewById(R.id.app_lbs_setting_frequency);
        // Frequency picker: items 5 to 60 seconds in a cyclic wheel. It starts at the number from
        // the label, or at 15 when that is empty; a pick updates the label and stores the parsed
        // integer.
        m_Main_Frequency_Layout.setOnClickListener(new OnClickListener() 
        {
            @Override
            public void onClick(View v) 
            {
                SingleWheelWidget singleWheel = new SingleWheelWidget(m_Activity, "刷新频率", 
                        "秒", 0, 0, new SingleWheelWidget.OnSingleWheelSelectListener() 
                {
                    @Override
                    public void onSelected(int valueIndex, String value, Object objValue) 
                    {
                        if(null != m_Main_StepSize)
                        m_Main_Frequency.setText(
                                new StringBuilder(String.valueOf(value))
                                .append("秒").toString());
                        
                        m_JaldeDorAppLBSManager.SetSettingFrequency(Integer.parseInt(value));
                    }
                }, 1);
                
                String[] items = { "5", "15", "30","45","60" };
                StringWheelAdapter stringAdapter = new StringWheelAdapter(items);
                singleWheel.setAdapter(stringAdapter);
                singleWheel.setCyclic(true);
                String strValue = "15";
                if(null != m_Main_Frequency)
                {
                    // Drops the one-character suffix; for example a label of 15 plus the suffix
                    // gives "15".
                    String strTemp = m_Main_Frequency.getText().toString().
                            substring(0, m_Main_Frequency.length() - 1);
                    if(null != strTemp && strTemp.length() > 0)
                        strValue = strTemp;
                }
                singleWheel.setCurValue(strValue);
                singleWheel.show();
            }
        });
        
        // Step size picker: the items and default depend on the current app's full type, and a
        // pick updates the label and stores the parsed integer.
        m_Main_StepSize_Layout = (RelativeLayout) m_Main_View
                .findViewById(R.id.app_lbs_setting_stepsize);
        m_Main_StepSize_Layout.setOnClickListener(new OnClickListener() 
        {
            @Override
            public void onClick(View v) 
            {
                SingleWheelWidget singleWheel = new SingleWheelWidget(m_Activity, "步幅设置", 
                        "厘米", 0, 0, new SingleWheelWidget.OnSingleWheelSelectListener() 
                {
                    @Override
                    public void onSelected(int valueIndex, String value, Object objValue) 
                    {
                        if(null != m_Main_StepSize)
                        m_Main_StepSize.setText(
                                new StringBuilder(String.valueOf(value))
                                .append("厘米/步").toString());
                        
                        m_JaldeDorAppLBSManager.SetSettingStepSize(Integer.parseInt(value));
                    }
                }, 5);
                
                String strValue;
                // Three item sets: 60 to 80 by 5 with default 65, 70 to 120 by 10 with default 80,
                // or 60/70/80 with default 70.
                if(JaldeDorAppManager.getInstance(m_Activity).getCurrentAppFullType().equals("10002001"))
                {
                    String[] items = { "60", "65", "70","75","80" };
                    StringWheelAdapter stringAdapter = new StringWheelAdapter(items);
                    singleWheel.setAdapter(stringAdapter);
                    singleWheel.setCyclic(true);
                    
                    strValue = "65";
                }
                else if(JaldeDorAppManager.getInstance(m_Activity).getCurrentAppFullType().equals("10002002"))
                {
                    String[] items = { "70", "80", "90","100","110","120"};
                    StringWheelAdapter stringAdapter = new StringWheelAdapter(items);
                    singleWheel.setAdapter(stringAdapter);
                    singleWheel.setCyclic(true);
                    
                    strValue = "80";
                }
                else
                {
                    String[] items = { "60", "70", "80" };
                    StringWheelAdapter stringAdapter = new StringWheelAdapter(items);
                    singleWheel.setAdapter(stringAdapter);
                    singleWheel.setCyclic(true);
                    
                    strValue = "70";
                }
                
                // The label's number replaces the default. The suffix is four characters, hence
                // length minus 4: a label of 65 plus the suffix gives "65".
                if(null != m_Main_StepSize)
                {
                    String strTemp = m_Main_StepSize.getText().toString().
                            substring(0, m_Main_StepSize.length() - 4);
                    if(null != strTemp && strTemp.length() > 0)
                        strValue = strTemp;
                }
                
                singleWheel.setCurValue(strValue);
                singleWheel.show();
            }
        });
        
        m_Main_Switch = (Switcher)m_Main_View.findViewById(R.id.app_lbs_setting_distance_switcher);
        // Open means GPS mode, so the switch shows the inverse of the use-step setting.
        m_Main_Switch.setIsOpen(!m_JaldeDorAppLBSManager.GetSettingUseStep());
        if(null != m_Main_Switch)
        {
            m_Main_Switch.SetCallBack(new Switcher.SwitcherCallback() 
            {
                @Override
                public void IsOpen(boolean aIsOpen) 
                {
                    // Stores the inverse of the switch; step mode shows the step size row and
                    // hides frequency, GPS mode does the reverse.
                    m_JaldeDorAppLBSManager.SetUseStep(!aIsOpen);
                    if(!aIsOpen)
                    {
                        if(null != m_Main_Frequency_Layout)
                            m_Main_Frequency_Layout.setVisibility(View.GONE);
                        if(null != m_Main_StepSize_Layout)
                            m_Main_StepSize_Layout.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        if(null != m_Main_Frequency_Layout)
                            m_Main_Frequency_Layout.setVisibility(View.VISIBLE);
                        if(null != m_Main_StepSize_Layout)
                            m_Main_StepSize_Layout.setVisibility(View.GONE);
                    }
                }
             });
        };
        
        // In step mode tracking starts whatever the GPS state; in GPS mode with GPS off, a dialog
        // offers the settings (right button 2) and tracking does not start.
        m_Start_Btn = (Button) m_Main_View.findViewById(R.id.app_lbs_btn);
        if(null != m_Start_Btn)
        {
            m_Start_Btn.setOnClickListener(new OnClickListener() 
            {
                @Override
                public void onClick(View v) 
                {
                	boolean b = m_JaldeDorAppLBSManager.GetSettingUseStep();
                    // b false 用GPS b ture 用计步
                	if(!b && !m_JaldeDorAppLBSManager.isGPSStart())
                	{
                		final JaldeDorWaitingDialog dlg = new JaldeDorWaitingDialog(
                        m_Activity, 
                        JaldeDorWaitingDialog.WaitDialogType.Dialog_TextBtn, 
                        getString(R.string.lbs_setting_gps_title), 
                        getString(R.string.lbs_setting_gps_text),
                        0, 
                        getString(R.string.lbs_cancel), 
                        null, 
                        getString(R.string.lbs_setting));
                		
                		dlg.setOnClickListener(new JaldeDorWaitingDialog.WaitDialogOnClickListener() 
                        {
                            @Override
                            public void OnClick(int aLeftOrRight, int aEvent) 
                            {
                                if(2 == aLeftOrRight)
                                {
                                	m_JaldeDorAppLBSManager.openGPSSetting();
                                }
                               
                            }
                        });
                		
                		dlg.show();
                	}
                	else
                	{
                        // Tracking starts before the live view slides in, so its figures are
                        // already counting.
                        m_JaldeDorAppLBSManager.StartLocation();
                        m_LBSView_Status = LBSView_Status.LBSView_StartData;
                        m_ViewAnim.ChangeViewWithAnim(0, m_Main_Container,
                                m_StartData_View);
                	}
                }
            });
        }
        
        // For this app type the distance and step size rows are hidden and the frequency row keeps
        // its layout visibility; other types show both rows and then pick frequency or step size
        // from the saved mode, as the switch callback does.
        if(JaldeDorAppManager.getInstance(m_Activity).getCurrentAppFullType().equals("10002003"))
        {
            if(null != m_Main_Distance_Layout)
                m_Main_Distance_Layout.setVisibility(View.GONE);
            if(null != m_Main_StepSize_Layout)
                m_Main_StepSize_Layout.setVisibility(View.GONE);
        }
        else
        {
            if(null != m_Main_Distance_Layout)
                m_Main_Distance_Layout.setVisibility(View.VISIBLE);
            if(null != m_Main_StepSize_Layout)
                m_Main_StepSize_Layout.setVisibility(View.VISIBLE);
            
            boolean b = m_JaldeDorAppLBSManager.GetSettingUseStep();
            if(b)
            {
                if(null != m_Main_Frequency_Layout)
                    m_Main_Frequency_Layout.setVisibility(View.GONE);
                if(null != m_Main_StepSize_Layout)
                    m_Main_StepSize_Layout.setVisibility(View.VISIBLE);
            }
            else
            {
                if(null != m_Main_Frequency_Layout)
                    m_Main_Frequency_Layout.setVisibility(View.VISIBLE);
                if(null != m_Main_StepSize_Layout)
                    m_Main_StepSize_Layout.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * Inflates the live data view and wires pause, stop and map.
     */
    private void LoadStartDataView(ViewGroup aParent)
    {
        m_StartData_View = m_Inflater.inflate(R.layout.app_lbs_start_data, aParent, false);
        m_StartData_Distance = (TextView)m_StartData_View.findViewById(R.id.app_start_text1);
        m_StartData_Distance_Unit = (TextView)m_StartData_View.findViewById(R.id.app_start_text_unit1);
        m_StartData_Calorie = (TextView)m_StartData_View.findViewById(R.id.app_start_text2);
        m_StartData_Calorie_Unit = (TextView)m_StartData_View.findViewById(R.id.app_start_text_unit2);
        m_StartData_Duration= (TextView)m_StartData_View.findViewById(R.id.app_lbs_data_duration);
        m_StartData_SportDuration =(TextView)m_StartData_View.findViewById(R.id.app_lbs_data_sport_duration);
        m_StartData_Sport_Speed =(TextView)m_StartData_View.findViewById(R.id.app_lbs_data_sport_speed);
        m_StartData_Average_Speed =(TextView)m_StartData_View.findViewById(R.id.app_lbs_data_average_speed);
        
        m_StartData_PauseBtn = (LinearLayout)m_StartData_View.findViewById(R.id.ll_id_app_lbs_start_btn);
        m_StartData_PauseIco = (View)m_StartData_View.findViewById(R.id.v_id_app_lbs_start_ico);
        m_StartData_PauseText = (TextView)m_StartData_View.findViewById(R.id.tv_id_app_lbs_start_text);
        if(null != m_StartData_PauseBtn)
        {
            // If the manager is already paused when the view is built, the button starts in its
            // resume state so the first click resumes.
            if(m_JaldeDorAppLBSManager.getLBSStatus() == JaldeDorAppLBSManager.LBSStatus.LBS_Pause){
                    m_IsPause = false;
                    
                    if(null != m_StartData_PauseText)
                        m_StartData_PauseText.setText("开始");
                    
                    if(null != m_StartData_PauseIco)
                        m_StartData_PauseIco.setBackgroundResource(R.drawable.lbs_start);
            }
            
            m_StartData_PauseBtn.setOnClickListener(new OnClickListener() 
            {
                @Override
                public void onClick(View v) 
                {
                    if(m_IsPause)//点击时要暂停GPS 修改为开始
                    {
                        m_JaldeDorAppLBSManager.PauseLocatioin();
                        m_IsPause = false;
                        
                        if(null != m_StartData_PauseText)
                            m_StartData_PauseText.setText("开始");
                        
                        if(null != m_StartData_PauseIco)
                            m_StartData_PauseIco.setBackgroundResource(R.drawable.lbs_start);
                    }
                    else
                    {
                        // Each click flips m_IsPause; the label and icon always show the action
                        // the next click will take.
                        m_JaldeDorAppLBSManager.ReSumeLocation();
                        m_IsPause = true;
                        
                        if(null != m_StartData_PauseText)
                            m_StartData_PauseText.setText("暂停");
                        
                        if(null != m_StartData_PauseIco)
                            m_StartData_PauseIco.setBackgroundResource(R.drawable.lbs_pause);
                    }
                }
            });
        }
        
        
        m_StartData_StopBtn = (LinearLayout)m_StartData_View.findViewById(R.id.ll_id_app_lbs_stop_btn);
        if(null != m_StartData_StopBtn)
        {
            m_StartData_StopBtn.setOnClickListener(new OnClickListener() 
            {
                @Override
                public void onClick(View v) 
                {
                    // Stop toggles the result popup at the bottom of the container, as GoBack does
                    // on this view.
                    if(mPopup_ResultWindow.isShowing())
                    {
                        mPopup_ResultWindow.dismiss();
                    }
                    else 
                    {
                        mPopup_ResultWindow.showAtLocation(m_Main_Container, Gravity.BOTTOM, 0, 0);
                    }
                }
            });
        }
        
        m_StartData_Title_GoBack = (Button) m_StartData_View
                .findViewById(R.id.app_lbs_startdata_leftmenu_btn);
        if(null != m_StartData_Title_GoBack)
        {
            // The live view has no back button; leaving goes through GoBack, which raises the
            // result popup.
            m_StartData_Title_GoBack.setVisibility(View.GONE);
        }
        
        m_StartData_Title_MapBtn = (Button) m_StartData_View
                .findViewById(R.id.app_lbs_startdata_rightmenu_btn);
        if(null != m_StartData_Title_MapBtn)
        {
            m_StartData_Title_MapBtn.setOnClickListener(new OnClickListener() 
            {
                @Override
                public void onClick(View v) 
                {
                    // MapView status makes GoBack return to the live view when this fragment is
                    // used again.
                    m_LBSView_Status = LBSView_Status.LBSView_MapView;
                    
                    //切换到地图页面后点击返回就不立即停止GPS 保证地图数据实现
                    mFinish = false;
                    m_ViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.APP_LBS_MAP_FRAGMENT, 
                            false, null, true);
                }
            });
        }
        m_StartData_Title = (TextView)m_StartData_View.
                findViewById(R.id.app_lbs_startdata_title_txt);
        JaldeDorAppUiConfig aAC = JaldeDorAppManager.getInstance(m_Activity).GetAppUiConfig();
        if(null != m_StartData_Title && null != aAC)
        {
            m_StartData_Title.setText(aAC.getApplicationName());
        }
    }
    
    /**
     * Inflates the calendar view, sets m_CalendarMonth to the first of the current month and wires
     * the month arrows and the day cells.
     */
    private void LoadHistroyCalendar(ViewGroup aParent)
    {
        m_Histroy_Calendar_View = m_Inflater.inflate(R.layout.app_lbs_histroy_calendar, aParent, false);
        m_Histroy_Calendar_View.findViewById(R.id.leftmenu_btn).setOnClickListener(new OnClickListener() 
        {
            @Override
            public void onClick(View v) 
            {
                GoBack();
            }
        });
        m_CalendarMonth = Calendar.getInstance();
        // Pinned to day 1 so adding or subtracting months never clamps the day; the 1st plus one
        // month is always the next month's 1st.
        m_CalendarMonth.set(Calendar.DAY_OF_MONTH, 1);
        m_Histroy_Calendar_Month = (TextView) m_Histroy_Calendar_View.findViewById(R.id.app_lbs_calendar_month);
        m_Histroy_Titlebar_Left_Btn = (Button) m_Histroy_Calendar_View.findViewById(R.id.app_lbs_calendar_prev);
        m_Histroy_Titlebar_Right_Btn = (Button) m_Histroy_Calendar_View.findViewById(R.id.app_lbs_calendar_next);
        OnClickListener aMonthListener = new OnClickListener() 
        {
            @Override
            public void onClick(View v) 
            {
                // The left arrow goes back a month and the right one forward, then the request
                // goes out directly, since no view animation runs.
                m_CalendarMonth.add(Calendar.MONTH, v == m_Histroy_Titlebar_Left_Btn ? -1 : 1);
                HDCalenderAnimationEnd();
            }
        };
        m_Histroy_Titlebar_Left_Btn.setOnClickListener(aMonthListener);
        m_Histroy_Titlebar_Right_Btn.setOnClickListener(aMonthListener);
        m_Histroy_Calendar_Grid = (GridView) m_Histroy_Calendar_View.findViewById(R.id.app_lbs_calendar_grid);
        m_Histroy_Calendar_Grid.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id)
            {
                // Only a day with a workout opens its details.
                HDCalendarData aDay = (HDCalendarData) parent.getItemAtPosition(position);
                if(null != aDay && HDCalendarData.FLAG_EXIST == aDay.getFlag())
                {
                    // Parsed before the animation starts so HDDetailsAnimationEnd finds it when
                    // the details view arrives.
                    mCalendarClickDate = TimeUtil.parseFormatString2Date(aDay.getExeDate());
                    m_LBSView_Status = LBSView_Status.LBSView_HDDetails;
                    m_ViewAnim.ChangeViewWithAnim(0, m_Main_Container, m_Histroy_Details_View);
                }
            }
        });
    }
    
    /**
     * Inflates the per-day details list; a row opens the history map and a pull refreshes the day.
     */
    private void LoadHdDetails(ViewGroup aParent)
    {
        m_Histroy_Details_View = m_Inflater.inflate(R.layout.app_lbs_histroy_details, aParent, false);
        Button aButton = (Button) m_Histroy_Details_View.findViewById(R.id.leftmenu_btn);
        if(null != aButton)
        {
            aButton.setOnClickListener(new OnClickListener() 
            {
                @Override
                public void onClick(View v) 
                {
                    GoBack();
                }
            });
        }
        m_HD_Details_List = (JaldeDorBaseList) m_Histroy_Details_View
                .findViewById(R.id.app_lbs_hd_details_List);
        m_LbsHdDetailsAdapter = new JaldeDorLbsHdDetailsAdapter(m_Activity);
        m_HD_Details_List.setAdapter(m_LbsHdDetailsAdapter);
        m_HD_Details_List.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id)
            {
                // The row's sport detail id is passed in a bundle under "SportDetailID" to the
                // history map fragment.
                LBSSportData data = (LBSSportData) m_LbsHdDetailsAdapter.getItem(position);
                if(null != data)
                {
                    String str = data.getSportDetailID();
                    Bundle aBundle = new Bundle();
                    aBundle.putString("SportDetailID", str);
                    
                    m_ViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.APP_LBS_HISTROY_MAP_FRAGMENT
                            , false, aBundle, true);
                }
            }
        });
        
        m_HD_Details_Refresh = (SwipeRefreshLayout) m_Histroy_Details_View
                .findViewById(R.id.lbs_hd_details_refresh);
        m_HD_Details_Refresh.setColorScheme(R.color.holo_blue_bright, R.color.holo_green_light, 
                R.color.holo_orange_light, R.color.holo_red_light);
        m_HD_Details_Refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // A pull reuses the manager's current detail time, not mCalendarClickDate.
                m_JaldeDorAppLBSManager.SendRquestForGetHDDetails
                (m_JaldeDorAppLBSManager.getCurDetailTime(), 
                        TAG);
                m_WaitingDialog.show();
            }
        });
        
    }
    
    /**
     * Inflates the feeling list view with its list, its pull-to-refresh and an empty-state hint
     * layout.
     */
    private void LoadHdFeeling(ViewGroup aParent)
    {
        m_Histroy_Feeling_View = m_Inflater.inflate(R.layout.app_lbs_feeling, 
                aParent, false);
        m_Feeling_Left_Btn = (Button) m_Histroy_Feeling_View.findViewById
                (R.id.leftmenu_btn);
        if(null != m_Feeling_Left_Btn)
        {
            m_Feeling_Left_Btn.setOnClickListener(new OnClickListener() 
            {
                @Override
                public void onClick(View v) 
                {
                    GoBack();
                }
            });
        }
        TextView aTempTitleText = (TextView) m_Histroy_Feeling_View.findViewById
                (R.id.title_txt);
        if(null != aTempTitleText){
            aTempTitleText.setText("我的感受");
        }
        
        ((Button) m_Histroy_Feeling_View.findViewById
                (R.id.rightmenu_btn)).setVisibility(View.GONE);
        
        
        m_HD_Feeling_List = (JaldeDorBaseList) m_Histroy_Feeling_View
                .findViewById(R.id.bl_id_app_lbs_feeling_list);
        FeelingListLoadListener feelingListLoadListener = new FeelingListLoadListener();
        //最后加载 根据m_JaldeDorAppLBSManager.m_bIs_Feeling_HasMore判断是否显示加载
        if(null != m_HD_Feeling_List){
            m_HD_Feeling_List.setLoadListener(feelingListLoadListener);
        }
        
        m_HD_Feeling_Refresh = (SwipeRefreshLayout) m_Histroy_Feeling_View
                .findViewById(R.id.srl_id_app_lbs_feeling_list_refresh);
        m_HD_Feeling_Refresh.setColorScheme(R.color.holo_blue_bright, R.color.holo_green_light, 
                R.color.holo_orange_light, R.color.holo_red_light);
        // The list layout and the hint layout both send the same first-page refresh, so a refresh
        // also works from the empty state.
        m_HD_Feeling_Refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                sendRefreshGetFeelingList();
            }
        });
        
        m_HD_Feeling_Refresh_hint = (SwipeRefreshLayout) m_Histroy_Feeling_View
                .findViewById(R.id.srl_id_app_lbs_feeling_list_refresh_hint);
        m_HD_Feeling_Refresh_hint.setColorScheme(R.color.holo_blue_bright, R.color.holo_green_light, 
                R.color.holo_orange_light, R.color.holo_red_light);
        m_HD_Feeling_Refresh_hint.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                sendRefreshGetFeelingList();
            }
        });
        
        m_FeelingAdapter = new LbsFeelingAdapter(m_Activity);
        m_HD_Feeling_List.setAdapter(m_FeelingAdapter);
        
        aTempTitleText = (TextView) m_Histroy_Feeling_View.findViewById
                (R.id.tv_id_wrong_text);
        if(null != aTempTitleText){
            aTempTitleText.setText("亲 您还没有记录过运动感受哦");
        }
        
        // Starts with the list showing and the hint hidden until a reply says otherwise.
        showFeelingWrong(false);
    }
    
    /**
     * True shows the empty hint and hides the list, false the reverse; it returns at once if the
     * feeling view is not built yet.
     */
    private void showFeelingWrong(Boolean bIsShow){
        if(null == m_Histroy_Feeling_View || null == m_HD_Feeling_Refresh_hint){
            return;
        }
        
        if(bIsShow){
            m_HD_Feeling_Refresh_hint.setVisibility(View.VISIBLE);
            if(null != m_HD_Feeling_List){
                m_HD_Feeling_List.setVisibility(View.GONE);
            }
        } else {
            m_HD_Feeling_Refresh_hint.setVisibility(View.GONE);
            if(null != m_HD_Feeling_List){
                m_HD_Feeling_List.setVisibility(View.VISIBLE);
            }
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

    @Override
    public void onFragmentShow() {
        
    }

    @Override
    public void onFragmentHide() {
        
    }
    
    /**
     * Returns true when the back press is handled inside this fragment; false on home or with a
     * null status lets the caller leave. mFinish is reset so a real exit stops tracking.
     */
    @Override
    public boolean GoBack()
    {
            boolean aRet = false;
            mFinish = true;
            if(null != m_LBSView_Status)
            {
                switch (m_LBSView_Status)
                {
                case LBSView_Home:
                        aRet = false;
                        break;
                // While tracking, back never leaves: it toggles the result popup.
                case LBSView_StartData:
                    aRet = true;
                    if(mPopup_ResultWindow.isShowing())
                    {
                        mPopup_ResultWindow.dismiss();
                    }
                    else 
                    {
                        mPopup_ResultWindow.showAtLocation(m_Main_Container, Gravity.BOTTOM, 0, 0);
                    }
                    break;
                case LBSView_MapView:
                    aRet = true;
                    m_LBSView_Status = LBSView_Status.LBSView_StartData;
                    m_ViewAnim.ChangeViewWithAnim(1, m_Main_Container, 
                            m_StartData_View);
                    break;
                case LBSView_HDMapView:
                    aRet = true;
                    m_LBSView_Status = LBSView_Status.LBSView_HDDetails;
                    m_ViewAnim.ChangeViewWithAnim(1, m_Main_Container, 
                            m_Histroy_Details_View);
                    break;
                case LBSView_HDCalender:
                    aRet = true;
                    m_LBSView_Status = LBSView_Status.LBSView_Home;
                    m_ViewAnim.ChangeViewWithAnim(1, 
                            m_Main_Container, m_Main_View);
                    break;
                case LBSView_HDLinew:
                    aRet = true;
                    m_LBSView_Status = LBSView_Status.LBSView_Home;
                    m_ViewAnim.ChangeViewWithAnim(1, 
                            m_Main_Container, m_Main_View);
                    break;
                // Details go back to the calendar, not home, matching how they are reached.
                case LBSView_HDDetails:
                    aRet = true;
                    m_LBSView_Status = LBSView_Status.LBSView_HDCalender;
                    m_ViewAnim.ChangeViewWithAnim(1, 
                            m_Main_Container, m_Histroy_Calendar_View);
                    break;
                case LBSView_HDFeelingView:
                    aRet = true;
                    m_LBSView_Status = LBSView_Status.LBSView_Home;
                    m_ViewAnim.ChangeViewWithAnim(1, 
                            m_Main_Container, m_Main_View);
                    break;
                case LBSView_Rank:
                    aRet = true;
                    // When the record is not committed, back is blocked on the waiting dialog and
                    // the record is saved to local cache on a worker thread; the SAVECACHE event
                    // then stops tracking and goes home. A committed record stops and goes home at
                    // once.
                    if(!m_JaldeDorAppLBSManager.getIsCommit())//若是未提交记录
                    {
                        m_bIsWaitingDialogEvent = false;
                        m_WaitingDialog.show();
                        Toast.makeText(m_Activity, "由于网络问题，将本次记录保存置本地",
                                Toast.LENGTH_LONG).show();
                        this.saveCache_thread();
                    }
                    else 
                    {
                        m_JaldeDorAppLBSManager.StopLocation();
                        m_LBSView_Status = LBSView_Status.LBSView_Home;
                        m_ViewAnim.ChangeViewWithAnim(1, m_Main_Container, 
                                m_Main_View);
                    }
                    break;
                default:
                    break;
                }
            }
            return aRet;
    }
    

    /**
     * Writes the cache off the main thread, then re-enables back on the waiting dialog and posts
     * SAVECACHE so the UI change runs on the handler's thread.
     */
    public void saveCache_thread()
    {
         new Thread(new Runnable() 
        {
            @Override
            public void run() 
            {
                m_JaldeDorAppLBSManager.saveCache();
                m_bIsWaitingDialogEvent = true;
                if(null != m_Handler)
                {
                    m_Handler.sendEmptyMessage(HANDLER_EVENT_SAVECACHE);
                }
            }
        }).start();
    }
    
    /**
     * Fills the live figures; a null value-and-unit pair skips that field, while the times and
     * speeds are set as returned.
     */
    private void UpdateStartView()
    {
        JaldeDorAppLBSManager.DataAndUnit du = m_JaldeDorAppLBSManager.GetTotalDistanceEx();
        if(null != du)
        {
            m_StartData_Distance.setText(du.strData);
            m_StartData_Distance_Unit.setText(du.strUnit);
        }
        
        du = m_JaldeDorAppLBSManager.GetCalorieEx();
                if(null != du)
                {
                    m_StartData_Calorie.setText(du.strData);
                    m_StartData_Calorie_Unit.setText(du.strUnit);
                }
                
        m_StartData_Duration.setText(m_JaldeDorAppLBSManager.GetTotTime());
        m_StartData_SportDuration.setText(m_JaldeDorAppLBSManager.GetSportTime());
        m_StartData_Sport_Speed.setText(m_JaldeDorAppLBSManager.GetSportSpeed());
        m_StartData_Average_Speed.setText(m_JaldeDorAppLBSManager.GetAverageSpeed());
    }
    
    /**
     * Binds the details adapter only when the manager has a list; a null list leaves the rows as
     * they are.
     */
    private void UpdateHDeatils()
    {
        if(m_JaldeDorAppLBSManager.GetHDetailsList()!= null)
        {
            m_LbsHdDetailsAdapter.setList(m_JaldeDorAppLBSManager.GetHDetailsList());
            m_LbsHdDetailsAdapter.notifyDataSetChanged();
        }
    }
    
    /**
     * Only posts HANDLER_EVENT_UPDATAHDLINE from a new thread; the rebuild itself still runs on
     * the handler's thread.
     */
    public void UpdataHDLine_thread()
    {
        new Thread(new Runnable() 
        {
            @Override
            public void run() 
            {
                if(null != m_Handler)
                {
                    m_Handler.sendEmptyMessage(HANDLER_EVENT_UPDATAHDLINE);
                }
            }
        }).start();
    }
    /**
     * Builds the chart for m_Line_Status from the manager's line list: bottom labels from each
     * date, one scaled bar series, an axis maximum and eleven left labels.
     */
    private void UpdataHDLine()
    {
        List<LBSHDLineData>  aTempHD = m_JaldeDorAppLBSManager.GetHDlineList();
        int nHdDistanceMax = 0;
        int nHdHeatMax = 0;
        int nHdDurationMax = 0;

        ArrayList<String> test;
        ArrayList<Integer> barDataList3;
        ArrayList<String> leftTextList3;
        // An empty or null list leaves the chart untouched.
        if(null != aTempHD && 0 != aTempHD.size()){
            test = new ArrayList<String>();
            ArrayList<Integer> barDataList = new ArrayList<Integer>();
            ArrayList<Integer> barDataList2 = new ArrayList<Integer>();
            barDataList3 = new ArrayList<Integer>();
            ArrayList<String> leftTextList = new ArrayList<String>();
            ArrayList<String> leftTextList2 = new ArrayList<String>();
            leftTextList3 = new ArrayList<String>();
        for (int i = 0; i < aTempHD.size(); i++) 
        {
            String aData = aTempHD.get(i).getExeDate();
            if(null != aData)
            {
                // Keeps characters 5 to 9 of each date for the bottom label.
                aData = aData.substring(5, 10);
            }
            test.add(aData);
            
            
            // Distance bars: 0 stays 0, 1 to 100 shows as 1, above 100 divides by 100 (250 gives
            // 2), capped at 30000.
            if(Line_Status.Line_View1 == m_Line_Status){
              //获取最大里程数
                int nDistance = 1;
                int nTemp = (int) aTempHD.get(i).getDistance();
                if(0 == nTemp){
                    nDistance = 0;
                }else if(nTemp > 100){
                    nDistance = nTemp / 100;
                }
                
                if(nDistance > 30000){
                    nDistance = 30000;
                }
                
                nHdDistanceMax = Math.max(nHdDistanceMax, nDistance);
                barDataList.add(nDistance);
            } else if(Line_Status.Line_View2 == m_Line_Status){
              //获取热量
                int nHeat = 1;
                // Heat bars: 0 stays 0, 1 to 1000 shows as 1, above 1000 divides by 1000 (2500
                // gives 2), capped at 30000.
                int nTemp = (int) aTempHD.get(i).getHeat();
                if(0 == nTemp){
                    nHeat = 0;
                }else if(nTemp > 1000){
                    nHeat = nTemp / 1000;
                }
                
                if(nHeat > 30000){
                    nHeat = 30000;
                }
                
                nHdHeatMax = Math.max(nHdHeatMax, nHeat);
                barDataList2.add(nHeat);
            } else if(Line_Status.Line_View3 == m_Line_Status){
              //获取时长
                
                int nDuration = (int) aTempHD.get(i).getDuration();
                if(nDuration > 30000){
                    nDuration = 30000;
                }
                
                nHdDurationMax = Math.max(nHdDurationMax, nDuration);
                barDataList3.add(nDuration);
            }
        }  
        
        DecimalFormat df  = new DecimalFormat("0.#");
        
        if(Line_Status.Line_View1 == m_Line_Status){
          //获取最大里程数
            if(nHdDistanceMax > 100){
                nHdDistanceMax = (nHdDistanceMax / 100 + 1) * 100;
                if(nHdDistanceMax > 30000){
                    nHdDistanceMax = 30000;
                }
            } else {
                nHdDistanceMax = 100;
            }
            
            for (int i = 0; i <= 10; i++) 
            {
                Integer nTemp = i * (nHdDistanceMax / 10);
                leftTextList.add(nTemp.toString());
            }  
        } else if(Line_Status.Line_View2 == m_Line_Status){
          //获取热量
            if(nHdHeatMax > 1000){
                nHdHeatMax = (nHdHeatMax / 1000 + 1) * 1000;
                if(nHdHeatMax > 30000){
                    nHdHeatMax = 30000;
                }
            } else {
                nHdHeatMax = 1000;
            }
            
            for (int i = 0; i <= 10; i++) 
            {
                Integer nTemp = i * (nHdHeatMax / 10);
                leftTextList2.add(nTemp.toString());
            }  
        } else if(Line_Status.Line_View3 == m_Line_Status){
          //获取时长
            if(nHdDurationMax > 5000){
                nHdDurationMax = (nHdDurationMax / 1000 + 1) * 1000;
                if(nHdDurationMax > 30000){
                    nHdDurationMax = 30000;
                }
            } else {
                nHdDurationMax = 5000;
            }
            
            // Up to 10000 the labels are plain integers; above that they are thousands with a "k"
            // and one decimal, so a maximum of 12000 gives 1.2k, 2.4k, ... 12k.
            if(nHdDurationMax <= 10000){
                for (int i = 0; i <= 10; i++) 
                {
                    Integer nTemp = i * (nHdDurationMax / 10);
                    leftTextList3.add(nTemp.toString());
                }  
            } else {
                double dMaxTemp = (double)nHdDurationMax;
                for (int i = 0; i <= 10; i++) 
                {
                    if(i == 0){
                        leftTextList3.add("0");
                    } else {
                        double dTemp = dMaxTemp / 10000*i;
                        String s = String.valueOf(df.format(dTemp));
                        leftTextList3.add(new StringBuilder(s).append("k").toString());
                    }
                }  
            }
        }        
        // Set in every mode; only the series, the left labels and the maximum depend on the mode.
        m_Histroy_lineView.setBottomTextList(test);
 
        ArrayList<ArrayList<Integer>> lists = new ArrayList<ArrayList<Integer>>();
         
        // The view takes a list of series; one series is passed along with the maximum it scales
        // against.
        switch (m_Line_Status)
        {
        case Line_View1:
            lists.add(barDataList);
            m_Histroy_lineView.setDataList(lists);
            m_Histroy_lineView.setLeftTextList(leftTextList);
            m_Histroy_lineView.setMaxValue(nHdDistanceMax);
            break;
        case Line_View2:
            lists.add(barDataList2);
            m_Histroy_lineView.setDataList(lists);
            m_Histroy_lineView.setLeftTextList(leftTextList2);
            m_Histroy_lineView.setMaxValue(nHdHeatMax);
            break;
        case Line_View3:
            lists.add(barDataList3);
            m_Histroy_lineView.setDataList(lists);
            m_Histroy_lineView.setLeftTextList(leftTextList3);
            m_Histroy_lineView.setMaxValue(nHdDurationMax);
            break;
        default:
            break;
        }
        }
    }
    
    private void UpdateCalendar()
    {
        // Blank cells up to the weekday of the month's first day (Sunday first), then one cell per
        // day of the reply; days with a workout are marked.
        List<HDCalendarData> aDays = new ArrayList<HDCalendarData>();
        // DAY_OF_WEEK counts from SUNDAY as 1, so a month starting on a Wednesday (4) gets three
        // null padding cells.
        for(int i = Calendar.SUNDAY; i < m_CalendarMonth.get(Calendar.DAY_OF_WEEK); i++)
        {
            aDays.add(null);
        }
        aDays.addAll(m_JaldeDorAppLBSManager.GetHDCalendarDataList());
        // The layout id 0 is never used because getView inflates the cell itself; a new adapter is
        // set on each reply.
        m_Histroy_Calendar_Grid.setAdapter(new ArrayAdapter<HDCalendarData>(m_Activity, 0, aDays)
        {
            @Override
            public View getView(int position, View convertView, ViewGroup parent)
            {
                TextView aCell = (TextView) (null != convertView ? convertView
                        : m_Inflater.inflate(R.layout.app_lbs_histroy_calendar_item, parent, false));
                HDCalendarData aDay = getItem(position);
                // Characters 8 and 9 of the date give the day number; padding cells stay blank and
                // unactivated.
                aCell.setText(null == aDay ? "" : aDay.getExeDate().substring(8, 10));
                aCell.setActivated(null != aDay && HDCalendarData.FLAG_EXIST == aDay.getFlag());
                return aCell;
            }
        });
    }

    /**
     * Runs the GPS check through the handler, which also closes spinners and the dialog on the
     * way.
     */
    @Override
    public void AnimationFinished() 
    {
        if(m_Handler != null)
            m_Handler.sendEmptyMessage(HANDLER_EVENT_ANIMATIONFINISHED);
        
    }
    
    /**
     * Each time an animation finishes on the home view with GPS off, a dialog offers the location
     * settings; the use-step mode is not checked here.
     */
    public void viewAnimationFinished(){
      //如果定位功能未开启 提示开启
        if(m_LBSView_Status == LBSView_Status.LBSView_Home && !m_JaldeDorAppLBSManager.isGPSStart()){
            final JaldeDorWaitingDialog dlg = new JaldeDorWaitingDialog(
                    m_Activity, 
                    JaldeDorWaitingDialog.WaitDialogType.Dialog_TextBtn, 
                    getString(R.string.lbs_setting_gps_title), 
                    getString(R.string.lbs_setting_gps_text),
                    0, 
                    getString(R.string.lbs_cancel), 
                    null, 
                    getString(R.string.lbs_setting));
            
            dlg.setOnClickListener(new JaldeDorWaitingDialog.WaitDialogOnClickListener() 
            {
                @Override
                public void OnClick(int aLeftOrRight, int aEvent) 
                {
                    if(2 == aLeftOrRight)
                    {
                        m_JaldeDorAppLBSManager.openGPSSetting();
                    }
                   
                }
            });
            
            dlg.show();
        }
    }

    /**
     * Posts the load event for the view just animated in; home, live data and map send nothing.
     */
    @Override
    public void AnimationEnd() 
    {
        switch (m_LBSView_Status) 
        {
        case LBSView_HDCalender:
            if(null != m_Handler)
                m_Handler.sendEmptyMessage(HANDLER_EVENT_HDCALENDER_ANIMATIONEND);
            break;
            
        case LBSView_HDLinew:
            if(null != m_Handler)
            m_Handler.sendEmptyMessage(HANDLER_EVENT_HDLINEW_ANIMATIONEND);
            break;
            
        case LBSView_HDDetails:
            if(null != m_Handler)
            m_Handler.sendEmptyMessage(HANDLER_EVENT_HDDETAILS_ANIMATIONEND);
            break;
        case LBSView_HDFeelingView:
            if(null != m_Handler)
            m_Handler.sendEmptyMessage(HANDLER_EVENT_HDFEELINGVIEW_ANIMATIONEND);
            break;
        case LBSView_Rank:
            if(null != m_Handler)
            m_Handler.sendEmptyMessage(HANDLER_EVENT_RANK_ANIMATIONEND);
            break;

        default:
            break;
        }
        
    }
    
    /**
     * The rank view saves the record once it is shown.
     */
    public void RankAnimationEnd()
    {
        this.SendSaveSingleRecord();
    }
    
    public void HDFeelingViewAnimationEnd(){
        sendRefreshGetFeelingList();
    }
    
    /**
     * Requests the chart data; its reply triggers the chart rebuild.
     */
    public void HDLinewAnimationEnd()
    {
        m_JaldeDorAppLBSManager.SendRequestForGetHDLineStatus(TAG);
        m_WaitingDialog.show();
    }
    
    /**
     * Old rows are cleared first so the previous day is not shown while the new one loads.
     */
    public void HDDetailsAnimationEnd()
    {
        if(m_LbsHdDetailsAdapter != null)
            m_LbsHdDetailsAdapter.clearList();
        
        long abc = mCalendarClickDate.getTime();
        String atem = TimeUtil.getTimeFormSystem(abc);
        m_JaldeDorAppLBSManager.SendRquestForGetHDDetails(
                atem, TAG);
        m_WaitingDialog.show();
    }
    
    /**
     * The 1st plus one month minus one day is the last day: the 1st of a 30-day month gives the
     * 30th.
     */
    public void HDCalenderAnimationEnd()
    {
        // Asks for the shown month, from its first to its last day.
        Calendar aLast = (Calendar) m_CalendarMonth.clone();
        aLast.add(Calendar.MONTH, 1);
        aLast.add(Calendar.DAY_OF_MONTH, -1);
        // The heading shows the shown month in year-month form.
        m_Histroy_Calendar_Month.setText(TimeUtil.parseDate2FormatString("yyyy年MM月", m_CalendarMonth.getTime()));
        m_JaldeDorAppLBSManager.SendRequestForGetCalendarStatus(
                TimeUtil.getTimeFormSystem(m_CalendarMonth.getTimeInMillis()),
                TimeUtil.getTimeFormSystem(aLast.getTimeInMillis()), TAG);
        m_WaitingDialog.show();
    }
    
    private void SendSaveSingleRecord()
    {
        m_JaldeDorAppLBSManager.SendRequestForSaveSingleRecord(TAG);
        m_WaitingDialog.show();
    }
    
    /**
     * Back on the waiting dialog cancels every request sent under TAG and closes it, unless a
     * cache save is under way.
     */
    @Override
    public void BackEvent() {
        if(m_bIsWaitingDialogEvent){
            m_JaldeDorAppLBSManager.cancelRequestByTag(TAG);
            if(null != m_WaitingDialog)
                m_WaitingDialog.dismiss();
        }
    }
    
    /**
     * Maps the tapped row's id to types 1 to 5; an unknown id keeps the previous type.
     */
    public class FeelingClickListener implements OnClickListener{
        
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.rl_id_feeling_leisure:
                m_nFeelingType = 5;
                break;
            case R.id.rl_id_feeling_relaxed:
                m_nFeelingType = 4;
                break;
            case R.id.rl_id_feeling_suitable:
                m_nFeelingType = 3;
                break;
            case R.id.rl_id_feeling_reluctantly:
                m_nFeelingType = 2;
                break;
            case R.id.rl_id_feeling_pain:
                m_nFeelingType = 1;
                break;
     
            default:
                break;
            }
            
            updateFeelingShow();
        }
        
    }
    
    /**
     * Resets all five icons to unpicked, then lights the one for the current type; type 0 leaves
     * all of them unpicked.
     */
    private void updateFeelingShow(){
        m_ivFeeling_pain.setImageResource(R.drawable.icon_feeling_pain_no);
        m_ivFeeling_reluctantly.setImageResource(R.drawable.icon_feeling_reluctantly_no);
        m_ivFeeling_suitable.setImageResource(R.drawable.icon_feeling_suitable_no);
        m_ivFeeling_relaxed.setImageResource(R.drawable.icon_feeling_relaxed_no);
        m_ivFeeling_leisure.setImageResource(R.drawable.icon_feeling_leisure_no);
        
        if(1 == m_nFeelingType){
            m_ivFeeling_pain.setImageResource(R.drawable.icon_feeling_pain);
        } else if(2 == m_nFeelingType){
            m_ivFeeling_reluctantly.setImageResource(R.drawable.icon_feeling_reluctantly);
        } else if(3 == m_nFeelingType){
            m_ivFeeling_suitable.setImageResource(R.drawable.icon_feeling_suitable);
        } else if(4 == m_nFeelingType){
            m_ivFeeling_relaxed.setImageResource(R.drawable.icon_feeling_relaxed);
        } else if(5 == m_nFeelingType){
            m_ivFeeling_leisure.setImageResource(R.drawable.icon_feeling_leisure);
        }
    }
    
    /**
     * Stops all three pull spinners; called on every handler message.
     */
    private void closeAllRefresh(){
        if(null != m_HD_Details_Refresh)
            m_HD_Details_Refresh.setRefreshing(false);
        
        if(null != m_HD_Feeling_Refresh)
            m_HD_Feeling_Refresh.setRefreshing(false);
        
        if(null != m_HD_Feeling_Refresh_hint){
            m_HD_Feeling_Refresh_hint.setRefreshing(false);
        }
    }
    
    /**
     * Pull refresh is handled by the SwipeRefreshLayout, so only load-more does anything here.
     */
    public class FeelingListLoadListener implements JaldeDorBaseList.LoadListener{
        @Override
        public void onRefreshEvent() {
            
        }

        @Override
        public void onLoadMore() {
            sendGetFeelingList();
        }
    }
    
    /**
     * Disables load-more until the reply sets it, clears the cached list, then asks for page 1 of
     * 20.
     */
    private void sendRefreshGetFeelingList(){
        m_HD_Feeling_List.setPushLoadEnable(false);
        m_JaldeDorAppLBSManager.clearFeelingDataList();
        m_JaldeDorAppLBSManager.SendRequestGetSportFeelingByPage(
                1, 20, "", TAG);
        m_WaitingDialog.show();
    }
    
    /**
     * The next page comes from the cached count: 40 rows ask for page 3, an empty list asks for
     * page 1, and 35 rows mean the last page came back short, so no request is sent and no dialog
     * is shown.
     */
    private void sendGetFeelingList(){
        int nPage = 1;
        List<LBSFeelingData> dataList = m_JaldeDorAppLBSManager.getFeelingDataList();
        if(null == dataList || 1 > dataList.size()){
            
        }else{
            int nTemp = dataList.size();
            if(nTemp % 20 != 0){//如果不是整页的数据 后台没有更多了 无法再加载
                return;
            }
            nPage = nTemp / 20 + 1;
        }
        
        m_JaldeDorAppLBSManager.SendRequestGetSportFeelingByPage(
                nPage, 20, "", TAG);
        
        m_WaitingDialog.show();
    }
    
    /**
     * An empty or missing list shows the hint and returns false; otherwise the list is shown and
     * the adapter, created here if absent, gets the manager's full accumulated list.
     */
    private boolean updateFeelingList(){
        List<LBSFeelingData> dataList = m_JaldeDorAppLBSManager.getFeelingDataList();
        if(null == dataList || 1 > dataList.size()){
            showFeelingWrong(true);
            return false;
        }
    
        showFeelingWrong(false);
        if(null == m_FeelingAdapter)
        {    
            m_FeelingAdapter = new LbsFeelingAdapter(m_Activity);
            m_HD_Feeling_List.setAdapter(m_FeelingAdapter);
        }
        m_FeelingAdapter.setData(dataList);
        return true;
    }
    
}
