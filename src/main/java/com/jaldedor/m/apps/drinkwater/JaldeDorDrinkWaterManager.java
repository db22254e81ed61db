/*
 * Records the current user's drink-water intake and exchanges it with a server. Results reach a UI
 * Handler as Message objects. Callers set a Handler, then call a Send* method; VolleyHttpManager
 * posts the form parameters and later calls responseReceived with the event code that was passed.
 * responseReceived parses a ResultBean and sends either a success message, mostly carrying a
 * parsed object, or a fixed failure code. Cup size, last drink time and the daily total live in
 * JaldeDorWaterSetting. A failed single-record save is appended to a per-app JSON file under the
 * user's storage folder, and Save rewrites that file too.
 */
package com.jaldedor.m.apps.drinkwater;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.norterio.utils.ConnectionUtil;
import com.norterio.utils.FileUtil;
import com.norterio.utils.JsonTool;
import com.norterio.utils.LogUtil;
import com.norterio.utils.TimeUtil;
import com.jaldedor.constant.Urls;
import com.jaldedor.m.account.UserInfoManager;
import com.jaldedor.m.account.serverdata.ResultBean;
import com.jaldedor.m.apps.JaldeDorAppManager;
import com.jaldedor.m.apps.step.HDCalendarData;
import com.jaldedor.main.JaldeDorBaseManager;
import com.jaldedor.network.VolleyHttpManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JaldeDorDrinkWaterManager extends JaldeDorBaseManager{

	/**
	 * Event codes passed to postString and handed back as the event argument of responseReceived;
	 * most success branches reuse the same value as Message.what.
	 */
	private static final int Response_Save_Single_Reconrd = 100; 
	private static final int Response_Get_HDLine_Status = 300; 
	private static final int Response_Get_CurentDetails = 500; 
	private static final int Response_Get_HDDetails_List = 400;
	private static final int Response_Get_Calendar_Status = 200; 

	/**
	 * Process-wide instance; the context from the first GetInstance call is kept by it, by its
	 * settings and by its HTTP manager, and later contexts are ignored.
	 */
	private static JaldeDorDrinkWaterManager m_Instance = null;	
	private Context m_Context;
	private VolleyHttpManager m_VolleyHttpManager;
	private JaldeDorWaterSetting mSetting;

	public static JaldeDorDrinkWaterManager GetInstance(Context aContext)
	{
		if (m_Instance == null)
		{
			m_Instance = new JaldeDorDrinkWaterManager(aContext);
		}  
		return m_Instance;
	}
	/**
	 * Folder and file name of the offline record store; both stay null until ReadOffLineData runs,
	 * and WriteOffLineData writes nothing while either is null.
	 */
	private String m_OffLineDataName;
	private String m_OffLineDataPath;
	/**
	 * Receives every result message; the success branches of responseReceived call it with no null
	 * check, so setHandler must come before any request is sent.
	 */
	private Handler m_Handler;
	
	private JaldeDorDrinkWaterManager(Context aContext)
	{
		m_Context = aContext;
		m_VolleyHttpManager = VolleyHttpManager.getInstance(m_Context);
		mSetting = new JaldeDorWaterSetting(m_Context);
		m_OffLineDataList = new ArrayList<WaterData>();
	}
	
	public void setHandler(Handler aHandler)
	{
		m_Handler = aHandler;
	}
	
	/**
	 * Returns the list from the last HD-line response with code 0; it is null before then and is
	 * replaced, not merged, by each such response.
	 */
	public List<WaterHDLineData> GetHDLineDataList()
	{
		return m_HDLineDataList;
	}
	
	public List<HDCalendarData> GetHDCalendarList()
	{
		return m_LbsHDCalendarDataList;
	}
	
	@Override
	public void responseReceived(int errorCode, int event, Object obj) {
		ResultBean<?> resultBean = null;
		if(obj != null)
		{
			String aTemp = (String)obj;
			resultBean = (ResultBean<?>) JsonTool.getObject(aTemp, ResultBean.class);
		}
		switch (event) {
		// A save with code 0 sends what=100 with the server's WaterData, code 93601001 sends
		// what=601, and every other outcome sends 101 and stores the pending record offline.
		case Response_Save_Single_Reconrd:
			if (resultBean != null) {
				long code = resultBean.getCode();
				
				if (code == 0L) {
					String aResultJson = JsonTool.createJsonStr(resultBean.getResult());
					if (aResultJson != null) {
						WaterData aTempWD = JsonTool.getObject(aResultJson, WaterData.class);
						if (aTempWD != null) {
							Message aMg = m_Handler.obtainMessage();
							aMg.what = Response_Save_Single_Reconrd;
							aMg.obj = aTempWD;
							m_Handler.sendMessage(aMg);
							LogUtil.d("Drink", "Receive -->" + aTempWD.getDayWaterIntake());
							break;
						}
					}
				}else if(code == 93601001L && m_Handler != null)
				{
					// drink size overflow reported by the server
					Message aMg = m_Handler.obtainMessage();
					// This message carries the server's message text, not a WaterData; the parsed
					// result is only logged.
					aMg.obj = resultBean.getMsg();
					aMg.what = 601;
					m_Handler.sendMessage(aMg);
					String aResultJson = JsonTool.createJsonStr(resultBean.getResult());
					WaterData aTempWD = JsonTool.getObject(aResultJson, WaterData.class);
					if (aTempWD != null) {
						LogUtil.d("Drink", "Receive 93601-->" + aTempWD.getDayWaterIntake());
					}
					break;
				}
				
				
			} 			
			// Reached on a null bean, any other nonzero code or an unparsable result; with no
			// Handler set, nothing is sent and the record is not stored offline either.
			if(m_Handler != null)
			{
				m_Handler.sendEmptyMessage(101);
				SaveOffLineData();
				LogUtil.d("Drink", "Receive -->Wrong");		
			}
			break;
			
		// Whether or not the calendar list parses, the handler gets what=300; only
		// m_LbsHDCalendarDataList differs between the two outcomes.
		case Response_Get_Calendar_Status:
			if (resultBean != null) {
				long code = resultBean.getCode();
				if (code == 0L) {
					String aResultJson = JsonTool.createJsonStr(resultBean.getResult());
					if (aResultJson != null) {
						 m_LbsHDCalendarDataList = JsonTool.getListObj(aResultJson, HDCalendarData.class);
						 if(m_LbsHDCalendarDataList != null && m_LbsHDCalendarDataList.size() != 0)
						 {
							 m_Handler.sendEmptyMessage(Response_Get_HDLine_Status);
							 break;
						 }
					}
				}
			}		 
			if(m_Handler != null)
			{
				m_Handler.sendEmptyMessage(Response_Get_HDLine_Status);
			}
			
			break;
			
		// A non-empty HD-line list makes the handler get what=200; any other outcome sends 201.
		case Response_Get_HDLine_Status:
			if (resultBean != null) {
				long code = resultBean.getCode();
				if (code == 0L) {
					String aResultJson = JsonTool.createJsonStr(resultBean.getResult());
					if (aResultJson != null) {
						 m_HDLineDataList = JsonTool.getListObj(aResultJson, WaterHDLineData.class);
						 if(m_HDLineDataList != null && m_HDLineDataList.size() != 0)
						 {
							 m_Handler.sendEmptyMessage(Response_Get_Calendar_Status);
							 break;
						 }
					}
				}
			}		 
			if(m_Handler != null)
			{
				m_Handler.sendEmptyMessage(201);
			}
			
			break;
			
		// Details for a chosen date: success sends what=400 with the day's WaterData, and anything
		// else sends 401.
		case Response_Get_HDDetails_List:
			if (resultBean != null) {
				long code = resultBean.getCode();
				if (code == 0L) {
					String aResultJson = JsonTool.createJsonStr(resultBean.getResult());
					if (aResultJson != null) {
						WaterData aTempWD = JsonTool.getObject(aResultJson, WaterData.class);
						if (aTempWD != null) {
							Message aMg = m_Handler.obtainMessage();
							aMg.what = Response_Get_HDDetails_List;
							aMg.obj = aTempWD;
							m_Handler.sendMessage(aMg);
							break;
						}
					}
				}
			} 			
			if(m_Handler != null)
			{
				m_Handler.sendEmptyMessage(401);
			}
			break;
			
		// Details for today: success sends what=500 with WaterData, and anything else sends 501.
		case Response_Get_CurentDetails:
			if (resultBean != null) {
				long code = resultBean.getCode();
				if (code == 0L) {
					String aResultJson = JsonTool.createJsonStr(resultBean.getResult());
					if (aResultJson != null) {
						WaterData aTempWD = JsonTool.getObject(aResultJson, WaterData.class);
						if (aTempWD != null) {
							Message aMg = m_Handler.obtainMessage();
							aMg.what = Response_Get_CurentDetails;
							aMg.obj = aTempWD;
							m_Handler.sendMessage(aMg);
							break;
						}
					}
				}
			}
			
			if(m_Handler != null)
			{
				m_Handler.sendEmptyMessage(501);
			}
			break;
			
		default:
			break;
		}
		
	}

	@Override
	public void Save() {
		mSetting.Save(m_Context);
		WriteOffLineData();
	}

	/**
	 * The interval flag, cup size and last drink time set here stay in memory until Save or
	 * AddTotalSize writes the settings.
	 */
	public void SetIntervelRemind(boolean aValue)
	{
		mSetting.SetIntervel(aValue);
	}
	
	public void SetLastDrinkTime()
	{
		mSetting.SetLastDrinkTime(System.currentTimeMillis());
	}
	
	public void SetCupSize(int aValue)
	{
		mSetting.SetCupSize(aValue);
	}
	
	public int GetCupSize()
	{
		return mSetting.GetCupSize();
	}
	
	public long getLastDrinkTime()
	{
		return mSetting.GetLastDrinkTime();
	}
	
	public JaldeDorWaterSetting getSetting()
	{
		return mSetting;
	}
	
	/**
	 * A cup is added only if the new total stays below 8000. For example, cup 200 and total 7800
	 * gives 8000, which is rejected with a toast. Returns whether the cup was added.
	 */
	public boolean AddTotalSize()
	{
		if(mSetting.GetCupSize() + mSetting.getTotalSize() < 8000)
		{
			mSetting.SetLastDrinkTime(System.currentTimeMillis());
			// The last drink time was just set to now, so the same-day check in setTotalSize
			// passes and the sum is kept: cup 200 plus total 1000 stores 1200.
			mSetting.setTotalSize(mSetting.GetCupSize() + mSetting.getTotalSize(),false);
			// Written at once, unlike the plain setters.
			mSetting.Save(m_Context);
			return true;
		}else{
			Toast.makeText(m_Context, "您的总饮水量已经超过健康标准！", Toast.LENGTH_SHORT).show();
			return false;
		}
	}
	
	/**
	 * Record from the latest SendRequestForSaveSingleRecord call; SaveOffLineData stores this
	 * object when a save response fails.
	 */
	private WaterData m_CurrentData;
	private List<WaterData> m_OffLineDataList;
	private List<WaterHDLineData> m_HDLineDataList;
	private List<HDCalendarData> m_LbsHDCalendarDataList;
	
	/**
	 * Builds the folder as storage path/data/jaldeDorID/appdatas and the name as
	 * appID.appType.txt. If the folder exists and the read returns text, the file's records
	 * replace m_OffLineDataList; otherwise the list keeps its current contents.
	 */
	private void ReadOffLineData()
	{
		m_OffLineDataPath = FileUtil.StoragePath(m_Context)+"/"+"data" +"/"+UserInfoManager.currentJaldeDorID()+ "/" +"appdatas";
		m_OffLineDataName = JaldeDorAppManager.getInstance(m_Context).getCurrentAppID()+"."+JaldeDorAppManager.getInstance(m_Context).getCurrentAppType()+"."+"txt";
		
		File aFile = new File(m_OffLineDataPath);
		if(aFile.exists())
		{
			String aDataJSon = FileUtil.ReadJson(m_OffLineDataPath, m_OffLineDataName);
			if(aDataJSon != null)
			{
				m_OffLineDataList = JsonTool.getListObj(aDataJSon, WaterData.class);
			}
		}
	}

	/**
	 * Writes the whole list as utf-8 JSON to the file named by ReadOffLineData, so before that
	 * method has run once, nothing is written.
	 */
	public void WriteOffLineData()
	{
		if(m_OffLineDataList != null)
		{
			String aJsonString = JsonTool.createJsonStr(m_OffLineDataList);
			if(aJsonString != null && m_OffLineDataPath != null && m_OffLineDataName != null)
			{
				FileUtil.SaveJson(m_OffLineDataPath, m_OffLineDataName, aJsonString, "utf-8", false);
			}	
		}
	}
	
	/**
	 * The record's time is whatever last drink time the settings hold, so SetLastDrinkTime or
	 * AddTotalSize must run before a send to date the cup correctly.
	 */
	private WaterData BuildRecordData()
	{
		WaterData aWD = new WaterData();
		aWD.setApplicationID(JaldeDorAppManager.getInstance(m_Context).getCurrentAppID());
		aWD.setExeTime(TimeUtil.getTimeFormSystem(mSetting.GetLastDrinkTime()));
		aWD.setWaterIntake(mSetting.GetCupSize());
		aWD.setUserID(UserInfoManager.getCurrentUserID());
		return aWD;
	}

	/**
	 * Posts jaldeDorID plus the record as JSON under drinkWaterDetail; the reply arrives in
	 * responseReceived as event 100.
	 */
	public void SendRequestForSaveSingleRecord()
	{
		String url = Urls.APP_WATER_SEND_SIMPLE_RECORD;
		HashMap<String, String> aParams = new HashMap<String, String>();
		aParams.put("jaldeDorID", UserInfoManager.currentJaldeDorID());
		m_CurrentData = BuildRecordData();
		if(m_CurrentData != null)
		{
			String aJsonData = JsonTool.createJsonStr(m_CurrentData);
			aParams.put("drinkWaterDetail",aJsonData);
			LogUtil.d("Drink", "SendSave -->" + aJsonData);

			m_VolleyHttpManager.postString(url, aParams, Response_Save_Single_Reconrd, this,null);	
		}else{
			LogUtil.d("Drink", "SendSave -->Wrong");
		}

	}
	
	/**
	 * Asks for per-day line data from TimeUtil.GetCurrentDayBefore30 up to now; the calendar
	 * request covers the same range but names the fields startDate and endDate.
	 */
	public void SendRequestForGetHDLine()
	{
		String url = Urls.APP_WATER_SEND_GET_HDLine_STATUS;
		
		HashMap<String, String> aParams = new HashMap<String, String>();
		aParams.put("jaldeDorID", UserInfoManager.currentJaldeDorID());
		aParams.put("applicationID", JaldeDorAppManager.getInstance(m_Context).getCurrentAppID());
		aParams.put("endTime", TimeUtil.getTimeFormSystem(System.currentTimeMillis()));
		aParams.put("startTime", TimeUtil.GetCurrentDayBefore30());

		m_VolleyHttpManager.postString(url, aParams, Response_Get_HDLine_Status, this,null);	

	}
	
	public void SendRequestForGetCalendar()
	{
		String url = Urls.APP_WATER_SEND_GET_CALENDAR_STATUS;
		
		HashMap<String, String> aParams = new HashMap<String, String>();
		aParams.put("jaldeDorID", UserInfoManager.currentJaldeDorID());
		aParams.put("applicationID", JaldeDorAppManager.getInstance(m_Context).getCurrentAppID());
		aParams.put("endDate", TimeUtil.getTimeFormSystem(System.currentTimeMillis()));
		aParams.put("startDate", TimeUtil.GetCurrentDayBefore30());

		m_VolleyHttpManager.postString(url, aParams, Response_Get_Calendar_Status, this,null);	

	}
	
	/**
	 * Uses the same endpoint as SendRequestForGetHDDetails but for today and under event 500, so
	 * the handler can tell the two replies apart.
	 */
	public void SendRequestForCurrentDay()
	{
		String url = Urls.APP_WATER_SEND_GET_HDDetails;
		
		HashMap<String, String> aParams = new HashMap<String, String>();
		aParams.put("jaldeDorID", UserInfoManager.currentJaldeDorID());
		aParams.put("applicationID", JaldeDorAppManager.getInstance(m_Context).getCurrentAppID());
		aParams.put("exeDate", TimeUtil.getTimeFormSystem(System.currentTimeMillis()));
		
		m_VolleyHttpManager.postString(url, aParams, Response_Get_CurentDetails, this,null);	
	}
	
	/**
	 * aSpecificDate is sent unchanged as exeDate; the reply comes back as event 400 or 401.
	 */
	public void SendRequestForGetHDDetails(String aSpecificDate)
	{
		String url = Urls.APP_WATER_SEND_GET_HDDetails;
		
		HashMap<String, String> aParams = new HashMap<String, String>();
		aParams.put("jaldeDorID", UserInfoManager.currentJaldeDorID());
		aParams.put("applicationID", JaldeDorAppManager.getInstance(m_Context).getCurrentAppID());
		aParams.put("exeDate", aSpecificDate);
		
		m_VolleyHttpManager.postString(url, aParams,Response_Get_HDDetails_List, this,null);	
	}
	
	/**
	 * Clearing first means the list ends up holding only the stored records plus this one; if the
	 * folder is missing, the list written holds just this record.
	 */
	private void SaveOffLineData()
	{
		m_OffLineDataList.clear();
		ReadOffLineData();
		m_OffLineDataList.add(m_CurrentData);
		WriteOffLineData();
	}
	
	/**
	 * Server messages and connection changes are ignored by this manager.
	 */
	@Override
	public void ReceiveMessageFromSer(int aMessage) {
		
	}
	@Override
	public void ConnectionStatusChange(ConnectionUtil.ConnectionStatus aStatus) {
		
	}
}
