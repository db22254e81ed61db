/*
 * Names of the storage root folder, its subfolders and the data files kept in them, as plain
 * strings. They are meant to be joined with the separator constant into relative paths under the
 * root folder. Changing a value changes which path that data resolves to.
 */
package com.jaldedor.constant;

 /**
  * 存储目录及文件名称
  */
 public class ConfigConstant {
	 /**
	  * Path separator. Joining storagepath, ConfigPath and HomeConfigList with it would give
	  * jaldedor/Config/homeconfiglist.txt.
	  */
	 public static final String aPPsplit = "/";
	 
	 public static final String storagepath = "jaldedor";//工程根目录名
	 /**
	  * Each name here is one path segment without the separator; Temp, for instance, joins under
	  * the root as jaldedor/Temp.
	  */
	 public static final String Temp = "Temp";
	 
	 
	 public static final String BasicDataFile = "basicdata.txt";//存放注册相关信息
	 
	 public static final String HealthDataFile = "healthdata.txt";//存放健康相关设置
	 
	 public static final String FreePlanFile = "FreePlan.txt";//自由计划的模板json文件
	 
	 public static final String PlanFile = "JaldeDorPlan.txt";//存放生成后的计划
	 
	 public static final String ConfigPath = "Config";//配置文件夹
	 	 
	 public static final String HomeConfigList = "homeconfiglist.txt";//首页配置列表
	 
	 public static final String AppDatasPath = "appdatas";//存放应用的数据文件
	 
	 /**
	  * Most files here end in .txt, but the city config and search history files end in .json, so
	  * the extension is part of each name.
	  */
	 public static final String citysConfigFile = "cityconfig.json";	//城市配置文件
	 
	 //应用及应用执行结果目录
	 public static final String appPath = "apps";//应用文件夹
	 
	 public static final String appExecutingResultPath = "appresults";//存放应用执行结果的文件夹
	 
	 public static final String appExecutingResultFile = "appresult.txt";//存放应用执行结果文件
	 
	 public static final String DataPath = "data";//存放下载以及拍照的数据文件
	 
	 public static final String ImageCachePath = "imagecache";//存放图片缓存
	 
	 public static final String TaskFile = "PeriodTasks.txt";//存放生成后的任务列表
	 
	 public static final String PeiodPlanFile = "PeriodPlan.txt";//存放周期计划
	 
	 public static final String AppsConfigList = "AppsLocalConfig.txt";//本地应用配置列表
	 
	 public static final String AppListCache = "AppListCache.txt";//应用列表缓存
	 
	 public static final String AssessmentConfigList = "AssessmentConfig.txt";//测评配置文件列表
	 
	 public static final String AssessmentPath = "Assessment";//测评文件
	 
	 ////////////////////////////位置相关

	 public static final String LbsInfoFolder = "lbsinfo";
	 /**
	  * The field names say Location while the values say Local; go by the value strings.
	  */
	 public static final String LocationAppIndexList = "LocalAppIndexList.txt";//本地应用索引列表
	 public static final String LocationAppList = "LocalAppList.txt";//本地应用列表
	 
	 public static final String UserInfoFolder = "userinfo";
	 
	 public static final String TempIconPath = "TempIcon";
	 
	 //////////搜索
	 public static final String SocialSearchHistory = "searchhistory.json";	//搜索历史
 }
