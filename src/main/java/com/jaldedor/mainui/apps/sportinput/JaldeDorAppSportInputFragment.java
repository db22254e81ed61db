/*
 * Records one sport session from a single screen and can hand off to a shared history fragment; it
 * also holds hooks for local history, calendar and detail views. LoadResources inflates the
 * layout, registers m_Handler with the shared sport-input manager and builds the input view. Row
 * taps open dialogs or a wheel that write both the on-screen labels and m_SportInputData, and
 * submit sends that object to the manager. The manager's results come back through m_Handler.
 * m_SportInputView_Status ties GoBack and AnimationEnd together: each back step swaps the
 * container's view, and the end of the animation queues a network request for the view now shown.
 */
package com.jaldedor.mainui.apps.sportinput;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norterio.utils.TimeUtil;
import com.norterio.utils.ViewChangeAnimation;
import com.jaldedor.R;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager;
import com.jaldedor.m.apps.JaldeDorAppManager;
import com.jaldedor.m.apps.JaldeDorAppUiConfig;
import com.jaldedor.m.apps.sportinput.SportInputData;
import com.jaldedor.m.apps.sportinput.JaldeDorSportInputManager;
import com.jaldedor.mainui.JaldeDorBaseFragment;
import com.jaldedor.widget.AppFoodAddNumDialog;
import com.jaldedor.widget.LineView;
import com.jaldedor.widget.SingleWheelWidget;
import com.jaldedor.widget.wheel.StringWheelAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements the animation-end callback so that, once a view swap finishes, the data request for
 * the new view can be started.
 */
public class JaldeDorAppSportInputFragment extends JaldeDorBaseFragment
        implements ViewChangeAnimation.AnimationIsEnd {

    /**
     * The one container whose child is swapped between the main, history-line, calendar and
     * details views.
     */
    private LinearLayout m_Main_Container;
    /**
     * A shared instance from GetInstance; it sends request results back to m_Handler.
     */
    private JaldeDorSportInputManager m_JaldeDorSportInputManager;
    /**
     * Filled in step by step by the input dialogs, then sent as a whole on submit; the same object
     * is reused across submits.
     */
    private SportInputData m_SportInputData;

    //运动输入View 状态
    private enum SportInputView_Status
    {
        /**
         * The starting state; GoBack returns false here, so the fragment manager handles the back
         * press.
         */
        SportInputView_Main,//运动输入主界面
        SportInputView_HDLine,    //历史记录折线图 界面
        SportInputView_HDCalendar,//历史记录 日历控件
        SportInputView_HDDetails//历史记录 详细数据
    }

    //历史记录折线图小 状态
    private enum Histroy_LineView_Status {
        Histroy_LineView_Distance,//距离
        Histroy_LineView_Heat,//卡路里
        Histroy_LineView_Duration,//时长
    }

    private String m_strSportTypeID = "";   //运动类型ID
    /**
     * This default only shows if no app UI config is found, because LoadMainView overwrites it
     * from that config.
     */
    private String m_strSportTypeName = "棒球/垒球";//运动类型名称
    /**
     * Decides which row LoadMainView shows: 0 shows the distance row, any other value shows the
     * strength row.
     */
    private int m_strInputType =0;//录入类型 0：输入距离；其他：输入强度
    private String m_strSportIconUrl = "";//运动类型Icon路径


    /**
     * 各状态下View
     **/
    private View m_Main_View;
    /**
     * Built by LoadHDLineView, which currently adds nothing; GoBack swaps this view in when it
     * steps back from the calendar.
     */
    private View m_Histroy_line_View;
    private View m_Calendar_View;
    private View m_Details_View;

    /**
     * Holds the view currently shown; GoBack and AnimationEnd both switch on it, so it must be set
     * before any swap.
     */
    private SportInputView_Status m_SportInputView_Status;

    /**
     * Bundle keys read by updateFragment; callers must put values under these exact strings.
     */
    public static final String SPORTINPUT_SPORTTYPE_ID_KEY = "SportInput_SportType_ID_Key";
    public static final String SPORTINPUT_SPORTTYPE_NAME_KEY = "SportInput_SportType_Name_Key";
    /**
     * Read with getInt, so a missing key yields 0, which means distance input.
     */
    public static final String SPORTINPUT_INPUTTYPE_KEY = "SportInput_InputType_Name_Key";
    public static final String SPORTINPUT_ICON_URL_KEY = "SportInput_Icon_Url_Key";
    //主界面 view
    private TextView m_tv_Main_Strength_Value;
    /**
     * Parent row of the strength label; its visibility is also what submit checks to decide
     * whether a strength is required.
     */
    private RelativeLayout m_rl_Main_Strength;

    private RelativeLayout m_rl_Main_Distance;
    private TextView m_tv_Main_Distance_Value;

    private RelativeLayout m_rl_Main_Duration;
    private TextView m_tv_Main_Duration_Value;

    private Button m_btn_Main_submit;

    private Button m_Histroy_Titlebar_Left_Btn;
    private Button m_Histroy_Titlebar_Right_Btn;

    /**
     * HD line view
     **/
    //左上总计
    private TextView m_tv_Histroy_lineView_Heat;
    private TextView m_tv_Histroy_lineView_Distance;
    private TextView m_tv_Histroy_lineView_Duration;

    /**
     * Stays null unless a loader assigns it; both chart-fill methods return early while it is
     * null.
     */
    private LineView m_Histroy_lineView;
    /**
     * Declared but never assigned here.
     */
    private HDLineViewBtnClickListener m_HDLineViewBtnClickListener;

    /**
     * Details  view
     **/
    private Button m_Details_Left_Btn;
    private ListView m_lvDatailsLsit;


    /**
     * Result codes sent back by JaldeDorSportInputManager come in COMPLETELY/FAILED pairs. Any code
     * without a case in m_Handler is ignored.
     */
    public static final int HANDLE_GET_SINGLE_RECONRD_COMPLETELY = 100;
    /**
     * Failure codes have no case in m_Handler, so a failed save gives the user no message.
     */
    public static final int HANDLE_GET_SINGLE_RECONRD_FAILED = 101;

    public static final int HANDLER_GET_HD_LINE_COMPLETELY = 200;
    public static final int HANDLER_GET_HD_LINE_FAILED = 201;

    public static final int HANDLER_EVENT_GET_HD_CALENDAR_COMPLETELY = 300;
    public static final int HANDLER_EVENT_GET_HD_CALENDAR_FAILED = 301;

    public static final int HANDLER_EVENT_GET_HD_DETAILS_COMPLETELY = 400;
    public static final int HANDLER_EVENT_GET_HD_DETAILS_FAILED = 401;
    public static final int HANDLER_EVENT_GET_CURRENTDAY_COMPLETELY = 500;
    public static final int HANDLER_EVENT_GET_CURRENTDAY_FAILED = 501;

    /**
     * These three codes are sent by this fragment itself, from AnimationEnd, not by the manager;
     * each one turns into a manager request.
     */
    public static final int HANDLER_EVENT_SEND_HDLINE = 600;
    public static final int HANDLER_EVENT_SEND_HDCALENDAR = 700;
    public static final int HANDLER_EVENT_SEND_HDDETAILS = 800;

    /**
     * Must be non-null before the details request runs, because the handler calls getTime on it.
     */
    private Date mCalendarClickDate;

    /**
     * The no-argument Handler binds to the Looper of the creating thread, so results from the
     * manager are handled there and can touch views.
     */
    private Handler m_Handler = new Handler() {
        public void handleMessage(Message aMessage) {
            switch (aMessage.what) {
                case HANDLE_GET_SINGLE_RECONRD_COMPLETELY:
                    // The only feedback after a save; the entered values stay on screen after it.
                    Toast.makeText(m_Activity, "保存成功", Toast.LENGTH_SHORT).show();
                    break;

                case HANDLER_GET_HD_LINE_COMPLETELY:
                    UpdataHdLine();
                    break;

                case HANDLER_EVENT_GET_HD_CALENDAR_COMPLETELY:
                    UpdataHdCalendar();
                    break;

                case HANDLER_EVENT_GET_HD_DETAILS_COMPLETELY:
                    UpdataHdDetails();
                    break;

                case HANDLER_EVENT_SEND_HDLINE:
                    m_JaldeDorSportInputManager.SendRequestForGetHDLine();
                    break;
                case HANDLER_EVENT_SEND_HDCALENDAR:
                    m_JaldeDorSportInputManager.SendRequestForGetHDCalendar();
                    break;
                case HANDLER_EVENT_SEND_HDDETAILS:
                    // Turns the chosen calendar day into epoch milliseconds, then into the text
                    // form the details request expects.
                    long abc = mCalendarClickDate.getTime();
                    String atem = TimeUtil.getTimeFormSystem(abc);
                    m_JaldeDorSportInputManager.SendRequestForGetHDDetails(atem);
                    break;
            }

        }
    };

    @Override
    public void LoadResources(ViewGroup aParent) {

        // Every state view is later added to or swapped into m_Main_Container, which comes from
        // this layout.
        m_ContentView = m_Inflater.inflate(R.layout.app_main_content, aParent, false);
        m_Main_Container = (LinearLayout) m_ContentView.findViewById(R.id.app_step_main_container);
        m_JaldeDorSportInputManager = JaldeDorSportInputManager.GetInstance(m_Activity);
        // Registered before any view is built, so a result from a request sent from the UI has
        // somewhere to go.
        m_JaldeDorSportInputManager.SetHandler(m_Handler);
        m_SportInputData = new SportInputData();

        // Without this callback AnimationEnd never runs, and no history request would be sent
        // after a swap.
        m_ViewAnim.setAnimationISEndCallBack(this);

        // Called first because it sets the status to Main and attaches the first visible view.
        LoadMainView(aParent);
        LoadHDLineView(aParent);
        LoadCalendarView(aParent);
        LoadHDetailsView(aParent);
    }

    @Override
    public void updateFragment(Bundle aBundle) {
        // A null bundle keeps the current values; getString returns null for a missing key, so the
        // ID, name or icon URL can become null.
        if (aBundle != null) {
            m_strSportTypeID = aBundle.getString(SPORTINPUT_SPORTTYPE_ID_KEY);
            //获取运动的名称
            m_strSportTypeName = aBundle.getString(SPORTINPUT_SPORTTYPE_NAME_KEY);
            m_strInputType = aBundle.getInt(SPORTINPUT_INPUTTYPE_KEY);
            m_strSportIconUrl = aBundle.getString(SPORTINPUT_ICON_URL_KEY);
        }
    }

    /**
     * Left empty; hiding needs no cleanup here.
     */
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
    public boolean GoBack() {
        // Returns true when the back press was handled by swapping views inside this fragment;
        // false lets the fragment manager leave it.
        boolean b = false;

        switch (m_SportInputView_Status) {
            //返回FragmentManager 切换Fragment
            case SportInputView_Main:
                // Already at the top level, so the state stays the same and control goes back to
                // the caller.
                m_SportInputView_Status = SportInputView_Status.SportInputView_Main;
                b = false;
                break;
            //返回主界面
            case SportInputView_HDLine:
                m_SportInputView_Status = SportInputView_Status.SportInputView_Main;
                // Argument 1 is used for every backward swap. AnimationEnd then sends nothing for
                // Main, because it has no case for it.
                m_ViewAnim.ChangeViewWithAnim(1, m_Main_Container, m_Main_View);
                b = true;
                break;
            //返回HDLineView
            case SportInputView_HDCalendar:
                m_SportInputView_Status = SportInputView_Status.SportInputView_HDLine;
                // Stepping back to the line view, so AnimationEnd will fetch the line data again.
                m_ViewAnim.ChangeViewWithAnim(1, m_Main_Container, m_Histroy_line_View);
                b = true;
                break;
            //返回CalendarView
            case SportInputView_HDDetails:
                m_SportInputView_Status = SportInputView_Status.SportInputView_HDCalendar;
                // Details step back to calendar, which reloads calendar data after the animation.
                m_ViewAnim.ChangeViewWithAnim(1, m_Main_Container, m_Calendar_View);
                b = true;
                break;

        }

        return b;
    }

    @Override
    public void AnimationFinished() {

    }

    @Override
    public void AnimationEnd() {
        // Posting to m_Handler, rather than calling the manager directly, runs the request on a
        // later loop pass, outside the animation callback.
        switch (m_SportInputView_Status) {
            case SportInputView_HDLine:
                m_Handler.sendEmptyMessage(HANDLER_EVENT_SEND_HDLINE);
                break;
            case SportInputView_HDCalendar:
                m_Handler.sendEmptyMessage(HANDLER_EVENT_SEND_HDCALENDAR);
                break;
            case SportInputView_HDDetails:
                // No break here, so control falls into default, which only breaks.
                m_Handler.sendEmptyMessage(HANDLER_EVENT_SEND_HDDETAILS);
            default:
                break;

        }
    }

    /**
     * @Title: LoadMainView
     * @Description: 加载运动输入
     */
    private void LoadMainView(ViewGroup aParent) {

        // The view is inflated against aParent for its layout params but not attached there; it is
        // added to m_Main_Container at the end.
        m_Main_View = m_Inflater.inflate(R.layout.app_sportinput_main, aParent, false);

        //添加返回键监听
        RelativeLayout aRelativeLayout = (RelativeLayout) m_Main_View.findViewById(R.id.iv_id_account_title_back_parent);
        aRelativeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Lets the view manager handle the title-bar back button, the same as a system
                // back press.
                m_ViewManager.GoBack();
            }
        });

        JaldeDorAppUiConfig aAC = null;
        aAC = JaldeDorAppManager.getInstance(m_Activity).GetAppUiConfig();

        // When a config exists, its name and calculate type override any values from
        // updateFragment for this view; the input type then picks the distance or strength row
        // below.
        if (aAC != null) {
            m_strSportTypeName = aAC.getApplicationName();
            m_strInputType = aAC.getCalculateType();
        }

        TextView aTempTitleText = (TextView) m_Main_View.findViewById(R.id.title_txt);

        // The title view is optional in the layout, so a missing one just leaves the title unset.
        if (aTempTitleText != null) {
            aTempTitleText.setText(m_strSportTypeName);
        }

        //添加右上角查看历史数据按钮监听
        ImageView aImageView = (ImageView) m_Main_View.findViewById(R.id.iv_id_account_title_right_icon);

        if (aImageView != null) {
            aImageView.setVisibility(View.VISIBLE);
            aImageView.setImageResource(R.drawable.icon_app_food_history);

            aImageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // The state is set to HDLine, but the history is shown by switching to the
                    // shared history fragment, not by a view swap here.
                    m_SportInputView_Status = SportInputView_Status.SportInputView_HDLine;
                    m_ViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.APP_COMMON_HD_LINE, false, null, true);
                }
            });
        }

        m_tv_Main_Strength_Value = (TextView) m_Main_View.findViewById(R.id.tv_id_app_sportinput_main_strength_value);
        m_rl_Main_Strength = (RelativeLayout) m_Main_View.findViewById(R.id.rl_id_app_sportinput_main_strength);

        m_tv_Main_Distance_Value = (TextView) m_Main_View.findViewById(R.id.tv_id_app_sportinput_main_distance_value);
        m_rl_Main_Distance = (RelativeLayout) m_Main_View.findViewById(R.id.rl_id_app_sportinput_main_distance);

        m_tv_Main_Duration_Value = (TextView) m_Main_View.findViewById(R.id.tv_id_app_sportinput_main_duration_value);
        m_rl_Main_Duration = (RelativeLayout) m_Main_View.findViewById(R.id.rl_id_app_sportinput_main_duration);

        // The duration row is set up whatever the type; only one of distance and strength is
        // shown.
        if (m_strInputType == 0) {
            m_rl_Main_Strength.setVisibility(View.GONE);
            m_rl_Main_Distance.setVisibility(View.VISIBLE);

            m_rl_Main_Distance.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    AppFoodAddNumDialog dlg = new AppFoodAddNumDialog(m_Activity, new AppFoodAddNumDialog.OnNumAddListener() {

                        @Override
                        public void onSelected(String value) {
                            // Empty input is ignored. The label is updated before parsing, so text
                            // that cannot be parsed shows on screen while the stored distance
                            // keeps its old value.
                            if (value != null && value.length() >= 1) {
                                if (m_tv_Main_Distance_Value != null) {
                                    m_tv_Main_Distance_Value.setText(value);
                                }

                                try {
                                    double aTemp = Double.valueOf(value);
                                    m_SportInputData.setDistance(aTemp);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    });

                    // Lets the dialog accept decimal distances, which Double.valueOf then parses.
                    dlg.setIsDouble(true);

                    // 按当前应用类型限定距离输入范围
                    if (JaldeDorAppManager
                            .getInstance(m_Activity)
                            .getCurrentAppFullType()
                            .equals("70001001")) {
                        // The current app's full type code picks the upper limit. Code 70001003
                        // allows 1 to 200 km, 70001004 allows 1 to 20 km, and every other code,
                        // including 70001001 and 70001002, allows 1 to 50 km.
                        dlg.setInfo(1d, 50d, "设置", "距离：", "公里", "请输入距离（1-50）", "").show();
                    } else if (JaldeDorAppManager
                            .getInstance(m_Activity)
                            .getCurrentAppFullType()
                            .equals("70001002")) {
                        dlg.setInfo(1d, 50d, "设置", "距离：", "公里", "请输入距离（1-50）", "").show();
                    } else if (JaldeDorAppManager
                            .getInstance(m_Activity)
                            .getCurrentAppFullType()
                            .equals("70001003")) {
                        dlg.setInfo(1d, 200d, "设置", "距离：", "公里", "请输入距离（1-200）", "").show();
                    } else if(JaldeDorAppManager
                            .getInstance(m_Activity)
                            .getCurrentAppFullType().equals("70001004")){
                        dlg.setInfo(1d, 20d, "设置", "距离：", "公里", "请输入距离（1-20）", "").show();
                    } else {
                        dlg.setInfo(1d, 50d, "设置", "距离：", "公里", "请输入距离（1-50）", "").show();
                    }
                }
            });
        } else {
            m_rl_Main_Distance.setVisibility(View.GONE);
            m_rl_Main_Strength.setVisibility(View.VISIBLE);

            m_rl_Main_Strength.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // A wheel picker over three fixed levels. The chosen index is stored as the
                    // intensity, so for example choosing the second item, 正常, stores 1.
                    SingleWheelWidget singleWheel = new SingleWheelWidget(m_Activity,
                            m_Activity.getResources().getString(R.string.string_app_sportinput_main_strength_text), "", 0,
                            0, new SingleWheelWidget.OnSingleWheelSelectListener() {

                        @Override
                        public void onSelected(int valueIndex, String value, Object objValue) {
                            if (m_tv_Main_Strength_Value != null) {
                                m_tv_Main_Strength_Value.setText(value);
                                // The intensity is stored only when the label exists, so the label
                                // and the data change together.
                                m_SportInputData.setIntensity(valueIndex);
                            }
                        }
                    }, 1);

                    // The order sets the stored intensity values: low is 0, normal 1, high 2.
                    String[] items = {
                            "低强度",
                            "正常",
                            "高强度"
                    };

                    StringWheelAdapter stringAdapter = new StringWheelAdapter(items);
                    singleWheel.setAdapter(stringAdapter);
                    singleWheel.setCyclic(false);

                    // Starts the wheel on the level shown now, so reopening it keeps the earlier
                    // choice.
                    if (m_tv_Main_Strength_Value != null) {
                        String strTemp = m_tv_Main_Strength_Value.getText().toString();
                        if (strTemp != null) {
                            singleWheel.setCurValue(strTemp);
                        }
                    }
                    singleWheel.show();

                }
            });

        }


        m_rl_Main_Duration.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Duration input is always shown and limited to 1–240 minutes, whatever the input
                // type.
                new AppFoodAddNumDialog(m_Activity, new AppFoodAddNumDialog.OnNumAddListener() {

                    @Override
                    public void onSelected(String value) {
                        if (value != null && value.length() >= 1) {
                            if (m_tv_Main_Duration_Value != null) {
                                m_tv_Main_Duration_Value.setText(value);
                            }

                            try {
                                // Text that is not a whole number throws here and is caught. The
                                // label shows the text, but the stored duration is left as it was.
                                m_SportInputData.setDuration(Integer.valueOf(value));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }).setInfo(1d, 240d, "设置", "时长：", "分钟", "请输入时长（1-240）", "").show();
            }
        });


        m_btn_Main_submit = (Button) m_Main_View.findViewById(R.id.btn_id_app_sportinput_main_submit);

        if (m_btn_Main_submit != null) {
            m_btn_Main_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Checks run in the order strength, distance, duration, and only for rows that
                    // are visible; the first empty one shows a message and stops the submit.
                    if (m_tv_Main_Strength_Value != null) {
                        if (m_rl_Main_Strength.getVisibility() == View.VISIBLE) {
                            if ((m_tv_Main_Strength_Value.getText().toString() == null)
                                    || (m_tv_Main_Strength_Value.getText().toString().length() < 1)) {
                                Toast.makeText(m_Activity, "请选择运动强度", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    }

                    if (m_tv_Main_Distance_Value != null) {
                        if (m_rl_Main_Distance.getVisibility() == View.VISIBLE) {
                            if ((m_tv_Main_Distance_Value.getText().toString() == null)
                                    || (m_tv_Main_Distance_Value.getText().toString().length() < 1)) {
                                Toast.makeText(m_Activity, "请填写运动距离", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    }

                    if (m_tv_Main_Duration_Value != null) {
                        if (m_rl_Main_Duration.getVisibility() == View.VISIBLE) {
                            if ((m_tv_Main_Duration_Value.getText().toString() == null)
                                    || (m_tv_Main_Duration_Value.getText().toString().length() < 1)) {
                                Toast.makeText(m_Activity, "请填写运动时长", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    }

                    // The app ID and the time are set at submit time, not when the values were
                    // entered, so the record carries the moment of saving.
                    m_SportInputData.setApplicationID(JaldeDorAppManager.getInstance(m_Activity).getCurrentAppID());
                    m_SportInputData.setExeTime(TimeUtil.getCurrentTimeYMDHMS());
                    // Returns at once; the result comes back later as a handler message, and only
                    // success gives feedback.
                    m_JaldeDorSportInputManager.SendRequestForSaveRecord(m_SportInputData);

                }
            });
        }
        // Sets the starting state to match the view that is attached next.
        m_SportInputView_Status = SportInputView_Status.SportInputView_Main;
        m_Main_Container.addView(m_Main_View);
    }

    /**
     * @Title: LoadHDLineView
     */
    private void LoadHDLineView(ViewGroup aParent) {

    }

    /**
     * @Title: setHDLineViewShow
     * @Description: 设置HDLineView显示按钮颜色状态
     */
    private void setHDLineViewShow(Histroy_LineView_Status aStatus) {

        this.getResources().getColor(R.color.color_app_figure_history_line_item_green);
        // All three totals are reset to the gray unselected color.
        int nColorUnSelect = this.getResources().getColor(R.color.color_app_figure_history_line_item_gray);
        m_tv_Histroy_lineView_Heat.setTextColor(nColorUnSelect);
        m_tv_Histroy_lineView_Distance.setTextColor(nColorUnSelect);
        m_tv_Histroy_lineView_Duration.setTextColor(nColorUnSelect);
    }

    /**
     * @param aStatus 设置数据实体
     * @Title: setHDLineView
     * @Description: 设置HDLineView数据实体  横坐标数据、左边基数、折线统计数据
     */
    private void setHDLineView(Histroy_LineView_Status aStatus) {
        if (m_Histroy_lineView != null) {

            // Fills the chart for the series chosen by aStatus from the manager's cached history
            // list; it does nothing if the chart or the list is null.
            List<SportInputData> aTempList = m_JaldeDorSportInputManager.GetHDStatusList();
            if (m_Histroy_lineView != null && aTempList != null) {
                ArrayList<String> test = new ArrayList<String>();
                ArrayList<Integer> barDataList = new ArrayList<Integer>();

                for (int i = 0; i < aTempList.size(); i++) {
                    String aData = aTempList.get(i).getExeDate();
                    if (aData != null) {
                        // Keeps characters 5 to 9, which is the month-day part of a yyyy-MM-dd
                        // string, for the x-axis label. Shorter strings throw, and null dates are
                        // added as null labels.
                        aData = aData.substring(5, 10);
                    }
                    test.add(aData);
                    switch (aStatus) {
                        case Histroy_LineView_Heat://卡路里
                            barDataList.add((int) aTempList.get(i).getHeat());
                            break;
                        case Histroy_LineView_Distance://距离

                            // The distance case adds no points, so the chart gets an empty series.
                            break;
                        case Histroy_LineView_Duration://时长
                            barDataList.add((int) aTempList.get(i).getDuration());
                            break;

                    }
                }
                // Five y-axis labels. Heat gives 0, 144, 288, 432, 576; duration gives 0, 1000 up
                // to 4000; distance adds none.
                ArrayList<String> testLeft = new ArrayList<String>();
                for (int i = 0; i < 5; i++) {
                    switch (aStatus) {
                        case Histroy_LineView_Heat://卡路里
                            testLeft.add(i * 144 + "");
                            break;
                        case Histroy_LineView_Distance://距离

                            break;
                        case Histroy_LineView_Duration://时长
                            testLeft.add(i * 1000 + "");
                            break;

                    }
                }

                m_Histroy_lineView.setLeftTextList(testLeft);
                // The bottom labels are replaced only when there is at least one point, so an
                // empty result keeps the old labels.
                if (test.size() != 0) {
                    m_Histroy_lineView.setBottomTextList(test);
                }

                ArrayList<ArrayList<Integer>> lists = new ArrayList<ArrayList<Integer>>();
                lists.add(barDataList);
                // A fixed maximum of 4000, the same as the top duration label (4 × 1000).
                m_Histroy_lineView.setMaxValue(4000);
                m_Histroy_lineView.setDataList(lists);
            }
        }
    }

    /**
     * @Title: LoadCalendarView
     * @Description: 加载日历
     */
    private void LoadCalendarView(ViewGroup aParent) {

    }

    /**
     * @Title: setCalendarViewData
     * @Description: 设置日历控件上数据
     */
    private void setCalendarViewData() {

    }

    /**
     * @Title: LoadHDetailsView
     * @Description: 加载详细数据
     */
    private void LoadHDetailsView(ViewGroup aParent) {


    }

    /**
     * @Title: UpdataHdLine
     * @Description: 当接收到数据时 更新数据
     */
    private void UpdataHdLine() {
        // Called when line-view data arrives. It always plots duration, with the same date labels
        // and 0–4000 axis as setHDLineView uses for duration.
        List<SportInputData> aTempList = m_JaldeDorSportInputManager.GetHDStatusList();
        if (m_Histroy_lineView != null && aTempList != null) {
            ArrayList<String> test = new ArrayList<String>();
            ArrayList<Integer> barDataList = new ArrayList<Integer>();

            for (int i = 0; i < aTempList.size(); i++) {
                String aData = aTempList.get(i).getExeDate();
                if (aData != null) {
                    aData = aData.substring(5, 10);
                }
                test.add(aData);
                // Duration is cast to int, so any fraction is dropped before plotting.
                barDataList.add((int) aTempList.get(i).getDuration());
            }

            if (test.size() != 0) {
                m_Histroy_lineView.setBottomTextList(test);
            }
            ArrayList<String> testLeft = new ArrayList<String>();
            for (int i = 0; i < 5; i++) {
                testLeft.add(i * 1000 + "");
            }
            m_Histroy_lineView.setLeftTextList(testLeft);
            ArrayList<ArrayList<Integer>> lists = new ArrayList<ArrayList<Integer>>();
            lists.add(barDataList);

            m_Histroy_lineView.setMaxValue(4000);
            m_Histroy_lineView.setDataList(lists);
        }
    }

    /**
     * @Title: UpdataHdCalendar
     */
    private void UpdataHdCalendar() {
    }

    /**
     * @Title: UpdataHdDetails
     * @Description: 更新
     */
    private void UpdataHdDetails() {
    }

    /**
     * A click handler for the line-view series buttons; onClick is empty, so a click does nothing
     * yet.
     */
    public class HDLineViewBtnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

        }

    }


}
