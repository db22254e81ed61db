/*
 * Uploads step records to the server and fetches step history, passing each reply on as a Handler
 * message or a StepCache update. Every request method reads the current user ID from
 * UserInfoManager, posts form parameters through the shared VolleyHttpManager and tags the call
 * with a private event number, and responseReceived switches on that number to choose the
 * handling. A record that fails to upload is added to StepCache. A later successful upload drains
 * that cache one record per round trip, while sendRequestForSaveCachedMultiRecord posts the whole
 * cache at once. Callers see results only through the Handler given to setHandler.
 */
package com.jaldedor.m.apps.step;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.norterio.utils.FileUtil;
import com.norterio.utils.JsonTool;
import com.norterio.utils.LogUtil;
import com.norterio.utils.TimeUtil;
import com.jaldedor.constant.Urls;
import com.jaldedor.m.account.UserInfoManager;
import com.jaldedor.m.account.serverdata.ResultBean;
import com.jaldedor.m.apps.JaldeDorAppManager;
import com.jaldedor.network.VolleyHttpManager;
import com.jaldedor.network.VolleyHttpResponseObserver;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class StepRequest implements VolleyHttpResponseObserver{

	public static final int StepRequestBaseEvent               = 200000;
	
	/**
	 * Private event numbers passed to postString and echoed back to responseReceived, where each
	 * selects one case of the switch.
	 */
	private static final int RESPONSE_EVENT_SEND_SIMPLE_RECORD = 200100;
	private static final int RESPONSE_EVENT_GET_CURRENTDAYS_RECORD = 200101;
	
	private static final int RESPONSE_EVENT_GET_HD_LINE = 200201;
	private static final int RESPONSE_EVENT_GET_HD_CALENDAR = 200301;
	private static final int RESPONSE_EVENT_GET_HD_DETAILS = 200401;
	
	private static final int RESPONSE_EVENT_SAVE_CACHED_SIMPLE_RECORD = 200501;
	private static final int RESPONSE_EVENT_SAVE_CACHED_MULTI_RECORD = 200601;
	
	/**
	 * Public values placed in Message.what for the Handler after a single-record upload, so
	 * callers can compare against them.
	 */
	public static final int RESPONSE_EVENT_SEND_SIMPLE_RECORD_SUCCESS = 201001;
	public static final int RESPONSE_EVENT_SEND_SIMPLE_RECORD_FAILED  = 201002;
	
	
	/**
	 * Lazily created single instance, which keeps the Context from the first getInstance call;
	 * contexts passed in later calls are ignored.
	 */
	private static StepRequest mInstance;
	private Context mContext;
	
	/**
	 * The record from the most recent SendRequestForSaveSimpleRecord call, which the response
	 * handler adds to StepCache when that upload fails.
	 */
	private StepData mCurrentStepData;
	/**
	 * The cached record whose upload is in flight, removed from the cache set only after the
	 * server confirms it.
	 */
	private StepData mCurrentCachedStepData;
	
	private VolleyHttpManager m_VolleyHttpManager;
	/**
	 * Receives every result message; while it is null, responses only update caches and logs.
	 */
	private Handler mHandler;
	
    private static final String TAG = "StepRequest";
    private StepSetting mStepSetting;
	
	/**
	 * Creates the instance on first use and returns the same object on every later call.
	 */
	public static StepRequest getInstance(Context context){
		if(mInstance == null){
			mInstance = new StepRequest(context);
		}
		return mInstance;
	}

	private StepRequest(Context context){
		mContext = context;
		m_VolleyHttpManager = VolleyHttpManager.getInstance(mContext);
		mStepSetting = StepSetting.getInstance(mContext);
	}		
	
	/**
	 * Can be replaced at any time; responses arriving later go to the newest handler.
	 */
	public void setHandler(Handler handler){
		mHandler = handler;
	}	

	/**
	 * Posts one record with the current user ID, and the reply arrives as
	 * RESPONSE_EVENT_SEND_SIMPLE_RECORD.
	 */
	public void SendRequestForSaveSimpleRecord(StepData data){
		String json = JsonTool.createJsonStr(data);
		LogUtil.print( FileUtil.StoragePath(mContext)+"/"+"steplog", TAG, "SendRequestForSaveSimpleRecord: "+json);
		HashMap<String, String> aParams = new HashMap<String, String>();
		// 传递参数
		String currentJaldeDorID =  UserInfoManager.getInstance(mContext).readCurrentJaldeDorIDFromSp();
		LogUtil.d(TAG, "StepRequest::SendRequestForSaveSimpleRecord current jaldedor id: "+currentJaldeDorID);
		aParams.put("jaldeDorID", currentJaldeDorID);
		
		// Stored before posting so the failure branch of responseReceived can cache the same
		// record.
		mCurrentStepData = data;
		String stepData = JsonTool.createJsonStr(mCurrentStepData);
		aParams.put("stepCountingDetail", stepData);
		//开始请求
		m_VolleyHttpManager.postString(Urls.APP_STEP_SEND_SIMPLE_STEPS, aParams, RESPONSE_EVENT_SEND_SIMPLE_RECORD, this, null);
	}
	
	/**
	 * Pulls one record from the StepCache set and posts it, and returns without posting when the
	 * set is empty; repeated success replies make this a sequential chain, so three cached records
	 * take three round trips.
	 */
	public void SendRequestForSaveCachedSimpleRecord(){
		Set<StepData> stepdatas = StepCache.getInstance(mContext).getSDStack();
		Iterator<StepData> ite = stepdatas.iterator();
		// only the first cached record is sent; the response handler sends the next one
		while(ite.hasNext()){
			// Set iteration order decides which cached record goes first.
			mCurrentCachedStepData = ite.next();
			
			HashMap<String, String> aParams = new HashMap<String, String>();
			// 传递参数
			String currentJaldeDorID =  UserInfoManager.getInstance(mContext).readCurrentJaldeDorIDFromSp();
			LogUtil.d(TAG, "StepRequest::SendRequestForSaveCachedSimpleRecord current jaldedor id: "+currentJaldeDorID);
			aParams.put("jaldeDorID", currentJaldeDorID);
			
			String stepData = JsonTool.createJsonStr(mCurrentCachedStepData);
			aParams.put("stepCountingDetail", stepData);
			//开始请求
			m_VolleyHttpManager.postString(Urls.APP_STEP_SEND_SIMPLE_STEPS, aParams, RESPONSE_EVENT_SAVE_CACHED_SIMPLE_RECORD, this, null);
			break;
		}
	}
	

	/**
	 * Posts the whole cache as one JSON array under stepCountingDetails, and a success reply
	 * clears the cache in a single step.
	 */
	public void sendRequestForSaveCachedMultiRecord(){
		HashMap<String, String> aParams = new HashMap<String, String>();
		// 传递参数
		String currentJaldeDorID =  UserInfoManager.getInstance(mContext).readCurrentJaldeDorIDFromSp();
		LogUtil.d(TAG, "StepRequest::sendRequestForSaveCachedMultiRecord current jaldedor id: "+currentJaldeDorID);
		aParams.put("jaldeDorID", currentJaldeDorID);
		String cacheStr="";
		Set<StepData> stepDatas = StepCache.getInstance(mContext).getSDStack();
		// When the in-memory set is empty or null, the cache is reloaded from storage so records
		// saved in an earlier run are still sent.
		if(stepDatas != null && stepDatas.size()>0){
		     cacheStr = JsonTool.createJsonStr(stepDatas);
		}else{
			StepCache.getInstance(mContext).readFromStorage();
			stepDatas = StepCache.getInstance(mContext).getSDStack();
			if(stepDatas!=null)
			 cacheStr = JsonTool.createJsonStr(stepDatas);
		}	

		LogUtil.d(TAG, "sendRequestForSaveCachedMultiRecord: "+cacheStr );
		
		aParams.put("stepCountingDetails", cacheStr);
		//开始请求
		m_VolleyHttpManager.postString(Urls.APP_STEP_SEND_MULTI_STEPS, aParams, RESPONSE_EVENT_SAVE_CACHED_MULTI_RECORD, this, null);
		
	}
	
	/**
	 * Asks for today's totals; the reply is merged with the live counter in the
	 * RESPONSE_EVENT_GET_CURRENTDAYS_RECORD case.
	 */
	public void SendRequestForCurrentDayRecord(){
		HashMap<String, String> aParams = new HashMap<String, String>();
		// 传递参数
		String currentJaldeDorID =  UserInfoManager.getInstance(mContext).readCurrentJaldeDorIDFromSp();
		LogUtil.d(TAG, "StepRequest::SendRequestForCurrentDayRecord current jaldedor id: "+currentJaldeDorID);
		aParams.put("jaldeDorID", currentJaldeDorID);
		aParams.put("applicationID", "YOUR_APPLICATION_ID");
		// The date is built from the current system time by TimeUtil.getTimeFormSystem.
		aParams.put("exeDate", TimeUtil.getTimeFormSystem(System.currentTimeMillis()));
		
		//开始请求
		m_VolleyHttpManager.postString(Urls.APP_STEP_GET_DAYDATA, aParams, RESPONSE_EVENT_GET_CURRENTDAYS_RECORD, this, null);
	}
	
	/**
	 * Requests line data over a window that runs from TimeUtil.GetCurrentDayBefore30 up to the
	 * current time, for the current app ID.
	 */
	public void SendRequestForHDLine(){
		HashMap<String, String> aParams = new HashMap<String, String>();
		// 传递参数
		String currentJaldeDorID =  UserInfoManager.getInstance(mContext).readCurrentJaldeDorIDFromSp();
		LogUtil.d(TAG, "StepRequest::SendRequestForHDLine current jaldedor id: "+currentJaldeDorID);
		aParams.put("jaldeDorID", currentJaldeDorID);
		aParams.put("applicationID", JaldeDorAppManager.getInstance(mContext).getCurrentAppID());
		aParams.put("endTime", TimeUtil.getTimeFormSystem(System.currentTimeMillis()));
		aParams.put("startTime", TimeUtil.GetCurrentDayBefore30());
		
		//开始请求
		m_VolleyHttpManager.postString(Urls.APP_STEP_GET_HD_LINE, aParams, RESPONSE_EVENT_GET_HD_LINE, this, null);
	}	
	
	/**
	 * The caller's start and end strings are passed to the server as they are, with no checks or
	 * reformatting here.
	 */
	public void SendRequestForHDCalendar(String aBegineData,String aEndData){
		HashMap<String, String> aParams = new HashMap<String, String>();
		// 传递参数
		String currentJaldeDorID =  UserInfoManager.getInstance(mContext).readCurrentJaldeDorIDFromSp();
		LogUtil.d(TAG, "StepRequest::SendRequestForHDCalendar current jaldedor id: "+currentJaldeDorID);
		aParams.put("jaldeDorID", currentJaldeDorID);
		aParams.put("applicationID", JaldeDorAppManager.getInstance(mContext).getCurrentAppID());
		aParams.put("startDate", aBegineData);
		aParams.put("endDate", aEndData);
		
		//开始请求
		m_VolleyHttpManager.postString(Urls.APP_STEP_GET_HD_CALENDAR, aParams, RESPONSE_EVENT_GET_HD_CALENDAR, this, null);
	}	
	
	/**
	 * Uses the same endpoint as SendRequestForCurrentDayRecord but a different event, so the reply
	 * goes to the details case and is never merged with the live counter.
	 */
	public void SendRequestForHDDetails(String aSpecificDate){
		HashMap<String, String> aParams = new HashMap<String, String>();
		// 传递参数
		String currentJaldeDorID =  UserInfoManager.getInstance(mContext).readCurrentJaldeDorIDFromSp();
		LogUtil.d(TAG, "StepRequest::SendRequestForHDDetails current jaldedor id: "+currentJaldeDorID);
		aParams.put("jaldeDorID", currentJaldeDorID);
		aParams.put("applicationID", JaldeDorAppManager.getInstance(mContext).getCurrentAppID());
		aParams.put("exeDate", aSpecificDate);
		
		//开始请求
		m_VolleyHttpManager.postString(Urls.APP_STEP_GET_DAYDATA, aParams, RESPONSE_EVENT_GET_HD_DETAILS, this, null);
	}	
	
	/**
	 * Single callback for all requests. The body arrives as a String and is parsed into a
	 * ResultBean. A null body leaves resultBean null, which every case treats as a network
	 * failure, and the switch on event picks the handling.
	 */
	@Override
	public void responseReceived(int aErrorCode, int event, Object aObj) {
		if(aObj!=null)
			LogUtil.d(TAG, aObj);
		else
			LogUtil.d(TAG, "请求网络返回失败"+aObj);
		LogUtil.print( FileUtil.StoragePath(mContext)+"/"+"steplog", TAG, "responseReceived: "+"event: "+event);			
		ResultBean<?> resultBean = null;
		if(aObj!=null){
			String aTemp = (String)aObj;
			resultBean = JsonTool.getObject(aTemp, ResultBean.class);
		}
		switch (event) {
			case RESPONSE_EVENT_SEND_SIMPLE_RECORD:{
				Message amg;
				if (resultBean!=null) {
					if(resultBean.getCode()  == 0l){ // code 0 means success
						LogUtil.d(TAG, "save step info success");
						
						LogUtil.print( FileUtil.StoragePath(mContext)+"/"+"steplog", TAG, "responseReceived: "+"handle response success! "+"event: "+event);
						
						// A successful upload starts draining any records left by earlier
						// failures, before the success message is sent.
						if(StepCache.getInstance(mContext).getSDStack()!=null && StepCache.getInstance(mContext).getSDStack().size()>0){
							SendRequestForSaveCachedSimpleRecord();
						}
						
						if (mHandler != null) {
							amg = mHandler.obtainMessage();
							amg.what = RESPONSE_EVENT_SEND_SIMPLE_RECORD_SUCCESS;
							mHandler.sendMessage(amg);
						}
						
						
					}else{
						LogUtil.print( FileUtil.StoragePath(mContext)+"/"+"steplog", TAG, "responseReceived: "+"handle response fail! "+"event: "+event);
						// Non-zero server code: the record is cached for a later retry, just as on
						// a network failure.
						if(StepCache.getInstance(mContext).getSDStack()!=null){
							StepCache.getInstance(mContext).addStepDataToCache(mCurrentStepData);
							String data = JsonTool.createJsonStr(mCurrentStepData);
							LogUtil.print( FileUtil.StoragePath(mContext)+"/"+"steplog", TAG, "responseReceived: "+"handle response fail! "+"event: "+event+", "+"cached content: "+data);
						}
						
						
						if (mHandler != null) {
							amg = mHandler.obtainMessage();
							amg.what = RESPONSE_EVENT_SEND_SIMPLE_RECORD_FAILED;
							mHandler.sendMessage(amg);
						}
					}
				}else{
					// Null reply: the record is cached as well, so a following successful upload
					// or a multi-record send can deliver it.
					LogUtil.print( FileUtil.StoragePath(mContext)+"/"+"steplog", TAG, "responseReceived: "+"handle network fail! "+"event: "+event);
					if(StepCache.getInstance(mContext).getSDStack()!=null){
						StepCache.getInstance(mContext).addStepDataToCache(mCurrentStepData);
						String data = JsonTool.createJsonStr(mCurrentStepData);
						LogUtil.print( FileUtil.StoragePath(mContext)+"/"+"steplog", TAG, "responseReceived: "+"handle network fail! "+"event: "+event+", "+"cached content: "+data);
					}
					
					
					if (mHandler != null) {
						amg = mHandler.obtainMessage();
						amg.what = RESPONSE_EVENT_SEND_SIMPLE_RECORD_FAILED;
						mHandler.sendMessage(amg);
					}
				}
				break;
			}
			// Success removes the confirmed record and posts the next one. A failure or null reply
			// sends nothing, so the chain stops and the record stays cached.
			case RESPONSE_EVENT_SAVE_CACHED_SIMPLE_RECORD:{
				if (resultBean!=null) {
					if(resultBean.getCode()  == 0l){ // code 0 means success
						LogUtil.d(TAG, "save cached step info success");
						Set<StepData> dataSet = StepCache.getInstance(mContext).getSDStack();
						if(dataSet != null){
							// Removal comes before the next call, otherwise the iterator would
							// return this same record again.
							dataSet.remove(mCurrentCachedStepData);
							SendRequestForSaveCachedSimpleRecord();
						}
					}
				}
				break;
			}
			case RESPONSE_EVENT_SAVE_CACHED_MULTI_RECORD: {
				if (resultBean != null) {
					if (resultBean.getCode() == 0l) { // code 0 means success
						LogUtil.print(FileUtil.StoragePath(mContext)
								+ "/" + "steplog", TAG,
								"responseReceived: " + "handle response success! "
										+ "event: " + event);
						LogUtil.d(TAG, "save cached step info success");
						// Only a success reply clears the cache, and failures leave every record
						// in place for a later attempt.
						StepCache.getInstance(mContext).clearCache();
						LogUtil.d("Rr", "sendRequestForSaveCachedMultiRecord --Remove Cache :"
								+ StepCache.getInstance(mContext).getSDStack().size());
					} else {
						LogUtil.print(FileUtil.StoragePath(mContext)
								+ "/" + "steplog", TAG,
								"responseReceived: " + "handle response fail! "
										+ "event: " + event);
					}
				} else {
					LogUtil.print(FileUtil.StoragePath(mContext)
							+ "/" + "steplog", TAG,
							"responseReceived: " + "handle network fail! "
									+ "event: " + event);
				}
				break;
			}
			// Builds a StepData for today and sends it as what 101 when the server record parsed,
			// or what 102 with the values from StepSetting on any other path except a null reply,
			// which sends nothing.
			case RESPONSE_EVENT_GET_CURRENTDAYS_RECORD:{
				if (resultBean!=null) {
					if(resultBean.getCode()  == 0l){ // code 0 means success
						LogUtil.d(TAG, "get today's record step info success");
						if(resultBean.getResult()!=null){
	                     	String aResultJson = JsonTool.createJsonStr(resultBean.getResult());
	                     	if(aResultJson != null){
	                     		StepData aTempData = JsonTool.getObject(aResultJson, StepData.class);
	                     		if(aTempData!=null){
	                     			// The larger step count wins. If the server reports 5000 and
	                     			// the live counter 4200, the counter becomes 5000 and a server
	                     			// duration of 60 becomes 60000 ms. If the server reports 3000,
	                     			// the message carries the local 4200 and local sport time.
	                     			if(aTempData.getStepNumber() > AppServiceConnection.getInstance().GetStepCount()){
	                     				AppServiceConnection.getInstance().setStepCount(aTempData.getStepNumber());
	                     				// Duration is multiplied by 1000 before going to the
	                     				// millisecond setter, and the long literal keeps the
	                     				// product in long arithmetic.
	                     				AppServiceConnection.getInstance().setTodaySportTotalTimesInMillisecond(aTempData.getDuration()*1000l);       				
	                     			}else{
	                     				aTempData.setDuration(AppServiceConnection.getInstance().GetSportTime());
	                     				aTempData.setStepNumber(AppServiceConnection.getInstance().GetStepCount());       				
	                     			}
	                     			if (mHandler != null) {
										Message amg = mHandler.obtainMessage();
			                            amg.what = 101;
										amg.obj = aTempData;
										mHandler.sendMessage(amg);
									}
	                     		}else{
	                     			// The result could not be parsed into StepData, so the message
	                     			// falls back to today's totals stored in StepSetting.
	                     			if (mHandler != null) {
			                            aTempData = new StepData();
			                            aTempData.setDuration(mStepSetting.getToDaySportTotalTimes());
			            				aTempData.setStepNumber(mStepSetting.getToDayCurrentSteps());
										Message amg = mHandler.obtainMessage();
										amg.what = 102;
										amg.obj = aTempData;
										mHandler.sendMessage(amg);
									}
	                     		}
	                     	}else{
	                     		if (mHandler != null) {
		                            StepData aTempData = new StepData();
		                            aTempData.setDuration(mStepSetting.getToDaySportTotalTimes());
		            				aTempData.setStepNumber(mStepSetting.getToDayCurrentSteps());
		            				Message amg = mHandler.obtainMessage();
		            				amg.what = 102;
		            				amg.obj = aTempData;
		            				mHandler.sendMessage(amg);
								}
	                     	}
						}else{
	                        if (mHandler != null) {
	                            StepData aTempData = new StepData();
	                            aTempData.setDuration(mStepSetting.getToDaySportTotalTimes());
	            				aTempData.setStepNumber(mStepSetting.getToDayCurrentSteps());
	            				Message amg = mHandler.obtainMessage();
	            				amg.what = 102;
	            				amg.obj = aTempData;
	            				mHandler.sendMessage(amg);
							}
	                    }
					}else{
						// Non-zero server code also falls back to StepSetting values under what
						// 102.
						if (mHandler != null) {
	                        StepData aTempData = new StepData();
	                        aTempData.setDuration(mStepSetting.getToDaySportTotalTimes());
	        				aTempData.setStepNumber(mStepSetting.getToDayCurrentSteps());
	        				Message amg = mHandler.obtainMessage();
	        				amg.what = 102;
	        				amg.obj = aTempData;
	        				mHandler.sendMessage(amg);
						}
					}
				}
				break;
			}
			// A non-empty list is stored in StepCache and announced with what 200. An empty or
			// unparsable result, or a non-zero code, sends what 201, and a null reply sends
			// nothing.
			case RESPONSE_EVENT_GET_HD_LINE:{
				if (resultBean!=null) {
					if(resultBean.getCode()  == 0l){ // code 0 means success
						LogUtil.d(TAG, "get HD line info success");
						String aResultJson = JsonTool.createJsonStr(resultBean.getResult());
						if(aResultJson != null){
							List<StepHDLineData> stepHDLineDataList = JsonTool.getListObj(aResultJson,
								StepHDLineData.class);
							if(stepHDLineDataList != null && stepHDLineDataList.size()!=0){
								StepCache.getInstance(mContext).setStepHDLineDataList(stepHDLineDataList);
								if (mHandler != null) {
									mHandler.sendEmptyMessage(200);
								}
								// Returning here skips the failure message below, which runs only
								// when the success path did not finish.
								return;
							}
						}
					}
					if (mHandler != null) {
						mHandler.sendEmptyMessage(201);
					}
				}
				break;
			}
			
			// Same pattern as the line case: a non-empty list is stored in StepCache with what
			// 301, other non-null replies send what 302, and a null reply sends nothing.
			case RESPONSE_EVENT_GET_HD_CALENDAR:{
				if (resultBean!=null) {
					if(resultBean.getCode()  == 0l){ // code 0 means success
						LogUtil.d(TAG, "get HD CALENDAR info success");
						String aResultJson = JsonTool.createJsonStr(resultBean.getResult());
						if(aResultJson!=null){
							List<HDCalendarData> stepHDCalendarDataList = JsonTool.getListObj(aResultJson,
								HDCalendarData.class);
							if(stepHDCalendarDataList != null && stepHDCalendarDataList.size()!=0){
								StepCache.getInstance(mContext).setStepHDCalendarDataList(stepHDCalendarDataList);
								if (mHandler != null) {
									mHandler.sendEmptyMessage(301);
								}
								return;
							}
						}
						
					}
					if (mHandler != null) {
						mHandler.sendEmptyMessage(302);
					}
				}
				break;
			}	
			// A parsed record goes to the handler as the message object with what 401, and is not
			// stored in StepCache.
			case RESPONSE_EVENT_GET_HD_DETAILS:{
				if (resultBean!=null) {
					if(resultBean.getCode() == 0l){ // code 0 means success
						LogUtil.d(TAG, "get HD CALENDAR detail info success");
						String aResultJson = JsonTool.createJsonStr(resultBean.getResult());
						if(aResultJson!=null){
							StepData aTempData = JsonTool.getObject(aResultJson, StepData.class);
							if(aTempData != null){
								if (mHandler != null) {
									Message amg = mHandler.obtainMessage();
									amg.what = 401;
									amg.obj = aTempData;
									mHandler.sendMessage(amg);
								}
								return;
							}	
						}						
					}
					// Reached on a non-zero code or an unparsable result, but not on a null reply,
					// which the outer check skips.
					if (mHandler != null) {
						mHandler.sendEmptyMessage(402);
					}
				}
				break;
			}					
			default:
				break;
		}
	}
}
