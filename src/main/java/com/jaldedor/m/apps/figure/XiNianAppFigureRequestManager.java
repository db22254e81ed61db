/*
 * Sends the figure module's four POST requests through the shared Volley manager: save a user's
 * base info, fetch per-day data flags over a date range, fetch one day's records, and fetch a
 * 30-day history curve. Each request carries an event code, so the single responseReceived
 * callback can tell the replies apart. On a server code of 0 the result is turned into a typed
 * list, stored in the shared data manager, and the Handler gets a success code; otherwise it gets
 * an error Message. A failed save is cached instead: the pending base info is appended on a
 * background thread to a per-user, per-app JSON file capped at 200 entries. Without setHandler, no
 * reply reaches the UI.
 */
package com.jaldedor.m.apps.figure;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.norterio.utils.ConnectionUtil;
import com.norterio.utils.FileUtil;
import com.norterio.utils.JsonTool;
import com.norterio.utils.LogUtil;
import com.norterio.utils.TimeUtil;
import com.jaldedor.R;
import com.jaldedor.constant.Urls;
import com.jaldedor.m.account.UserInfoManager;
import com.jaldedor.m.account.serverdata.ResultBean;
import com.jaldedor.m.apps.JaldeDorAppManager;
import com.jaldedor.main.JaldeDorApplication;
import com.jaldedor.main.JaldeDorBaseManager;
import com.jaldedor.network.VolleyHttpManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * Description:发送、请求本地或服务器
 * 保存用户基本信息（jaldeDorID，userBaseInfo json格式），保存失败时保存到本地缓存
 * 
 * 请求时间段、某天、历史曲线范围的数据
 * 
 */
public class XiNianAppFigureRequestManager extends JaldeDorBaseManager
{
    private final String TAG = XiNianAppFigureRequestManager.class.getName();
    /**
     * Event codes are offsets from this base; each request method hands its own code to
     * postString, and the same code comes back as event in responseReceived.
     */
    public static final int FigureModuleBaseEvent = 40000;
    public static final int SaveUserBaseInfo = FigureModuleBaseEvent + 1;
    public static final int GetUserBaseInfoCalendarDataByTime = FigureModuleBaseEvent + 2;
    public static final int GetUserBaseInfoByDay = FigureModuleBaseEvent + 3;
    public static final int GetUserBaseInfoHisCurve = FigureModuleBaseEvent + 4;
    
    /**
     * Sent to the Handler as Message.what; SAVE_USER_BASE_INFO_SAVE means the base info went to
     * the local cache rather than the server.
     */
    public static final int SAVE_USER_BASE_INFO_SUCCESS = 40101;
    public static final int SAVE_USER_BASE_INFO_FAILED = 40102;
    public static final int SAVE_USER_BASE_INFO_SAVE = 40103;
    
    public static final int GET_USER_BASE_INFO_CALENDAR_DATA_BY_TIME_SUCCESS =
            40201;
    public static final int GET_USER_BASE_INFO_CALENDAR_DATA_BY_TIME_FAILED =
            40202;
    
    public static final int GET_USER_BASE_INFO_BY_DAY_SUCCESS = 40301;
    public static final int GET_USER_BASE_INFO_BY_DAY_FAILED = 40302;
    
    public static final int GET_USER_BASE_INFO_HIS_CURVE_SUCCESS = 40401;
    public static final int GET_USER_BASE_INFO_HIS_CURVE_FAILED = 40402;
    
    private static XiNianAppFigureRequestManager mInstance = null;
    private Context m_Context;
    private Handler mHandler;
    /**
     * Set once at construction from the JaldeDor ID current at that moment and not recomputed if
     * that ID changes later.
     */
    private String m_savePath;
    private JaldeDorAppFigureDataManager mFigureDataManager;
    /**
     * The last base info passed to requestSaveUserBaseInfo; saveCache writes this object, so a
     * newer save request replaces what a failed earlier one would cache.
     */
    private AppFigureDataUserBaseInfo m_baseInfoTemp;
    
    private XiNianAppFigureRequestManager(Context aContext)
    {
        m_Context = aContext;
        mFigureDataManager = JaldeDorAppFigureDataManager.getInstance();
        // Gives a folder of the form <storage>/data/<jaldeDorID>/appdatas.
        m_savePath =
                FileUtil.StoragePath(m_Context) + "/" + "data" + "/"
                        + UserInfoManager.currentJaldeDorID() + "/" + "appdatas";
    }
    
    /**
     * Only the first caller's Context is kept; contexts passed to later calls are ignored.
     */
    public static synchronized XiNianAppFigureRequestManager getInstance(
            Context aContext)
    {
        if (mInstance == null)
        {
            mInstance = new XiNianAppFigureRequestManager(aContext);
        }
        return mInstance;
    }
    
    public void setHandler(Handler handler)
    {
        mHandler = handler;
    }
    
    /**
     * 保存用户基本信息 参数说明 ：jaldeDorID string，userBaseInfo AppFigureDataUserBaseInfo
     * json String
     */
    public void requestSaveUserBaseInfo(String jaldeDorId,
            AppFigureDataUserBaseInfo baseInfo, Object cancelTag)
    {
        // 添加UserID
        m_baseInfoTemp = baseInfo;
        // m_baseInfoTemp and baseInfo are the same object, so the ID set here is included when
        // baseInfo is serialized just below.
        m_baseInfoTemp.setUserID(UserInfoManager.getCurrentUserID());
        HashMap<String, String> urlParams = new HashMap<String, String>();
        String baseInfoString = JsonTool.createJsonStr(baseInfo);
        urlParams.put("jaldeDorID", jaldeDorId);
        urlParams.put("userBaseInfo", baseInfoString);
        // The reply arrives at responseReceived with event SaveUserBaseInfo; cancelTag lets
        // cancelRequestByTag drop it.
        VolleyHttpManager.getInstance(m_Context).postString(
                Urls.SAVE_USER_BASEINFO_URL, urlParams, SaveUserBaseInfo, this,
                cancelTag);
        
    }
    
    /**
     * 获取时间段内各个天有没有数据
     * 
     * @param cancelTag
     * @param jaldeDorId
     * @param startDate
     * @param endDate
     * @param conditionStr
     *            方案范围的参数，为空时不传递该参数
     */
    public void requestGetUserBaseInfoCalendarDataByTime(String jaldeDorId,
            String startDate, String endDate, String conditionStr,
            Object cancelTag)
    {
        HashMap<String, String> urlParams = new HashMap<String, String>();
        urlParams.put("jaldeDorID", jaldeDorId);
        urlParams.put("startDate", startDate);
        urlParams.put("endDate", endDate);
        // conditionStr must not be null, since length() is called on it; an empty string leaves
        // the parameter out.
        if (conditionStr.length() > 0)
        {
            urlParams.put("conditionStr", conditionStr);
        }
        
        VolleyHttpManager.getInstance(m_Context).postString(
                Urls.APP_FIGURE_SEND_GET_CALENDAR_STATUS, urlParams,
                GetUserBaseInfoCalendarDataByTime, this, cancelTag);
        
    }
    
    /**
     * 获取具体一天的用户所有基本信息
     * 
     * @param jaldeDorId
     * @param exeDate
     * @param cancelTag
     */
    public void requestGetUserBaseInfoByDay(String jaldeDorId, String exeDate,
            Object cancelTag)
    {
        HashMap<String, String> urlParams = new HashMap<String, String>();
        urlParams.put("jaldeDorID", jaldeDorId);
        urlParams.put("exeDate", exeDate);
        
        VolleyHttpManager.getInstance(m_Context).postString(
                Urls.APP_FIGURE_SEND_GET_DETAILS_STATUS, urlParams,
                GetUserBaseInfoByDay, this, cancelTag);
    }
    
    /**
     * 获取当前用户最近30天的历史曲线列表
     * 
     * @param conditionStr
     *            方案范围的参数，为空时不传递该参数
     */
    public void requestGetUserBaseInfoHisCurve(String conditionStr,
            Object cancelTag)
    {
        // Unlike the other requests, the ID and the date range are not taken from the caller: the
        // current JaldeDor ID is used, with a range from TimeUtil.GetCurrentDayBefore30() to the
        // current system time as formatted by TimeUtil.
        HashMap<String, String> urlParams = new HashMap<String, String>();
        urlParams.put("jaldeDorID", UserInfoManager.currentJaldeDorID());
        urlParams.put("startDate", TimeUtil.GetCurrentDayBefore30());
        urlParams.put("endDate",
                TimeUtil.getTimeFormSystem(System.currentTimeMillis()));
        // Same rule as the calendar request: null throws, and empty omits the parameter.
        if (conditionStr.length() > 0)
        {
            urlParams.put("conditionStr", conditionStr);
        }
        
        VolleyHttpManager.getInstance(m_Context).postString(
                Urls.APP_FIGURE_SEND_GET_HDLINE_STATUS, urlParams,
                GetUserBaseInfoHisCurve, this, cancelTag);
    }
    
    /**
     * Required by JaldeDorBaseManager; this manager does nothing on server messages, connection
     * changes or Save.
     */
    @Override
    public void ReceiveMessageFromSer(int aMessage)
    {
        
    }
    
    @Override
    public void ConnectionStatusChange(ConnectionUtil.ConnectionStatus aStatus)
    {
        
    }
    
    /**
     * An aErrorCode of 0 means a reply body arrived and is parsed; any other code takes the
     * failure branch when a Handler is set.
     */
    @Override
    public void responseReceived(int aErrorCode, int event, Object aObj)
    {
        if (aObj != null)
        {
            LogUtil.d(TAG, aObj);
        }
        // These defaults stand if the body cannot be parsed: with result null, resultCode stays
        // -1, so each case in the switch takes its failure path.
        long resultCode = -1;
        String resultMsg = null;
        Object o = null;
        boolean isSuccess = false;
        if (aErrorCode == 0)
        {
            // When aErrorCode is 0, the body is assumed to be a String.
            String resultStr = (String) aObj;
            ResultBean result = JsonTool.getObject(resultStr, ResultBean.class);
            
            if (result != null)
            {
                resultCode = result.getCode();
                resultMsg = result.getMsg();
                o = result.getResult();
            }
        }
        else if (mHandler != null)
        {
            if (event == SaveUserBaseInfo)
            {// 保存失败不提示用户直接返回
             // 保存到缓存
                saveData();
                // saveData runs on its own thread, so this returns before the cache write
                // finishes.
                return;
            }
            // This default covers codes 2 and 4 and any code not listed; codes 1, 3, 5 and 6
            // replace it with their own strings.
            String errorStr =
                    JaldeDorApplication.getContext().getString(
                            R.string.network_error_string);
            if (aErrorCode == 1)
            {
                errorStr =
                        JaldeDorApplication.getContext().getString(
                                R.string.authorization_error_string);
            }
            else if (aErrorCode == 2)
            {
                errorStr =
                        JaldeDorApplication.getContext().getString(
                                R.string.network_error_string);
            }
            else if (aErrorCode == 3)
            {
                errorStr =
                        JaldeDorApplication.getContext().getString(
                                R.string.network_connection_error_string);
            }
            else if (aErrorCode == 4)
            {
                errorStr =
                        JaldeDorApplication.getContext().getString(
                                R.string.network_error_string);
            }
            else if (aErrorCode == 5)
            {
                errorStr =
                        JaldeDorApplication.getContext().getString(
                                R.string.server_error_string);
            }
            else if (aErrorCode == 6)
            {
                errorStr =
                        JaldeDorApplication.getContext().getString(
                                R.string.request_timeout_error_string);
            }
            // what stays 0 and the code goes in arg2, unlike sendErrorMsg, which uses what and
            // arg1; a Handler tells these failures from server-reported ones by those fields.
            Message msg = Message.obtain();
            msg.arg2 = aErrorCode;
            msg.obj = errorStr;
            mHandler.sendMessage(msg);
            
            return;
        }
        
        // Reached when aErrorCode is 0, or when it is not but no Handler is set; in that case
        // resultCode is still -1, so a save still caches its data while the other events reach
        // sendErrorMsg, which then sends nothing.
        switch (event)
        {
            case SaveUserBaseInfo:
            {
                // A resultCode of 0 is success for every event here; anything else, including the
                // -1 default, counts as failure.
                if (resultCode == 0)
                {
                    isSuccess = true;
                    if (mHandler != null)
                    {
                        mHandler.sendEmptyMessage(SAVE_USER_BASE_INFO_SUCCESS);
                    }
                }
                else
                {
                    isSuccess = false;
                }
                
                // 保存数据
                if (!isSuccess)
                {
                    // Any failure, including an unparseable reply, appends the base info to the
                    // cache; success sends the Handler message and leaves the cache as it was.
                    saveData();
                }
                
                break;
            }
            
            case GetUserBaseInfoCalendarDataByTime:
                if (resultCode == 0)
                {
                    // The result was parsed as a generic object, so it is turned back into JSON
                    // and read again as a typed list. If that JSON is null, the stored list is
                    // left as it was, yet success is still reported.
                    String aResultJson = JsonTool.createJsonStr(o);
                    if (aResultJson != null)
                    {
                        mFigureDataManager
                                .setCalendarInfoList(JsonTool
                                        .getListObj(
                                                JsonTool.createJsonStr(o),
                                                AppFigureDataCalendarInfo.class));
                    }
                    if (mHandler != null)
                    {
                        mHandler.sendEmptyMessage(GET_USER_BASE_INFO_CALENDAR_DATA_BY_TIME_SUCCESS);
                    }
                    
                }
                else
                {
                    sendErrorMsg(GET_USER_BASE_INFO_CALENDAR_DATA_BY_TIME_FAILED,
                            resultCode, resultMsg);
                }
                
                break;
            case GetUserBaseInfoByDay:
                if (resultCode == 0)
                {
                    String aResultJson = JsonTool.createJsonStr(o);
                    if (aResultJson != null)
                    {
                        // Same re-parse as above, storing the records of the requested day as the
                        // details list.
                        mFigureDataManager
                                .setDetailsInfoList(JsonTool.getListObj(
                                        JsonTool.createJsonStr(o),
                                        AppFigureDataRecord.class));
                    }
                    if (mHandler != null)
                    {
                        mHandler.sendEmptyMessage(GET_USER_BASE_INFO_BY_DAY_SUCCESS);
                    }
                }
                else
                {
                    sendErrorMsg(GET_USER_BASE_INFO_BY_DAY_FAILED, resultCode,
                            resultMsg);
                }
                
                break;
            case GetUserBaseInfoHisCurve:
                if (resultCode == 0)
                {
                    String aResultJson = JsonTool.createJsonStr(o);
                    if (aResultJson != null)
                    {
                        // Stores the history-curve records as the line list.
                        mFigureDataManager
                                .setLineList(JsonTool.getListObj(
                                        JsonTool.createJsonStr(o),
                                        AppFigureDataRecord.class));
                    }
                    if (mHandler != null)
                    {
                        // This case reports with the literal codes 200 and 201, not the
                        // GET_USER_BASE_INFO_HIS_CURVE constants, so a Handler must match those
                        // numbers for history-curve replies.
                        mHandler.sendEmptyMessage(200);
                    }
                }
                else
                {
                    sendErrorMsg(201, resultCode, resultMsg);
                }
                
                break;
        }
    }
    
    /**
     * Puts the failure event in what, the server's result code, cast from long to int, in arg1,
     * and its message text in obj.
     */
    private void sendErrorMsg(int errorEvent, long resultCode, String resultMsg)
    {
        // 返回错误信息
        if (mHandler != null)
        {
            Message msg = Message.obtain();
            msg.what = errorEvent;
            msg.arg1 = (int) resultCode;
            msg.obj = resultMsg;
            mHandler.sendMessage(msg);
        }
    }
    
    @Override
    public void Save()
    {
        
    }
    
    /**
     * 取消请求
     * 
     * @param cancelTag
     */
    public void cancelRequestByTag(Object cancelTag)
    {
        // Passes the same tag given to a request method, so every pending request that shares it
        // is cancelled together.
        VolleyHttpManager.getInstance(m_Context).cancelRequest(cancelTag);
    }
    
    // ///////////////////////保存缓存处理/////////////////////////////
    /**
     * 获取缓存文件名称
     */
    private String getSaveCacheFileName()
    {
        // Named from the current app's ID and full type; for example, ID 12 and type 3 give
        // "12.3.txt", so each app keeps its own file in the per-user folder.
        String strFileName =
                String.format("%s.%s.txt", JaldeDorAppManager.getInstance(
                        m_Context).getCurrentAppID(), JaldeDorAppManager
                        .getInstance(m_Context).getCurrentAppFullType());
        return strFileName;
    }
    
    public List<AppFigureDataUserBaseInfo> readCache()
    {
        // Returns null, not an empty list, when no path or name is set or ReadJson returns null;
        // saveCache handles that by starting a new list.
        List<AppFigureDataUserBaseInfo> list = null;
        String strFileName = getSaveCacheFileName();
        if (m_savePath != null && strFileName != null)
        {
            String strReadJson = FileUtil.ReadJson(m_savePath, strFileName);
            if (strReadJson != null)
            {
                list =
                        JsonTool.getListObj(strReadJson,
                                AppFigureDataUserBaseInfo.class);
            }
        }
        return list;
    }
    
    /**
     * synchronized so that two background saves cannot both read the same list and each write back
     * a copy missing the other's entry; the full list is written back each time.
     */
    public synchronized void saveCache()
    {
        if (m_baseInfoTemp == null)
        {
            return;
        }
        String strFileName = getSaveCacheFileName();
        List<AppFigureDataUserBaseInfo> dataList = readCache();
        if (dataList == null)
        {
            dataList = new ArrayList<AppFigureDataUserBaseInfo>();
        }
        // With 200 stored entries (200 > 199) the new one is dropped rather than replacing an old
        // one; with 199 it is added, reaching 200.
        if (dataList.size() > 199)
        {
            return; // 最大保存数目为200
        }
        dataList.add(m_baseInfoTemp);
        String strSaveJson = JsonTool.createJsonStr(dataList);// 保存列表
        if (strFileName != null && m_savePath != null)
        {
            FileUtil.SaveJson(m_savePath, strFileName, strSaveJson, "UTF-8",
                    false);
        }
    }
    
    public void saveData()
    {
        // Runs the file work off the calling thread, and SAVE_USER_BASE_INFO_SAVE is sent even
        // when saveCache stored nothing because the cache was full or no base info was pending.
        new Thread(new Runnable()
        {
            public void run()
            {
                saveCache(); // 保存
                // 保存数据回到主界面提示数据保存成功
                if (mHandler != null)
                {
                    mHandler.sendEmptyMessage(SAVE_USER_BASE_INFO_SAVE);
                }
            }
        }).start();
    }
    
}
