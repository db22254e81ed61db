/*
 * Builds and posts the four psychology requests and routes each reply by its event code. Every
 * request carries the current user's ID and the current app ID, sent as a field or, for the save,
 * inside the JSON record. Each is posted through VolleyHttpManager with this object as the
 * listener and the caller's sign as its tag. responseReceived unwraps the server's ResultBean and
 * reports to whichever Handler was set last. If no Handler is set, no message is sent, though a
 * parsed list is still stored.
 */
package com.jaldedor.m.apps.psychology;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.norterio.utils.ConnectionUtil;
import com.norterio.utils.JsonTool;
import com.norterio.utils.LogUtil;
import com.norterio.utils.TimeUtil;
import com.jaldedor.R;
import com.jaldedor.constant.Urls;
import com.jaldedor.m.account.UserInfoManager;
import com.jaldedor.m.account.serverdata.ResultBean;
import com.jaldedor.m.apps.JaldeDorAppManager;
import com.jaldedor.m.apps.JaldeDorAppUiConfig;
import com.jaldedor.main.JaldeDorApplication;
import com.jaldedor.main.JaldeDorBaseManager;
import com.jaldedor.network.VolleyHttpManager;

import java.util.HashMap;

/**
 * Sends the psychology requests and turns the replies into Handler messages. Parsed lists go to
 * JaldeDorAppPsychologyDataManager before the success message is sent.
 */
public class XiNianAppPsychologyRequestManager extends JaldeDorBaseManager {

	private final String TAG = XiNianAppPsychologyRequestManager.class.getName();
	private static XiNianAppPsychologyRequestManager mInstance = null;
	
	/**
	 * Event codes follow one scheme: request n is base+n, its success is base+n*100+1 and its
	 * failure base+n*100+2. For example, the detail query is 40003, 40301 and 40302. A new request
	 * needs an unused n to avoid collisions.
	 */
	public static final int PsychologyModuleBaseEvent = 40000;
	
	public static final int SaveMentalityDetail = PsychologyModuleBaseEvent + 1;// 保存心理行为动作点数据
	public static final int SAVE_MENTALITY_DETAIL_SUCCESS = PsychologyModuleBaseEvent + 101;
	public static final int SAVE_MENTALITY_DETAIL_FAILED = PsychologyModuleBaseEvent + 102;
	
	public static final int GetMentalityCalendarDataByTime = PsychologyModuleBaseEvent + 2;// 按照时间段查询心理行为动作日历数据
	public static final int GET_MENTALITY_CALENDAR_DATA_BY_TIME_SUCCESS = PsychologyModuleBaseEvent + 201;
	public static final int GET_MENTALITY_CALENDAR_DATA_BY_TIME_FAILED = PsychologyModuleBaseEvent + 202;
	
	public static final int GetMentalityDetailByDate = PsychologyModuleBaseEvent + 3;// 按日期查询心理行为动作详细数据
	public static final int GET_MENTALITY_DETAIL_BY_DATE_SUCCESS = PsychologyModuleBaseEvent + 301;
	public static final int GET_MENTALITY_DETAIL_BY_DATE_FAILED = PsychologyModuleBaseEvent + 302;
	
	public static final int GetMentalityHisCurve = PsychologyModuleBaseEvent + 4;// 心理行为动作查询历史曲线
	public static final int GET_MENTALITY_HISCURVE_SUCCESS = PsychologyModuleBaseEvent + 401;
	public static final int GET_MENTALITY_HISCURVE_FAILED = PsychologyModuleBaseEvent + 402;
	
	/**
	 * Single receiver of all results. Setting a new Handler also redirects the replies to requests
	 * that are already in flight.
	 */
	private Handler mHandler = null;
	private Context m_Context = null;
	private JaldeDorAppPsychologyDataManager mPsychologyDataManager;
	private XiNianAppPsychologyRequestManager(Context aContext){
		this.m_Context = aContext;
		mPsychologyDataManager = JaldeDorAppPsychologyDataManager.getInstance();
	}
	/**
	 * Only the first call's context is stored. Later calls ignore their argument and return the
	 * same instance.
	 */
	public static synchronized XiNianAppPsychologyRequestManager getInstance(Context aContext){
		if(mInstance == null)
			mInstance = new XiNianAppPsychologyRequestManager(aContext);
		return mInstance;
	}
	public void setHandler(Handler aHandler){
		this.mHandler = aHandler;
	}
	
	// 保存心理行为动作点数据
	public void requestSaveMentalityDetail(Object aSign){
		HashMap<String, String> aMap = new HashMap<String, String>();
		
		// The record is stamped with the current app and the device's current time, then
		// serialized into one JSON string form field.
		PsychologyDetailData aMentalityDetail = new PsychologyDetailData();
		aMentalityDetail.setApplicationID(JaldeDorAppManager.getInstance(m_Context).getCurrentAppID());
		aMentalityDetail.setExeTime(TimeUtil.getCurrentTimeYMDHMS());
		
		String strMentalityDetail = JsonTool.createJsonStr(aMentalityDetail);

		aMap.put("jaldeDorID", UserInfoManager.currentJaldeDorID());
		aMap.put("mentalityDetail", strMentalityDetail);
		// aSign becomes the request tag, so passing the same object to cancelRequestByTag cancels
		// it. The reply arrives in responseReceived with event SaveMentalityDetail.
		VolleyHttpManager.getInstance(m_Context).postString(Urls.APP_PSYCHOLOGY_SAVEMENTALITYDETAIL, 
				aMap, SaveMentalityDetail, this, aSign);
	}
	
	// 按照时间段查询心理行为动作日历数据
	public void requestGetMentalityCalendarDataByTime(String beginTime,String ednTime,String soteStr,Object aSign){
		HashMap<String, String> aMap = new HashMap<String, String>();
		
		aMap.put("jaldeDorID", UserInfoManager.currentJaldeDorID());
		aMap.put("applicationID", JaldeDorAppManager.getInstance(m_Context).getCurrentAppID());
		aMap.put("startTime", beginTime);
		aMap.put("endTime", ednTime);
		// soteStr must not be null, since length() is called on it. An empty string leaves the
		// condition field out entirely.
		if(soteStr.length() > 0)
			aMap.put("condition", soteStr);
		VolleyHttpManager.getInstance(m_Context).postString(Urls.APP_PSYCHOLOGY_GETMENTALITYCALENDARDATABYTIME, 
				aMap, GetMentalityCalendarDataByTime, this, aSign);
	}
	
	
	
	
	// 按日期查询心理行为动作详细数据
	public void requestGetMentalityDetailByDate(String exeDate,Object aSign){
		HashMap<String, String> aMap = new HashMap<String, String>();
		
		aMap.put("jaldeDorID", UserInfoManager.currentJaldeDorID());
		aMap.put("applicationID", JaldeDorAppManager.getInstance(m_Context).getCurrentAppID());
		// The date is sent under the key exeTime exactly as given, with no formatting.
		aMap.put("exeTime", exeDate);
		VolleyHttpManager.getInstance(m_Context).postString(Urls.APP_PSYCHOLOGY_GETMENTALITYDETAILBYDATE, 
				aMap, GetMentalityDetailByDate, this, aSign);
	}
	
	
	// 心理行为动作查询历史曲线
	public void requestGetMentalityHisCurve(String soteStr,Object aSign){
		HashMap<String, String> aMap = new HashMap<String, String>();
		
		aMap.put("jaldeDorID", UserInfoManager.currentJaldeDorID());
		aMap.put("applicationID", JaldeDorAppManager.getInstance(m_Context).getCurrentAppID());
		// The window always runs from 30 days before today, as TimeUtil computes it, up to now,
		// and callers cannot choose it.
		aMap.put("startTime", TimeUtil.GetCurrentDayBefore30());
		aMap.put("endTime", TimeUtil.getTimeFormSystem(System.currentTimeMillis()));
		// The same non-null rule as the calendar query applies, but this filter goes under
		// conditionStr, not condition.
		if(soteStr.length() > 0)
			aMap.put("conditionStr", soteStr);
		VolleyHttpManager.getInstance(m_Context).postString(Urls.APP_PSYCHOLOGY_GETMENTALITYHISCURVE, 
				aMap, GetMentalityHisCurve, this, aSign);
	}
	
	
	
	
	
	
	@Override
	public void ReceiveMessageFromSer(int aMessage) {
		
	}

	@Override
	public void ConnectionStatusChange(ConnectionUtil.ConnectionStatus aStatus) {
		
	}
	
	@Override
	public void responseReceived(int aErrorCode, int event, Object aObj) {
		if(aObj != null)
			LogUtil.d(TAG, aObj);

		// These defaults mean failure. If the body does not parse into a ResultBean, resultCode
		// stays -1 and the switch below takes the failure branch.
		long resultCode = -1;
		String resultMsg = null;
		Object o = null;

		if (aErrorCode == 0) {

			// A zero transport code means aObj is the response body string; the cast throws on any
			// other type.
			String resultStr = (String) aObj;
			ResultBean result = (ResultBean) JsonTool.getObject(resultStr, ResultBean.class);

			if (result != null) {
				resultCode = result.getCode();
				resultMsg = result.getMsg();
				o = result.getResult();
			}
		} else {
			// With a Handler set, transport errors are reported here and the method returns before
			// the event switch. Without one, control falls through, and the -1 code leads to
			// sendErrorMsg, which also sends nothing.
			if (mHandler != null) {
				String errorStr = JaldeDorApplication.getContext().getString(R.string.network_error_string);
				// Codes outside 1 to 6, as well as 2 and 4, keep the generic network error text.
				switch (aErrorCode) {
				case 1:
					errorStr = JaldeDorApplication.getContext().getString(R.string.authorization_error_string);
					break;
				case 2:
					errorStr = JaldeDorApplication.getContext().getString(R.string.network_error_string);
					break;
				case 3:
					errorStr = JaldeDorApplication.getContext().getString(R.string.network_connection_error_string);
					break;
				case 4:
					errorStr = JaldeDorApplication.getContext().getString(R.string.network_error_string);
					break;
				case 5:
					errorStr = JaldeDorApplication.getContext().getString(R.string.server_error_string);
					break;
				case 6:
					errorStr = JaldeDorApplication.getContext().getString(R.string.request_timeout_error_string);
					break;
				}
				
				Message msg = Message.obtain();
				// The transport code goes in arg2 and the localized text in obj.
				msg.arg2 = aErrorCode;
				msg.obj = errorStr;
				mHandler.sendMessage(msg);
				return;
			}
		}
		
		String aResultJson = null;
		// resultCode 0 is the server's success. Any other value, including -1 from a failed parse,
		// is reported as that event's failure with the server's code and message.
		switch(event){
		case SaveMentalityDetail :// 保存心理行为动作点数据
			if(resultCode == 0){
				if(mHandler != null)
					mHandler.sendEmptyMessage(SAVE_MENTALITY_DETAIL_SUCCESS);
			}else{
				sendErrorMsg(SAVE_MENTALITY_DETAIL_FAILED, resultCode, resultMsg);
			}
			break;

		case GetMentalityCalendarDataByTime :// 按照时间段查询心理行为动作日历数据
			if(resultCode == 0){
				// The generic result object is written back to JSON and re-parsed as a typed list.
				// If serialization yields null, the previous list is kept but success is still
				// reported.
				aResultJson = JsonTool.createJsonStr(o);
				if(aResultJson != null)
					mPsychologyDataManager.setCalendarInfoList(JsonTool.getListObj(aResultJson, PsychologyCalendarData.class));
				if(mHandler != null)
					mHandler.sendEmptyMessage(GET_MENTALITY_CALENDAR_DATA_BY_TIME_SUCCESS);
			}else{
				sendErrorMsg(GET_MENTALITY_CALENDAR_DATA_BY_TIME_FAILED, resultCode, resultMsg);
			}
			break;
			
		case GetMentalityDetailByDate :// 按日期查询心理行为动作详细数据
			if(resultCode == 0){
				// This is the same round trip as the calendar branch, here replacing the detail
				// list.
				aResultJson = JsonTool.createJsonStr(o);
				if(aResultJson != null)
					mPsychologyDataManager.setDetailDataList(JsonTool.getListObj(aResultJson, PsychologyDetailData.class));
				if(mHandler != null)
					mHandler.sendEmptyMessage(GET_MENTALITY_DETAIL_BY_DATE_SUCCESS);
			}else{
				sendErrorMsg(GET_MENTALITY_DETAIL_BY_DATE_FAILED, resultCode, resultMsg);
			}
			break;
			
		case GetMentalityHisCurve :// 心理行为动作查询历史曲线
			if(resultCode == 0){
				aResultJson = JsonTool.createJsonStr(o);
				if(aResultJson != null)
					mPsychologyDataManager.setHisCurveDataList(JsonTool.getListObj(aResultJson, PsychologyHisCurveData.class));
				if(mHandler != null)
					mHandler.sendEmptyMessage(200);
			}else{
				sendErrorMsg(201, resultCode, resultMsg);
			}
			break;
		}
	}
	
	@Override
	public void Save() {
		
	}
	
	
	/**
	 * Sends the failure event with the server code cast to int in arg1 (larger values wrap) and
	 * the server's message in obj. It does nothing when no Handler is set.
	 */
	private void sendErrorMsg(int errorEvent, long resultCode, String resultMsg){
		if(mHandler != null){
			Message msg = Message.obtain();
			msg.what = errorEvent;
			msg.arg1 = (int) resultCode;
			msg.obj = resultMsg;
			mHandler.sendMessage(msg);
		}
	}
	
	/**
	 * Pass the same aSign object that was given to a request method to cancel that request.
	 */
	public void cancelRequestByTag(Object aTag) {
		VolleyHttpManager.getInstance(m_Context).cancelRequest(aTag);
	}
	
	/**
	 * Builds the share sentence by joining a fixed opening, the application name from the current
	 * app's UI config, and a fixed closing.
	 */
	public String getShareText(Boolean bIsAddIntroduction){
		String strShare = "\u6211\u5728\u7280\u9e1f\u5065\u5eb7\u8f6f\u4ef6\u4e2d\u5b8c\u6210";
		JaldeDorAppUiConfig aAC = JaldeDorAppManager.getInstance(m_Context).GetAppUiConfig();
		String strTemp = aAC.getApplicationName(); 
		strShare = strShare + strTemp + "\u5fc3\u7406\u884c\u4e3a\u52a8\u4f5c\u3002";
		return strShare;
	}
	
}
