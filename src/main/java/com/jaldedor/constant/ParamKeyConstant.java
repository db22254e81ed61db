/*
 * String keys under which parameters are stored and read back when passed between fragments and
 * function calls, plus two value strings for plan kinds. A value stored under one key is found
 * only by a reader using the identical string, so the literal, not the constant name, decides the
 * match.
 */
package com.jaldedor.constant;

/***
 * Fragment运行和函数执行中使用的参数key值
 *
 */
public class ParamKeyConstant {
	
	public static final String PLAN_ID_KEY = "planidkey";//计划ID
	
	public static final String MODULE_ID_KEY ="moduleidkey";//模块id的key

	public static final String USER_INFO_KEY = "userinfokey";//用户信息类的key
	
	public static final String OBJECT_ID_KEY = "objectidkey";//模块内对象id的key
	
	public static final String WELCOME_INFO_KEY = "welcomeinfokey";//问候信息类的key
	
	/**
	 * Unlike most keys, this literal is mixed case, and key lookups are case-sensitive.
	 */
	public static final String VIEW_TYPE_KEY = "ViewType";//视图类型参数键值
	
	public static final String PLANINSTANCE_KEY = "plankey";//计划实例参数的key
	
	/**
	 * This has the same literal as PLAN_ID_KEY, so both constants address one slot and a value put
	 * under either is read by the other.
	 */
	public static final String PLANINSTANCE_ID_KEY = "planidkey";//计划实例ID参数的key
	
	/**
	 * These two are values rather than keys, naming a history or a current plan.
	 */
	public static final String HistoryPlan = "history";//历史计划
	
	public static final String CurrentPlan = "current";//当前计划
	
	public static final String DECLARATION = "declaration";//声明
	
	public static final String FRIEND_XINIAOID = "friendJaldeDorID";//好友信息的输入key
	
	public static final String ITEM_KEY = "item";//事项的输入key
	
	public static final String APPSLEEP_APPLICATIONID = "app_sleep_applicationid";//应用唤醒内应用ID的key
	
	public static final String APPSLEEP_PLAYRINGTONE = "app_sleep_playringtone";//应用唤醒内铃声的key
	
	public static final String APPSLEEP_SLEEPTIME = "app_sleep_sleeptime";//应用唤醒 进入休眠时间的key
	
	public static final String APPSLEEP_WAKEUPTIME = "app_sleep_wakeuptime";//应用唤醒 唤醒时间的key
	
	public static final String AVATAR_ITEM_KEY = "avataritem";//头像对象key
	
	public static final String USERINSTRUCTIONS_KEY = "instructions";//用户签名
	
	public static final String NICKNAME = "nickname";//昵称
	
	public static final String REMARKNAME = "remarkname";//备注姓名
	
	public static final String FOOD_SEARCH_TEXT_KEY = "foodsearchtextkey";//健康小管家饮食记录搜索食品名称key
	
	public static final String FOOD_RECORD_DIET_TYPE_KEY = "foodrecorddiettypekey";//健康小管家饮食记录类型key
	
	public static final String CONTENTDEFVALUE_KEY="contentdefvalue";//内容默认值
	
	public static final String CONTENT_KEY="content";//内容
	
	public static final String FRAGMENT_TITLE_KEY="fragmenttitle";
	
	public static final String SHOW_TAGS="showitems";//要显示的选项key
	
	public static final String LAST_FRAGMENT_TAGS="lastfragment";//返回的上一页是有tag定位
}
