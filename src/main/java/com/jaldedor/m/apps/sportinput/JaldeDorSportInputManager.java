/*
 * Fetches and saves a user's sport exercise records over HTTP and reports each outcome to one UI
 * Handler. Each SendRequestFor method builds a parameter map with the current user ID, plus the
 * current app ID for the three reads, and posts it tagged with an event code. responseReceived
 * then parses the reply into a ResultBean, switches on that code, stores any list it gets in the
 * matching field and sends the Handler a success or failure message. A caller sets the Handler
 * first, then reads the list through its getter once the success message arrives.
 */
package com.jaldedor.m.apps.sportinput;

import android.content.Context;
import android.os.Handler;

import com.norterio.utils.ConnectionUtil;
import com.norterio.utils.JsonTool;
import com.norterio.utils.TimeUtil;
import com.jaldedor.constant.Urls;
import com.jaldedor.m.account.UserInfoManager;
import com.jaldedor.m.account.serverdata.ResultBean;
import com.jaldedor.m.apps.JaldeDorAppManager;
import com.jaldedor.m.apps.step.HDCalendarData;
import com.jaldedor.main.JaldeDorBaseManager;
import com.jaldedor.network.VolleyHttpManager;

import java.util.HashMap;
import java.util.List;

/*
 * The Sport Exercise function entrance 
 */

public class JaldeDorSportInputManager extends JaldeDorBaseManager {
	
	/**
	 * Lazily created single instance; the Context from the first GetInstance call is the one kept,
	 * and later Contexts are ignored.
	 */
	private static JaldeDorSportInputManager m_Instance = null;	
	private Context m_Context;
	/**
	 * Receiver of every outcome message; while null, replies still update the lists but nothing is
	 * reported.
	 */
	private Handler m_Handler;
	
	private VolleyHttpManager m_VolleyHttpManager;
	private List<SportInputData> m_HDLineDataList; //hd status list of the last 30 days  
	private List<SportInputData> m_HDLineDetailsList; //hd details list of one execution date  
	private List<HDCalendarData> m_HDCalendarDataList; //hd calendar list of the last 30 days  
	
	/**
	 * Event codes tagged onto each request and handed back as the event argument of
	 * responseReceived; they differ from the Handler message codes, so a calendar request uses 200
	 * yet reports 300 or 301, and an HD line request uses 300 yet reports 200 or 201.
	 */
	private final static int Response_Save_Single_Reconrd = 100;
	private final static int Response_Get_Calendar_Status = 200;
	private final static int Response_Get_HDLine_Status = 300;
	private final static int Response_Get_HDDetails_List = 400;
	
	/*
	 * Singleton
	 */

	public static JaldeDorSportInputManager GetInstance(Context aContext) {
		
		if (m_Instance == null){
			m_Instance = new JaldeDorSportInputManager(aContext);
		}
			return m_Instance;
	}
	
	/*
	 * APP Handler 
	 */
	
	public void SetHandler(Handler aHandler) {
		m_Handler = aHandler;
	}
	
	/*
	 *  Get user's hd status list of the last 30 days.
	 */
	
	public List<SportInputData> GetHDStatusList() {
		return m_HDLineDataList;
	}
	
	/*
	 *  Get user's hd details list of the requested execution date.
	 */
	
	public List<SportInputData> GetHDDetailsList() {
		return m_HDLineDetailsList;
	}
	
	/*
	 *  Get user's hd calendar list of the last 30 days.
	 */
	
	public List<HDCalendarData> GetHDCalendarList() {
		return m_HDCalendarDataList;
	}
	
	private JaldeDorSportInputManager(Context aContext) {
		m_Context = aContext;
		m_VolleyHttpManager = VolleyHttpManager.getInstance(m_Context);
	}

	@Override
	public void ReceiveMessageFromSer(int aMessage) {

	}

	@Override
	public void ConnectionStatusChange(ConnectionUtil.ConnectionStatus aStatus) {

	}

	/**
	 * Handler messages sent from here: save gives 100 on success and 101 on failure; calendar
	 * gives 300 and 301; HD line gives 200 and 201; details gives 400 and 401.
	 */
	@Override
	public void responseReceived(int aErrorCode, int event, Object aObj) {
		
		// Stays null when the reply has no body or JsonTool cannot parse it, and each case then
		// reports its failure code.
		ResultBean<?> resultBean = null;
		
		if(aObj != null){
			
			// The body is treated as a String; any other non-null type would throw
			// ClassCastException here.
			String aTemp = (String)aObj;
			resultBean = JsonTool.getObject(aTemp, ResultBean.class);
			
		}
		
				
		switch (event) {
		
		case Response_Save_Single_Reconrd:
			
			if(resultBean == null){
				if(m_Handler != null)
					m_Handler.sendEmptyMessage(101);				
				return;
				
			}
			
			ResultBean<?> tempResult1 = resultBean;
			long code1 = tempResult1.getCode();
			// Only server code 0 means the record was saved; any other code is reported as
			// failure.
			if(code1 != 0){
				if(m_Handler != null)
					m_Handler.sendEmptyMessage(101);			
				
			}else{
				if(m_Handler != null)
					m_Handler.sendEmptyMessage(100);
				
			}
			
			
	
			break;
			
			/*
			 * Get user's hd calendar list of the last 30 days. 
			 */
			
			case Response_Get_Calendar_Status:
				
				if(resultBean == null){
					if(m_Handler != null)
						m_Handler.sendEmptyMessage(301);					
					return;
					
				}									
				
				ResultBean<?> tempResult2 = resultBean;
				long code2 = tempResult2.getCode();
				
				/*
				 * Set the data into the list
				 */
				
				if(code2 == 0){
					
					// The result was parsed without a target type, so it is turned back into JSON
					// text and parsed again as a typed list.
					String aResultJson = JsonTool.createJsonStr(tempResult2.getResult());
									
					if(aResultJson != null){
						
						// Assigned before the emptiness check, so a parse that yields null or an
						// empty list replaces the earlier calendar data; a nonzero server code
						// leaves the earlier list in place.
						m_HDCalendarDataList = JsonTool.getListObj(aResultJson, HDCalendarData.class);
						
						// An empty list counts as failure, so 300 is sent only when at least one
						// calendar entry arrived.
						if(m_HDCalendarDataList==null||m_HDCalendarDataList.size()==0){
							if(m_Handler != null)
								m_Handler.sendEmptyMessage(301);	
						}else{
							if(m_Handler != null)
								m_Handler.sendEmptyMessage(300);	
							
						}
					}else if(m_Handler != null){
						m_Handler.sendEmptyMessage(301);
					}
				}else if(m_Handler != null){
					m_Handler.sendEmptyMessage(301);
				}
				break;
					
				/*
				 * Get user's hd status list of the last 30 days.
				 */
				case Response_Get_HDLine_Status:
					
					if(resultBean == null){
						if(m_Handler != null)
							m_Handler.sendEmptyMessage(201);					
						return;
						
					}									
					
					ResultBean<?> tempResult3 = resultBean;
					long code3 = tempResult3.getCode();
					
					/*
					 * Set the data into the list
					 */
					
					if(code3 == 0){
						
						String aResultJson = JsonTool.createJsonStr(tempResult3.getResult());
										
						if(aResultJson != null){
							
							// Same pattern as the calendar case: the old status list is replaced
							// even by an empty one, and 200 is sent only for a non-empty list.
							m_HDLineDataList = JsonTool.getListObj(aResultJson, SportInputData.class);
							
							if(m_HDLineDataList==null||m_HDLineDataList.size()==0){
								if(m_Handler != null)
									m_Handler.sendEmptyMessage(201);	
							}else{
								if(m_Handler != null)
									m_Handler.sendEmptyMessage(200);	
								
							}												
							
						}else if(m_Handler != null){
							m_Handler.sendEmptyMessage(201);
						}
					}else if(m_Handler != null){
						m_Handler.sendEmptyMessage(201);
					}
					
		
				break;
				
				/*
				 * Get user's hd details list of one execution date. 
				 */
				
				case Response_Get_HDDetails_List:
					
					if(resultBean == null){
						if(m_Handler != null)
							m_Handler.sendEmptyMessage(401);					
						return;
						
					}									
					
					ResultBean<?> tempResult4 = resultBean;
					long code4 = tempResult4.getCode();
					
					/*
					 * Set the data into the list
					 */
					
					if(code4 == 0){
						
						String aResultJson = JsonTool.createJsonStr(tempResult4.getResult());
										
						if (aResultJson != null) {

							m_HDLineDetailsList = JsonTool.getListObj(aResultJson, SportInputData.class);

							if (m_HDLineDetailsList == null || m_HDLineDetailsList.size() == 0){
								if(m_Handler != null)
									m_Handler.sendEmptyMessage(401);
								
							} else {
								
								if(m_Handler != null)
									m_Handler.sendEmptyMessage(400);	

							}
						} else if (m_Handler != null) {
							m_Handler.sendEmptyMessage(401);
						}
					} else if (m_Handler != null) {
						m_Handler.sendEmptyMessage(401);
					}
					
		
				break;
	
						
		default:			
			break;
		}
	}

	@Override
	public void Save() {

	}
	
	public void SendRequestForGetHDLine(){
		
		HashMap<String,String> aParams = new HashMap<String,String>();
		
		// The window runs from GetCurrentDayBefore30 to now, both as strings in the form TimeUtil
		// produces.
		aParams.put("jaldeDorID", UserInfoManager.currentJaldeDorID());
		aParams.put("applicationID", JaldeDorAppManager.getInstance(m_Context).getCurrentAppID());
		aParams.put("endTime", TimeUtil.getTimeFormSystem(System.currentTimeMillis()));
		aParams.put("startTime", TimeUtil.GetCurrentDayBefore30());
	
		// The event code passed here routes the reply to the HD line case of responseReceived.
		m_VolleyHttpManager.postString(Urls.APP_SPORTINPUT_SEND_GET_HDLINE_STATUS, aParams, Response_Get_HDLine_Status, this,
				null);
				
	}
	
	public void SendRequestForGetHDCalendar(){
		
		HashMap<String,String> aParams = new HashMap<String,String>();
		
		aParams.put("jaldeDorID", UserInfoManager.currentJaldeDorID());
		aParams.put("applicationID", JaldeDorAppManager.getInstance(m_Context).getCurrentAppID());
		aParams.put("endTime", TimeUtil.getTimeFormSystem(System.currentTimeMillis()));
		aParams.put("startTime", TimeUtil.GetCurrentDayBefore30());
	
		// Parameters match the HD line request; only the URL and event code differ, so the two
		// replies are told apart by the code alone.
		m_VolleyHttpManager.postString(Urls.APP_SPORTINPUT_SEND_GET_HDCalendar, aParams, Response_Get_Calendar_Status, this,
				null);
				
	}
	
	/**
	 * aData is passed through unchanged as exeDate, with no null or format check.
	 */
	public void SendRequestForGetHDDetails(String aData){
		
		HashMap<String,String> aParams = new HashMap<String,String>();
		
		aParams.put("jaldeDorID", UserInfoManager.currentJaldeDorID());
		aParams.put("applicationID", JaldeDorAppManager.getInstance(m_Context).getCurrentAppID());
		aParams.put("exeDate", aData);
	
		m_VolleyHttpManager.postString(Urls.APP_SPORTINPUT_SEND_GET_HDDETAILS, aParams, Response_Get_HDDetails_List, this,
				null);
				
	}
	
	public void SendRequestForSaveRecord( SportInputData aSdata){
		
		// A null record sends nothing and posts no Handler message, so the caller hears neither
		// 100 nor 101.
		if(aSdata != null){
			
			String aSdJson = JsonTool.createJsonStr(aSdata);
			// A record that cannot be serialized is also dropped without any Handler message.
			if(aSdJson == null){
				return;
					
			}
		
			HashMap<String,String> aParams = new HashMap<String,String>();
			
			aParams.put("jaldeDorID", UserInfoManager.currentJaldeDorID());
			// The whole record goes as one JSON string field; no applicationID parameter is added,
			// so the one inside the record is the only app ID sent.
			aParams.put("sportRecordDetail", aSdJson);
			
		
			m_VolleyHttpManager.postString(Urls.APP_SPORTINPUT_SEND_SAVE_SINGLERECORD, aParams, Response_Save_Single_Reconrd, this,
					null);
			
		}

			
	}

}
