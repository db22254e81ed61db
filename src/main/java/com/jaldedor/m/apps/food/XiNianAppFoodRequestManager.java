/*
 * Posts the food module's form requests and turns each JSON reply into typed objects that other
 * screens read back from the JaldeDorFoodData store. A request method fills a parameter map and
 * passes it, a request event code, this manager and a cancel tag to VolleyHttpManager.postString.
 * responseReceived switches on that same code: it unwraps the ResultBean envelope, converts the
 * result to the concrete class, writes it to the store, refreshes the has-more flag for paged
 * lists and sends a result code to the handler. setHandler must run before replies arrive, since
 * replies that come while no handler is set are parsed but not reported. The cancel tag given to a
 * request is the key that cancelRequestByTag later takes.
 */
package com.jaldedor.m.apps.food;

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
import com.jaldedor.main.JaldeDorApplication;
import com.jaldedor.main.JaldeDorBaseManager;
import com.jaldedor.network.VolleyHttpManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Singleton that posts food-module requests through VolleyHttpManager and parses the replies into
 * the shared JaldeDorFoodData store. It reports each result to one Handler by event code. Each
 * request is tagged with a request event so that responseReceived knows how to parse its reply.
 */
public class XiNianAppFoodRequestManager extends JaldeDorBaseManager
{
    /**
     * Tag under which responseReceived logs every non-null raw reply through LogUtil.d.
     */
    private final String TAG = XiNianAppFoodRequestManager.class.getName();
    
    /**
     * Created lazily by getInstance; after that, every caller shares this one instance, along with
     * its handler and flags.
     */
    private static XiNianAppFoodRequestManager mInstance;
    /**
     * The context from the first getInstance call; the request methods and cancelRequestByTag pass
     * it to VolleyHttpManager.getInstance.
     */
    private Context m_Context;
    /**
     * Single receiver for all result codes; setHandler replaces it, so only the most recently set
     * handler hears about replies, including replies to requests another caller started.
     */
    private Handler mHandler;
    /**
     * Shared store that the parse branches write into; screens read results from it after they
     * receive a *_SUCCESS code.
     */
    private JaldeDorFoodData mFoodDataManager;
    
    // 是否有更多的数据
    public boolean m_bIs_GetFoodByPage_HasMore;
    /**
     * Each flag is overwritten after every page is parsed, set true only while pageNum is below
     * totalPage. The food flag above is shared by the GetFoodByPage and GetAllFoodByPage replies,
     * and this one by GetDishesByPage and GetAllDishesByPage.
     */
    public boolean m_bIs_GetDishesByPage_HasMore;
    /**
     * The name-search and favorites flags are fed only by their own reply branches, so paging
     * through search results leaves the browse flags untouched.
     */
    public boolean m_bIs_GetFoodByName_HasMore;
    public boolean m_bIs_GetDishesByName_HasMore;
    public boolean m_bIs_GetFavoriteFood_HasMore;
    
    /** 食谱功能模块基增加码*/
    public static final int FoodModuleBaseEvent = 40000;
    
    /** 根据日期获取饮食计划*/
    public static final int GetDayDietByDay = FoodModuleBaseEvent+1;
    
    /** 获取当天的饮食计划基本信息*/
    public static final int GetDietBaseInfo = FoodModuleBaseEvent+2;
    
    /** 获取饮食历史曲线图*/
    public static final int GetDietHisCurve = FoodModuleBaseEvent+3;
    
    /** 根据时间范围获取日历信息*/
    public static final int GetDietCalendarDataByTime = FoodModuleBaseEvent+4;
    
    /** 获取食物类型列表*/
    public static final int GetFoodType =FoodModuleBaseEvent+5;
    
    /** 获取食物所属类别列表*/
    public static final int GetTypeOfFood = FoodModuleBaseEvent+6;
    
    /** 根据类型分页获取食物库信息*/
    public static final int GetFoodByPage = FoodModuleBaseEvent+7;
    
    /** 分页获取菜肴*/
    public static final int GetDishesByPage = FoodModuleBaseEvent+8;
    
    /** 分页获取食物*/
    public static final int GetAllFoodByPage = FoodModuleBaseEvent+9;
    
    /** 分页获取所有菜肴*/
    public static final int GetAllDishesByPage = FoodModuleBaseEvent+10;
    
    /** 收藏食谱*/
    public static final int FavoriteFood = FoodModuleBaseEvent+11;
    
    /** 取消收藏*/
    public static final int CancelFavorite = FoodModuleBaseEvent+12;
    
    /** 保存用户饮食到服务器*/
    public static final int SaveDietDetail = FoodModuleBaseEvent+13;
    
    /** 获取食物详细信息*/
    public static final int GetFoodDetail = FoodModuleBaseEvent+14;
    
    /** 获取菜肴详细信息*/
    public static final int GetDishesDetail = FoodModuleBaseEvent+15;
    
    /** 根据食物名称获取食物信息*/
    public static final int GetFoodByName = FoodModuleBaseEvent+16;
    
    /** 根据菜肴名称获取菜肴信息*/    
    public static final int GetDishesByName = FoodModuleBaseEvent+17;
    
    /** 获取收藏信息*/
    public static final int GetFavoriteFood = FoodModuleBaseEvent+18;
    
    /**
     * Result codes are 40000 plus a block of hundreds, plus 1 for success or 2 for failure; for
     * example GET_FOOD_BY_PAGE_SUCCESS is 40000 + 700 + 1 = 40701. Request events use 40001 to
     * 40018, so they never collide with these.
     */
    public static final int GET_DIET_BASE_INFO_SUCCESS = FoodModuleBaseEvent+200+1;
    /**
     * Sent for base-info failures, and also after a failed day-diet reply because that branch
     * falls through into the base-info branch.
     */
    public static final int ET_DIET_BASE_INFO_FAILED = FoodModuleBaseEvent+200+2;
    
    public static final int GET_DIET_HIS_CURVE_SUCCESS = FoodModuleBaseEvent+300+1;
    public static final int GET_DIET_HIS_CURVE_FAILED = FoodModuleBaseEvent+300+2;
    
    public static final int GET_DIET_CALENDAR_DATA_BY_TIME_SUCCESS = FoodModuleBaseEvent+400+1;
    public static final int GET_DIET_CALENDAR_DATA_BY_TIME_FAILED = FoodModuleBaseEvent+400+2;
    
    public static final int GET_FOOD_TYPE_SUCCESS = FoodModuleBaseEvent+500+1;
    public static final int GET_FOOD_TYPE_FAILED = FoodModuleBaseEvent+500+2;
    
    public static final int GET_TYPE_OF_FOOD_SUCCESS = FoodModuleBaseEvent+600+1;
    public static final int GET_TYPE_OF_FOOD_FAILED = FoodModuleBaseEvent+600+2;
    
    /**
     * Both GetFoodByPage and GetAllFoodByPage replies report with this pair; the 900 block has no
     * codes of its own.
     */
    public static final int GET_FOOD_BY_PAGE_SUCCESS = FoodModuleBaseEvent+700+1;
    public static final int GET_FOOD_BY_PAGE_FAILED = FoodModuleBaseEvent+700+2;
    
    /**
     * Both GetDishesByPage and GetAllDishesByPage replies report with this pair; the 1000 block
     * has no codes of its own.
     */
    public static final int GET_DISHES_BY_PAGE_SUCCESS = FoodModuleBaseEvent+800+1;
    public static final int GET_DISHES_BY_PAGE_FAILED = FoodModuleBaseEvent+800+2;
    
    public static final int FAVORITE_FOOD_SUCCESS = FoodModuleBaseEvent+1100+1;
    public static final int FAVORITE_FOOD_FAILED = FoodModuleBaseEvent+1100+2;
    
    public static final int CANCEL_FAVORITE_SUCCESS = FoodModuleBaseEvent+1200+1;
    public static final int CANCEL_FAVORITE_FAILED = FoodModuleBaseEvent+1200+2;
    
    public static final int SAVE_DIET_DETAIL_SUCCESS = FoodModuleBaseEvent+1300+1;
    public static final int SAVE_DIET_DETAIL_FAILED = FoodModuleBaseEvent+1300+2;
    
    public static final int GET_FOOD_DETAIL_SUCCESS = FoodModuleBaseEvent+1400+1;
    public static final int GET_FOOD_DETAIL_FAILED = FoodModuleBaseEvent+1400+2;
    
    public static final int Get_Dishes_Detail_SUCCESS = FoodModuleBaseEvent+1500+1;
    public static final int Get_Dishes_Detail_FAILED = FoodModuleBaseEvent+1500+2;
    
    public static final int GET_FOOD_BY_NAME_SUCCESS = FoodModuleBaseEvent+1600+1;
    public static final int GET_FOOD_BY_NAME_FAILED = FoodModuleBaseEvent+1600+2;
    
    public static final int GET_DISHES_BY_NAME_SUCCESS = FoodModuleBaseEvent+1700+1;
    public static final int GET_DISHES_BY_NAME_FAILED = FoodModuleBaseEvent+1700+2;
    
    public static final int GET_FAVORITE_FOOD_SUCCESS = FoodModuleBaseEvent+1800+1;
    public static final int GET_FAVORITE_FOOD_FAILED = FoodModuleBaseEvent+1800+2;
    
    /**
     * The day-diet pair sits in the 100 block, matching GetDayDietByDay = 40000 + 1.
     */
    public static final int GET_DAY_DIET_BY_DAY_SUCCESS = FoodModuleBaseEvent+100+1;
    public static final int GET_DAY_DIET_BY_DAY_FAILED = FoodModuleBaseEvent+100+2;

    /**
     * Synchronized so that two threads calling it at once cannot each build an instance; the
     * context argument takes effect only on the call that creates the instance.
     */
    public static synchronized XiNianAppFoodRequestManager getInstance(
            Context aContext)
    {
        if(mInstance == null)
        {
            mInstance = new XiNianAppFoodRequestManager(aContext);
        }
        
        return mInstance;
    }
    

    /**
     * Passing null stops all reporting: responseReceived still parses and stores data, but both
     * success and failure sends are skipped.
     */
    public void setHandler(Handler aHandler)
    {
        mHandler = aHandler;
    }
    
    /* -------------食谱模块请求开始------------------*/
    public void requestGetDayDietByDay(
            String jaldeDorID,
            String applicationID,
            String exeDate,
            Object cancelTag)
    {
        // The caller supplies the account and app IDs and the execution date, unlike
        // requestGetDietBaseInfo, which fills the date with today's date itself.
        HashMap<String, String> aParameters = new HashMap<String, String>();
        aParameters.put("jaldeDorID" , jaldeDorID);
        aParameters.put("applicationID" , applicationID);
        aParameters.put("exeDate" , exeDate);
        // Tagged GetDayDietByDay, so the reply is stored as the temporary base info and then,
        // through the fall-through, as the current one too.
        VolleyHttpManager.getInstance(m_Context)
                .postString(
                        Urls.APP_FOOD_SEND_GET_DAY_DIET_BY_DAY,
                        aParameters,
                        GetDayDietByDay,
                        this,
                        cancelTag);
    }
    
    public void requestGetDietBaseInfo(
            String jaldeDorID,
            String applicationID,
            Object cancelTag)
    {
        // Today's date is formatted as year-month-day, for example 2-digit month and day as in
        // yyyy-MM-dd, using the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String date = sdf.format(new Date());
        HashMap<String, String> aParameters = new HashMap<String, String>();
        aParameters.put("jaldeDorID" , jaldeDorID);
        aParameters.put("applicationID" , applicationID);
        aParameters.put("exeDate" , date);
        // Uses the day-diet URL but the GetDietBaseInfo event, so the reply goes only to
        // setCurDietBaseInfo and the handler gets only the base-info codes.
        VolleyHttpManager.getInstance(m_Context)
                .postString(
                        Urls.APP_FOOD_SEND_GET_DAY_DIET_BY_DAY,
                        aParameters,
                        GetDietBaseInfo,
                        this,
                        cancelTag);
    }
    
    public void requestGetDietHisCurve(
            String condition,
            Object cancelTag)
    {
        HashMap<String, String> aParameters = new HashMap<String, String>();
        // Account and app IDs come from the current user and the current app rather than from
        // parameters, so this request always describes the signed-in user's active app.
        aParameters.put("jaldeDorID" , UserInfoManager.currentJaldeDorID());
        aParameters.put("applicationID" , JaldeDorAppManager.getInstance(m_Context).getCurrentAppID());
        // The time window ends now and starts from TimeUtil.GetCurrentDayBefore30; both strings
        // are formatted by TimeUtil.
        aParameters.put("startTime" , TimeUtil.GetCurrentDayBefore30());
        aParameters.put("endTime" , TimeUtil.getTimeFormSystem(System.currentTimeMillis()));
        // The condition is sent only when it is non-null and non-empty; otherwise the key is left
        // out entirely instead of being sent blank.
        if(null != condition &&  !"".equals(condition))
        {
            aParameters.put("condition" , condition);
        }
        VolleyHttpManager.getInstance(m_Context)
            .postString(
                    Urls.APP_FOOD_SEND_GET_DIET_HIS_CURVE,
                    aParameters,
                    GetDietHisCurve,
                    this,
                    cancelTag);
    }

    public void requestGetDietCalendarDataByTime(
            String jaldeDorID,
            String applicationID,
            String condition,
            String startDate,
            String endDate,
            Object cancelTag)
    {
        HashMap<String, String> aParameters = new HashMap<String, String>();
        aParameters.put("jaldeDorID" , jaldeDorID);
        aParameters.put("applicationID" , applicationID);
        aParameters.put("startDate" , startDate);
        aParameters.put("endDate" , endDate);
        // Same rule as in the curve request: an empty or null condition leaves the key out, and
        // startDate and endDate are passed through unchanged.
        if(null != condition &&  !"".equals(condition))
        {
            aParameters.put("condition" , condition);
        }
        
        VolleyHttpManager.getInstance(m_Context)
            .postString(
                    Urls.APP_FOOD_SEND_GET_DIET_CALENDAR_DATA_BY_TIME,
                    aParameters,
                    GetDietCalendarDataByTime,
                    this,
                    cancelTag);
    }
    
    public void requestGetFoodType(
            String jaldeDorID,
            Object cancelTag)
    {
        HashMap<String, String> aParameters = new HashMap<String, String>();
        aParameters.put("jaldeDorID" , jaldeDorID);
        // The reply is parsed as a list of AppFoodDietCatalog and stored by setFoodCatalogList.
        VolleyHttpManager.getInstance(m_Context)
                .postString(Urls.APP_FOOD_SEND_GET_FOOD_TYPE, 
                        aParameters, 
                        GetFoodType, 
                        this,
                        cancelTag);
    }
    
    public void requestGetTypeOfFood(
            String jaldeDorID,
            Object cancelTag)
    {
        HashMap<String, String> aParameters = new HashMap<String, String>();
        aParameters.put("jaldeDorID" , jaldeDorID);
        // The reply has the same element type as the food-type request but goes to
        // setDietCatalogList, so the two lists stay separate in the store.
        VolleyHttpManager.getInstance(m_Context)
            .postString(Urls.APP_FOOD_SEND_GET_TYPE_OF_FOOD, 
                    aParameters, 
                    GetTypeOfFood, 
                    this,
                    cancelTag);
    }
    
    /**
     * 获取食物库内容
     * @param foodType  -1 表示获取全部类型
     */
    public void requestGetFoodByPage(
            String jaldeDorID,
            Integer foodType,
            Integer pageNum,
            Integer pageSize,
            Object cancelTag)
    {
        // Starts as the all-types event and switches to the typed event only when a real type is
        // given; the reply branch uses this choice to pick the store key.
        int nEvent = GetAllFoodByPage;
        HashMap<String, String> aParameters = new HashMap<String, String>();
        aParameters.put("jaldeDorID" , jaldeDorID);
        // foodType must not be null, since equals is called on it; -1 omits the foodType key, so
        // both paths hit the same URL with or without a filter.
        if(!foodType.equals(-1)){
            aParameters.put("foodType" , foodType.toString());
            nEvent = GetFoodByPage;
        }
        // pageNum and pageSize must not be null, since toString is called on each; the reply's
        // pageNum is compared with totalPage to set the has-more flag.
        aParameters.put("pageNum" , pageNum.toString());
        aParameters.put("pageSize" , pageSize.toString());
        
        VolleyHttpManager.getInstance(m_Context)
            .postString(Urls.APP_FOOD_SEND_GET_FOOD_BY_PAGE,
                    aParameters,
                    nEvent,
                    this,
                    cancelTag);
    }
    
    public void requestGetDishesByPage(
            String jaldeDorID,
            String dishesName,
            Integer pageNum,
            Integer pageSize,
            Object cancelTag)
    {
        // As with food, the event decides whether the reply is stored under the -1 key or under
        // the dish category taken from the first item.
        int nEvent = GetAllDishesByPage;
        HashMap<String, String> aParameters = new HashMap<String, String>();
        aParameters.put("jaldeDorID" , jaldeDorID);
        // The label 全部分类 acts as the no-filter value: it leaves out dishesName and selects
        // GetAllDishesByPage; any other non-null text filters. A null dishesName fails on equals.
        if(!dishesName.equals("全部分类")){
            aParameters.put("dishesName" , dishesName);
            nEvent = GetDishesByPage;
        }
        aParameters.put("pageNum" , pageNum.toString());
        aParameters.put("pageSize" , pageSize.toString());
        
        VolleyHttpManager.getInstance(m_Context)
            .postString(Urls.APP_FOOD_SEND_GET_DISHES_BY_PAGE,
                    aParameters,
                    nEvent,
                    this,
                    cancelTag);
    }
    
    public void requestFavoriteFood(
            String jaldeDorID,
            Integer materialType,
            String objectID,
            Object cancelTag)
    {
        // materialType must not be null, since toString is called on it; the reply carries no data
        // to store, only a code.
        HashMap<String, String> aParameters = new HashMap<String, String>();
        aParameters.put("jaldeDorID" , jaldeDorID);
        aParameters.put("materialType" , materialType.toString());
        aParameters.put("objectID" , objectID);
        VolleyHttpManager.getInstance(m_Context)
            .postString(Urls.APP_FOOD_SEND_FAVORITE_FOOD, 
                    aParameters, 
                    FavoriteFood, 
                    this,
                    cancelTag);
    }
    
    public void requestCancelFavorite(
            String jaldeDorID,
            Integer materialType,
            String objectID,
            Object cancelTag)
    {
        // Takes the same three parameters as requestFavoriteFood and posts them to the cancel URL.
        HashMap<String, String> aParameters = new HashMap<String, String>();
        aParameters.put("jaldeDorID" , jaldeDorID);
        aParameters.put("materialType" , materialType.toString());
        aParameters.put("objectID" , objectID);
        VolleyHttpManager.getInstance(m_Context)
            .postString(Urls.APP_FOOD_SEND_CANCEL_FAVORITE, 
                    aParameters, 
                    CancelFavorite, 
                    this,
                    cancelTag);
    }
    
    public void requestSaveDietDetail(
            String jaldeDorID,
            AppFoodDietDetail diet,
            Object cancelTag)
    {
        // The whole diet detail travels as a single JSON string in the diet field; the reply is
        // parsed as base info and replaces the current base info.
        String strDiet =  JsonTool.createJsonStr(diet);
        HashMap<String, String> aParameters = new HashMap<String, String>();
        aParameters.put("jaldeDorID" , jaldeDorID);
        aParameters.put("diet" , strDiet);
        VolleyHttpManager.getInstance(m_Context)
            .postString(Urls.APP_FOOD_SEND_SAVE_DIET_DETAIL, 
                    aParameters, 
                    SaveDietDetail, 
                    this,
                    cancelTag);
    }
    
    public void requestGetFoodDetail(
            String jaldeDorID,
            String foodID,
            Object cancelTag)
    {
        // The reply becomes the store's current food via setCurFoodInfo, replacing any earlier
        // detail.
        HashMap<String, String> aParameters = new HashMap<String, String>();
        aParameters.put("jaldeDorID" , jaldeDorID);
        aParameters.put("foodID" , foodID);
        VolleyHttpManager.getInstance(m_Context)
            .postString(Urls.APP_FOOD_SEND_GET_FOOD_DETAIL, 
                    aParameters, 
                    GetFoodDetail, 
                    this,
                    cancelTag);
    }
    
    public void requestGetDishesDetail(
            String jaldeDorID,
            String dishesID,
            Object cancelTag)
    {
        // The reply becomes the store's current dish via setCurDishInfo.
        HashMap<String, String> aParameters = new HashMap<String, String>();
        aParameters.put("jaldeDorID" , jaldeDorID);
        aParameters.put("dishesID" , dishesID);
        VolleyHttpManager.getInstance(m_Context)
            .postString(Urls.APP_FOOD_SEND_GET_DISHES_DETAIL, 
                    aParameters, 
                    GetDishesDetail, 
                    this,
                    cancelTag);
    }
    
    public void requestGetFoodByName(
            String jaldeDorID,
            String foodName,
            Integer pageNum,
            Integer pageSize,
            Object cancelTag)
    {
        // There is no all-items value here: foodName is always sent, and each parsed page is
        // appended to the store's food search list.
        HashMap<String, String> aParameters = new HashMap<String, String>();
        aParameters.put("jaldeDorID" , jaldeDorID);
        aParameters.put("foodName" , foodName);
        aParameters.put("pageNum" , pageNum.toString());
        aParameters.put("pageSize" , pageSize.toString());
        VolleyHttpManager.getInstance(m_Context)
            .postString(Urls.APP_FOOD_SEND_GET_FOOD_BY_NAME, 
                    aParameters, 
                    GetFoodByName, 
                    this,
                    cancelTag);
    }
    
    public void requestGetDishesByName(
            String jaldeDorID,
            String dishesName,
            Integer pageNum,
            Integer pageSize,
            Object cancelTag)
    {
        // Each parsed page is appended to the dish search list, separate from the dish browse
        // lists.
        HashMap<String, String> aParameters = new HashMap<String, String>();
        aParameters.put("jaldeDorID" , jaldeDorID);
        aParameters.put("dishesName" , dishesName);
        aParameters.put("pageNum" , pageNum.toString());
        aParameters.put("pageSize" , pageSize.toString());
        VolleyHttpManager.getInstance(m_Context)
            .postString(Urls.APP_FOOD_SEND_GET_DISHES_BY_NAME, 
                    aParameters, 
                    GetDishesByName, 
                    this,
                    cancelTag);
    }
    
    public void requestGetFavoriteFood(
            String jaldeDorID,
            Integer favoriteType,
            Integer pageNum,
            Integer pageSize,
            String condition,
            Object cancelTag)
    {
        HashMap<String, String> aParameters = new HashMap<String, String>();
        aParameters.put("jaldeDorID" , jaldeDorID);
        aParameters.put("favoriteType" , favoriteType.toString());
        aParameters.put("pageNum" , pageNum.toString());
        aParameters.put("pageSize" , pageSize.toString());
        // Unlike the other requests, this one checks condition with length, with the same effect:
        // null or empty leaves the key out.
        if(condition != null && condition.length() > 0)
            aParameters.put("condition" , condition);
        // platform is always sent with the fixed value "1", whatever the caller passes.
        aParameters.put("platform", "1");
        VolleyHttpManager.getInstance(m_Context)
            .postString(Urls.APP_FOOD_SEND_GET_FAVORITE_FOOD, 
                    aParameters, 
                    GetFavoriteFood, 
                    this,
                    cancelTag);
    }
    /* -------------食谱模块请求结束------------------*/
    
    @Override
    public void ReceiveMessageFromSer(int aMessage)
    {
        
    }

    @Override
    public void ConnectionStatusChange(ConnectionUtil.ConnectionStatus aStatus)
    {
        
    }

    @Override
    public void responseReceived(int aErrorCode, int aEvent, Object aObj) 
    {
        // Every non-null reply body is logged, whether the transfer succeeded or failed.
        if(aObj != null)
        {
            LogUtil.d(TAG, aObj);
        }
        
        // These defaults stand when the body is not a parseable ResultBean, so each branch then
        // reports failure with arg1 -1 and a null message.
        long aResultCode = -1;
        String aResultMsg = null;
        Object objResult = null;
        // An error code of 0 means the transfer succeeded; whether the request itself succeeded is
        // decided later by the envelope's code.
        if (aErrorCode == 0)
        {
            // On success the body is cast to String, so VolleyHttpManager.postString must deliver
            // text to this callback.
            String resultJsonStr = (String) aObj;
            // The envelope is parsed with the raw ResultBean class, so its result has no concrete
            // type; the branches below convert it by serializing it back to JSON and parsing that
            // with the target class.
            ResultBean<?> aResultBean = (ResultBean<?>) JsonTool.getObject(resultJsonStr,
                    ResultBean.class);
            if (aResultBean != null)
            {
                aResultCode = aResultBean.getCode();
                aResultMsg = aResultBean.getMsg();
                objResult = aResultBean.getResult();
            }
        }
        else
        {
            // With a handler present, a transfer error is reported once and stops here. Without
            // one, control falls through to the switch with code -1, where each failure path goes
            // through sendErrorMsg, which also needs a handler, so nothing is reported.
            if (mHandler != null)
            {
                // Codes without a case, such as 7 or -1, keep this generic network message.
                String errorDescriptionString = JaldeDorApplication.getContext()
                        .getString(R.string.network_error_string);
                // Codes 1, 3, 5 and 6 get their own messages; 2 and 4 map to the same network
                // message as the default.
                switch (aErrorCode)
                {
                    case 1:
                        errorDescriptionString = JaldeDorApplication.getContext()
                                .getString(
                                        R.string.authorization_error_string);
                        break;
                    case 2:
                        errorDescriptionString = JaldeDorApplication.getContext()
                                .getString(R.string.network_error_string);
                        break;
                    case 3:
                        errorDescriptionString = JaldeDorApplication.getContext()
                                .getString(
                                        R.string.network_connection_error_string);
                        break;
                    case 4:
                        errorDescriptionString = JaldeDorApplication.getContext()
                                .getString(R.string.network_error_string);
                        break;
                    case 5:
                        errorDescriptionString = JaldeDorApplication.getContext()
                                .getString(R.string.server_error_string);
                        break;
                    case 6:
                        errorDescriptionString = JaldeDorApplication.getContext()
                                .getString(
                                        R.string.request_timeout_error_string);
                        break;
                    default:
                        break;
                }
                // what stays 0, as Message.obtain returns it, and the code goes in arg2.
                // Server-side failures use what for the *_FAILED code and arg1 for the result
                // code, so a handler can tell the two kinds apart.
                Message aMessage = Message.obtain();
                aMessage.arg2 = aErrorCode;
                aMessage.obj = errorDescriptionString;
                mHandler.sendMessage(aMessage);
                // Returning here means no branch runs, so a transfer error changes no store data
                // and no has-more flag.
                return;
            }
        }
        
        // Dispatches on the request event stored with the request; an event outside these cases is
        // ignored without reporting anything.
        switch(aEvent) 
        {
            case GetDayDietByDay:
            {
                // Only an envelope code of 0 counts as success; any other code, including the -1
                // default, goes to the failure report with the server's message.
                if (aResultCode == 0)
                {
                    // Turns the untyped result into JSON so that it can be reparsed as
                    // AppFoodDietBaseInfo.
                    String aResultJson = JsonTool.createJsonStr(objResult);
                    // If serialization yields null, nothing is stored, but the success code is
                    // still sent below.
                    if (aResultJson != null)
                    {
                        AppFoodDietBaseInfo aInfo = (AppFoodDietBaseInfo) JsonTool.getObject(
                                aResultJson,
                                AppFoodDietBaseInfo.class);
                        if (aInfo == null)
                        {
                            // A result that is present but does not parse is reported with code -1
                            // and a fixed message. return skips the fall-through, so the base-info
                            // branch does not run.
                            sendErrorMsg(GET_DAY_DIET_BY_DAY_FAILED, -1, "解析数据错误");
                            return;
                        }else{
                            // The day-diet result goes into the temporary slot; the base-info
                            // branch below then writes the same result into the current slot.
                            mFoodDataManager.setTempDietBaseInfo(aInfo);
                        }
                    }

                    // After this success, execution continues into GetDietBaseInfo, so the handler
                    // receives GET_DAY_DIET_BY_DAY_SUCCESS and then GET_DIET_BASE_INFO_SUCCESS for
                    // one reply.
                    if (mHandler != null)
                    {
                        mHandler.sendEmptyMessage(GET_DAY_DIET_BY_DAY_SUCCESS);
                    }
                }else{
                    // A failed day-diet reply also falls through, so the handler receives
                    // GET_DAY_DIET_BY_DAY_FAILED and then ET_DIET_BASE_INFO_FAILED with the same
                    // code and message.
                    sendErrorMsg(GET_DAY_DIET_BY_DAY_FAILED, aResultCode, aResultMsg);
                }
                
            }
            // 继续按基本信息处理同一结果
            case GetDietBaseInfo:
            {
                // Reached directly for GetDietBaseInfo and by fall-through for GetDayDietByDay; it
                // reparses objResult from scratch, so the two slots hold separate objects.
                if (aResultCode == 0)
                {
                    String aResultJson = JsonTool.createJsonStr(objResult);
                    if (aResultJson != null)
                    {
                        AppFoodDietBaseInfo aInfo = (AppFoodDietBaseInfo) JsonTool.getObject(
                                aResultJson,
                                AppFoodDietBaseInfo.class);
                        if (aInfo == null)
                        {
                            sendErrorMsg(ET_DIET_BASE_INFO_FAILED, -1, "解析数据错误");
                            return;
                        }else{
                            // Also written by the SaveDietDetail branch, so this slot holds
                            // whichever of these replies came last.
                            mFoodDataManager.setCurDietBaseInfo(aInfo);
                        }
                    }

                    if (mHandler != null)
                    {
                        mHandler.sendEmptyMessage(GET_DIET_BASE_INFO_SUCCESS);
                    }
                }else{
                    // The break below ends both this branch and the day-diet path that fell into
                    // it.
                    sendErrorMsg(ET_DIET_BASE_INFO_FAILED, aResultCode, aResultMsg);
                }
                
            }
            break;
            
            case GetDietHisCurve:
            {
                if (aResultCode == 0)
                {
                    String aResultJson = JsonTool.createJsonStr(objResult);
                    if (aResultJson != null)
                    {
                        // The result is read as a list of AppFoodLineInfo; a null list means it
                        // did not parse.
                        List<AppFoodLineInfo> LineList = (List<AppFoodLineInfo>) JsonTool.getListObj(aResultJson, 
                                AppFoodLineInfo.class);
                        if (LineList == null)
                        {
                            // This branch reports with the literal codes 201 and 200, not the
                            // GET_DIET_HIS_CURVE_* constants, so a handler has to match those
                            // numbers to see curve results.
                            sendErrorMsg(201, -1, "解析数据错误");
                            return;
                        }else{
                            // The whole line list is replaced, not appended, so each reply
                            // supersedes the previous one.
                            mFoodDataManager.setLineInfoList(LineList);
                        }
                    }

                    if (mHandler != null)
                    {
                        mHandler.sendEmptyMessage(200);
                    }
                }else{
                    sendErrorMsg(201, aResultCode, aResultMsg);
                }
                
            }
            break;
            
            case GetDietCalendarDataByTime:
            {
                if (aResultCode == 0)
                {
                    String aResultJson = JsonTool.createJsonStr(objResult);
                    if (aResultJson != null)
                    {
                        // The calendar list replaces the stored list for the requested date range
                        // on each reply.
                        List<AppFoodCalendarInfo> calendarList = (List<AppFoodCalendarInfo>) JsonTool.getListObj(aResultJson, 
                                AppFoodCalendarInfo.class);
                        if (calendarList == null)
                        {
                            sendErrorMsg(GET_DIET_CALENDAR_DATA_BY_TIME_FAILED, -1, "解析数据错误");
                            return;
                        }else{
                            mFoodDataManager.setCalendarInfoList(calendarList);
                        }
                    }

                    if (mHandler != null)
                    {
                        mHandler.sendEmptyMessage(GET_DIET_CALENDAR_DATA_BY_TIME_SUCCESS);
                    }
                }else{
                    sendErrorMsg(GET_DIET_CALENDAR_DATA_BY_TIME_FAILED, aResultCode, aResultMsg);
                }
                
            }
            break;
            
            case GetFoodType:
            {
                if (aResultCode == 0)
                {
                    String aResultJson = JsonTool.createJsonStr(objResult);
                    if (aResultJson != null)
                    {
                        // Stored by setFoodCatalogList; the GetTypeOfFood branch parses the same
                        // class into setDietCatalogList.
                        List<AppFoodDietCatalog> foodCatalogList = (List<AppFoodDietCatalog>) JsonTool.getListObj(aResultJson, 
                                AppFoodDietCatalog.class);
                        if (foodCatalogList == null)
                        {
                            sendErrorMsg(GET_FOOD_TYPE_FAILED, -1, "解析数据错误");
                            return;
                        }else{
                            mFoodDataManager.setFoodCatalogList(foodCatalogList);
                        }
                    }

                    if (mHandler != null)
                    {
                        mHandler.sendEmptyMessage(GET_FOOD_TYPE_SUCCESS);
                    }
                }else{
                    sendErrorMsg(GET_FOOD_TYPE_FAILED, aResultCode, aResultMsg);
                }
                
            }
            break;
            
            
            case GetTypeOfFood:
            {
                if (aResultCode == 0)
                {
                    String aResultJson = JsonTool.createJsonStr(objResult);
                    if (aResultJson != null)
                    {
                        List<AppFoodDietCatalog> foodCatalogList = (List<AppFoodDietCatalog>) JsonTool.getListObj(aResultJson, 
                                AppFoodDietCatalog.class);
                        if (foodCatalogList == null)
                        {
                            sendErrorMsg(GET_TYPE_OF_FOOD_FAILED, -1, "解析数据错误");
                            return;
                        }else{
                            // Replaces the dish-type catalog, separate from the food-type catalog
                            // above.
                            mFoodDataManager.setDietCatalogList(foodCatalogList);
                        }
                    }

                    if (mHandler != null)
                    {
                        mHandler.sendEmptyMessage(GET_TYPE_OF_FOOD_SUCCESS);
                    }
                }else{
                    sendErrorMsg(GET_TYPE_OF_FOOD_FAILED, aResultCode, aResultMsg);
                }
                
            }
            break;
            
            // Reply to a food page request made with foodType -1.
            case GetAllFoodByPage:
            {
                if (aResultCode == 0)
                {
                    String aResultJson = JsonTool.createJsonStr(objResult);
                    if (aResultJson != null)
                    {
                        AppFoodPage page = (AppFoodPage) JsonTool.getObject(
                                aResultJson,
                                AppFoodPage.class);
                        if (page == null)
                        {
                            sendErrorMsg(GET_FOOD_BY_PAGE_FAILED, -1, "解析数据错误");
                            return;
                        }else{
                            // A page is the last one when pageNum has reached totalPage; for
                            // example, page 2 of 3 leaves more, page 3 of 3 does not, and page 1
                            // of 0 does not.
                            if(page.getPageNum()>=page.getTotalPage()){
                                m_bIs_GetFoodByPage_HasMore = false;
                            }else{
                                m_bIs_GetFoodByPage_HasMore = true;
                            }
                            // The page's content goes through the same round trip as the envelope
                            // result, this time into a list of AppFoodDietInfo.
                            String strListJson = JsonTool.createJsonStr(page.getContent());
                            if(strListJson != null){
                                List<AppFoodDietInfo> infoList =  (List<AppFoodDietInfo>) JsonTool.getListObj(strListJson, 
                                        AppFoodDietInfo.class);
                                // An empty or unparseable content list adds nothing, yet the
                                // has-more flag has already been updated and success is still
                                // reported.
                                if(infoList != null && infoList.size() > 0){
                                    // Stored under -1, the same key the request used to mean all
                                    // types, so unfiltered pages build one combined list.
                                    mFoodDataManager.addFoodInfoList(-1, infoList);
                                }
                            }
                        }
                    }

                    // Both food page branches report with GET_FOOD_BY_PAGE_SUCCESS, so a handler
                    // cannot tell from the code alone which kind of page arrived.
                    if (mHandler != null)
                    {
                        mHandler.sendEmptyMessage(GET_FOOD_BY_PAGE_SUCCESS);
                    }
                }else{
                    sendErrorMsg(GET_FOOD_BY_PAGE_FAILED, aResultCode, aResultMsg);
                }
                
            }
            break;
            
            // Reply to a food page request filtered by a real type.
            case GetFoodByPage:
            {
                if (aResultCode == 0)
                {
                    String aResultJson = JsonTool.createJsonStr(objResult);
                    if (aResultJson != null)
                    {
                        AppFoodPage page = (AppFoodPage) JsonTool.getObject(
                                aResultJson,
                                AppFoodPage.class);
                        if (page == null)
                        {
                            sendErrorMsg(GET_FOOD_BY_PAGE_FAILED, -1, "解析数据错误");
                            return;
                        }else{
                            if(page.getPageNum()>=page.getTotalPage()){
                                m_bIs_GetFoodByPage_HasMore = false;
                            }else{
                                m_bIs_GetFoodByPage_HasMore = true;
                            }
                            String strListJson = JsonTool.createJsonStr(page.getContent());
                            if(strListJson != null){
                                List<AppFoodDietInfo> infoList =  (List<AppFoodDietInfo>) JsonTool.getListObj(strListJson, 
                                        AppFoodDietInfo.class);
                                if(infoList != null && infoList.size() > 0){
                                    // The store key is the first item's food type rather than the
                                    // requested type, so a page whose items had mixed types would
                                    // be filed under the first one.
                                    mFoodDataManager.addFoodInfoList(infoList.get(0).getFoodType(), infoList);
                                }
                            }
                        }
                    }

                    if (mHandler != null)
                    {
                        mHandler.sendEmptyMessage(GET_FOOD_BY_PAGE_SUCCESS);
                    }
                }else{
                    sendErrorMsg(GET_FOOD_BY_PAGE_FAILED, aResultCode, aResultMsg);
                }
                
            }
            break;
            
            // Reply to a dish page request made with the all-categories label.
            case GetAllDishesByPage:
            {
                if (aResultCode == 0)
                {
                    String aResultJson = JsonTool.createJsonStr(objResult);
                    if (aResultJson != null)
                    {
                        AppFoodPage page = (AppFoodPage) JsonTool.getObject(
                                aResultJson,
                                AppFoodPage.class);
                        if (page == null)
                        {
                            sendErrorMsg(GET_DISHES_BY_PAGE_FAILED, -1, "解析数据错误");
                            return;
                        }else{
                            if(page.getPageNum()>=page.getTotalPage()){
                                m_bIs_GetDishesByPage_HasMore = false;
                            }else{
                                m_bIs_GetDishesByPage_HasMore = true;
                            }
                            String strListJson = JsonTool.createJsonStr(page.getContent());
                            if(strListJson != null){
                                List<AppFoodDishInfo> infoList = (List<AppFoodDishInfo>) JsonTool.getListObj(strListJson, 
                                        AppFoodDishInfo.class);
                                if(infoList != null && infoList.size() > 0){
                                    // As with food, -1 keys the unfiltered dish list.
                                    mFoodDataManager.addDishInfoList(-1, infoList);
                                }
                            }
                        }
                    }

                    if (mHandler != null)
                    {
                        mHandler.sendEmptyMessage(GET_DISHES_BY_PAGE_SUCCESS);
                    }
                }else{
                    sendErrorMsg(GET_DISHES_BY_PAGE_FAILED, aResultCode, aResultMsg);
                }
                
            }
            break;
            
            case GetDishesByPage:
            {
                if (aResultCode == 0)
                {
                    String aResultJson = JsonTool.createJsonStr(objResult);
                    if (aResultJson != null)
                    {
                        AppFoodPage page = (AppFoodPage) JsonTool.getObject(
                                aResultJson,
                                AppFoodPage.class);
                        if (page == null)
                        {
                            sendErrorMsg(GET_DISHES_BY_PAGE_FAILED, -1, "解析数据错误");
                            return;
                        }else{
                            if(page.getPageNum()>=page.getTotalPage()){
                                m_bIs_GetDishesByPage_HasMore = false;
                            }else{
                                m_bIs_GetDishesByPage_HasMore = true;
                            }
                            String strListJson = JsonTool.createJsonStr(page.getContent());
                            if(strListJson != null){
                                List<AppFoodDishInfo> infoList = (List<AppFoodDishInfo>) JsonTool.getListObj(strListJson, 
                                        AppFoodDishInfo.class);
                                if(infoList != null && infoList.size() > 0){
                                    // The dish category key comes from the first item's
                                    // getTypeOfFood, since the request sent a name, not a numeric
                                    // type.
                                    mFoodDataManager.addDishInfoList(infoList.get(0).getTypeOfFood(), infoList);
                                }
                            }
                        }
                    }

                    if (mHandler != null)
                    {
                        mHandler.sendEmptyMessage(GET_DISHES_BY_PAGE_SUCCESS);
                    }
                }else{
                    sendErrorMsg(GET_DISHES_BY_PAGE_FAILED, aResultCode, aResultMsg);
                }

            }
            break;
            
            // Success for this branch and the next is the envelope code alone; no result is parsed
            // or stored.
            case FavoriteFood:
            {
                if (aResultCode == 0)
                {
                    if (mHandler != null)
                    {
                        mHandler.sendEmptyMessage(FAVORITE_FOOD_SUCCESS);
                    }
                }else{
                    sendErrorMsg(FAVORITE_FOOD_FAILED, aResultCode, aResultMsg);
                }
                
            }
            break;
            
            case CancelFavorite:
            {
                if (aResultCode == 0)
                {
                    if (mHandler != null)
                    {
                        mHandler.sendEmptyMessage(CANCEL_FAVORITE_SUCCESS);
                    }
                }else{
                    sendErrorMsg(CANCEL_FAVORITE_FAILED, aResultCode, aResultMsg);
                }
                
            }
            break;
            
            // The saved diet comes back as base info and replaces the current base info, the same
            // slot the base-info branch fills.
            case SaveDietDetail:
            {
                if (aResultCode == 0)
                {
                    String aResultJson = JsonTool.createJsonStr(objResult);
                    if (aResultJson != null)
                    {
                        AppFoodDietBaseInfo aInfo = (AppFoodDietBaseInfo) JsonTool.getObject(
                                aResultJson,
                                AppFoodDietBaseInfo.class);
                        if (aInfo == null)
                        {
                            sendErrorMsg(SAVE_DIET_DETAIL_FAILED, -1, "解析数据错误");
                            return;
                        }else{
                            mFoodDataManager.setCurDietBaseInfo(aInfo);
                        }
                    }

                    if (mHandler != null)
                    {
                        mHandler.sendEmptyMessage(SAVE_DIET_DETAIL_SUCCESS);
                    }
                }else{
                    sendErrorMsg(SAVE_DIET_DETAIL_FAILED, aResultCode, aResultMsg);
                }
                
            }
            break;
            
            // Only the envelope is checked for the error code; a parsed detail replaces the
            // store's current food.
            case GetFoodDetail:
            {
                if (aResultCode == 0)
                {
                    String aResultJson = JsonTool.createJsonStr(objResult);
                    if (aResultJson != null)
                    {
                        AppFoodDietInfo info = (AppFoodDietInfo) JsonTool.getObject(
                                aResultJson,
                                AppFoodDietInfo.class);
                        if (info == null)
                        {
                            sendErrorMsg(GET_FOOD_DETAIL_FAILED, -1, "解析数据错误");
                            return;
                        }else{
                            mFoodDataManager.setCurFoodInfo(info);
                        }
                    }

                    if (mHandler != null)
                    {
                        mHandler.sendEmptyMessage(GET_FOOD_DETAIL_SUCCESS);
                    }
                }else{
                    sendErrorMsg(GET_FOOD_DETAIL_FAILED, aResultCode, aResultMsg);
                }
                
            }
            break;
            
            // Uses the Get_Dishes_Detail_* pair, spelled as declared above.
            case GetDishesDetail:
            {
                if (aResultCode == 0)
                {
                    String aResultJson = JsonTool.createJsonStr(objResult);
                    if (aResultJson != null)
                    {
                        AppFoodDishInfo info = (AppFoodDishInfo) JsonTool.getObject(
                                aResultJson,
                                AppFoodDishInfo.class);
                        if (info == null)
                        {
                            sendErrorMsg(Get_Dishes_Detail_FAILED, -1, "解析数据错误");
                            return;
                        }else{
                            mFoodDataManager.setCurDishInfo(info);
                        }
                    }

                    if (mHandler != null)
                    {
                        mHandler.sendEmptyMessage(Get_Dishes_Detail_SUCCESS);
                    }
                }else{
                    sendErrorMsg(Get_Dishes_Detail_FAILED, aResultCode, aResultMsg);
                }
                
            }
            break;
            
            // The search flag follows the same pageNum against totalPage rule; a parsed page is
            // appended to the food search list without a category key.
            case GetFoodByName:
            {
                if (aResultCode == 0)
                {
                    String aResultJson = JsonTool.createJsonStr(objResult);
                    if (aResultJson != null)
                    {
                        AppFoodPage page = (AppFoodPage) JsonTool.getObject(
                                aResultJson,
                                AppFoodPage.class);
                        if (page == null)
                        {
                            sendErrorMsg(GET_FOOD_BY_NAME_FAILED, -1, "解析数据错误");
                            return;
                        }else{
                            if(page.getPageNum()>=page.getTotalPage()){
                                m_bIs_GetFoodByName_HasMore = false;
                            }else{
                                m_bIs_GetFoodByName_HasMore = true;
                            }
                            String strListJson = JsonTool.createJsonStr(page.getContent());
                            if(strListJson != null){
                                List<AppFoodDietInfo> infoList =  (List<AppFoodDietInfo>) JsonTool.getListObj(strListJson, 
                                        AppFoodDietInfo.class);
                                if(infoList != null && infoList.size() > 0){
                                    // Appends rather than replaces, so a caller starting a new
                                    // search relies on the store to clear earlier results.
                                    mFoodDataManager.addSearchFoodList(infoList);
                                }
                            }
                        }
                    }

                    if (mHandler != null)
                    {
                        mHandler.sendEmptyMessage(GET_FOOD_BY_NAME_SUCCESS);
                    }
                }else{
                    sendErrorMsg(GET_FOOD_BY_NAME_FAILED, aResultCode, aResultMsg);
                }
                
            }
            break;
            
            case GetDishesByName:
            {
                if (aResultCode == 0)
                {
                    String aResultJson = JsonTool.createJsonStr(objResult);
                    if (aResultJson != null)
                    {
                        AppFoodPage page = (AppFoodPage) JsonTool.getObject(
                                aResultJson,
                                AppFoodPage.class);
                        if (page == null)
                        {
                            sendErrorMsg(GET_DISHES_BY_NAME_FAILED, -1, "解析数据错误");
                            return;
                        }else{
                            if(page.getPageNum()>=page.getTotalPage()){
                                m_bIs_GetDishesByName_HasMore = false;
                            }else{
                                m_bIs_GetDishesByName_HasMore = true;
                            }
                            String strListJson = JsonTool.createJsonStr(page.getContent());
                            if(strListJson != null){
                                List<AppFoodDishInfo> infoList = (List<AppFoodDishInfo>) JsonTool.getListObj(strListJson, 
                                        AppFoodDishInfo.class);
                                if(infoList != null && infoList.size() > 0){
                                    mFoodDataManager.addSearchDishList(infoList);
                                }
                            }
                        }
                    }

                    if (mHandler != null)
                    {
                        mHandler.sendEmptyMessage(GET_DISHES_BY_NAME_SUCCESS);
                    }
                }else{
                    sendErrorMsg(GET_DISHES_BY_NAME_FAILED, aResultCode, aResultMsg);
                }
                
            }
            break;
            
            // Favorites come back as AppFoodFavoriteInfo pages and set
            // m_bIs_GetFavoriteFood_HasMore.
            case GetFavoriteFood:
            {
                if (aResultCode == 0)
                {
                    String aResultJson = JsonTool.createJsonStr(objResult);
                    if (aResultJson != null)
                    {
                        AppFoodPage page = (AppFoodPage) JsonTool.getObject(
                                aResultJson,
                                AppFoodPage.class);
                        if (page == null)
                        {
                            sendErrorMsg(GET_FAVORITE_FOOD_FAILED, -1, "解析数据错误");
                            return;
                        }else{
                            if(page.getPageNum()>=page.getTotalPage()){
                                m_bIs_GetFavoriteFood_HasMore = false;
                            }else{
                                m_bIs_GetFavoriteFood_HasMore = true;
                            }
                            String strListJson = JsonTool.createJsonStr(page.getContent());
                            if(strListJson != null){
                                List<AppFoodFavoriteInfo> infoList =  (List<AppFoodFavoriteInfo>) JsonTool.getListObj(strListJson, 
                                        AppFoodFavoriteInfo.class);
                                if(infoList != null && infoList.size() > 0){
                                    // Filed under the first item's favorite type, not the
                                    // favoriteType sent in the request.
                                    mFoodDataManager.addMyInfoList(infoList.get(0).getFavoriteType(), infoList);
                                }
                            }
                        }
                    }

                    if (mHandler != null)
                    {
                        mHandler.sendEmptyMessage(GET_FAVORITE_FOOD_SUCCESS);
                    }
                }else{
                    sendErrorMsg(GET_FAVORITE_FOOD_FAILED, aResultCode, aResultMsg);
                }
                
            }
            break;
        }
    }

    /**
     * Nothing is persisted here; parsed data is kept in JaldeDorFoodData.
     */
    @Override
    public void Save()
    {
        
    }
    
    /**
     * Private, so use getInstance. The data store is the shared JaldeDorFoodData instance, so parsed
     * results are visible to every reader of that store.
     */
    private XiNianAppFoodRequestManager(Context aContext)
    {
        // Keeps the context given on first creation for later VolleyHttpManager lookups.
        m_Context = aContext;
        mFoodDataManager = JaldeDorFoodData.getInstance();
    }

    
    /**
     * Builds the failure message: what is the *_FAILED code, arg1 the result code and obj the
     * message, which is the server's text or, after a parse failure, a fixed text with code -1.
     */
    private void sendErrorMsg(int errorEvent, long resultCode, String resultMsg){
        if (mHandler != null)
        {
            Message aMessage = Message.obtain();
            aMessage.what = errorEvent;
            // The long result code is narrowed to int, so only its low 32 bits reach arg1.
            aMessage.arg1 = (int)resultCode;
            aMessage.obj = resultMsg;
            mHandler.sendMessage(aMessage);
        }
    }
    
    /**
     * Pass the same object given as cancelTag to any request method; VolleyHttpManager cancels by
     * that tag, so one tag shared by several requests cancels them all.
     */
    public void cancelRequestByTag(Object aTag)
    {
        VolleyHttpManager.getInstance(m_Context).cancelRequest(aTag);
    }
    
}
