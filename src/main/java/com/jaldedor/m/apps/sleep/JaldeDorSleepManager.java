/*
 * Central object for the sleep feature. It lists the system ringtones for the picker, previews and
 * stores the chosen tone, schedules the wake-up alarm and posts sleep-data requests to the server.
 * Each request passes this object to VolleyHttpManager as listener together with an event code.
 * responseReceived switches on that code, parses the JSON result, keeps it in a field or attaches
 * it to a Message, and reports to the Handler set by setHandler. The selected tone index lives in
 * the static m_PressIndex, which the picker adapter reads, and is persisted only when
 * SetRingToneIndex runs.
 */
package com.jaldedor.m.apps.sleep;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.norterio.utils.ConnectionUtil;
import com.norterio.utils.JsonTool;
import com.norterio.utils.LogUtil;
import com.norterio.utils.TimeUtil;
import com.jaldedor.constant.Urls;
import com.jaldedor.m.account.UserInfoManager;
import com.jaldedor.m.account.serverdata.ResultBean;
import com.jaldedor.m.apps.JaldeDorAppManager;
import com.jaldedor.m.apps.step.HDCalendarData;
import com.jaldedor.main.SleepWakeupActivity;
import com.jaldedor.main.JaldeDorBaseManager;
import com.jaldedor.network.VolleyHttpManager;
import com.jaldedor.service.AppService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class JaldeDorSleepManager extends JaldeDorBaseManager {
    /**
     * Filled once in the constructor: entry 0 is the default-tone label, followed by one title per
     * system ringtone.
     */
    public List<String> m_RingList;
    /**
     * Static so the adapter can read it. It starts as the stored tone index and follows each
     * PlayRingTone call until SetRingToneIndex saves it.
     */
    public static int m_PressIndex;
    /**
     * Preview tone started by PlayRingTone. Each new preview stops the previous one first.
     */
    private Ringtone aRt;
    private static JaldeDorSleepManager m_Instance;
    private AlarmManager m_AlarmManager;
    private Context m_Context;
    /**
     * Handle of the wake-up alarm last scheduled by this instance, kept so it can be cancelled.
     */
    private PendingIntent m_LastPendIntent;
    /**
     * Receives result codes from responseReceived. While it is null, responses are still parsed
     * but no one is told.
     */
    private Handler m_Handler; // 回调函数
    private JaldeDorSleepSetting m_JaldeDorSleepSetting;
    // 网络请求的NetworkTag
    private static final int Response_Save_Single_Reconrd = 100; // 保存单次睡眠记录

    private static final int Response_Get_Calendar_Status = 200; // 日历状态 List<HDCalendarData>
    private static final int Response_Get_HDLine_Status = 300; // 折线图 List<SleepDataForHDline>
    private static final int Response_Get_HDDetails_List = 400; // 折线图数据的详细列表
    private static final int Response_Get_GoodSleep = 500; // 最佳睡眠扫描列表

    /**
     * Filled by both the calendar and the best-sleep responses, so it holds whichever arrived
     * last.
     */
    private List<HDCalendarData> m_CalendarDataList; // 好睡眠扫描的数据列表
    private List<SleepDataForHDline> m_HDLineDataList; // 睡眠质量详情数据

    public List<SleepDataForHDline> getHDLineDataList() {
        return m_HDLineDataList;
    }

    public List<HDCalendarData> getHDCalendarDataList() {
        return m_CalendarDataList;
    }

    /**
     * 获取睡眠管理器单例
     */

    public static JaldeDorSleepManager GetInstance(Context aContext) {
        // The first caller's context is kept for the life of the instance, and later contexts are
        // ignored.
        if (m_Instance == null)
            m_Instance = new JaldeDorSleepManager(aContext);

        return m_Instance;
    }

    private JaldeDorSleepManager(Context aContext) {
        super();
        m_Context = aContext;
        m_JaldeDorSleepSetting = new JaldeDorSleepSetting(aContext);
        m_AlarmManager = (AlarmManager) aContext.getSystemService(Context.ALARM_SERVICE);
        // Reading the stored index here makes the picker open with the saved tone marked.
        m_PressIndex = m_JaldeDorSleepSetting.getToneIndex();
        m_RingList = new ArrayList<String>();
        FindOSRingTone();
    }

    /**
     * 取消唤醒闹钟
     */
    public void CancleWakUpNotification() {
        if (m_AlarmManager != null && m_LastPendIntent != null) {
            m_AlarmManager.cancel(m_LastPendIntent);
        }
    }

    public void SendWakeUpNotification(int hour, int min, String applicationID) {
        if (m_LastPendIntent != null)
            m_AlarmManager.cancel(m_LastPendIntent);

        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // 唤醒时间已过则设为第二天
        if (hour < calendar.get(Calendar.HOUR_OF_DAY)
                || (hour == calendar.get(Calendar.HOUR_OF_DAY) && min < calendar.get(Calendar.MINUTE))) {
            // At 22:40 with a 06:30 wake time, 6 < 22, so the date moves to tomorrow. A wake time
            // in the current minute stays today. add rolls the month too, so the 31st becomes the
            // 1st of the next month.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }
        // Seconds and milliseconds keep their current values, so at 22:40:37 the alarm is set for
        // 06:30:37.
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, min);
        long wakeuptime = calendar.getTimeInMillis();
        // curtime serves as the moment sleep starts and travels in both intents beside the wake
        // time.
        long curtime = System.currentTimeMillis();

        Intent intent = new Intent();
        intent.setAction(AppService.ACTION_APP_SLEEP_WAKEUP);
        intent.putExtra("app_sleep_sleeptime", curtime);
        intent.putExtra("app_sleep_wakeuptime", wakeuptime);
        intent.putExtra("app_sleep_applicationid", applicationID);
        // With request code 0, an identical pending broadcast is reused and its extras are updated.
        // m_LastPendIntent keeps the handle so the next call or CancleWakUpNotification can cancel
        // it.
        m_LastPendIntent = PendingIntent.getBroadcast(m_Context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // RTC_WAKEUP fires at wall-clock time and wakes the device if it is asleep.
        m_AlarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), m_LastPendIntent);

        // The wake-up screen is opened now with the same extras, not when the alarm fires.
        Intent acintent = new Intent(m_Context, SleepWakeupActivity.class);
        acintent.putExtra("app_sleep_sleeptime", curtime);
        acintent.putExtra("app_sleep_wakeuptime", wakeuptime);
        acintent.putExtra("app_sleep_applicationid", applicationID);
        m_Context.startActivity(acintent);

        // Stored so that SendRequestForSaveRecord, which reads a fresh JaldeDorSleepSetting, can
        // later compute the sleep length.
        m_JaldeDorSleepSetting.setStartSleepTime(System.currentTimeMillis());
        m_JaldeDorSleepSetting.Save(m_Context);
    }

    @Override
    public void ReceiveMessageFromSer(int aMessage) {

    }

    @Override
    public void ConnectionStatusChange(ConnectionUtil.ConnectionStatus aStatus) {

    }

    @Override
    public void responseReceived(int aErrorCode, int event, Object aObj) {

        // aObj is cast to the raw JSON string. With no body, resultBean stays null and each known
        // event reports failure.
        ResultBean<?> resultBean = null;
        if (aObj != null) {
            String aTemp = (String) aObj;
            resultBean = JsonTool.getObject(aTemp, ResultBean.class);
        }
        // Codes sent to the Handler: save gives 100 with the SleepDayDetails or 101; calendar
        // gives 301 or 302; curve gives 200 or 201; day details gives 401 with the SleepDayDetails
        // or 402; best sleep reuses 301 or 302. Success needs server code 0, a parsed object, and
        // a non-empty list where a list is parsed.
        switch (event) {
            case Response_Save_Single_Reconrd: // 保存数据
                if (resultBean != null && resultBean.getCode() == 0) {
                    // The generic result object is turned back into JSON so it can be parsed again
                    // as the concrete type.
                    String aResultJson = JsonTool.createJsonStr(resultBean.getResult());
                    LogUtil.d("WW", "Json :" + aResultJson);
                    if (aResultJson != null) {
                        SleepDayDetails aSdd = JsonTool.getObject(aResultJson, SleepDayDetails.class);
                        if (aSdd != null) {
                            if (m_Handler != null) {
                                Message aMg = m_Handler.obtainMessage();
                                aMg.obj = aSdd;
                                aMg.what = Response_Save_Single_Reconrd;
                                m_Handler.sendMessage(aMg);
                            }
                            // Leaving the switch here skips the failure message below. Any earlier
                            // check that fails falls through to that message.
                            break;
                        }
                    }
                }
                if (m_Handler != null)
                    m_Handler.sendEmptyMessage(Response_Save_Single_Reconrd + 1);
                break;
            case Response_Get_Calendar_Status: // 日历状态
                if (resultBean != null && resultBean.getCode() == 0) {
                    String aResultJson = JsonTool.createJsonStr(resultBean.getResult());
                    if (aResultJson != null) {
                        m_CalendarDataList = JsonTool.getListObj(aResultJson, HDCalendarData.class);
                        if (m_CalendarDataList != null && m_CalendarDataList.size() != 0) {
                            if (m_Handler != null)
                                m_Handler.sendEmptyMessage(Response_Get_Calendar_Status + 101);
                            break;
                        }
                    }
                }
                if (m_Handler != null)
                    m_Handler.sendEmptyMessage(Response_Get_Calendar_Status + 102);
                break;
            case Response_Get_HDLine_Status: // 折线图
                if (resultBean != null && resultBean.getCode() == 0) {
                    String aResultJson = JsonTool.createJsonStr(resultBean.getResult());
                    if (aResultJson != null) {
                        // The field is assigned before the emptiness check, so an empty result
                        // replaces earlier data even though failure is reported.
                        m_HDLineDataList = JsonTool.getListObj(aResultJson, SleepDataForHDline.class);
                        if (m_HDLineDataList != null && m_HDLineDataList.size() != 0) {
                            if (m_Handler != null)
                                m_Handler.sendEmptyMessage(Response_Get_HDLine_Status - 100);
                            break;
                        }
                    }
                }
                if (m_Handler != null)
                    if (m_Handler != null)
                        m_Handler.sendEmptyMessage(Response_Get_HDLine_Status - 99);
                break;
            case Response_Get_HDDetails_List:
                if (resultBean != null && resultBean.getCode() == 0) {
                    String aResultJson = JsonTool.createJsonStr(resultBean.getResult());
                    if (aResultJson != null) {
                        SleepDayDetails aSd = JsonTool.getObject(aResultJson, SleepDayDetails.class);
                        if (aSd != null) {
                            if (m_Handler != null) {
                                Message aMg = m_Handler.obtainMessage();
                                aMg.what = Response_Get_HDDetails_List + 1;
                                aMg.obj = aSd;
                                m_Handler.sendMessage(aMg);
                            }
                            break;
                        }
                    }
                }
                if (m_Handler != null)
                    m_Handler.sendEmptyMessage(Response_Get_HDDetails_List + 2);
                break;
            case Response_Get_GoodSleep:
                if (resultBean != null && resultBean.getCode() == 0) {
                    String aResultJson = JsonTool.createJsonStr(resultBean.getResult());
                    if (aResultJson != null) {
                        // This case shares the calendar's field and result codes. A handler tells
                        // the two responses apart only by which request it sent.
                        m_CalendarDataList = JsonTool.getListObj(aResultJson, HDCalendarData.class);
                        if (m_CalendarDataList != null && m_CalendarDataList.size() != 0) {
                            if (m_Handler != null)
                                m_Handler.sendEmptyMessage(Response_Get_Calendar_Status + 101);
                            break;
                        }
                    }
                }
                if (m_Handler != null)
                    m_Handler.sendEmptyMessage(Response_Get_Calendar_Status + 102);
                break;
            default:
                break;
        }

    }

    @Override
    public void Save() {

    }

    /**
     * Column 1 of the RingtoneManager cursor is the title (RingtoneManager.TITLE_COLUMN_INDEX).
     * Entry 0 is the default ringtone and entry n the ringtone of row n-1, as PlayRingTone and
     * JaldeDorAppSleepReceiver play them.
     */
    private void FindOSRingTone() {
        RingtoneManager aRingToneManager = new RingtoneManager(m_Context);
        aRingToneManager.setType(RingtoneManager.TYPE_RINGTONE);
        // Added before the cursor rows so that list positions line up with the stored tone
        // indexes.
        m_RingList.add("默认铃声");
        Cursor aCursor = aRingToneManager.getCursor();
        if (aCursor.moveToFirst()) {
            do {
                m_RingList.add(aCursor.getString(1));
            } while (aCursor.moveToNext());
        }
        aCursor.close();
    }

    public List<String> GetRingList() {
        return m_RingList;
    }

    /**
     * Previews a picker entry and records it as the current choice without saving it. An index
     * above 0 plays row n-1 of the system list. If that lookup returns null or throws, nothing
     * plays, and any earlier preview has already been stopped. Index 0 plays the device's current
     * default ringtone.
     */
    public void PlayRingTone(int aIndex) {
        m_PressIndex = aIndex;
        if (aIndex != 0) {
            try {
                if (aRt != null) {
                    aRt.stop();
                }
                RingtoneManager rm = new RingtoneManager(m_Context);
                rm.setType(RingtoneManager.TYPE_RINGTONE);
                Cursor aCursor = rm.getCursor();
                try {
                    aRt = rm.getRingtone(aIndex - 1);
                } finally {
                    aCursor.close();
                }
                if (aRt != null)
                    aRt.play();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (aIndex == 0) {

            if (aRt != null) {
                aRt.stop();
            }
            Uri uri = RingtoneManager.getActualDefaultRingtoneUri(m_Context, RingtoneManager.TYPE_RINGTONE);
            aRt = RingtoneManager.getRingtone(m_Context, uri);
            if (aRt != null)
                aRt.play();

        }
    }

    public void StopListRingTone() {
        if (aRt != null)
            aRt.stop();
    }

    /**
     * Writes every field of the setting object held since construction, not only the tone index.
     * Its start time is the one last set by SendWakeUpNotification or loaded at construction.
     */
    public void SetRingToneIndex() {
        m_JaldeDorSleepSetting.setToneIndex(m_PressIndex);
        m_JaldeDorSleepSetting.Save(m_Context);
    }

    /**
     * Only one handler is held, so each call replaces the previous one.
     */
    public void setHandler(Handler aHandler) {
        m_Handler = aHandler;
    }

    /**
     * 获取3O天 睡眠数据
     */
    public void SendRequestForHDLine() {
        // 调用服务器
        HashMap<String, String> urlParams = new HashMap<String, String>();
        // Asks for the window from 30 days ago until now. The response arrives as event 300.
        urlParams.put("jaldeDorID", UserInfoManager.currentJaldeDorID());
        urlParams.put("applicationID", JaldeDorAppManager.getInstance(m_Context).getCurrentAppID());
        urlParams.put("endTime", TimeUtil.getTimeFormSystem(System.currentTimeMillis()));
        urlParams.put("startTime", TimeUtil.GetCurrentDayBefore30());
        VolleyHttpManager.getInstance(m_Context).postString(Urls.APP_SLEEP_GETSLEEPHISCURVE, urlParams,
                Response_Get_HDLine_Status,
                this, null);

    }

    /**
     * 获取日历状态
     */
    public void SendRequestForHDCalendar() {
        // 调用服务器
        HashMap<String, String> aParams = new HashMap<String, String>();
        aParams.put("jaldeDorID", UserInfoManager.currentJaldeDorID());
        aParams.put("applicationID", JaldeDorAppManager.getInstance(m_Context).getCurrentAppID());
        aParams.put("endTime", TimeUtil.getTimeFormSystem(System.currentTimeMillis()));
        aParams.put("startTime", TimeUtil.GetCurrentDayBefore30());

        // Uses the same parameters as the curve request, with a different URL and event 200.
        VolleyHttpManager.getInstance(m_Context).postString(Urls.APP_SLEEP_GETSLEEPCALENDARDATABYTIME, aParams,
                Response_Get_Calendar_Status, this, null);
    }

    /**
     * 获取指定日期相关参数
     */
    public void SendRequestForHDDetails(String aSpecificDate) {
        // A null date sends no request, so the handler receives nothing.
        if (aSpecificDate == null)
            return;
        // 调用服务器
        HashMap<String, String> aParams = new HashMap<String, String>();
        aParams.put("jaldeDorID", UserInfoManager.currentJaldeDorID());
        aParams.put("applicationID", JaldeDorAppManager.getInstance(m_Context).getCurrentAppID());
        aParams.put("exeDate", aSpecificDate);
        VolleyHttpManager.getInstance(m_Context).postString(Urls.APP_SLEEP_GETDAYSLEEPBYDAY, aParams,
                Response_Get_HDDetails_List, this, null);
    }

    /**
     * 获取最佳睡眠日历数据
     */
    public void SendRequestForGoodSleep() {
        // 调用服务器
        HashMap<String, String> aParams = new HashMap<String, String>();
        aParams.put("jaldeDorID", UserInfoManager.currentJaldeDorID());
        // Sends only the user ID, with no app ID or date window.
        VolleyHttpManager.getInstance(m_Context).postString(Urls.APP_SLEEP_GETBESTSLEEP, aParams, Response_Get_GoodSleep,
                this, null);
    }

    /**
     * 保存单次的睡眠记录
     *
     * @param aEndtime
     *            睡眠的结束时间
     */
    public void SendRequestForSaveRecord(long aEndtime) {
        // A fresh setting object is read so that the start time saved by SendWakeUpNotification is
        // seen.
        JaldeDorSleepSetting SSeting = new JaldeDorSleepSetting(m_Context);
        long aSleepTimemill = SSeting.getStartSleepTime();
        // No record is sent when no start time was stored (0) or when the end comes before the
        // start.
        if (aEndtime >= aSleepTimemill && aSleepTimemill != 0) { // 容错处理
            // Whole hours of the elapsed time, truncated, after dropping full days. From 23:00 to
            // 06:30 is 27000 s, which gives 7. A span of 25 h gives 1.
            long hours = ((((aEndtime - aSleepTimemill) / 1000) % 86400) / 3600);
            SleepDayDetails.SleepDetails aSd = new SleepDayDetails.SleepDetails();
            aSd.setStartTime(TimeUtil.getTimeFormSystem(aSleepTimemill));
            aSd.setSleepDuration(hours);
            aSd.setApplicationID("2e8eec7df4334c5392d65f4d0783b1df");
            aSd.setEndTime(TimeUtil.getTimeFormSystem(aEndtime));
            String aJsonString = JsonTool.createJsonStr(aSd);
            if (aJsonString != null) {
                HashMap<String, String> aParams = new HashMap<String, String>();
                // The user ID comes from stored preferences here, while the other requests use
                // UserInfoManager.currentJaldeDorID().
                String ID = UserInfoManager.getInstance(m_Context).readCurrentJaldeDorIDFromSp();
                aParams.put("jaldeDorID", ID);
                aParams.put("sleepDetail", aJsonString);

                VolleyHttpManager.getInstance(m_Context).postString(Urls.APP_SLEEP_SAVESLEEPDETAIL, aParams,
                        Response_Save_Single_Reconrd,
                        this, null);
                LogUtil.d("WW", aJsonString);
                LogUtil.d("WW", "JaldeDorID" + UserInfoManager.currentJaldeDorID());

            }

        }
    }

}
