/*
 * Runs the drink-water screen: a home page where each tap on the top icon records one cup and
 * updates the daily total and an hourly bar chart, a settings page with an interval switch, and a
 * popup menu that leads to settings or to a separate history fragment. The page on screen is kept
 * in m_WaterView_Status, which GoBack and AnimationEnd branch on. Data work goes through the
 * shared drink-water manager, which posts replies to m_Handler as numbered messages that the
 * handler turns into view updates. LoadResources must run first because it binds the manager and
 * builds the pages that every later call touches.
 */
package com.jaldedor.mainui.apps.drinkwater;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.norterio.utils.DeviceInfoUtil;
import com.norterio.utils.TimeUtil;
import com.norterio.utils.ViewChangeAnimation;
import com.jaldedor.R;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager;
import com.jaldedor.m.account.UserInfoManager;
import com.jaldedor.m.apps.drinkwater.WaterData;
import com.jaldedor.m.apps.drinkwater.JaldeDorDrinkWaterManager;
import com.jaldedor.m.apps.drinkwater.JaldeDorWaterSetting;
import com.jaldedor.mainui.JaldeDorBaseFragment;
import com.jaldedor.widget.BarView;
import com.jaldedor.widget.SingleWheelWidget;
import com.jaldedor.widget.Switcher;
import com.jaldedor.widget.JaldeDorWaitingDialog;

import java.util.ArrayList;
import java.util.Date;

/**
 * Registers itself as the view animator's callback, so a finished page switch can start the data
 * request that fits the page now on screen.
 */
public class JaldeDorDrinkWaterFragment extends JaldeDorBaseFragment implements ViewChangeAnimation.AnimationIsEnd
{

    /**
     * Holds the one visible page; m_ViewAnim.ChangeViewWithAnim swaps pages in and out of it.
     */
    private LinearLayout m_Main_Container;

    /**
     * Root of the home page, and the target whenever a back action returns home.
     */
    private View m_Main_View;
    private NetworkImageView m_Main_TopIcon;
    private Button m_Main_Left_Btn;
    private Button m_Main_Right_Btn;
    private TextView m_Main_Cup_Value;
    private TextView m_Main_Base_Value;
    private TextView m_Main_Total_Value;
    private LinearLayout m_Main_Setting_Layout;
    private BarView m_Main_BarView;

    /**
     * Settings page; it is built in LoadSettingView but only shown when chosen from the popup
     * menu.
     */
    private View m_Setting_View;
    private Switcher m_Switcher;
    private Button m_Setting_Left_Btn;

    /**
     * Page that GoBack returns to from the details state.
     */
    private View m_Histroy_Calendar_View;

    /**
     * Filled by UpdateHDDetails from a WaterData reply.
     */
    private TextView m_Details_Date;
    private TextView m_Details_Total_Value;
    private BarView m_Details_BarView;

    /**
     * In the details state, AnimationEnd formats this date into the text of the details request.
     */
    private Date mCalendarClickDate;

    /**
     * Which page the fragment is showing; it is set before each page change so the animation
     * callbacks and GoBack act on the new page.
     */
    private enum WaterView_Status
    {
        WaterView_Home,
        WaterView_Setting,
        WaterView_HDLine,
        WaterView_HDCalendar,
        WaterView_HDDetails
    }

    /**
     * Starts as WaterView_Home in LoadMainView.
     */
    private WaterView_Status m_WaterView_Status;

    /**
     * Shared instance from GetInstance; it holds the water setting and sends the requests whose
     * replies arrive through m_Handler.
     */
    private JaldeDorDrinkWaterManager m_JaldeDorDrinkWaterManager;

    /**
     * A new dialog is made on each AnimationFinished; the current-day success and failure replies
     * and the details success reply close it.
     */
    private JaldeDorWaitingDialog mWaitingDialog;

    /**
     * The hour labels shown under the bar view
     */
    private String[] m_BarViewTimeStringList =
    {
          "0:00", "", "", "", "4:00", "", "", "", "8:00",
          "", "", "", "12:00", "", "", "", "16:00", "", "", "",
          "20:00", "", "", "", "24:00"
    };

    /**
     * Built once in LoadPoPWindow and toggled by the home page's right button.
     */
    private PopupWindow mPopupWindow;

    /**
     * Message codes the manager posts to m_Handler; the failure codes other than the current-day
     * one fall through with no action.
     */
    public static final int HANDLE_GET_SINGLE_RECONRD_COMPLETELY = 100;
    public static final int HANDLE_GET_SINGLE_RECONRD_FAILED = 101;
    public static final int HANDLER_GET_HD_LINE_COMPLETELY = 200;
    public static final int HANDLER_GET_HD_LINE_FAILED = 201;
    public static final int HANDLER_EVENT_GET_HD_CALENDAR_COMPLETELY = 300;
    public static final int HANDLER_EVENT_GET_HD_CALENDAR_FAILED = 301;
    public static final int HANDLER_EVENT_GET_HD_DETAILS_COMPLETELY = 400;
    public static final int HANDLER_EVENT_GET_HD_DETAILS_FAILED = 401;
    public static final int HANDLER_EVENT_GET_CURRENTDAY_COMPLETELY = 500;
    public static final int HANDLER_EVENT_GET_CURRENTDAY_FAILED = 501;
    public static final int HANDLER_EVENT_GET_DRINK_EXCESSIVE = 601;

    /**
     * A Handler made with no looper argument binds to the thread that constructs the fragment, so
     * the view updates in handleMessage run on that thread.
     */
    @SuppressLint ("HandlerLeak")
    private Handler m_Handler = new Handler()
    {
        public void handleMessage( Message aMessage )
        {
            switch (aMessage.what)
            {
                case HANDLE_GET_SINGLE_RECONRD_COMPLETELY:

                    Toast.makeText( m_Activity, "保存成功", Toast.LENGTH_SHORT ).show();

                    break;
                case HANDLE_GET_SINGLE_RECONRD_FAILED:
                    // just do nothing
                    break;
                case HANDLER_GET_HD_LINE_COMPLETELY:
                    UpdateHDLineView();
                    break;
                case HANDLER_GET_HD_LINE_FAILED:

                    break;
                case HANDLER_EVENT_GET_HD_CALENDAR_COMPLETELY:

                    UpdateHDCalendar();

                    break;
                case HANDLER_EVENT_GET_HD_CALENDAR_FAILED:

                    break;
                case HANDLER_EVENT_GET_HD_DETAILS_COMPLETELY:
                    // The dialog is only created in AnimationFinished, so it can still be null
                    // when a reply arrives.
                    if (mWaitingDialog != null)
                    {
                        mWaitingDialog.dismiss();
                    }

                    // obj must be a WaterData or the cast throws; a null obj reaches
                    // UpdateHDDetails, which then changes nothing.
                    UpdateHDDetails( (WaterData) aMessage.obj );

                    break;
                case HANDLER_EVENT_GET_HD_DETAILS_FAILED:

                    break;
                case HANDLER_EVENT_GET_CURRENTDAY_COMPLETELY:
                    if (mWaitingDialog != null)
                    {
                        mWaitingDialog.dismiss();
                    }

                    // The server's figures replace the local total and bars here, overriding any
                    // cups tapped before the reply.
                    UpdateMainView( (WaterData) aMessage.obj );

                    break;
                // On failure only the dialog closes; the home page keeps the values read from the
                // stored setting.
                case HANDLER_EVENT_GET_CURRENTDAY_FAILED:
                    if (mWaitingDialog != null)
                    {
                        mWaitingDialog.dismiss();
                    }

                    break;
                // The manager puts the refusal text in obj; it is shown as a short toast.
                case HANDLER_EVENT_GET_DRINK_EXCESSIVE:
                    String aMsg = null;
                    if (aMessage != null)
                    {
                        aMsg = (String) aMessage.obj;
                    }

                    Toast.makeText( m_Activity, aMsg, Toast.LENGTH_SHORT ).show();

                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onDestroyView()
    {
        // Writes pending offline records through the manager; this needs LoadResources to have set
        // the manager first.
        super.onDestroyView();
        m_JaldeDorDrinkWaterManager.WriteOffLineData();
    }

    @Override
    public void LoadResources( ViewGroup aParent )
    {
        // The steps below keep an order: the manager and its handler are bound before the pages
        // are built, because LoadMainView and LoadSettingView read the manager's setting while
        // inflating.
        m_ContentView = m_Inflater.inflate( R.layout.app_main_content, aParent, false );

        m_Main_Container = (LinearLayout) m_ContentView.findViewById( R.id.app_step_main_container );
        // Routes both animation callbacks to this fragment, so each page switch can lead to a data
        // request.
        m_ViewAnim.setAnimationISEndCallBack( this );

        m_JaldeDorDrinkWaterManager = JaldeDorDrinkWaterManager.GetInstance( m_Activity );
        // Sends the manager's replies to this fragment's handler, so every message code above
        // arrives here.
        m_JaldeDorDrinkWaterManager.setHandler( m_Handler );

        // Built before the home page, whose right button opens this popup when clicked.
        LoadPoPWindow( aParent );

        LoadMainView( aParent );
        LoadSettingView( aParent );
        LoadHDLineView( aParent );
        LoadHDetailsView( aParent );

    }

    private void LoadPoPWindow( ViewGroup aParent )
    {
        // The window is created only once per fragment instance, so a later call keeps the first
        // window and its listeners.
        if (mPopupWindow == null)
        {
            View view = LayoutInflater.from( getActivity() )
                    .inflate( R.layout.app_lbs_menu_main, aParent, false );
            mPopupWindow = new PopupWindow( view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false );
            // An empty background drawable together with outside-touchable lets a tap outside the
            // window close it.
            mPopupWindow.setBackgroundDrawable( new BitmapDrawable() );
            mPopupWindow.setOutsideTouchable( true );
            mPopupWindow.setFocusable( true );
            Button setting = (Button) view.findViewById( R.id.myfeel );

            // Relabels the menu's first button as the water-settings entry.
            setting.setText( "饮水设置" );

            setting.setOnClickListener( new View.OnClickListener()
            {
                @Override
                public void onClick( View aView )
                {
                    // The status is set before the page change, so AnimationEnd sees the settings
                    // state and sends no request.
                    m_WaterView_Status = WaterView_Status.WaterView_Setting;
                    m_ViewAnim.ChangeViewWithAnim( 0, m_Main_Container, m_Setting_View );
                    mPopupWindow.dismiss();
                }
            } );

            Button history = (Button) view.findViewById( R.id.history );
            history.setOnClickListener( new View.OnClickListener()
            {
                @Override
                public void onClick( View aView )
                {
                    // History opens another fragment rather than a page in this container; the
                    // status stays WaterView_HDLine, so a later GoBack here animates back to the
                    // home page.
                    m_WaterView_Status = WaterView_Status.WaterView_HDLine;

                    mPopupWindow.dismiss();
                    m_ViewManager.ChangeFragment( JaldeDorFragmentManager.FragmentTag.APP_COMMON_HD_LINE, false, null, true );

                }
            } );

        }

    }

    private void LoadMainView( ViewGroup aParent )
    {
        // Resets the state to the home page, because the home page is the one added to the
        // container below.
        m_WaterView_Status = WaterView_Status.WaterView_Home;

        m_Main_View = m_Inflater.inflate( R.layout.app_drinkwater_main, aParent, false );

        m_Main_TopIcon = (NetworkImageView) m_Main_View.findViewById( R.id.app_water_top_icon );
        m_Main_TopIcon.setDefaultImageResId( R.drawable.app_drink_topicon );

        m_Main_TopIcon.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View aView )
            {
                // One tap records one cup. The order matters: the total is bumped and shown, then
                // the current-hour bar grows by the cup size, and only then is the single record
                // sent. A cup the daily limit refuses changes nothing. A failed save is ignored by
                // the handler, so the local figures stay as they are.
                if (!m_JaldeDorDrinkWaterManager.AddTotalSize())
                {
                    return;
                }

                // The total is read back from the setting, which AddTotalSize has just increased.
                m_Main_Total_Value.setText( new StringBuilder().append( m_JaldeDorDrinkWaterManager.getSetting()
                        .getTotalSize() )
                        .toString() );

                UpdateBarView();
                m_JaldeDorDrinkWaterManager.SendRequestForSaveSingleRecord();

            }
        } );

        m_Main_Right_Btn = (Button) m_Main_View.findViewById( R.id.app_water_rightmenu_btn );
        // The null check lets a layout without this button still load.
        if (m_Main_Right_Btn != null)
        {
            m_Main_Right_Btn.setOnClickListener( new View.OnClickListener()
            {
                public void onClick( View v )
                {
                    if (mPopupWindow.isShowing())
                    {
                        mPopupWindow.dismiss();
                    }
                    else
                    {
                        // Opens under the button, moved left by the device-scaled value that
                        // GetSuitablePix returns for 50.
                        mPopupWindow.showAsDropDown( v,
                                -DeviceInfoUtil.GetSuitablePix( m_Activity, 50.0F ), 0 );
                    }
                }

            } );

        }

        m_Main_Left_Btn = (Button) m_Main_View.findViewById( R.id.app_water_leftmenu_btn );
        if (m_Main_Left_Btn != null)
        {
            m_Main_Left_Btn.setOnClickListener( new View.OnClickListener()
            {
                public void onClick( View aView )
                {
                    m_ViewManager.GoBack();
                }
            } );
        }

        m_Main_Setting_Layout = (LinearLayout) m_Main_View.findViewById( R.id.app_water_setting_layout );

        m_Main_Setting_Layout.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View aView )
            {

                // The wheel picks a cup size; the chosen text is parsed with Integer.valueOf, so
                // text that is not a whole number throws NumberFormatException. The new size is
                // saved to the setting and persisted before the label changes.
                new SingleWheelWidget( m_Activity, "杯子容量", "ml", 1, 6, new SingleWheelWidget.OnSingleWheelSelectListener()
                {
                    @Override
                    public void onSelected( int valueIndex, String value, Object objValue )
                    {
                        m_JaldeDorDrinkWaterManager.getSetting().SetCupSize( Integer.valueOf( value ) );
                        m_JaldeDorDrinkWaterManager.getSetting().Save( m_Activity );
                        m_Main_Cup_Value.setText( new StringBuilder().append( value ).append( "ml" ).toString() );
                    }
                }, 100 ).show();

            }
        } );

        m_Main_Cup_Value = (TextView) m_Main_View.findViewById( R.id.app_water_cup_value );

        // These first labels come from the manager's stored state; a current-day reply later
        // replaces the total.
        m_Main_Cup_Value.setText( new StringBuilder().append( m_JaldeDorDrinkWaterManager.GetCupSize() )
                .append( "ml" )
                .toString() );

        m_Main_Total_Value = (TextView) m_Main_View.findViewById( R.id.app_water_totalvalue );

        m_Main_Total_Value.setText( new StringBuilder().append( m_JaldeDorDrinkWaterManager.getSetting()
                .getTotalSize() )
                .toString() );

        // Worked example: a weight of 62.5 gives 62.5 × 25 = 1562.5, cast to 1562 ml, and 62.5 ×
        // 35 = 2187.5, cast to 2187 ml; a weight of 0 shows 0 for both.
        m_Main_Base_Value = (TextView) m_Main_View.findViewById( R.id.app_water_basevalue );

        // Recommended intake: 25 ml per kg body weight as the base, 35 ml per kg as the best
        String aTemp =
                "青禾建议每日最基础的饮水量为"
                        + ( (int) ( UserInfoManager.getInstance( m_Activity )
                                .getUserHealthInfo()
                                .getWeight() * 25.0 ) )
                        + "ml,"
                        + "最佳饮水量为"
                        + ( (int) ( UserInfoManager.getInstance( m_Activity )
                                .getUserHealthInfo()
                                .getWeight() * 35.0 ) )
                        + "ml,每次饮水不要超过200ml";

        m_Main_Base_Value.setText( aTemp );

        m_Main_BarView = (BarView) m_Main_View.findViewById( R.id.app_water_bar_view );

        // The bar colour and the label text colour are set once; every later data update keeps
        // them.
        m_Main_BarView.setBarColor( Color.parseColor( "#41c2e2" ) );
        m_Main_BarView.setBarTextColor( Color.parseColor( "#ababab" ) );

        ArrayList<String> test = new ArrayList<String>();

        // Copies the 25 hour labels into a list: "0:00" and then a label at every fourth entry up
        // to "24:00", with empty strings between.
        for (int i = 0; i < m_BarViewTimeStringList.length; i++)
        {
            test.add( m_BarViewTimeStringList[i] );
        }

        m_Main_BarView.setBottomTextList( test );

        // Only the home page is added directly; every other page enters the container through the
        // animator.
        m_Main_Container.addView( m_Main_View );

    }

    private void LoadSettingView( ViewGroup aParent )
    {
        // Inflated without being attached; the popup's settings entry swaps it in.
        m_Setting_View = m_Inflater.inflate( R.layout.app_drinkwater_setting, aParent, false );

        m_Switcher = (Switcher) m_Setting_View.findViewById( R.id.app_water_setting_switcher );

        // The switch shows the saved interval flag. Toggling saves it through the manager's
        // getSetting() instance, which every cup tap writes back.
        m_Switcher.setIsOpen( m_JaldeDorDrinkWaterManager.getSetting().GetIntervel() );

        // Each toggle writes the flag and persists it at once, so there is no separate save step.
        m_Switcher.SetCallBack( new Switcher.SwitcherCallback()
        {
            @Override
            public void IsOpen( boolean aIsOpen )
            {
                JaldeDorWaterSetting setting = m_JaldeDorDrinkWaterManager.getSetting();

                setting.SetIntervel( aIsOpen );

                setting.Save( m_Activity );

            }
        } );

        m_Setting_Left_Btn = (Button) m_Setting_View.findViewById( R.id.app_water_setting_leftmenu_btn );

        // Returns home with the same 0 argument used when entering the settings page, while GoBack
        // passes 1 for the same move.
        m_Setting_Left_Btn.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View aView )
            {
                m_WaterView_Status = WaterView_Status.WaterView_Home;
                m_ViewAnim.ChangeViewWithAnim( 0, m_Main_Container, m_Main_View );
            }
        } );

    }

    private void LoadHDLineView( ViewGroup aParent )
    {
    }

    private void LoadHDetailsView( ViewGroup aParent )
    {
    }

    /**
     * Applies a current-day reply: the total is written into the setting and the label, then
     * fields H1 to H24 become 24 bars, passed with 4000 as the second argument; if the hourly data
     * is null the total still changes but the bars keep their old values.
     */
    private void UpdateMainView( WaterData aWD )
    {
        if (aWD != null)
        {
            // Writing the reply into the setting keeps later cup taps adding to the server's total
            // rather than to the old local one.
            m_JaldeDorDrinkWaterManager.getSetting().setTotalSize( aWD.getDayWaterIntake(), true );

            m_Main_Total_Value.setText( "" + aWD.getDayWaterIntake( ) );
            if (aWD.getHourSumDto() != null)
            {
                ArrayList<Integer> aValueList = new ArrayList<Integer>();

                aValueList.add( aWD.getHourSumDto().getH1() );
                aValueList.add( aWD.getHourSumDto().getH2() );
                aValueList.add( aWD.getHourSumDto().getH3() );
                aValueList.add( aWD.getHourSumDto().getH4() );
                aValueList.add( aWD.getHourSumDto().getH5() );
                aValueList.add( aWD.getHourSumDto().getH6() );
                aValueList.add( aWD.getHourSumDto().getH7() );
                aValueList.add( aWD.getHourSumDto().getH8() );
                aValueList.add( aWD.getHourSumDto().getH9() );
                aValueList.add( aWD.getHourSumDto().getH10() );
                aValueList.add( aWD.getHourSumDto().getH11() );
                aValueList.add( aWD.getHourSumDto().getH12() );
                aValueList.add( aWD.getHourSumDto().getH13() );
                aValueList.add( aWD.getHourSumDto().getH14() );
                aValueList.add( aWD.getHourSumDto().getH15() );
                aValueList.add( aWD.getHourSumDto().getH16() );
                aValueList.add( aWD.getHourSumDto().getH17() );
                aValueList.add( aWD.getHourSumDto().getH18() );
                aValueList.add( aWD.getHourSumDto().getH19() );
                aValueList.add( aWD.getHourSumDto().getH20() );
                aValueList.add( aWD.getHourSumDto().getH21() );
                aValueList.add( aWD.getHourSumDto().getH22() );
                aValueList.add( aWD.getHourSumDto().getH23() );
                aValueList.add( aWD.getHourSumDto().getH24() );

                m_Main_BarView.setDataList( aValueList, 4000 );

            }
        }

    }

    /**
     * Grows the current hour's bar by one cup. Example: at hour 14 with a bar of 300 and a cup
     * size of 200, entry 14 becomes 500. The list is changed in place and then handed back to
     * setDataList to redraw.
     */
    private void UpdateBarView()
    {
        int aCurrentHour = TimeUtil.GetCurrentHour();

        // mlist holds one entry per hour label from setBottomTextList, so the current hour (0..23)
        // is in range even before the current-day load arrives.
        int aNewValue = m_Main_BarView.mlist.get( aCurrentHour ) + m_JaldeDorDrinkWaterManager.getSetting().GetCupSize();

        m_Main_BarView.mlist.set( aCurrentHour, aNewValue );
        m_Main_BarView.setDataList( m_Main_BarView.mlist, 4000 );
    }

    private void UpdateHDLineView()
    {
    }

    private void UpdateHDCalendar()
    {}

    /**
     * Fills the details page from a reply the same way as the home page, using the exec time as
     * the date when present or a fixed placeholder text when it is null, and passing 10000 as the
     * bar call's second argument.
     */
    private void UpdateHDDetails( WaterData aWD )
    {
        if (aWD != null)
        {

            if (aWD.getExeTime() == null)
            {
                m_Details_Date.setText( "2015-01-11" );
            }
            else
            {
                m_Details_Date.setText( aWD.getExeTime() );
            }

            m_Details_Total_Value.setText( aWD.getDayWaterIntake() + " ml" );

            if (aWD.getHourSumDto() != null)
            {
                ArrayList<Integer> aValueList = new ArrayList<Integer>();

                aValueList.add( aWD.getHourSumDto().getH1() );
                aValueList.add( aWD.getHourSumDto().getH2() );
                aValueList.add( aWD.getHourSumDto().getH3() );
                aValueList.add( aWD.getHourSumDto().getH4() );
                aValueList.add( aWD.getHourSumDto().getH5() );
                aValueList.add( aWD.getHourSumDto().getH6() );
                aValueList.add( aWD.getHourSumDto().getH7() );
                aValueList.add( aWD.getHourSumDto().getH8() );
                aValueList.add( aWD.getHourSumDto().getH9() );
                aValueList.add( aWD.getHourSumDto().getH10() );
                aValueList.add( aWD.getHourSumDto().getH11() );
                aValueList.add( aWD.getHourSumDto().getH12() );
                aValueList.add( aWD.getHourSumDto().getH13() );
                aValueList.add( aWD.getHourSumDto().getH14() );
                aValueList.add( aWD.getHourSumDto().getH15() );
                aValueList.add( aWD.getHourSumDto().getH16() );
                aValueList.add( aWD.getHourSumDto().getH17() );
                aValueList.add( aWD.getHourSumDto().getH18() );
                aValueList.add( aWD.getHourSumDto().getH19() );
                aValueList.add( aWD.getHourSumDto().getH20() );
                aValueList.add( aWD.getHourSumDto().getH21() );
                aValueList.add( aWD.getHourSumDto().getH22() );
                aValueList.add( aWD.getHourSumDto().getH23() );
                aValueList.add( aWD.getHourSumDto().getH24() );

                m_Details_BarView.setDataList( aValueList, 10000 );
            }
        }

    }

    /**
     * Returns false only on the home page, leaving the back action to the caller; the settings and
     * history-line states animate home, the details state goes back to the calendar page, and the
     * calendar state falls to the default case, which changes nothing but still returns true.
     */
    @Override
    public boolean GoBack()
    {
        boolean aRet = true;
        switch (m_WaterView_Status)
        {
            case WaterView_Home:
                aRet = false;
                break;
            case WaterView_Setting:
                m_WaterView_Status = WaterView_Status.WaterView_Home;
                m_ViewAnim.ChangeViewWithAnim( 1, m_Main_Container, m_Main_View );
                break;
            case WaterView_HDLine:
                m_WaterView_Status = WaterView_Status.WaterView_Home;
                m_ViewAnim.ChangeViewWithAnim( 1, m_Main_Container, m_Main_View );
                break;

            case WaterView_HDDetails:

                m_WaterView_Status = WaterView_Status.WaterView_HDCalendar;

                m_ViewAnim.ChangeViewWithAnim( 1, m_Main_Container, m_Histroy_Calendar_View );

                break;
            default:
                break;
        }
        return aRet;
    }

    @Override
    public void updateFragment( Bundle aData )
    {
        // Do nothing

    }

    @Override
    public void hideFragment()
    {
        // Do nothing

    }

    @Override
    public void onFragmentShow()
    {
        // DO nothing

    }

    @Override
    public void onFragmentHide()
    {
        // DO nothing

    }

    @Override
    public void AnimationFinished()
    {

        // A new dialog replaces any earlier reference before the request, so the reply's dismiss
        // acts on this dialog.
        mWaitingDialog = new JaldeDorWaitingDialog( m_Activity, JaldeDorWaitingDialog.WaitDialogType.Dialog_WaitingText, "正在同步数据...", null, 0, null, null,
                null );
        mWaitingDialog.show();

        // The reply arrives as the current-day success or failure message, and both of them close
        // the dialog.
        m_JaldeDorDrinkWaterManager.SendRequestForCurrentDay();

    }

    @Override
    public void AnimationEnd()
    {
        // Sends the request that the page now on screen needs; the home and settings states send
        // none.
        switch (m_WaterView_Status)
        {
            case WaterView_HDLine:
                m_JaldeDorDrinkWaterManager.SendRequestForGetHDLine();
                break;
            case WaterView_HDCalendar:
                m_JaldeDorDrinkWaterManager.SendRequestForGetCalendar();
                break;
            case WaterView_HDDetails:
                // mCalendarClickDate must be set before the details state is reached, or getTime
                // throws a NullPointerException.
                long aTime = mCalendarClickDate.getTime();

                // The date is turned into text by TimeUtil, and that text is what the details
                // request receives.
                String aDateString = TimeUtil.getTimeFormSystem( aTime );

                m_JaldeDorDrinkWaterManager.SendRequestForGetHDDetails( aDateString );

                break;
            default:
                break;
        }

    }

}
