/*
 * Tracks one outdoor exercise session and handles server requests for its history. StartLocation
 * registers a GPS-only location listener and hooks onAppRun into the app's thread manager. Each
 * onAppRun tick turns the step counter's change into a GetStep call, which advances time and, in
 * step mode, speed, distance and calories. In GPS mode, each accepted fix is appended to
 * m_PathList and drives the same figures from point-to-point distances. All running figures live
 * in one LbsTempData that ReSetAllTempData clears; BuildRecordData freezes them into a record that
 * SendRequestForSaveSingleRecord uploads or saveCache stores locally, and every Send* reply
 * reaches the Handler set by SetHandler as a HANDLER_ code through responseReceived.
 */
package com.jaldedor.m.apps.lbs;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.norterio.utils.CommonUtils;
import com.norterio.utils.ConnectionUtil;
import com.norterio.utils.FileUtil;
import com.norterio.utils.JsonTool;
import com.norterio.utils.LogUtil;
import com.norterio.utils.TimeUtil;
import com.jaldedor.R;
import com.jaldedor.constant.Urls;
import com.jaldedor.m.account.UserInfoManager;
import com.jaldedor.m.account.serverdata.ResultBean;
import com.jaldedor.m.account.serverdata.UserHealthInfoDto;
import com.jaldedor.m.apps.JaldeDorAppManager;
import com.jaldedor.m.apps.JaldeDorAppThreadManager;
import com.jaldedor.m.apps.JaldeDorAppUiConfig;
import com.jaldedor.m.apps.food.AppFoodPage;
import com.jaldedor.m.apps.step.HDCalendarData;
import com.jaldedor.m.apps.step.StepManager;
import com.jaldedor.main.JaldeDorApplication;
import com.jaldedor.main.JaldeDorBaseManager;
import com.jaldedor.main.JaldeDorMainActivity;
import com.jaldedor.network.VolleyHttpManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One shared instance serves as the Volley response listener for its own requests and as the
 * per-tick run listener of JaldeDorAppThreadManager, so all session state below is kept per
 * process, not per screen.
 */
public class JaldeDorAppLBSManager extends JaldeDorBaseManager implements JaldeDorAppThreadManager.onAppRunListener{	
	public static final String TAG= JaldeDorAppLBSManager.class.getName();
	
	public static final int    PATHLISTMAXSIZE 		= 2000;//路径节点上限
	public static final int    GET_NUM 				= 20;//每次请求服务器获取的记录的条数	
	/**
	 * Sent after every GetStep tick, whether the session is running, paused or stopped, so the UI
	 * can refresh the displayed figures.
	 */
	public static final int 	HANDLER_EVENT_UPDATEUI   = 100;	
	public static final int   LBSModuleBaseEvent = 40000;//LBS模块
	/**
	 * Public Handler codes: the 01 suffix marks success and the 02 suffix failure; failures carry
	 * the server result code in arg1 and its message in obj via sendErrorMsg.
	 */
	public static final int    HANDLER_SAVE_SINGLE_RECONRD_COMPLETELY = LBSModuleBaseEvent + 101;
	public static final int    HANDLER_SAVE_SINGLE_RECONRD_FAILED = LBSModuleBaseEvent + 102;
	
	public static final int    HANDLER_EVENT_GET_HD_CALENDAR_COMPLETELY = LBSModuleBaseEvent + 201;
	public static final int    HANDLER_EVENT_GET_HD_CALENDAR_FAILED = LBSModuleBaseEvent + 202;
	
	public static final int    HANDLER_GET_HD_LINE_COMPLETELY = LBSModuleBaseEvent + 301;
	public static final int    HANDLER_GET_HD_LINE_FAILED = LBSModuleBaseEvent + 302;
	
	public static final int    HANDLER_GET_HD_DETAILS_COMPLETELY = LBSModuleBaseEvent + 401;
	public static final int    HANDLER_GET_HD_DETAILS_FAILED = LBSModuleBaseEvent + 402;
	
	public static final int    HANDLER_SAVE_SPORT_FEELING_COMPLETELY = LBSModuleBaseEvent + 501;
	public static final int	   HANDLER_SAVE_SPORT_FEELING_FAILED = LBSModuleBaseEvent + 502;
	
	public static final int HANDLER_GET_SPORT_FEELING_BY_PAGE_COMPLETELY = LBSModuleBaseEvent + 601;
	public static final int HANDLER_GET_SPORT_FEELING_BY_PAGE_FAILED = LBSModuleBaseEvent + 602;
	
	public static final int HANDLER_GET_SPORT_TRACK_COMPLETELY = LBSModuleBaseEvent + 701;
	public static final int HANDLER_GET_SPORT_TRACK_FAILED = LBSModuleBaseEvent + 702;
	
	/** 抛点间隔*/
	public static final int LosePointSIZE = 10;

	/**
	 * Private request IDs passed to postString; responseReceived gets the same value back as event
	 * and dispatches on it.
	 */
	private static final int  Response_Save_Single_Reconrd = 40001;
	private static final int  Response_Get_Calendar_Status = 40002;
	
	private static final int Response_Get_HDLine_Status = 40003;
	private static final int Response_Get_HDDetails_List = 40004;
	
	private static final int Response_Save_Sport_Feeling = 40005;
	
	private static final int Response_Get_Sport_Feeling_By_Page = 40006;
	private static final int Response_Get_Sport_Track = 40007;

	private static JaldeDorAppLBSManager m_Instance 			  = null;
	private VolleyHttpManager		m_VolleyHttpManager       = null;
	private Context           	    m_Context                 = null;
	private Handler					m_Handler				  = null;
	private LBSStatus				m_LBSStatus;

	/**
	 * Stays true until the first valid GPS fix after a reset; that fix only seeds the bounding box
	 * below.
	 */
	private boolean 				m_bIsFirstLocation        = true;
	private LBSSetting              m_LBSSetting			  = null; //设置
	private String                  m_AppType                 ="";   //APP 类型
	JaldeDorAppThreadManager  m_AppThreadManager        = null;  //线程管理器
	private LbsTempData             m_LbsTempData             = null;  //当次记录的数据
	/**
	 * Accepted GPS points in arrival order; thinned once it reaches 10000 points and sampled down
	 * to about 2000 when a record is built.
	 */
	public List<LatLng>			m_PathList                = null;  //路径
	private LocationClient          m_LocationClient          = null;
	private LocationListener        m_LocationListener        = null;
	private MatMatchTable           m_MatMatchTable           = null;  //查Met表
	/**
	 * Step counter reading at the previous tick; onAppRun subtracts it to get the steps taken
	 * since then.
	 */
	private long					m_StepNumBase             = 0;     //步数基数
	/**
	 * Steps summed over the current five-tick window in step mode, then turned into speed and
	 * cleared.
	 */
	private long					m_StepNumRangeInFiveSecond = 0; //五秒中的步数
	private String                  m_strStartTime            = ""; 
	/**
	 * Ticks counted since the last GPS speed calculation; used as the time divisor for the speed
	 * between the last two points.
	 */
	private double                  m_dTime                   = 0;  //两次定位之间累计的秒数
	/**
	 * Set when a GPS speed has been computed; the next GetStep resets m_dTime to 0 before
	 * counting, so the reset happens lazily on the tick side.
	 */
	private boolean                 m_bIsClearTime            = false;
	/**
	 * Bounding box of this session's GPS fixes, widened by the location listener and zeroed by
	 * ReSetAllTempData.
	 */
	public  double                  m_dMinLatitude            = 0;
	public  double                  m_dMaxLatitude            = 0; //纬度
	public  double                  m_dMinLongitude           = 0;
	public  double                  m_dMaxLongitude           = 0;
	/**
	 * Starts at 1 and is not reset by ReSetAllTempData, so the first window after construction
	 * closes after four ticks and every later window after five.
	 */
	private int                     m_FiveSecnondCounter      = 1;
	/**
	 * Record cached by BuildRecordData; null until built and again after each reset, so one
	 * session yields one record object.
	 */
	private LBSSportData            m_SendSaveSD              = null;
	/**
	 * True once the server confirmed the save or saveCache stored it locally; after that,
	 * SendRequestForSaveSingleRecord only shows a toast.
	 */
	private boolean                 m_bIsCommit                = false;
	/**
	 * Seconds between location requests; also the time slice in the GPS-mode calorie formula.
	 */
	private int                     m_nFrequency              = 15;
	private boolean                m_GPSIsOk                  = false;
	private  double                 m_Last_lat                = 0;
	private  double                 m_Last_lon                = 0;
	/**消失点表*/
	private List<Integer> 	 m_LosePointList =  null;
	/**当前的消失点编号*/
	private int                          m_nLosePointNum     = 0;
	/**缓存保存路径*/
	private String                      m_LbsStorePath = null;
	
	private List<HDCalendarData>  m_LbsHDCalendarDataList = null;
	private List<LBSHDLineData>       m_LbsHDLineDataList       = null;// 运动历史记录线条
	//历史记录
	private List<LBSSportData>            m_HistroyDetailsList      = null;
	
	private List<LBSFeelingData>            m_LbsFeelingDataList   = null; // 心得列表
	/**
	 * Set from each feelings page reply: true while the returned page number is below the total
	 * page count.
	 */
	public boolean						    m_bIs_Feeling_HasMore = false;
	
	private List<PathData>				m_sportTracks			= null;
	
	/**
	 * Date last passed to SendRquestForGetHDDetails, kept so screens can tell which day
	 * m_HistroyDetailsList belongs to.
	 */
	private String 						m_CurDetailTime			= null;	//当前获取的详情数据的时间
	
	public LBSStatus getLBSStatus()
	{
		return m_LBSStatus;
	}

	/**
	 * Lazily creates the single instance under a class lock; later calls ignore aContext, so the
	 * context from the first call is the one used for toasts, system services and the cache path.
	 */
	public static synchronized JaldeDorAppLBSManager GetInstance(Context aContext)
	{
		if (m_Instance == null)
		{
			m_Instance = new JaldeDorAppLBSManager(aContext);			
		}		
		return m_Instance;		
	}
	
	public void SetHandler(Handler aHandler)
	{
		this.m_Handler = aHandler;
	}
	
	public LbsTempData GetLBSData()
	{
		return m_LbsTempData;
	}
	
	public   JaldeDorAppLBSManager (Context aContext)
	{
		this.m_Context = aContext;
		// The cache directory is fixed here from the ID that is current at construction and is not
		// rebuilt later.
		m_LbsStorePath = FileUtil.StoragePath(this.m_Context) + "/" + "data"
 				+ "/" + UserInfoManager.currentJaldeDorID() + "/" + "appdatas";				
		m_AppType                 = "10002001";
		this.m_VolleyHttpManager = VolleyHttpManager.getInstance(this.m_Context);
		m_AppThreadManager        = JaldeDorAppThreadManager.GetInstance();
		m_LBSSetting              = new LBSSetting(aContext);
		m_LbsTempData             = new LbsTempData();
		m_PathList                = new ArrayList<LatLng>();
		m_MatMatchTable           = new MatMatchTable();
		m_LosePointList           = new ArrayList<Integer>();
		// Offsets, in order, that PathListLosePoint cycles through to choose where each thinning
		// pass starts.
		m_LosePointList.add(0);
		m_LosePointList.add(5);
		m_LosePointList.add(4);
		m_LosePointList.add(8);
		m_LosePointList.add(3);
		m_LosePointList.add(6);
		// Starting at -1 makes the first thinning pass, which increments before use, take the
		// first offset.
		m_nLosePointNum           = -1;
		// Only configures the client; it is started in StartLocation.
		InitLocationClient(aContext);
		
	}
	
	
	private void  InitLocationClient(Context aContext)
	{
		 // 定位初始化
        m_LocationClient = new LocationClient(aContext);
        m_LocationListener = new LocationListener ();
        LocationClientOption alop = new LocationClientOption();
        // Device_Sensors uses the device GPS only, which matches the listener accepting only
        // TypeGpsLocation results.
        alop.setLocationMode(LocationClientOption.LocationMode.Device_Sensors
        );//设置定位模式
        alop.setCoorType("bd09ll");//返回的定位结果是百度经纬度
        // This 5000 ms span is replaced on every StartLocation by m_nFrequency seconds.
        alop.setScanSpan(5000);//设置发起定位请求的间隔时间为5000ms
        alop.setIsNeedAddress(true);//返回的定位结果包含地址信息
        alop.setNeedDeviceDirect(true);
        m_LocationClient.setLocOption(alop);  
	}
	
	/**获取运动的记录*/
	public List<LBSHDLineData> GetHDlineList()
	{
		return m_LbsHDLineDataList;
	}
	
	/**获取跑步运动的状态列表*/
	public  List<HDCalendarData> GetHDCalendarDataList()
	{
		return m_LbsHDCalendarDataList;
	}	
	
	@Override
	public void ReceiveMessageFromSer(int aMessage) {		
	}

	@Override
	public void ConnectionStatusChange(ConnectionUtil.ConnectionStatus aStatus) {		
	}

	@Override
	public void responseReceived(int aErrorCode, int event, Object aObj) {
		if (aObj != null) {
			LogUtil.d(TAG, aObj);
		}

		long resultCode = -1;
		String resultMsg = null;
		Object o = null;
		if (aErrorCode == 0) {
			// A zero error code means aObj is the response body string; a parse failure leaves
			// resultCode at -1, which every case treats as failure.
			String resultStr = (String) aObj;
			ResultBean<?> result = JsonTool.getObject(resultStr,ResultBean.class);
			if (result != null) {
				resultCode = result.getCode();
				resultMsg = result.getMsg();
				o = result.getResult();
			}			
		} else if (m_Handler != null){
			String errorStr = JaldeDorApplication.getContext().getString(
					R.string.network_error_string);
			switch (aErrorCode) {
			case 1:
				errorStr = JaldeDorApplication.getContext().getString(
						R.string.authorization_error_string);
				break;
			case 2:
				errorStr = JaldeDorApplication.getContext().getString(
						R.string.network_error_string);
				break;
			case 3:
				errorStr = JaldeDorApplication.getContext().getString(
						R.string.network_connection_error_string);
				break;
			case 4:
				errorStr = JaldeDorApplication.getContext().getString(
						R.string.network_error_string);
				break;
			case 5:
				errorStr = JaldeDorApplication.getContext().getString(
						R.string.server_error_string);
				break;
			case 6:
				errorStr = JaldeDorApplication.getContext().getString(
						R.string.request_timeout_error_string);
				break;				
			default:
				break;
			}

			// Only arg2 and obj are set and what keeps its default, so receivers tell transport
			// errors apart from HANDLER codes by arg2.
			Message msg = Message.obtain();
			msg.arg2 = aErrorCode;
			msg.obj = errorStr;
			m_Handler.sendMessage(msg);
			return;
		}
		switch (event) {
		case Response_Save_Single_Reconrd:
			if (resultCode == 0) {
				// Marks the current record as saved so that a second save request is answered
				// locally instead of being posted again.
				this.m_bIsCommit = true;
				if (this.m_Handler != null) {					
				       m_Handler.sendEmptyMessage(HANDLER_SAVE_SINGLE_RECONRD_COMPLETELY);
			    }
			}		
			else
			{
				sendErrorMsg(HANDLER_SAVE_SINGLE_RECONRD_FAILED, resultCode, resultMsg);
			}
			break;
		case Response_Save_Sport_Feeling:
			if (resultCode == 0) {
				if (this.m_Handler != null) {					
				       m_Handler.sendEmptyMessage(HANDLER_SAVE_SPORT_FEELING_COMPLETELY);
			    }
			}		
			else
			{
				sendErrorMsg(HANDLER_SAVE_SPORT_FEELING_FAILED, resultCode, resultMsg);
			}
			break;
		case Response_Get_Calendar_Status:
			if (resultCode == 0) {
			   String aResultJson = JsonTool.createJsonStr(o);
			   // If the payload serializes to null, the old list is kept and success is still
			   // posted; an empty or unparsable list is reported as failure with code -1.
			   if (aResultJson != null) {
			       this.m_LbsHDCalendarDataList = JsonTool.getListObj(aResultJson, HDCalendarData.class);
			       if (this.m_LbsHDCalendarDataList ==null || (this.m_LbsHDCalendarDataList.size() < 1))
			       {					 
				           sendErrorMsg(HANDLER_EVENT_GET_HD_CALENDAR_FAILED, -1, "解析数据错误");
				           break;
			       }	
			   }
			   if (this.m_Handler!= null)
			   {							 
				    this.m_Handler.sendEmptyMessage(HANDLER_EVENT_GET_HD_CALENDAR_COMPLETELY);
			   }
			}			
			else
			{
				sendErrorMsg(HANDLER_EVENT_GET_HD_CALENDAR_FAILED, resultCode, resultMsg);
			}
			break;
		case Response_Get_HDLine_Status:
			if (resultCode == 0) {
				   String aResultJson = JsonTool.createJsonStr(o);
				   if (aResultJson != null) {
				       this.m_LbsHDLineDataList = JsonTool.getListObj(aResultJson, LBSHDLineData.class);
				       if (this.m_LbsHDLineDataList ==null || (this.m_LbsHDLineDataList.size() < 1))
				       {					 
					           // This case uses the literal codes 200 for success and 201 for
					           // failure rather than a named HANDLER constant.
					           sendErrorMsg(201, -1, "解析数据错误");
					           break;
				       }	
				   }
				   if (this.m_Handler!= null)
				   {							 
					    this.m_Handler.sendEmptyMessage(200);
				   }
				}			
				else
				{
					sendErrorMsg(201, resultCode, resultMsg);
				}
				break;		
		case Response_Get_HDDetails_List:
			if (resultCode == 0) {
				String aResultJson = JsonTool.createJsonStr(o);
				   if (aResultJson != null) {
				       this.m_HistroyDetailsList = JsonTool.getListObj(aResultJson, LBSSportData.class);
				     if (this.m_HistroyDetailsList ==null || (this.m_HistroyDetailsList.size() < 1))
				      {					 
					           sendErrorMsg(HANDLER_GET_HD_DETAILS_FAILED, -1, "解析数据错误");
					           break;
				       }	
				   }
				   if (this.m_Handler!= null)
				   {							 
					    this.m_Handler.sendEmptyMessage(HANDLER_GET_HD_DETAILS_COMPLETELY);
				   }
				}			
				else
				{
					sendErrorMsg(HANDLER_GET_HD_DETAILS_FAILED, resultCode, resultMsg);
				}
				break;
		case Response_Get_Sport_Feeling_By_Page:
			if (resultCode == 0) {
				   String aResultJson = JsonTool.createJsonStr(o);
				  
				   if (aResultJson != null) {
					   AppFoodPage page = JsonTool.getObject(aResultJson, AppFoodPage.class);
					   if(page == null) {
						   sendErrorMsg(HANDLER_GET_SPORT_FEELING_BY_PAGE_FAILED,-1,"解析数据错误");
						   break;
					   }
					   
					   // For example, page 2 of 3 leaves more to fetch, while page 3 of 3 sets the
					   // flag false.
					   if (page.getPageNum() >= page.getTotalPage()){
						   m_bIs_Feeling_HasMore = false;
					   }	
					   else{
						   m_bIs_Feeling_HasMore = true;
					   }
					   
					   String strListJson = JsonTool.createJsonStr(page.getContent());
					   if(strListJson != null)
				       {
					        List<LBSFeelingData> infoList = JsonTool.getListObj(strListJson, LBSFeelingData.class);
					       
					        if (infoList!=null &&infoList.size()>0){  
					        	// Pages are appended to the list that is already held, so callers
					        	// clear it with clearFeelingDataList before reloading from the
					        	// first page.
					        	addFeelingDataList(infoList);
					        } 
				       }
				   }
				   if (this.m_Handler!= null)
				   {							 
					    this.m_Handler.sendEmptyMessage(HANDLER_GET_SPORT_FEELING_BY_PAGE_COMPLETELY);
				   }
				}			
				else
				{
					sendErrorMsg(HANDLER_GET_SPORT_FEELING_BY_PAGE_FAILED, resultCode, resultMsg);
				}
				break;	
		case Response_Get_Sport_Track:
				if (resultCode == 0) {
					String aResultJson = JsonTool.createJsonStr(o);
					if (aResultJson != null) {
						// An empty track is reported as a failure carrying a readable message
						// instead of being stored as an empty success.
						m_sportTracks= JsonTool.getListObj(aResultJson, PathData.class);
						if (m_sportTracks ==null || (m_sportTracks.size() < 1))
						{					 
							sendErrorMsg(HANDLER_GET_SPORT_TRACK_FAILED, -1, "没有记录运动路径");
							break;
						}	
					}
					if (m_Handler!= null)
					{							 
						m_Handler.sendEmptyMessage(HANDLER_GET_SPORT_TRACK_COMPLETELY);
					}
				}			
				else
				{
					sendErrorMsg(HANDLER_GET_SPORT_TRACK_FAILED, resultCode, resultMsg);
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
	 * Begins a fresh session: all figures are reset first, then the app type, frequency and start
	 * time are set. Only after that is the listener registered and the client started.
	 */
	public void StartLocation() //开启定位
	{		
		LogUtil.d("SueLBS", "StartLocation");
		ReSetAllTempData();
		this.m_AppType = JaldeDorAppManager.getInstance(m_Context).getCurrentAppFullType();
		LocationClientOption alop = m_LocationClient.getLocOption();
		// Step mode fixes the interval at 15 s; GPS mode uses the user's frequency setting.
		if (m_LBSSetting.m_UseStep)
		{
			m_nFrequency = 15;
		}
		else
		{
			m_nFrequency = m_LBSSetting.m_Frequency;
		}
		if (alop != null)
		   alop.setScanSpan(m_nFrequency * 1000);
		m_strStartTime = TimeUtil.getCurrentTimeYMDHMS();
		m_LBSStatus = LBSStatus.LBS_Start;	
		m_LocationClient.registerLocationListener( this.m_LocationListener );
		m_LocationClient.start();
		StepManager.getInstance(m_Context).StartStepIfNecessary();
		if (this.m_AppThreadManager != null)
		    m_AppThreadManager.setOnRunListener(this);
		// Taking the baseline last means the first onAppRun counts only the steps taken after the
		// start.
		this.m_StepNumBase = StepManager.getInstance(m_Context).GetStep();
	}
	
	/**
	 * Unregisters both the location listener and the tick listener and clears every running
	 * figure, so figures not saved through BuildRecordData before this call are gone.
	 */
	public void StopLocation() //停止定位
	{
		LogUtil.d("SueLBS", "StopLocation");
		this.m_LBSStatus = LBSStatus.LBS_Stop;		
		m_LocationClient.unRegisterLocationListener( this.m_LocationListener );
		m_LocationClient.stop();
		this.m_LbsTempData.ReSet();
		m_AppThreadManager.unOnRunListener(this);		
		ReSetAllTempData();
	}
	
	public void CloseLocation()
	{
		this.m_LocationClient.stop();
	}
	
	/**
	 * Only flips the status back; the location and tick listeners are still registered because
	 * PauseLocatioin leaves them in place.
	 */
	public void ReSumeLocation()
	{
		this.m_LBSStatus = LBSStatus.LBS_Start;
	}
	
	/**
	 * Clears per-session values; m_FiveSecnondCounter, the thinning offset, the status and the
	 * server-side lists survive.
	 */
	private void ReSetAllTempData()
	{
		this.m_LbsTempData.ReSet();
		this.m_bIsFirstLocation        = true;
		this.m_StepNumBase             = 0L;     //步数基数
		this.m_StepNumRangeInFiveSecond = 0L; //五秒中的步数
		this.m_strStartTime            = ""; 
		this.m_PathList.clear();
		this.m_SendSaveSD              = null;
		m_bIsCommit                = false;
		m_Last_lat                = 0;
		m_Last_lon                = 0;
		m_nFrequency              = 15;
		m_dTime                   = 0;
		m_bIsClearTime            = false;
		m_dMinLatitude            = 0;
		m_dMaxLatitude            = 0; //纬度
		m_dMinLongitude           = 0;
		m_dMaxLongitude           = 0;
	}
		
	
	/**
	 * While paused, the listener ignores fixes and GetStep only zeroes the current speed, so time,
	 * distance and calories stop growing.
	 */
	public void PauseLocatioin() //暂停定位
	{
		LogUtil.d("SueLBS", "PauseLocatioin");
		this.m_LBSStatus = LBSStatus.LBS_Pause;
	}
	
	/**计算总体的距离*/
	private void   CalculateTotalDistance()
	{
		if (m_LBSSetting.m_UseStep)	
		{
		    float aStep = (float) m_LBSSetting.m_StepSize / 100;
		    this.m_LbsTempData.m_TotalDistance = ((float)(m_LbsTempData.m_TotalStepNum) *  (float)aStep)/1000;   //计算距离
		}
		else
		{
			if (JaldeDorAppManager.getInstance(m_Context).getCurrentAppFullType().equals("10002003")){
				if (this.m_LbsTempData.m_SingleSPeed > 50){
					return;
				}
			}
			else if (JaldeDorAppManager.getInstance(m_Context).getCurrentAppFullType().equals("10002002")){
				if (this.m_LbsTempData.m_SingleSPeed > 20){
					return;
				}
			}else if (JaldeDorAppManager.getInstance(m_Context).getCurrentAppFullType().equals("10002001")){
				if (this.m_LbsTempData.m_SingleSPeed > 10){
					return;
				}
			}
			else{
				return;
			}
			this.m_LbsTempData.m_TotalDistance =this.m_LbsTempData.m_TotalDistance + this.m_LbsTempData.m_SingleDistance;
		}
	}
	
	/**
	 * Each tick counts as one second of total session time.
	 */
	private void  CalculateTime()
	{
		m_LbsTempData.m_TotalTime++;
		LogUtil.d("SueLBS", "CalculateTime :" + m_LbsTempData.m_TotalTime);
	}
	
	
	
	/**
	 * Kilometres with up to two decimals, for example 1.236 becomes "1.24"; any positive value
	 * below 0.01 is shown as "0.01" so that a short walk does not read zero.
	 */
	public String GetTotalDistance()
	{
		DecimalFormat df=new DecimalFormat("0.##");
		String st = "";
		if (this.m_LbsTempData.m_TotalDistance>0 && this.m_LbsTempData.m_TotalDistance < 0.01) {
			// 小于0.01显示0.01
			st = "0.01";
		}else{
			st = df.format(this.m_LbsTempData.m_TotalDistance);
		}
		return st;
	}
	/**总距离*/
	public DataAndUnit  GetTotalDistanceEx(){
		// Converts kilometres to metres for formetDistanceData.
		return formetDistanceData(this.m_LbsTempData.m_TotalDistance * 1000);
	}
	/**总距离  米*/
	public double  GetTotalDistanceMi()
	{
		return this.m_LbsTempData.m_TotalDistance * 1000;
	}
	
	/**
	 * The total is kept in kilocalories.
	 */
	public String GetCalorie() //千卡
	{
		DecimalFormat df=new DecimalFormat("0.##");
		String st = df.format(this.m_LbsTempData.m_TotalCalorie);
		return st;
	}
	public DataAndUnit  GetCalorieEx() 
	{
		// Converts kilocalories to calories, because formetHeatData picks its unit from a calorie
		// count.
		return formetHeatData(this.m_LbsTempData.m_TotalCalorie * 1000);
	}
	
	/**
	 * Formats total session seconds as HH:MM:SS with zero padding, for example 3725 s gives
	 * "01:02:05"; 100 hours or more simply prints more hour digits.
	 */
	public String  GetTotTime()
	{
		String Hour = null;
		String Min    = null;
		String Second = null;
		int    aHour = (int)this.m_LbsTempData.m_TotalTime / 3600;
		int    aMin    = (int)(this.m_LbsTempData.m_TotalTime % 3600)/60;
		int   aSecond = ((int)(this.m_LbsTempData.m_TotalTime % 3600))%60;
		try{
			if (aHour >= 10)
			{
				Hour = Integer.toString(aHour);
			}
			else
			{
				Hour = "0" + Integer.toString(aHour);
			}
			if (aMin >= 10)
			{
				Min = Integer.toString(aMin);
			}
			else
			{
				Min = "0" + Integer.toString(aMin);
			}
			if (aSecond >= 10)
			{
				Second = Integer.toString(aSecond);
			}
			else
			{
				Second = "0" + Integer.toString(aSecond);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return (Hour + ":" + Min + ":" + Second);
	}
	
	
	/**
	 * Adds one interval's calories as MET × 3.5 × weight × minutes / 200, with MET looked up from
	 * the current speed and app type. Worked example: MET 3 and 60 kg over 5 s gives 3 × 3.5 × 60
	 * × (5/60) / 200 = 0.2625 kcal.
	 */
	private void CalculateCalorie()
	{	
		int Met =  m_MatMatchTable.GetMat(this.m_LbsTempData.m_SingleSPeed, this.m_AppType);
		UserHealthInfoDto aU = UserInfoManager.getInstance(m_Context).getUserHealthInfo();
		// Without the user's health info, or at zero speed, nothing is added and the previous
		// single value stays.
		if (aU != null && this.m_LbsTempData.m_SingleSPeed != 0){
			if (m_LBSSetting.m_UseStep){
				// Step mode calls this once per five-tick window, hence the fixed 5/60 of a
				// minute.
				m_LbsTempData.m_SingleCalorie = (Met * 3.5 * aU.getWeight() * ( 5.0 / 60 )) / 200;
			}
			else{
				// In GPS mode the single value is zeroed first, so a speed above the cap or an
				// unknown app type contributes nothing.
				m_LbsTempData.m_SingleCalorie = 0;
				if (JaldeDorAppManager.getInstance(m_Context).getCurrentAppFullType().equals("10002003")){
					if (this.m_LbsTempData.m_SingleSPeed > 50){
						return;
					}
				}
				else if (JaldeDorAppManager.getInstance(m_Context).getCurrentAppFullType().equals("10002002")){
					if (this.m_LbsTempData.m_SingleSPeed > 20){
						return;
					}
				}
				else if (JaldeDorAppManager.getInstance(m_Context).getCurrentAppFullType().equals("10002001")){
					if (this.m_LbsTempData.m_SingleSPeed > 10){
						return;
					}
				}
				else{
					return;
				}
				// GPS mode uses the request interval: at 15 s, MET 3 and 60 kg this gives 3 × 3.5
				// × 60 × 0.25 / 200 = 0.7875 kcal.
				m_LbsTempData.m_SingleCalorie = (Met * 3.5 * aU.getWeight() * ( m_nFrequency / 60.0 )) / 200;
			}
			//总卡路里 = 总卡路里 + 单次卡路里
			m_LbsTempData.m_TotalCalorie = (float) (m_LbsTempData.m_TotalCalorie + Math.abs( m_LbsTempData.m_SingleCalorie));
		}
	}
	
	/**
	 * Average speed is total km divided by total hours, for example 1.5 km over 900 s gives 1.5 /
	 * 0.25 = 6 km/h; it is left unchanged while no time has been counted.
	 */
	private void CaculateAverageSpeed()
	{
		if (m_LbsTempData.m_TotalTime != 0){
			double dtime = m_LbsTempData.m_TotalTime/3600.0;
			if (dtime != 0){
				this.m_LbsTempData.m_AverageSpeed = (float)(this.m_LbsTempData.m_TotalDistance / dtime);
			}
		    LogUtil.d("SueLBS", "CaculateAverageSpeed :" + m_LbsTempData.m_AverageSpeed);
		}
		
	}
	
	public String GetAverageSpeed()
	{
		DecimalFormat df=new DecimalFormat("0.##");
		String st = df.format(this.m_LbsTempData.m_AverageSpeed) + "km/h";
		return st;
	}
	
	public String GetAverageSpeedEx()
	{
		DecimalFormat df=new DecimalFormat("0.##");
		String st = df.format(this.m_LbsTempData.m_AverageSpeed);
		return st;
	}

	
	/**
	 * Computes the current speed in km/h, either from the steps in the last five-tick window or
	 * from the last two GPS points.
	 */
	private void CalculateSportSpeed()
	{	
		if (this.m_LBSSetting.m_UseStep)
		{
			double dSingleStepNum = (double)m_StepNumRangeInFiveSecond;
			// For example, 10 steps with a 70 cm step cover 0.007 km, and over 5/3600 h that gives
			// 5.04 km/h.
			double aFiveDistance = dSingleStepNum * (double)((double)m_LBSSetting.m_StepSize/100)/1000;
			double hour = 5.0/3600.0;
			this.m_LbsTempData.m_SingleSPeed =  (float) (aFiveDistance / hour);
		}
		else
		{
			this.m_LbsTempData.m_SingleDistance = 0;
			// With a single point there is no segment yet, so the speed is left as is and only the
			// tick counter is marked for reset.
			if ((m_PathList != null) && (m_PathList.size() == 1))
			{
				m_bIsClearTime = true;
			}
			else if ((m_PathList != null) && (m_PathList.size() >= 2))
			{				
				// The segment between the last two points is in km, and the speed is km × 3600 /
				// ticks: 30 m over 15 ticks gives 0.03 × 3600 / 15 = 7.2 km/h.
				this.m_LbsTempData.m_SingleDistance = DistanceUtil.getDistance(m_PathList.get(this.m_PathList.size()-1), m_PathList.get(this.m_PathList.size()-2))/1000;
				double dTemp = m_dTime;
				this.m_LbsTempData.m_SingleSPeed    = (float) (this.m_LbsTempData.m_SingleDistance * 3600/ dTemp); 
				m_bIsClearTime = true;
				// bIsOk means the speed is above the cap for the app type; here it only triggers
				// the toast, while distance and calories apply the same caps on their own.
				boolean bIsOk = false;
				if (JaldeDorAppManager.getInstance(m_Context).getCurrentAppFullType().equals("10002003")){
					if (this.m_LbsTempData.m_SingleSPeed > 50){
						bIsOk =  true;
					}
					else{
						bIsOk =  false;
					}
					
				}
				else if (JaldeDorAppManager.getInstance(m_Context).getCurrentAppFullType().equals("10002002")){
					if (this.m_LbsTempData.m_SingleSPeed > 20){
						bIsOk =  true;
					}
					else{
						bIsOk =  false;
					}
				}else if (JaldeDorAppManager.getInstance(m_Context).getCurrentAppFullType().equals("10002001")){
					if (this.m_LbsTempData.m_SingleSPeed > 10){
						bIsOk =  true;
					}
					else{
						bIsOk =  false;
					}
				}
				// The cast requires the context given to GetInstance to be a JaldeDorMainActivity
				// whenever a speed above the cap is reached in GPS mode.
				if (bIsOk)
				{
				   ((JaldeDorMainActivity)this.m_Context).runOnUiThread(new Runnable ()
			     {
					@Override
				    public void run()
				    {
						Toast.makeText(JaldeDorAppLBSManager.this.m_Context, "您的速度超乎常人，小犀hold不住啦！", Toast.LENGTH_SHORT).show();
				    }
			     });
				}
			}
		}		
		// Negative speeds are clamped to zero before they are displayed or used for the maximum.
		if (this.m_LbsTempData.m_SingleSPeed < 0)
		{
			this.m_LbsTempData.m_SingleSPeed = 0;
		}
		
		 LogUtil.d("SueLBS", "CalculateSportSpeed :" + m_LbsTempData.m_SingleSPeed);
		
	}
	
	
	
	public String GetSportSpeed()
	{
		DecimalFormat df=new DecimalFormat("0.##");
		String st = df.format(this.m_LbsTempData.m_SingleSPeed) + "km/h";
		return st;
	}
	
	/**
	 * Same formatting as GetTotTime, but it counts only ticks on which at least one step was
	 * recorded.
	 */
	public String   GetSportTime()
	{
		String Hour = null;
		String Min    = null;
		String Second = null;
		int    aHour = this.m_LbsTempData.m_TotalSportTime / 3600;
		int    aMin      = this.m_LbsTempData.m_TotalSportTime % 3600/60;
		int   aSecond   = (this.m_LbsTempData.m_TotalSportTime % 3600)%60;
		try{
			if (aHour >= 10)
			{
				Hour = Integer.toString(aHour);
			}
			else
			{
				Hour = "0" + Integer.toString(aHour);
			}
			if (aMin >= 10)
			{
				Min = Integer.toString(aMin);
			}
			else
			{
				Min = "0" + Integer.toString(aMin);
			}
			if (aSecond >= 10)
			{
				Second = Integer.toString(aSecond);
			}
			else
			{
				Second = "0" + Integer.toString(aSecond);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return (Hour + ":" + Min + ":" + Second);
	}
	
	/**
	 * Loads the stored settings for the given app; values changed by the setters below stay in
	 * memory until SaveSetting.
	 */
	public void InitSetting(String strAppId)
	{
		m_LBSSetting.init(strAppId);
	}
	
	public int GetSettingFrequency()
	{
		return m_LBSSetting.m_Frequency;
	}
	
	public int GetSettingStepSize()
	{
		return m_LBSSetting.m_StepSize;
	}
	
	public Boolean GetSettingUseStep()
	{
		return m_LBSSetting.m_UseStep;
	}
	
	/**
	 * A new frequency or step mode takes effect at the next StartLocation, which reads these
	 * settings.
	 */
	public void SetSettingFrequency(int nFrequency)
	{
		 m_LBSSetting.m_Frequency = nFrequency;
	}
	
	public void SetSettingStepSize(int nStepSize)
	{
		m_LBSSetting.m_StepSize = nStepSize;
	}
	
	public void SetSettingUseStep(Boolean bIsUseStep)
	{
		m_LBSSetting.m_UseStep = bIsUseStep;
	}
	
	public void SaveSetting()
	{
		m_LBSSetting.Save();
	}
	
		
	/**
	 * Per-tick update with the steps taken since the previous tick. While running, it advances
	 * time and, in step mode, speed, calories, distance and maximum speed; in every state it asks
	 * the UI to refresh.
	 */
	public void GetStep(long aStepNum) //从计步器取得
	{
		if (this.m_LBSStatus == LBSStatus.LBS_Start)
		{
			// The reset requested after a GPS speed calculation is applied here, so m_dTime
			// restarts at 1 on this tick.
			if (m_bIsClearTime)
			{
				m_bIsClearTime = false;
				m_dTime = 0;
			}
			m_dTime += 1;		
			LogUtil.d("SueLBS", "GetStep Start--->");
			this.CalculateTime();
			// Sport time grows only on ticks with steps, while total time grows on every running
			// tick.
			if (aStepNum > 0)
			{
				m_LbsTempData.m_TotalSportTime++;
				LogUtil.d("<----SueLBS", "GetStep TotalSportTime : " + m_LbsTempData.m_TotalSportTime);
			}
			this.m_LbsTempData.m_TotalStepNum += aStepNum;		
			if (this.m_LBSSetting.m_UseStep)
			{
				CaculateAverageSpeed();
				// Speed and calories are computed once per five-tick window from the steps
				// gathered in it, and the window sum is then cleared.
				if (++m_FiveSecnondCounter == 5)
				{
					this.m_StepNumRangeInFiveSecond += aStepNum;
					CalculateSportSpeed();
					CalculateCalorie();
					m_FiveSecnondCounter = 0;
					this.m_StepNumRangeInFiveSecond = 0;
				}
				else
				{
					this.m_StepNumRangeInFiveSecond += aStepNum;
				}
				this.CalculateTotalDistance();
				// The maximum speed is updated only here, that is in step mode.
				this.m_LbsTempData.m_MaxSingleSPeed =  (this.m_LbsTempData.m_MaxSingleSPeed < this.m_LbsTempData.m_SingleSPeed)? this.m_LbsTempData.m_SingleSPeed :this.m_LbsTempData.m_MaxSingleSPeed;
			}
			if (this.m_Handler != null)
			{
				this.m_Handler.sendEmptyMessage(HANDLER_EVENT_UPDATEUI);    
			}
			LogUtil.d("<----SueLBS", "GetStep End");
			LogUtil.d("<----SueLBS", "GetStep StepNum : " + aStepNum);
		}
		else
		{
			// When paused or stopped the current speed reads zero, but the totals are kept.
			this.m_LbsTempData.m_SingleSPeed = 0.0f;
			if (this.m_Handler != null)
			{
				this.m_Handler.sendEmptyMessage(HANDLER_EVENT_UPDATEUI);    
			}
		}
	}	
	
	public List<LBSSportData> GetHDetailsList()
	{
		return m_HistroyDetailsList;
	}
	
	/**
	 * Builds the upload record from the current figures once and caches it in the field; later
	 * calls return the same object until ReSetAllTempData clears it.
	 */
	public LBSSportData BuildRecordData()
	{
		// This local shadows the field of the same name; the field is assigned through this.
		// below.
		LBSSportData m_SendSaveSD; 	
		if (this.m_SendSaveSD != null)
		{
		   m_SendSaveSD = this.m_SendSaveSD;		   
		}
		else
		{
		    LBSSportData aSD = new LBSSportData();
		    aSD.setApplicationID(JaldeDorAppManager.getInstance(m_Context).getCurrentAppID());
		    aSD.setAvgSpeed(m_LbsTempData.m_AverageSpeed);
		    aSD.setContinueTime(m_LbsTempData.m_TotalTime);
		    // Distance is stored in metres and heat in calories, both converted here from km and
		    // kcal.
		    aSD.setDistance(m_LbsTempData.m_TotalDistance * 1000);
		    aSD.setStartTime(this.m_strStartTime);
		    aSD.setEndTime(TimeUtil.getCurrentTimeYMDHMS());
		    aSD.setHeat(this.m_LbsTempData.m_TotalCalorie * 1000);
		    aSD.setModifyDate(TimeUtil.getCurrentTimeYMDHMS());
		    aSD.setRealtimeSpeed(this.m_LbsTempData.m_MaxSingleSPeed);
		    aSD.setSpeed(this.m_LbsTempData.m_AverageSpeed);
		    aSD.setStepNumber(this.m_LbsTempData.m_TotalStepNum);
		    aSD.setDuration(this.m_LbsTempData.m_TotalSportTime);
		    aSD.setMaxRealTimeSpeed(this.m_LbsTempData.m_MaxSingleSPeed);
		    aSD.setStar(this.CaulateRank());	
		    aSD.setUserID(UserInfoManager.getCurrentUserID());
		    // A track is attached only when there are at least two points.
		    if ((m_PathList != null)&&(m_PathList.size()>1))
		    {
		    	List<PathData>  aTempPathList = new ArrayList<PathData>();
		    	// Starting at -1 makes the first sample, i = 0, which maps to index -1, compare
		    	// equal and get skipped.
		    	int nNum      = -1;
		    	int nSize   = this.m_PathList.size();
		    	// Sampling step for long paths: 3000 points give a step of 1.5.
		    	double dSize = nSize / 2000.0;
		    	if (nSize <= 2000)
		    	{
		    		for (int i=0;i<nSize;i++)
		    		{
		    			PathData atemp = new  PathData();
			    		atemp.setLatitude(m_PathList.get(i).latitude);
			    		atemp.setLongitude(m_PathList.get(i).longitude);
			    		aTempPathList.add(atemp);
		    		}
		    	}
		    	else
		    	{
		    		PathData atemp = new  PathData();
	    		    atemp.setLatitude(m_PathList.get(0).latitude);
	    		    atemp.setLongitude(m_PathList.get(0).longitude);
	    		    aTempPathList.add(atemp);
			    	// Each sample takes index (int)i - 1, so with 3000 points i = 1.5, 3, 4.5 and
			    	// 6 give indices 0, 2, 3 and 5, about 2000 samples in total.
			    	for (double i=0;i< nSize;i=i+dSize)  
			    	{
			    		 int nTemp = ((int)(i) - 1);
			    		 if (nTemp!= nNum)
			    		 {
			    			nNum = nTemp;
			    		    atemp = new  PathData();
			    		    atemp.setLatitude(m_PathList.get(nNum).latitude);
			    		    atemp.setLongitude(m_PathList.get(nNum).longitude);
			    		    aTempPathList.add(atemp);
			    		 }			    		
		    		}
			    	// The last point is always appended, so the sampled track ends where the
			    	// session ended.
			    	atemp = new  PathData();
		    		atemp.setLatitude(m_PathList.get(nSize-1).latitude);
		    		atemp.setLongitude(m_PathList.get(nSize-1).longitude);
		    		aTempPathList.add(atemp);
		    	}
		    	aSD.setSportTracks(aTempPathList);
		    }
		    this.m_SendSaveSD = aSD;
		    m_SendSaveSD = this.m_SendSaveSD;		   
		}
		return m_SendSaveSD;
	}
	
    /**
     * Builds the share sentence from the distance, calories and star rank; the distance unit is
     * "个" for the one app name checked and "公里" for every other app.
     */
    public String getShareText(Boolean bIsAddIntroduction)
    {
    	String strShare  = "我在犀鸟健康中";
    	JaldeDorAppUiConfig aAC = JaldeDorAppManager.getInstance(this.m_Context).GetAppUiConfig();
        String strTemp = aAC.getApplicationName();
        strShare = strShare  + strTemp;
        if (strTemp.equals("跳绳"))
        {
        	strTemp = "个";
        }
        else
        {
        	strTemp = "公里";
        }
        strShare += (GetTotalDistance() + strTemp + "，");
        strShare += "消耗热量";
        strShare += GetCalorie();
        strShare += "千卡，获得了";
        strShare += CaulateRank();
        strShare += "星评价，你也来试试吧。";
    	return strShare;
    }
    
    public boolean  getIsCommit()
    {
    	return m_bIsCommit;
    }
    
    /** 发送保存当前数据请求*/
	public void SendRequestForSaveSingleRecord(Object cancelTag)
	{
		if (m_bIsCommit)
		{
			CommonUtils.showToast(m_Context, "提交成功");
			return;
		}
		HashMap<String, String> aParams = new HashMap<String, String>();
		aParams.put("jaldeDorID", UserInfoManager.currentJaldeDorID());	
		if (m_SendSaveSD == null)
		{
			m_SendSaveSD = BuildRecordData();
		}
		String aJsonData =  JsonTool.createJsonStr(this.m_SendSaveSD);
		aParams.put("sportDetail", aJsonData);
		this.m_VolleyHttpManager.postString(Urls.APP_LBS_SEND_SIMPLE_RECORD, aParams, Response_Save_Single_Reconrd, this, cancelTag);
	}
	
	/** 发送获取日历条的状态请求*/
	public void SendRequestForGetCalendarStatus(String aBegineData,String aEndData, Object cancelTag)
	{
		HashMap<String, String> aParams = new HashMap<String, String>();
		aParams.put("jaldeDorID", UserInfoManager.currentJaldeDorID());		
		aParams.put("applicationID", JaldeDorAppManager.getInstance(m_Context).getCurrentAppID());
		aParams.put("startTime", aBegineData);	
		aParams.put("endTime", aEndData);	
		this.m_VolleyHttpManager.postString(Urls.APP_LBS_SEND_GET_CALENDAR_STATUS, aParams, Response_Get_Calendar_Status, this, cancelTag);
	}
	
	/** 发送获取最近30天运动历史记录线条的状态请求*/
	public void SendRequestForGetHDLineStatus( Object cancelTag)
	{
		HashMap<String, String> aParams = new HashMap<String, String>();
		aParams.put("jaldeDorID", UserInfoManager.currentJaldeDorID());	
		aParams.put("applicationID", JaldeDorAppManager.getInstance(m_Context).getCurrentAppID());
		aParams.put("endTime", TimeUtil.getTimeFormSystem(System.currentTimeMillis()));	//结束时间
		aParams.put("startTime",TimeUtil.GetCurrentDayBefore30());
		this.m_VolleyHttpManager.postString(Urls.APP_LBS_SEND_GET_HDLINE_STATUS, aParams, Response_Get_HDLine_Status, this, cancelTag);
	}
	
	/** 发送获取某天运动详细记录 aSpecificDate：指定的时间*/
	public void SendRquestForGetHDDetails(String aSpecificDate, Object cancelTag)
	{
		setCurDetailTime(aSpecificDate);
		HashMap<String, String> aParams = new HashMap<String, String>();
		aParams.put("jaldeDorID", UserInfoManager.currentJaldeDorID());	
		aParams.put("applicationID", JaldeDorAppManager.getInstance(m_Context).getCurrentAppID());
		aParams.put("exeDate", aSpecificDate);
		this.m_VolleyHttpManager.postString(Urls.APP_LBS_SEND_GET_HDDetaisl, aParams, Response_Get_HDDetails_List, this, cancelTag);
	}
	
	/** 发送保存运动心得*/
	public void SendRequestSaveSportFeeling(String feeling,int feelingType,Object cancelTag)
	{
		HashMap<String, String> aParams = new HashMap<String, String>();
		aParams.put("jaldeDorID", UserInfoManager.currentJaldeDorID());	
	
		LBSFeelingData feelingData = new LBSFeelingData();
		feelingData.setApplicationID(JaldeDorAppManager.getInstance(m_Context).getCurrentAppID());
		feelingData.setExeTime(this.m_SendSaveSD.getEndTime());
		feelingData.setFeeling(feeling);
		feelingData.setFeelingType(feelingType);
		String aJsonData =  JsonTool.createJsonStr(feelingData);
		aParams.put("sportFeeling", aJsonData);
		this.m_VolleyHttpManager.postString(Urls.APP_LBS_SEND_Save_SportFeeling, aParams, Response_Save_Sport_Feeling, this, cancelTag);
	}
	
	/** 发送获取心得列表*/
	public void SendRequestGetSportFeelingByPage(Integer pageNum,Integer pageSize,String condition,Object cancelTag)
	{
		HashMap<String, String> aParams = new HashMap<String, String>();
		aParams.put("jaldeDorID", UserInfoManager.currentJaldeDorID());	
		aParams.put("applicationID", JaldeDorAppManager.getInstance(m_Context).getCurrentAppID());	
		aParams.put("pageNum", pageNum.toString());	
		aParams.put("pageSize", pageSize.toString());
		
		if(condition!= null && condition.length()>0)
		{
			aParams.put("condition", condition);
		}
		
		this.m_VolleyHttpManager.postString(Urls.APP_LBS_SEND_Get_SportFeelingByPage, aParams, Response_Get_Sport_Feeling_By_Page, this, cancelTag);
	}
	
	/** 发送获取运动路径*/
	public void SendRequestGetSportTrack(String sportDetailID,Object cancelTag)
	{
		HashMap<String, String> aParams = new HashMap<String, String>();
		aParams.put("jaldeDorID", UserInfoManager.currentJaldeDorID());	
		aParams.put("sportDetailID", sportDetailID);
		this.m_VolleyHttpManager.postString(Urls.APP_LBS_SEND_Get_Sport_Track, aParams, Response_Get_Sport_Track, this, cancelTag);
	}
	
	
	public void  SetUseStep(boolean aIs)
	{
		 this.m_LBSSetting.m_UseStep = aIs;
	}
	
	/**
	 * Awards one star for each threshold met (distance, average speed and 1800 s of sport time),
	 * so the rank is 0 to 3. For type "10002001", 4.2 km at 5.5 km/h over 1900 s gives 3. Any
	 * other type gives 0.
	 */
	public  int  CaulateRank()
	{
		int aRank = 0;
		if (m_AppType.equals("10002001"))
		{
			if (this.m_LbsTempData.m_TotalDistance>= 4.0)
			{
				aRank++;
			}
			if (this.m_LbsTempData.m_AverageSpeed>=5)
			{
				aRank++;
			}
			if (this.m_LbsTempData.m_TotalSportTime >=1800)
			{
				aRank++;
			}
		}
		else if (m_AppType.equals("10002002"))
		{
			if (this.m_LbsTempData.m_TotalDistance>= 6)
			{
				aRank++;
			}
			if (this.m_LbsTempData.m_AverageSpeed>=8)
			{
				aRank++;
			}
			if (this.m_LbsTempData.m_TotalSportTime >=1800)
			{
				aRank++;
			}
		}
		else if (m_AppType.equals("10002003"))
		{
			if (this.m_LbsTempData.m_TotalDistance>= 10.0)
			{
				aRank++;
			}
			if (this.m_LbsTempData.m_AverageSpeed>=12)
			{
				aRank++;
			}
			if (this.m_LbsTempData.m_TotalSportTime >=1800)
			{
				aRank++;
			}
		}		
		return aRank;
	}

	/**
	 * Packs a failure into what, arg1 and obj; the long result code is cast to int.
	 */
	private void sendErrorMsg(int errorEvent, long resultCode, String resultMsg)
	{
		if (m_Handler != null) {
			Message msg = Message.obtain();
			msg.what = errorEvent;
			msg.arg1 = (int) resultCode;
			msg.obj = resultMsg;
			m_Handler.sendMessage(msg);
		}
	}
	
	public void cancelRequestByTag(Object cancelTag)
	{
		VolleyHttpManager.getInstance(m_Context).cancelRequest(cancelTag);
	}
	
	/**
	 * 路径抛点
	 */
   private  void  PathListLosePoint()
   {
	  // Only thins once the path holds 10000 points; the listener calls it before each append.
	  if (this.m_PathList.size() < 10000)
	  {
		  return;
	  }
	  else
	  {
		  // Cycles through the offset list so that successive passes remove different positions.
		  m_nLosePointNum++;
		  if (m_nLosePointNum >= m_LosePointList.size())
		  {
			  m_nLosePointNum = 0;
		  }
		  // 从末尾的有效下标开始，每隔LosePointSIZE个点删除一个
		  int nTemp = 10000 - 1 - m_LosePointList.get(m_nLosePointNum);
		  // Walking from the highest index down keeps the lower indices valid during removal. With
		  // offset 0 it removes 9999, 9989, down to 9, which is 1000 points. The loop stops above
		  // index 0, so the start point is never removed.
		  do
		  {
			  this.m_PathList.remove(nTemp);
			  nTemp-=LosePointSIZE;
		  }while (nTemp > 0);
	  }
   }
	
	/**
	 * 去掉跳点
	 * @param location
	 */
	private void removePoint(BDLocation location)
	{
		// Drops the last stored point when the new fix makes it redundant. That needs at least
		// three stored points, and the new point must not lie strictly between the last two in
		// latitude or longitude.
		int nSize = m_PathList.size();
		if (nSize > 2)
		{
			double dX1 = m_PathList.get(nSize-2).latitude;
			double dX2 = m_PathList.get(nSize-1).latitude;
			double dX3 = location.getLatitude();
			double dX3_1 = Math.abs(dX3 - dX1);
			double dX2_1 = Math.abs(dX2 - dX1);
			double dY1 = m_PathList.get(nSize-2).longitude;
			double dY2 = m_PathList.get(nSize-1).longitude;
			double dY3 =  location.getLongitude();
			double dY3_1 = Math.abs(dY3 - dY1);
			double dY2_1 = Math.abs(dY2 - dY1);
			boolean bCheck = false;
			if ( (dX1 < location.getLatitude() && location.getLatitude() < dX2) ||
					(dX1 > location.getLatitude() && location.getLatitude() > dX2) ||
					(dY1 < location.getLongitude() && location.getLongitude() < dY2) ||
					(dY1 > location.getLongitude() && location.getLongitude() > dY2))
			{
				;
			}
			else
			{
				// The last point goes only if its absolute offsets from the point before it are
				// exactly proportional to the new fix's offsets from that same point; the test is
				// exact double equality with no tolerance.
				if (dX3_1 * dY2_1 == dY3_1 * dX2_1)				
				{
					bCheck = true;
				}
			}
			if (bCheck)
			{
				m_PathList.remove(nSize-1);
			}
		}
	}
	
	
	/**
	 * Receives fixes from the location client and feeds accepted ones into the path and the
	 * GPS-mode calculations.
	 */
	private class LocationListener implements BDLocationListener 
	  {        
	        @Override
	        public void onReceiveLocation(BDLocation location) 
	        {
	        	LogUtil.d("SueLBS", "LocationListener-!!!!!!!!!!!!!!!");
	            // Non-GPS results are ignored, and results are processed only while the session is
	            // running.
	            if (location.getLocType() == BDLocation.TypeGpsLocation)
	            {
	            	m_GPSIsOk = true;
	            	if (m_LBSStatus == LBSStatus.LBS_Start)
	            	{
	            		 if ((0.0 == location.getLatitude()) && (0.0 == location.getLongitude()))
	            		 {
	            			 return;
	            		 }
	            		 // The first valid fix after a reset only sets the bounding box and is not
	            		 // added to the path, so the path starts with the second fix.
	            		 if (m_bIsFirstLocation)
	            		 {
	            			 m_bIsFirstLocation = false;
	            			 m_dMaxLatitude          = location.getLatitude();
	            			 m_dMinLatitude          = location.getLatitude();
	            			 m_dMaxLongitude         = location.getLongitude();
	            			 m_dMinLongitude         = location.getLongitude();
	            		 }
	            		 else
	            		 {
	            			 if (location.getLatitude() > m_dMaxLatitude)
	         	        	 {
	         	        		 m_dMaxLatitude = location.getLatitude();
	         	        	 }
	            			 if (location.getLatitude() < m_dMinLatitude)
	            			 {
	            				 m_dMinLatitude = location.getLatitude();
	            			 }
	            			 if (location.getLongitude() > m_dMaxLongitude)
	         	        	 {
	         	        		 m_dMaxLongitude = location.getLongitude();
	         	        	 }
	            			 if (location.getLongitude() < m_dMinLongitude)
	            			 {
	            				 m_dMinLongitude = location.getLongitude();
	            			 }
	            			LatLng aTempL = new LatLng(location.getLatitude(), location.getLongitude());
		            		if ((0.0 == aTempL.latitude) && (0.0 == aTempL.longitude))
		            		{
		            			 return;	
		            		}
	            			 // 点重复时不添加入点
		            		 if (m_Last_lat == location.getLatitude()&&m_Last_lon == location.getLongitude())
		            		 {
		    	 				 if (!m_LBSSetting.m_UseStep)
		 	            		 {
		    	 					 m_LbsTempData.m_SingleSPeed = 0.0f; 		
		 	            		 }  
		            		 }
		            		 else
		            		 {
		            			 // The order matters: thin first, then drop a collinear last
		            			 // point, then append, so that the speed uses the true last two
		            			 // points.
		            			 PathListLosePoint();
		            			 removePoint(location);
		            			 m_PathList.add(aTempL);// 轨迹点
		 	    				 if (!m_LBSSetting.m_UseStep)
		 	            		 {
		 	    					 CalculateSportSpeed();
		 	    					CalculateTotalDistance();
		 	    					CalculateCalorie();
		 	            		 }    
		            			
		            			m_Last_lat = location.getLatitude();
		            			m_Last_lon = location.getLongitude();
		           
		            		 }
		            		 // The average is refreshed on every valid fix after the first,
		            		 // including duplicate ones.
		            		 CaculateAverageSpeed();
	            			
	            		 }
	            	}	            	
	            }
	        }
	        
	  }
	
	/**
	 * Display pair returned by the formatters: the number text and its unit label.
	 */
	public static class  DataAndUnit //数据+单位
	{
		public String strData = "";
		public String strUnit = ""; 
	}
	
	/**
	 * Session state: the listener and GetStep act only in LBS_Start.
	 */
	public enum LBSStatus  //LBS状态
	{
		LBS_Start,       //开启
		LBS_Pause,       //暂停
		LBS_Stop         //停止
	}
	

	/**
	 * Running figures of one session: times in seconds, distances in km, calories in kcal and
	 * speeds in km/h; ReSet zeroes them all.
	 */
	private class LbsTempData //用来临时保存Lbs 线程运算的数据
	{	
		public long  m_TotalTime;             //总时间 单位 秒 
		public int   m_TotalSportTime;        //总运动时间  单位 秒  
		public double m_TotalDistance;        //总距离  单位 km
		public double m_SingleDistance;       //单次的距离  单位 km
		public float  m_TotalCalorie;         //总卡路里
		public double m_SingleCalorie;        
		public float  m_AverageSpeed;          //平均速度
		public float  m_SingleSPeed ;          //根据两个点计算得来
		public long   m_TotalStepNum;
		public float   m_MaxSingleSPeed ;
		public LbsTempData()
		{
			m_SingleSPeed = 0.0f;
			m_MaxSingleSPeed = 0.0f;
		}
		public void ReSet()
		{
			this.m_TotalTime = 0L;
			this.m_TotalSportTime = 0;
			this.m_TotalDistance =0;
			this.m_SingleDistance =0;
			this.m_TotalCalorie =0;
			this.m_AverageSpeed =0.0f;
			this.m_SingleSPeed =0.0f;
			this.m_TotalStepNum = 0;
			this.m_MaxSingleSPeed = 0.0f;
		}
		
	}

	/**
	 * Tick callback: it turns the cumulative step counter into this tick's delta and passes it to
	 * GetStep.
	 */
	@Override
	public void onAppRun() {
		long aStepNumTemp = StepManager.getInstance(m_Context).GetStep();
		long aStepNum     = 0L;
		// Base 500 and a reading of 520 give 20 steps; if the reading drops, for example to 30,
		// the whole reading is taken as the delta.
		if (m_StepNumBase <= aStepNumTemp)
		{
			aStepNum = aStepNumTemp - m_StepNumBase;
		}
		else
		{
			aStepNum = aStepNumTemp;
		}
		m_StepNumBase = aStepNumTemp;
		GetStep(aStepNum);
	}
	
	/**
	 * Creates the list on first use and appends the page.
	 */
	public void  addFeelingDataList(List<LBSFeelingData> feelingDataList)
	{
		if(m_LbsFeelingDataList == null)
		{
			m_LbsFeelingDataList = new ArrayList<LBSFeelingData>();
		}
		m_LbsFeelingDataList.addAll(feelingDataList);
	}
	
	public void  clearFeelingDataList()
	{
		if(m_LbsFeelingDataList != null)
		{
			m_LbsFeelingDataList.clear();
		}
	}
	
	/**
	 * Never returns null; an empty list is created on first access.
	 */
	public List<LBSFeelingData>   getFeelingDataList()
	{
		if(m_LbsFeelingDataList == null)
		{
			m_LbsFeelingDataList = new ArrayList<LBSFeelingData>();
		}
		return m_LbsFeelingDataList;
	}
	
	public List<PathData> getSportTracks() {
		return m_sportTracks;
	}	
	
	public void setSportTracks(List<PathData> sportTracks) {
		m_sportTracks = sportTracks;
	}
	
	public String getCurDetailTime() {
		return m_CurDetailTime;
	}
	public void setCurDetailTime(String curDetailTime) {
		this.m_CurDetailTime = curDetailTime;
	}
	
	/**获取保存在本地的缓存文件名称规则*/
	private String getSaveCacheFileName()
	{
		// The name is the current app ID followed by "." plus the full app type and ".txt", so
		// each app keeps its own cache file.
		String strFileName = String.format(JaldeDorAppManager.getInstance(m_Context).getCurrentAppID() + ".%s.txt",
				JaldeDorAppManager.getInstance(m_Context).getCurrentAppFullType());
		return strFileName;
	}
		
	/**缓存保存接口(最多保存200组数据)*/
	public void saveCache()
	{
		// Caches the built record locally once; this marks the session as committed, so a later
		// save request only shows a toast.
		if(!getIsCommit())
		{
			// The commit flag is set even when there is no built record to write.
			m_bIsCommit = true;
			if (m_SendSaveSD != null) {
				String strFileName = getSaveCacheFileName();
				// 读取数据
				List<LBSSportData> dataList = readCache();
				if (dataList == null) {
					dataList = new ArrayList<LBSSportData>();
				}
				// 写入本地
				if (dataList.size() <= (200 - 1)) {
					dataList.add(m_SendSaveSD);
					String strSaveJson = JsonTool.createJsonStr(dataList);
					if (strFileName != null && m_LbsStorePath != null) {
						FileUtil.SaveJson(m_LbsStorePath, strFileName,strSaveJson, "UTF-8", false);
					}
				}
			}
		}
	}
	
	/**缓存读取接口*/
	public List<LBSSportData> readCache()
	{
		// Returns null when the path or file name is missing or nothing could be read or parsed.
		List<LBSSportData> dataList = null;
		String strFileName = getSaveCacheFileName();
		if (strFileName != null && m_LbsStorePath != null) {
			String strReadJson = FileUtil.ReadJson(m_LbsStorePath, strFileName);
			if (strReadJson != null) {
				dataList = JsonTool.getListObj(strReadJson, LBSSportData.class);
			}
		}
		return dataList;
	}
	
	public Boolean isGPSStart()
	{
		// Reports whether the GPS provider is enabled in system settings.
		LocationManager lm = (LocationManager)this.m_Context.getSystemService(Context.LOCATION_SERVICE); 
		return lm.isProviderEnabled(LocationManager.GPS_PROVIDER); 
	}
	
	/**打开GPS设置界面*/
	public void openGPSSetting()
	{
		// Tries the location settings screen and falls back to the general settings screen if that
		// is missing.
		Intent intent = new Intent();
		intent.setAction(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		// The new-task flag allows starting an activity from a context that is not itself an
		// activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			this.m_Context.startActivity(intent);
		} catch (ActivityNotFoundException ex) {
			// 找不到定位设置界面时打开系统设置界面
			intent.setAction(android.provider.Settings.ACTION_SETTINGS);
			try {
				this.m_Context.startActivity(intent);
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * 格式化热量显示数据
	 */
	public static DataAndUnit formetHeatData(double dData) {
		// Input is in calories: 787.5 shows as "787" with unit 卡, and 2500 shows as "2" with unit
		// 千卡; values are truncated to whole numbers, and 0 shows "0" 卡.
		DecimalFormat df=new DecimalFormat("0.##"); 
		DataAndUnit du = new DataAndUnit();
		du.strData = "0";
		du.strUnit = "卡";
		if (dData != 0) {
			Double d;
			if (dData < 1000) {
				//小于1000显示多少卡
				d = dData;
				du.strData = String.valueOf(d.intValue());
			} else {
				d = dData/1000;
				du.strData = String.valueOf(d.intValue());
				du.strUnit = "千卡";
			}
		}
		return du;
	}
	
	/**
	 * 格式化距离显示数据
	 */
	public static DataAndUnit formetDistanceData(double dData) {
		// Input is in metres: 850.6 shows as "850" with unit 米, and 1234 shows as "1.2" with unit
		// 公里 (one decimal at most); 0 shows "0" 米.
		DecimalFormat df=new DecimalFormat("0.#"); 
		DataAndUnit du = new DataAndUnit();
		du.strData = "0";
		du.strUnit = "米";
		if (dData != 0) {
			Double d;
			if (dData < 1000) {
				//小于1000显示多少米
				d = dData;
				du.strData = String.valueOf(d.intValue());
			} else {
				du.strData = df.format(dData / 1000);
				du.strUnit ="公里";
			}
		}
		return du;
	}
}
