/*
 * Sends four kinds of physiology request as form posts through the shared Volley manager: save one
 * reading, fetch one day's records, fetch calendar flags over a range, and fetch a trend over the
 * last 30 days. Each request carries its event number and passes this manager as the listener.
 * responseReceived parses every reply into a ResultBean, stores list results in the shared data
 * manager and posts a code to the single Handler given through setHandler. A save that fails on
 * the network, or that the server rejects, is appended on a background thread to a per-app JSON
 * file, and readCache returns that file's pending entries.
 */
package com.jaldedor.m.apps.physiology;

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

public class XiNianAppPhysiologyRequestManager  extends JaldeDorBaseManager
{

 // 消息控制
   	
	// 模块基础事件标识
	public static final int      PhysiologyModuleBaseEvent          = 40000; 
	// 用户个人的生理指数保存数据 请求
	public static final int      SaveUserPhysiologyInfo             = PhysiologyModuleBaseEvent + 1; 
	// 某天的生理数据获取 请求
	public static final int      GetUserPhysiologyInfoByDay         = PhysiologyModuleBaseEvent + 2; 
    // 某个时间段生理数据的日历数据获取 请求
	public static final int      GetUserPhysiologyInfoCalendarDataByTime = PhysiologyModuleBaseEvent + 3;
	// 近30天生理数据的折线图数据获取 请求
	public static final int      GetUserPhysiologyInfoHisCurve      = PhysiologyModuleBaseEvent + 4; 
	  
    /**
     * These three come to 40101, 40102 and 40103 (40001 plus 100, 101 and 102), while the fetch
     * result codes below are fixed literals.
     */
    public static final int      SAVE_USER_PHYSIOLOGY_INFO_SUCCESS   = SaveUserPhysiologyInfo + 100; 	// 保存用户的生理数据 成功
	public static final int      SAVE_USER_PHYSIOLOGY_INFO_FAILED    = SaveUserPhysiologyInfo + 101; 	// 保存用户的生理数据 失败    
	public static final int      SAVE_USER_PHYSIOLOGY_INFO_SAVE      = SaveUserPhysiologyInfo + 102; 	// 保存用户的生理数据 暂时保存在本地
    
	public static final int      GET_USER_PHYSIOLOGY_INFO_BY_DAY_SUCCESS = 40201; // 获取用户的生理数据 成功
	public static final int      GET_USER_PHYSIOLOGY_INFO_BY_DAY_FAILED  = 40202; // 获取用户的生理数据 失败
    
	public static final int      GET_USER_PHYSIOLOGY_INFO_CALENDAR_DATA_BY_TIME_SUCCESS = 40301; // 获取用户的日历数据 成功
	public static final int      GET_USER_PHYSIOLOGY_INFO_CALENDAR_DATA_BY_TIME_FAILED  = 40302; // 获取用户的日历数据 失败
    
	public static final int      GET_USER_PHYSIOLOGY_INFO_HIS_CURVE_SUCCESS             = 40401; // 获取用户的折线图数据 成功
	public static final int      GET_USER_PHYSIOLOGY_INFO_HIS_CURVE_FAILED              = 40402; // 获取用户的折线图数据 失败

	private static XiNianAppPhysiologyRequestManager mInstance = null;
	
	private final String TAG = XiNianAppPhysiologyRequestManager.class.getName();
    
    /**
     * Kept from the first getInstance call; later calls that pass another context still use this
     * one for requests and file paths.
     */
    private Context m_Context;       
    private JaldeDorAppPhysiologyDataManager mPhysiologyDataManager;
    private String m_savePath;
    /**
     * Only one handler receives all results at a time. setHandler replaces it, and with no handler
     * set every notification is skipped.
     */
    private Handler mHandler;
    
    /**
     * Holds the most recent reading passed to the save request, and saveCache writes this one. If
     * a second save is sent before the first one fails, the second reading is the one cached.
     */
    private AppPhysiologyDataUserInfo m_userPhysiologyInfo ;
    /**
     * 
     * @param aContext
     */
    private XiNianAppPhysiologyRequestManager(Context aContext)
    {
       super();
       m_Context = aContext;
       mPhysiologyDataManager = JaldeDorAppPhysiologyDataManager.getInstance();
       // This path is built once per singleton, so it keeps the JaldeDor ID that was current when
       // the instance was created.
       m_savePath = FileUtil.StoragePath(m_Context) + "/" +
				            "data" + "/" +
				    		UserInfoManager.currentJaldeDorID() + "/" +  
				            "appdatas";
    }
    /**
     * 返回一个实例
     * @param aContext
     * @return
     */
    public synchronized static XiNianAppPhysiologyRequestManager getInstance(Context aContext)
    {
        if(mInstance == null)
            mInstance = new XiNianAppPhysiologyRequestManager(aContext);
        return mInstance;     
    }
    /**
     * 
     * @param handler
     */
    public void setHandler(Handler handler)
    {
        mHandler = handler;
    }	  
    
    /**
     * 保存用户的生理指数信息
     * @param aXNID                       忆鸟ID
     * @param userPhysiologyInfo          生理指数信息
     * @param cancelTag                   tag标识
     */
	public void requestSaveUserPhysiologyInfo(String aXNID,
			AppPhysiologyDataUserInfo userPhysiologyInfo, Object cancelTag) {

		m_userPhysiologyInfo = userPhysiologyInfo ;
		// Sets the user ID on the caller's object before it is serialised, so both the JSON sent
		// and any cached copy carry it.
		m_userPhysiologyInfo.setUserID(UserInfoManager.getCurrentUserID());
		HashMap<String, String> urlParams = new HashMap<String, String>();
		// 把数据模型变成Json格式
		String physiologyInfoString = JsonTool.createJsonStr(userPhysiologyInfo); 

		urlParams.put("jaldeDorID", aXNID);
		urlParams.put("userPhysiologyInfo", physiologyInfoString);

		// Passing this as the listener routes the reply to responseReceived with event
		// SaveUserPhysiologyInfo, which is how failed saves get cached.
		VolleyHttpManager.getInstance(m_Context).postString(
				Urls.APP_PHYSIOLOGY_SEND_SVAE_PHYSIOLOGY_INFO_STATUS, urlParams,
				SaveUserPhysiologyInfo, this,cancelTag);
	}
    /**
     * 获取用户当前日期的生理指数信息
     * @param aXNID                       忆鸟ID
     * @param aDate                       当前获取数据的时间日期
     * @param cancelTag                   tag标识
     */	
	public void requestGetUserPhysiologyInfoByDay(String aXNID,
			                                      String aDate,Object cancelTag){
		HashMap<String, String> urlParams = new HashMap<String, String>();
		urlParams.put("jaldeDorID", aXNID);
		urlParams.put("exeDate", aDate);
		VolleyHttpManager.getInstance(m_Context).postString(
				Urls.APP_PHYSIOLOGY_SEND_GET_DETAILS_STATUS, urlParams,
				GetUserPhysiologyInfoByDay, this,cancelTag);
	}
    /**
     * 获取用户一段时间范围内的生理指数信息
     * @param aXNID                       忆鸟ID
     * @param aStartDate                  开始时间
     * @param aEndDate                    结束时间
     * @param aConditionStr               查询条件
     * @param cancelTag                   tag标识
     */	
	public void requestGetUserPhysiologyInfoCalendarDataByTime(String aXNID,
			                               String aStartDate,
			                               String aEndDate,
			                               String aConditionStr,Object cancelTag){
		HashMap<String, String> urlParams = new HashMap<String, String>();
		urlParams.put("jaldeDorID", aXNID);
		urlParams.put("startDate", aStartDate);
		urlParams.put("endDate", aEndDate);
		// aConditionStr must be non-null, and an empty string leaves the conditionStr parameter
		// out.
		if (aConditionStr.length() > 0)
		   urlParams.put("conditionStr", aConditionStr);
		
		VolleyHttpManager.getInstance(m_Context).postString(
				Urls.APP_PHYSIOLOGY_SEND_GET_CALENDAR_STATUS, urlParams,
				GetUserPhysiologyInfoCalendarDataByTime, this,cancelTag);
	}
    /**
     * 获取用户一段时间范围的折线图数据
     * @param aConditionStr               查询条件
     * @param cancelTag                   tag标识
     */		
	public void requestGetUserPhysiologyInfoHisCurve(String aConditionStr,Object cancelTag){
		HashMap<String, String> urlParams = new HashMap<String, String>();
		// Unlike the other requests, the ID comes from the current account rather than an
		// argument, and the range is fixed to the period from 30 days before today up to now.
		urlParams.put("jaldeDorID", UserInfoManager.currentJaldeDorID());
		
		urlParams.put("startDate", TimeUtil.GetCurrentDayBefore30());
		urlParams.put("endDate",   TimeUtil.getTimeFormSystem(System.currentTimeMillis()));
		// Same rule as the calendar request: a null condition throws, and an empty one omits the
		// parameter.
		if (aConditionStr.length() > 0)
		   urlParams.put("conditionStr", aConditionStr);
		
		VolleyHttpManager.getInstance(m_Context).postString(
				Urls.APP_PHYSIOLOGY_SEND_GET_HDLINE_STATUS, urlParams,
				GetUserPhysiologyInfoHisCurve, this,cancelTag);
	}
	
	
	// 以下处理后台返回数据的过程
    /**
     * 接收服务器推送给客户端消息
     * 
     * @param aMessage
     */
    @Override
    public  void ReceiveMessageFromSer(int aMessage)
    {
    	
    }
	@Override
	public void ConnectionStatusChange(ConnectionUtil.ConnectionStatus aStatus) {

	}	
	

	//正常情况下，后台返回的是一个合法的json串
	@Override
	public void responseReceived(int aErrorCode, int event, Object aObj) {
		if (aObj != null)
			LogUtil.d(TAG, aObj);
		
		// The code stays -1 when the body cannot be parsed into a ResultBean. An unreadable
		// success reply then takes each case's failure path with a null message, or the
		// local-caching path for a save.
		long resultCode = -1;
		String resultMsg = null;
		Object resultData = null;
		String resultStr = null;
		if(aErrorCode == 0)
		{
			//将后台返回的串转化成一个ResultBean结构
			resultStr = (String) aObj;
			// On success the body is expected to be a String, and any other type makes this cast
			// throw ClassCastException.
			ResultBean<?> result = (ResultBean<?>) JsonTool.getObject(resultStr, ResultBean.class);
			if (result != null) 
			{
				resultCode = result.getCode();
				resultMsg  = result.getMsg();
				resultData = result.getResult();
			}
			
		} else { //请求出错
			// A network failure on save is not reported as an error: saveData caches the reading,
			// and the handler later gets SAVE_USER_PHYSIOLOGY_INFO_SAVE.
			if (event == SaveUserPhysiologyInfo) {    //专门针对生理数据的保存数据过程
				saveData();
				return; //把数据保存到本地后，不做其他的处理。                                      
		    }
	  	   // 如果handler已经设置 返回错误提示消息
		   if(mHandler != null)
		   {
		    	// Transport error codes 1 to 6 each pick a message, and any other code keeps this
		    	// generic network error text.
		    	String errorStr = JaldeDorApplication.getContext().getString(R.string.network_error_string);
		    	switch (aErrorCode) 
				{
				case 1:
					errorStr = JaldeDorApplication.getContext().getString(R.string.authorization_error_string);
					break;
				case 2:
					errorStr = JaldeDorApplication.getContext().getString(R.string.network_error_string);
					break;
				case 3:
					errorStr  =  JaldeDorApplication.getContext().getString(R.string.network_connection_error_string);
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
				default:
					break;
				}
				// what is left at 0 and the code goes in arg2. This sets transport errors apart
				// from server-side failures, which sendErrorMsg posts with what set and the code
				// in arg1.
				Message msg = Message.obtain();
				msg.arg2 = aErrorCode;   
				msg.obj = errorStr;
				mHandler.sendMessage(msg);             
	    	}
		   return;  
		}
		switch (event) {
		case SaveUserPhysiologyInfo: 
			// A nonzero server code on save is also cached locally, not reported, so
			// SAVE_USER_PHYSIOLOGY_INFO_FAILED is never posted from here.
			if (resultCode == 0){//数据添加成功
				if(mHandler != null)
					mHandler.sendEmptyMessage(SAVE_USER_PHYSIOLOGY_INFO_SUCCESS);
			} else {  
			    // 保存失败时暂存到本地
				saveData();
			}
			break; 
		case GetUserPhysiologyInfoByDay: 
			if (resultCode == 0) { // 获取当前天生理指数数据成功
				
				 // The ResultBean parse has already turned resultData into generic objects, so it
				 // is written back to JSON and parsed again as a list of the target type. When
				 // that JSON is null, the data manager keeps its previous list.
				 String aResultJson = JsonTool.createJsonStr(resultData);
			     if (aResultJson != null){
			        mPhysiologyDataManager.setDetailsInfoList(JsonTool.getListObj(JsonTool
							.createJsonStr(resultData), AppPhysiologyDataRecord.class));
			     }
				  
				if(mHandler != null)
					mHandler.sendEmptyMessage(GET_USER_PHYSIOLOGY_INFO_BY_DAY_SUCCESS);
			} else {
				// 如果handler已经设置 返回错误提示消息
				sendErrorMsg(GET_USER_PHYSIOLOGY_INFO_BY_DAY_FAILED,resultCode,resultMsg);
			}
			break; 
		case GetUserPhysiologyInfoCalendarDataByTime: 
			if (resultCode == 0) { // 获取日历数据成功
				
			     String aResultJson = JsonTool.createJsonStr(resultData);
			     if (aResultJson != null){
			        mPhysiologyDataManager.setCalendarInfoList(JsonTool.getListObj(JsonTool
							.createJsonStr(resultData), AppPhysiologyDataCalendarInfo.class));
			     }
				 
				if(mHandler != null)
					mHandler.sendEmptyMessage(GET_USER_PHYSIOLOGY_INFO_CALENDAR_DATA_BY_TIME_SUCCESS);
			} else {
				// 如果handler已经设置 返回错误提示消息
				sendErrorMsg(GET_USER_PHYSIOLOGY_INFO_CALENDAR_DATA_BY_TIME_FAILED,resultCode,resultMsg);
			}
			break; 
		case GetUserPhysiologyInfoHisCurve: 
			if (resultCode == 0) { // 获取折线图数据成功
				
			     String aResultJson = JsonTool.createJsonStr(resultData);
			     if (aResultJson != null){
			        mPhysiologyDataManager.setLineList(JsonTool.getListObj(JsonTool
							.createJsonStr(resultData), AppPhysiologyDataRecord.class));
			     }
				 
				// For the trend request, handlers see the literal what codes 200 on success and
				// 201 on failure.
				if(mHandler != null)
					mHandler.sendEmptyMessage(200);
			} else {
				// 如果handler已经设置 返回错误提示消息
				 sendErrorMsg(201,resultCode,resultMsg);
			}
			break; 
	
		default:
			break;
		}
	}

	@Override
	public void Save() {

	}

    /**
     * 更新数据失败时处理函数
     * @param errorEvent
     * @param errorCode
     * @param errorMsg
     */
	private void sendErrorMsg(int errorEvent,long errorCode,String errorMsg) {
		
		// 如果handler已经设置 返回错误提示消息
		if(mHandler != null)
		{
			Message msg = Message.obtain();
			msg.what = errorEvent;
			// The long result code is narrowed to int for arg1, and codes within int range pass
			// through unchanged.
			msg.arg1 = (int) errorCode;   
			msg.obj = errorMsg;
			mHandler.sendMessage(msg);                                  
		}
	}
	/**
	 * 取消请求
	 * 
	 * @param cancelTag
	 */
	public void cancelRequestByTag(Object cancelTag) {
		// Cancels every pending request that was sent with the same tag object.
		VolleyHttpManager.getInstance(m_Context).cancelRequest(cancelTag);
	}
	
	    /**
	     * 获取缓存文件名称
	     * @return
	     */
		private String getSaveCacheFileName()
		{
			     // The file is keyed by the current app ID and full type, so each app keeps its
			     // own pending list under the appdatas folder. For example, app ID 7 with type
			     // "a.b" gives "7.a.b.txt".
			     String strFileName = String.format("%s.%s.txt",JaldeDorAppManager.getInstance(m_Context).getCurrentAppID(),JaldeDorAppManager.getInstance(m_Context).getCurrentAppFullType());
			     return strFileName;
		}	
		/**
		 * 从文件中读取未发送到服务器的生理指数更新情况
		 * 
		 * @return
		 */
		public List<AppPhysiologyDataUserInfo> readCache() 
		{
			String strFileName = getSaveCacheFileName();
			List<AppPhysiologyDataUserInfo> dataList = null;
			if (m_savePath != null && strFileName != null) 
			{
					// A missing or unreadable file gives null here, and readCache then returns
					// null rather than an empty list.
					String strReadJson = FileUtil.ReadJson(m_savePath, strFileName);
			 	    if (strReadJson != null)
				        dataList = JsonTool.getListObj(strReadJson,AppPhysiologyDataUserInfo.class);
			}
			return dataList;
		}
		/**
		 * 将数据保存到文件中
		 */
		public synchronized void saveCache() 
		{
			// The method is synchronized so two save threads cannot read the same list and then
			// overwrite each other's addition. When no reading is held, it does nothing.
			if (m_userPhysiologyInfo != null) 
			{
				String strFileName = getSaveCacheFileName();
				List<AppPhysiologyDataUserInfo> dataList = readCache();

				// Starts a new list when no cache file exists yet.
				if (dataList == null)
					dataList = new ArrayList<AppPhysiologyDataUserInfo>();
                // 限制暂存的数据量
                if (dataList.size() <= 199) {
			    	// 添加一条记录到列表中
				    dataList.add(m_userPhysiologyInfo);

				    // The size check above caps the file at 200 entries. With 199 stored, the
				    // reading is added to make 200; with 200 stored, it is dropped and the file is
				    // left unchanged.
				    String strSaveJson = JsonTool.createJsonStr(dataList);
                    // 保存数据到缓存
					if (strFileName != null && m_savePath != null){
						// The whole list, old entries plus the new one, is written back as a
						// single JSON array.
						FileUtil.SaveJson(m_savePath, strFileName, strSaveJson, "UTF-8", false);
					}
	           }
		   }

		}
		/**
		 * 启动一个线程，把数据保存到文件中。
		 * 
		 */
		public void saveData() {
			// Starts a new thread on each call so file I/O stays off the caller's thread;
			// Handler.sendEmptyMessage may be called from any thread and delivers on the handler's
			// looper. SAVE_USER_PHYSIOLOGY_INFO_SAVE is sent even when the cap or a missing
			// reading means nothing was written.
			new Thread(new Runnable() {
				public void run() {
					saveCache();
					// 如果handler已经设置 返回提示消息
					if (mHandler != null)
						mHandler.sendEmptyMessage(SAVE_USER_PHYSIOLOGY_INFO_SAVE);
				}				
			}).start();
		}		
}
