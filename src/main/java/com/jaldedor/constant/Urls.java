/*
 * Builds the server endpoint addresses the client calls, as static string fields computed once
 * during class initialization. A host comes from the healthapp.server system property, and the
 * fixed "/healthapp" segment is appended to it to form the common prefix. Group prefixes such as
 * the security, user, plan, diet, sleep and benefit ones are layered on that prefix, and each
 * operation path is appended to its group prefix. Java runs static initializers in declaration
 * order, and a simple-name reference to a later field in an initializer does not compile, so every
 * prefix must stay above the fields that use it. Callers only read the fields, and changing a
 * prefix after loading never reaches the strings already built from it.
 */
package com.jaldedor.constant;

/**
 * Every member is static, so no instance is needed. The first read of a field that is not a
 * compile-time constant initializes the whole class and runs every concatenation below, top to
 * bottom. Reading a literal-valued constant such as PLATFORM does not initialize the class,
 * because the compiler copies that value into the caller.
 */
public class Urls {

	/**
	 * Every URL below is concatenated once, when the class initializes. These fields are public
	 * and not final, so code may reassign them, but reassigning a base field later leaves every
	 * derived URL unchanged. Setting a different host therefore means setting the system property
	 * healthapp.server (for example http://127.0.0.1:8080) before the class is first loaded.
	 */
	public static String BASIC_URL = System.getProperty("healthapp.server", "https://www.healthapp.example");

	/**
	 * Reads the same property with the same default as BASIC_URL, so both fields start out equal.
	 * A later assignment could make them differ, but it would not reach
	 * PERMISSIONS_BASIC_URL_HTTPS or the login URLs, because those were concatenated when the
	 * class loaded.
	 */
	public static String BASIC_URL_HTTPS = System.getProperty("healthapp.server", "https://www.healthapp.example");

	/**
	 * Prefix shared by most endpoints below: the host followed by "/healthapp". With the property
	 * unset it holds the default host plus /healthapp. With the property set to another server,
	 * every field derived from this one carries that server, because this concatenation runs after
	 * the property is read.
	 */
	public static String PERMISSIONS_BASIC_URL = BASIC_URL
			+ "/healthapp";

	/**
	 * Used only by UserLoginAction, and through it by LOGIN_URL and LOGOUT_URL. The two login
	 * paths therefore follow BASIC_URL_HTTPS rather than BASIC_URL. Both fields hold the same
	 * value unless one is reassigned before the class initializes, which is not possible from
	 * outside the class.
	 */
	public static String PERMISSIONS_BASIC_URL_HTTPS = BASIC_URL_HTTPS
			+ "/healthapp";

	/**
	 * A static final String set from a literal is a compile-time constant. Its value is copied
	 * into every class that reads it, so changing it means recompiling those callers. Reading it
	 * does not run the static initializer.
	 */
	public static final String PLATFORM = "1";

	/**
	 * A compile-time constant, inlined into callers like PLATFORM. It is not built from the host
	 * prefix, so the healthapp.server property has no effect on it.
	 */
	public static final String Setting_PostOpinionUrl = "";

	/**
	 * Prefix for most of the ASSESSMENT_ fields and for EXAMATION_SUBMITUSERANSWER, so it must
	 * stay above them. ASSESSMENT_GET_LAST_REPORT and ASSESSMENT_GET_REPORT_STATUS spell out the
	 * same "/evaluation" segment directly on PERMISSIONS_BASIC_URL, so they do not use this field.
	 */
	public static String ASSESSMENT_BASE_URL = PERMISSIONS_BASIC_URL
			+ "/evaluation";

	/**
	 * Holds the same string as CommentServerAction, declared further down. ASSESSMENT_GET_COMMENT
	 * and ASSESSMENT_SAVE_COMMENT build on this field, while GetCommentByPageUrl and
	 * SaveCommentUrl build on the other. Each pair ends up with identical values, for example
	 * prefix + /comment + /saveComment in both save fields.
	 */
	public static String COMMENT_BASE_URL = PERMISSIONS_BASIC_URL
			+ "/comment";

	/**
	 * Not built from the host. MESSAGE_GET_MESSAGE copies this value during initialization, so
	 * assigning a new value here later leaves MESSAGE_GET_MESSAGE unchanged.
	 */
	public static String MESSAGE_BASE_URL = "";

	// restful userAction
	public static String RestUserAction = PERMISSIONS_BASIC_URL
			+ "/restUser";

	// restful healthAssistantAction

	/*
	 * 健康助手
	 */
	public static  String HealthAssistantAction = PERMISSIONS_BASIC_URL
			+ "/restHealthAssistant";

	/*
	 * 帐号与安全
	 */
	public static String SecurityAction = PERMISSIONS_BASIC_URL
			+ "/restUserSecurity";

	// restful userAction
	public static String UserAction = PERMISSIONS_BASIC_URL + "/user";


	/*
	 * 用户 基础资料
	 */
	public static String UserBaseInfoAction = PERMISSIONS_BASIC_URL
			+ "/restUserBaseInfo";

	/*
	 * 行为习惯
	 */
	public static String UserBehaviorInfoAction = PERMISSIONS_BASIC_URL
			+ "/restUserBehaviorInfo";

	/*
	 * 环境数据
	 */
	public static String UserEnvironmentAction = PERMISSIONS_BASIC_URL
			+ "/restUserEnvironment";

	/*
	 * 用户登录
	 */
	public static String UserLoginAction = PERMISSIONS_BASIC_URL_HTTPS
			+ "/restUserLogin";

	/*
	 * 服药史
	 */
	public static String UserMedicalHistoryAction = PERMISSIONS_BASIC_URL
			+ "/restUserMedicalHistory";

	/*
	 * 运动问卷
	 */
	public static String UserSportsInfoAction = PERMISSIONS_BASIC_URL
			+ "/restUserSportsInfo";

	/*
	 * 目前服药
	 */
	public static String UserTakeMedicineAction = PERMISSIONS_BASIC_URL
			+ "/restUserTakeMedicine";

	/*
	 * 化验情况
	 */
	public static String UserTestMedicalAction = PERMISSIONS_BASIC_URL
			+ "/restUserTestMedical";


	/*
	 * 消息
	 */
	public static String MessageAction = PERMISSIONS_BASIC_URL
			+ "/restMessage";

	/*
	 * 生理信息
	 */
	public static String UserPhysiologyInfoAction = PERMISSIONS_BASIC_URL
			+ "/restUserPhysiologyInfo";

	/*
	 * 饮食
	 */
	public static String APP_DIET_Action = PERMISSIONS_BASIC_URL
			+ "/diet";

	/*
	 * 精力，情绪
	 */
	public static String AppSportFeelingAction = PERMISSIONS_BASIC_URL
			+ "/sportFeeling";

	/**
	 * First of the account-security operations, each of which appends one operation name to
	 * SecurityAction. For example, BINDING_EMAIL_URL is the host, then /healthapp, then
	 * /restUserSecurity, then /bindingEmail. That works only because SecurityAction is declared
	 * earlier in the class.
	 */
	public static String BINDING_EMAIL_URL = SecurityAction + "/bindingEmail";
	/**
	 * Same composition as the email binding above, ending in /bindingMobile. It pairs with
	 * UNBINDING_MOBILE_URL, which ends in /unbindingMobile under the same prefix.
	 */
	public static String BINDING_MOBILE_URL = SecurityAction + "/bindingMobile";
	/**
	 * Appends /checkBoundEmail to SecurityAction. It is a separate path from BINDING_EMAIL_URL and
	 * GET_USER_SECURITY_INFO_URL, even though all three sit under the same prefix.
	 */
	public static String CHECK_BOUND_EMAIL_URL = SecurityAction
			+ "/checkBoundEmail";
	/**
	 * Differs from GET_EMAIL_VERIFICATION_CODE_URL just below only in the
	 * /getBindingEmailVerificationCode segment. The two are distinct server paths, so a caller
	 * must choose one explicitly.
	 */
	public static String GET_BINDING_EMAIL_VERIFICATION_CODE_URL = SecurityAction
			+ "/getBindingEmailVerificationCode";
	public static String GET_EMAIL_VERIFICATION_CODE_URL = SecurityAction
			+ "/getEmailVerificationCode";
	/**
	 * The mobile counterpart of the email code request. It ends in /getMobileVerificationCode
	 * under SecurityAction.
	 */
	public static String GET_MOBILE_VERIFICATION_CODE_URL = SecurityAction
			+ "/getMobileVerificationCode";
	public static String GET_USER_SECURITY_INFO_URL = SecurityAction
			+ "/getUserSecurityInfo";
	/**
	 * Built like its neighbours from SecurityAction plus /resetUserPassword, although the field
	 * name has no _URL suffix. Search for it by this exact name.
	 */
	public static String RESET_USER_PASSWORD = SecurityAction
			+ "/resetUserPassword";
	/**
	 * Appends /savePassword. This path is separate from RESET_USER_PASSWORD above, although both
	 * are under SecurityAction.
	 */
	public static String SAVE_PASSWORD_URL = SecurityAction + "/savePassword";
	public static String UNBINDING_EMAIL_URL = SecurityAction
			+ "/unbindingEmail";
	public static String UNBINDING_MOBILE_URL = SecurityAction
			+ "/unbindingMobile";

	/*
	 * 健康助手
	 */
	public static String GET_HEALTH_ASSISTANTINFO_URL = HealthAssistantAction
			+ "/getHealthAssistantInfo";

	/**
	 * Pairs with GET_HEALTH_ASSISTANTINFO_URL. HOMEPAGE_GET_ASSISTANT, further down, writes the
	 * same get path directly after PERMISSIONS_BASIC_URL, so it holds the same value as
	 * GET_HEALTH_ASSISTANTINFO_URL without referring to HealthAssistantAction.
	 */
	public static String SAVE_HEALTH_ASSISTANTINFO_URL = HealthAssistantAction
			+ "/saveHealthAssistantInfo";

	/*
	 * 健康助手头像
	 */
	public static String SAVE_ASSISTANT_AVATAR_URL = HealthAssistantAction
			+ "/clientsaveAssistant";

	/**
	 * Resolves to prefix + /restHealthAssistant + /listAssistantSys. The three avatar fields
	 * around it all hang off HealthAssistantAction, so they share its host and segment.
	 */
	public static String GET_ASSISTANT_AVATARS_URL = HealthAssistantAction
			+ "/listAssistantSys";

	public static String SAVE_SYS_ASSISTANT_AVATAR_URL = HealthAssistantAction
			+ "/saveAssistantSys";

	/**
	 * Starts the group built on RestUserAction. For example, GET_USER_URL below becomes prefix +
	 * /restUser + /getUser. None of these fields use UserAction, whose segment is /user instead.
	 */
	public static String GET_USER_HEALTHINFO_URL = RestUserAction
			+ "/getUserHealthInfoDto";

	public static String GET_USER_URL = RestUserAction + "/getUser";

	/**
	 * REGISTER_USER_BASEINFO_URL, near the end of the class, also extends RestUserAction. It is
	 * declared later, but it is still initialized after RestUserAction, because RestUserAction
	 * comes first in the file.
	 */
	public static String REGISTER_USER_URL = RestUserAction + "/registerUser";

	public static String SAVE_NICK_NAME_URL = RestUserAction + "/saveNickName";

	/**
	 * Ends in /savePreNickName. This is a different path from SAVE_NICK_NAME_URL just above,
	 * although both are under RestUserAction.
	 */
	public static String SAVE_PRENICK_NAME_URL = RestUserAction
			+ "/savePreNickName";

	public static String SAVE_USER_AREA_URL = RestUserAction + "/saveUserArea";

	/**
	 * Pairs with GET_USER_HEALTHINFO_URL. Both append a path ending in Dto to RestUserAction:
	 * /getUserHealthInfoDto and /saveUserHealthInfoDto.
	 */
	public static String SAVE_USER_HEALTH_INFO_URL = RestUserAction
			+ "/saveUserHealthInfoDto";

	public static String SAVE_USERPHOTO_URL = RestUserAction + "/saveUserPhoto";

	public static String UPDATE_PERSONAL_INFO_URL = RestUserAction
			+ "/updatePersonalInfo";

	public static String SAVE_USER_URL = RestUserAction + "/saveUser";

	/*
	 * 用户头像
	 */
	public static String SAVE_USER_AVATAR_URL = RestUserAction
			+ "/clientsaveHead";

	/**
	 * The user-avatar fields here mirror the assistant-avatar fields, with /saveHeadSys and
	 * /listHeadSys under RestUserAction instead of the assistant paths.
	 */
	public static String SAVE_USER_SYS_AVATAR_URL = RestUserAction
			+ "/saveHeadSys";

	public static String GET_USER_SYS_AVATARS_URL = RestUserAction
			+ "/listHeadSys";

	/**
	 * The last field built on RestUserAction in this block. ADD_FEEDBACK_URL, which follows,
	 * writes its whole /restFeedback path directly after PERMISSIONS_BASIC_URL.
	 */
	public static String GET_USER_SYS_DEFAULT_TAG_URL = RestUserAction
			+ "/getUserSysDefaultTag";

	// 意见反馈
	public static String ADD_FEEDBACK_URL = PERMISSIONS_BASIC_URL
			+ "/restFeedback/addFeedback";

	/*
	 * 基础资料
	 */
	public static String GET_USER_BASEINFO_URL = UserBaseInfoAction + "/getUserBaseInfo";

	/**
	 * Pairs with GET_USER_BASEINFO_URL. The APP_FIGURE_ calendar, detail and curve fields further
	 * down append to the same UserBaseInfoAction prefix.
	 */
	public static String SAVE_USER_BASEINFO_URL = UserBaseInfoAction + "/saveUserBaseInfo";
	/*
	 * 行为习惯
	 */
	public static String SAVE_USER_BEHAVIORINFO_URL = UserBehaviorInfoAction + "/saveUserBehaviorInfo";

	/*
	 * 环境数据
	 */
	public static String GET_USER_ENVIRONMENT_URL = UserEnvironmentAction
			+ "/getUserEnvironment";
	/**
	 * Pairs with GET_USER_ENVIRONMENT_URL. Both append to UserEnvironmentAction, giving prefix +
	 * /restUserEnvironment + /saveUserEnvironment here.
	 */
	public static String SAVE_USER_ENVIRONMENT_URL = UserEnvironmentAction
			+ "/saveUserEnvironment";

	/*
	 * 用户登录
	 */
	public static String LOGIN_URL = UserLoginAction + "/login";
	/**
	 * LOGIN_URL and LOGOUT_URL are the only fields built from the HTTPS prefix. This one is
	 * BASIC_URL_HTTPS + /healthapp + /restUserLogin + /logout.
	 */
	public static String LOGOUT_URL = UserLoginAction + "/logout";

	//设置-使用帮助
	public static String SETTING_USE = PERMISSIONS_BASIC_URL
			+ "/static/help.html";
	//设置-服务条约
	public static String SETTING_MONEY = PERMISSIONS_BASIC_URL
			+ "/static/strategy.html";
	//设置-获取用户服务协议
	public static String SETTING_NOTICE = PERMISSIONS_BASIC_URL
			+ "/static/protocol.html";
	//设置-检查更新
	public static String CheckUpdateAction = PERMISSIONS_BASIC_URL
			+ "/restClientInsPkgManage/static/getNewestVersion";

	/*
	 * 服药史
	 */
	public static String GET_TAKE_MEDICINE_HISTORY_URL = UserMedicalHistoryAction
			+ "/getUserMedicalHistory";
	/**
	 * Builds on UserMedicalHistoryAction, as its segment /saveUserMedicalHistory shows. It
	 * therefore reaches a different server path from SAVE_USER_TAKE_MEDICINE_URL, despite the
	 * shared TAKE_MEDICINE wording in the names.
	 */
	public static String SAVE_TAKE_MEDICINE_HISTORY_URL = UserMedicalHistoryAction
			+ "/saveUserMedicalHistory";

	/*
	 * 运动问卷
	 */
	public static String GET_USER_SPORTSINFO_URL = UserSportsInfoAction
			+ "/getUserSportsInfo";

	/**
	 * Pairs with GET_USER_SPORTSINFO_URL under UserSportsInfoAction. It becomes prefix +
	 * /restUserSportsInfo + /saveUserSportsInfo.
	 */
	public static String SAVE_USER_SPORTSINFO_URL = UserSportsInfoAction
			+ "/saveUserSportsInfo";


	/*
	 * 目前服药
	 */
	public static String GET_USER_TAKE_MEDICINE_URL = UserTakeMedicineAction
			+ "/getUserTakeMedicine";
	/**
	 * Appends /saveTakeMedicine, not /saveUserTakeMedicine, to UserTakeMedicineAction. The
	 * get/save naming of neighbouring pairs does not predict this path.
	 */
	public static String SAVE_USER_TAKE_MEDICINE_URL = UserTakeMedicineAction
			+ "/saveTakeMedicine";

	/*
	 * 化验情况
	 */
	public static String GET_USER_TEST_MEDICAL_URL = UserTestMedicalAction
			+ "/getUserTestMedical";
	/**
	 * Pairs with GET_USER_TEST_MEDICAL_URL. Both extend UserTestMedicalAction, so changing that
	 * prefix's path changes both.
	 */
	public static String SAVE_USER_TEST_MEDICAL_URL = UserTestMedicalAction
			+ "/saveUserTestMedical";

	/*
	 * 消息
	 */
	public static String GET_MESSAGE_SUMMARY_INFO_URL = MessageAction
			+ "/getMessageSum";

	/**
	 * The message fields below all extend MessageAction. HOMEPAGE_GET_ASSISTANT_MG, further down,
	 * writes its /restMessage path directly, so it does not refer to MessageAction.
	 */
	public static String GET_NOTIFICATIONS_URL = MessageAction
			+ "/getNotificationMessage";

	/**
	 * Ends in /getWarnMessage, the path that SET_REMIND_AS_READ_URL (/setWarnRead) shares its
	 * segment with. The field names say "remind" while the paths say "warn".
	 */
	public static String GET_REMINDS_URL = MessageAction + "/getWarnMessage";

	public static String SET_MESSAGE_AS_READ_URL = MessageAction
			+ "/setMessageRead";

	/**
	 * The plural path /setMessagesRead differs from the singular /setMessageRead above by one
	 * letter. Confusing the two fields sends the request to the other server operation.
	 */
	public static String SET_MULTI_MESSAGES_AS_READ_URL = MessageAction
			+ "/setMessagesRead";

	public static String SET_NOTIFICATION_AS_READ_URL = MessageAction
			+ "/setNotificationRead";

	/**
	 * Ends in /setWarnRead, the read marker matching GET_REMINDS_URL, under the same MessageAction
	 * prefix.
	 */
	public static String SET_REMIND_AS_READ_URL = MessageAction
			+ "/setWarnRead";

	public static String DELETE_MESSAGE_URL = MessageAction + "/delMessage";

	/**
	 * The plural counterpart of DELETE_MESSAGE_URL, ending in /delMessages instead of /delMessage.
	 */
	public static String DELETE_MULTI_MESSAGES_URL = MessageAction
			+ "/delMessages";

	/*
	 * 测量
	 */
	public static final String TEST_REPORT = PERMISSIONS_BASIC_URL
			+ "/testReport";
	/**
	 * TEST_REPORT and this field are final, but they are not compile-time constants, because they
	 * concatenate the non-final PERMISSIONS_BASIC_URL. They are computed during class
	 * initialization, so they still follow the healthapp.server property and are not inlined into
	 * callers.
	 */
	public static final String GET_LAST_TEST_RESULT = TEST_REPORT
			+ "/lastTestResult";

	/**
	 * The three /publish paths here have no shared prefix field. Each one writes /publish in full
	 * after PERMISSIONS_BASIC_URL.
	 */
	public static String GET_LAST_REPORTDATA = PERMISSIONS_BASIC_URL
			+ "/publish/lastReportData";
	public static String GET_REPORTDATA_BY_DATE = PERMISSIONS_BASIC_URL
			+ "/publish/reportsByDate";
	/**
	 * Resolves to prefix + /publish/savePaper. It shares the /publish segment with
	 * GET_LAST_REPORTDATA and SendUserExeResult.
	 */
	public static String AnswerServer = PERMISSIONS_BASIC_URL
			+ "/publish/savePaper";

	/*
	 * 锻炼答案服务器
	 */
	public static String SendUserExeResult = PERMISSIONS_BASIC_URL
			+ "/publish/application";

	// 计划接口

	// 初始化计划内容接口
	public static String PlanContentServer = PERMISSIONS_BASIC_URL
			+ "/planPublish";
	// 创建我的计划的接口
	public static String CreateMyPlanUrl = PlanContentServer
			+ "/createMyPlan";
	// 结束我的计划的接口
	public static String EndPlanUrl = PlanContentServer
			+ "/endPlan";
	// 获取任务接口
	public static String GetCurrTaskUrl = PlanContentServer
			+ "/geCurrTask";
	// 获取方案列表(计划模板查看)
	public static String GetAllPlanByPageUrl = PlanContentServer
			+ "/getAllPlanByPage";
	/**
	 * Built on PlanContentServer like the plan fields around it, giving prefix + /planPublish +
	 * /getDayTask. HOMEPAGE_GET_TODAYTASK writes /planPublish directly instead of using
	 * PlanContentServer.
	 */
	public static String GetDayTaskUrl = PlanContentServer
			+ "/getDayTask";
	/*
	 * 获取我的当前计划(开启的计划)
	 */
	public static String GetMyCurrPlanUrl = PlanContentServer
			+ "/getMyCurrPlan";

	// 获取历史、废弃的计划
	public static String GetMyHistoryPlanUrl = PlanContentServer
			+ "/getMyHisPlan";

	// 查看计划详细信息
	public static String GetPlanDetailUrl = PlanContentServer
			+ "/getPlanDetail";
	/**
	 * Appends /getPlanSumActive to PlanContentServer. PlanContentServer is non-final, but
	 * reassigning it later would not update this already-built string.
	 */
	public static String GetPlanSumActiveUrl = PlanContentServer
			+ "/getPlanSumActive";
	// 计划执行详细信息
	public static String GetPlanTaskExeDetailUrl = PlanContentServer
			+ "/getPlanTaskExeDetail";

	// 查看计划中的结果信息
	public static String GetPlanTaskExeResultUrl = PlanContentServer
			+ "/getPlanTaskExeResult";

	// 获取关联的评估的结果
	public static String GetRelateEvaluationUrl = PlanContentServer
			+ "/getRelateEvaluation";

	// 获取计划实例信息
	public static String GetPlanInstanceDetailUrl = PlanContentServer
			+ "/getPlanInstanceDetail";

	// 获取七天目标接口
	public static String GetSevenDayTargetUrl = PlanContentServer
			+ "/getSevenDayTarget";

	// 评论接口
	public static String CommentServerAction = PERMISSIONS_BASIC_URL
			+ "/comment";

	// 保存评论(保存点赞\保存使用)
	public static String SaveCommentUrl = CommentServerAction
			+ "/saveComment";

	// 通过业务id查看所有的讨论评论
	public static String GetCommentByPageUrl = CommentServerAction
			+ "/getCommentByPage";

	// 添加收藏
	public static String addFavoriteTimesUrl = CommentServerAction
			+ "/addFavoriteTimes";
	// 添加使用次数
	public static String addUsedTimesUrl = CommentServerAction
			+ "/addUsedTimes";

	// 获取用户个人评估列表URL
	public static String ASSESSMENT_GETMYLIST = ASSESSMENT_BASE_URL
			+ "/getEvaluationAnswerByPage";
	// 获取所有评估列表URL
	public static String ASSESSMENT_GETALLLIST = ASSESSMENT_BASE_URL
			+ "/getExaminationPaperByPage";
	/*
	 * 提交
	 */
	public static String EXAMATION_SUBMITUSERANSWER = ASSESSMENT_BASE_URL
			+ "/commitUserAnswer";
	// 获取评估题目详情
	public static String ASSESSMENT_GET_DETAILS = ASSESSMENT_BASE_URL
			+ "/getExaminationPaperDesc";
	// 获取评估结果
	public static String ASSESSMENT_GET_USERANSWER = ASSESSMENT_BASE_URL
			+ "/getEvaluationAnswer";
	/*
	 * 获取用评估人的最新答案
	 */
	public static String ASSESSMENT_GET_EXAMATIONUSERINFO = ASSESSMENT_BASE_URL
			+ "/getNewestPaper";
	/*
	 * 获取评估图标名称
	 */
	public static String ASSESSMENT_ITEM_ICON = ASSESSMENT_BASE_URL + "/icon";
	/*
	 * 获取评价结果
	 */
	public static String ASSESSMENT_GET_REPORT = PERMISSIONS_BASIC_URL
			+ "/static/mreport";
	/*
	 * 放弃评估
	 */
	public static String ASSESSMENT_GIVEUP_ANSWER = ASSESSMENT_BASE_URL
			+ "/giveupAnswerByPVID";
	/*
	 * 获取评估讨论
	 */
	public static String ASSESSMENT_GET_COMMENT = COMMENT_BASE_URL
			+ "/getCommentByPage";
	/*
	 * 添加讨论
	 */
	public static String ASSESSMENT_SAVE_COMMENT = COMMENT_BASE_URL
			+ "/saveComment";
	/*
	 * 获取最近的且结束的评估报告
	 */
	public static String ASSESSMENT_GET_LAST_REPORT = PERMISSIONS_BASIC_URL
			+ "/evaluation/getLastEvaluationReport";

	/*
	 * 轮询测量结果
	 */
	public static String ASSESSMENT_GET_REPORT_STATUS = PERMISSIONS_BASIC_URL
			+ "/evaluation/getReportStatus";
	/*
	 * 首页
	 */
	// 获取动态热量
	public static String HOMEPAGE_GET_CALORIE = PERMISSIONS_BASIC_URL
			+ "/firstForMobile/getHeadDto";

	/**
	 * 获取每日任务
	 */
	public static String HOMEPAGE_GET_TODAYTASK = PERMISSIONS_BASIC_URL
			+ "/planPublish/getDailyTask";
	/*
	 * 获取当前计划
	 */
	public static String HOMEPAGE_GET_CURRPLAN = PERMISSIONS_BASIC_URL
			+ "/firstForMobile/getCurrPlan";

	/*
	 * 获取热门的评估
	 */
	public static String HOMEPAGE_GET_HOT_EVALUATION = PERMISSIONS_BASIC_URL
			+ "/firstForMobile/getHotEvaluation";


	/*
	 * 首页聊天
	 */
	// 获取健康助手
	public static String HOMEPAGE_GET_ASSISTANT=PERMISSIONS_BASIC_URL
			+"/restHealthAssistant/getHealthAssistantInfo";
	// 获取助手消息
	public static String HOMEPAGE_GET_ASSISTANT_MG = PERMISSIONS_BASIC_URL
			+ "/restMessage/getAssistantMessage";

	// 1.获取app列表
	public static String APP_GET_APPLIST = PERMISSIONS_BASIC_URL
			+ "/application/getAppList";

	// 2.获取app第二层次列表
	public static String APP_GET_APPSECONDLIST = PERMISSIONS_BASIC_URL
			+ "/application/getAppByAppType";

	// 3.获取app单个项目的详细信息
	public static String APP_GET_APPDETAILS = PERMISSIONS_BASIC_URL
			+ "/application/getAppDetail";

	/*
	 * 运动计步
	 */
	public static String APP_STEP_SEND_SIMPLE_STEPS = PERMISSIONS_BASIC_URL
			+ "/restStepCounting/saveStepCountingDetail";

	/*
	 * 运动计部的数据保存
	 */
	public static String APP_STEP_SEND_MULTI_STEPS= PERMISSIONS_BASIC_URL
			+ "/restStepCounting/saveStepCountingDetails";
	/*
	 * 运动计部的某一天的数据的请求
	 */
	public static String APP_STEP_GET_DAYDATA= PERMISSIONS_BASIC_URL
			+ "/restStepCounting/getDayStepCountingByDay";

	/*
	 * 运动计步的折线图HD
	 */
	public static String APP_STEP_GET_HD_LINE= PERMISSIONS_BASIC_URL
			+ "/restStepCounting/getStepCountingHisCurve";

	/*
	 * 运动计步的数据在日历上的HD
	 */
	public static String APP_STEP_GET_HD_CALENDAR= PERMISSIONS_BASIC_URL
			+ "/restStepCounting/getStepCountingCalendarDataByTime";

	/*
	 * 有氧锻炼数据保存
	 */
	public static String APP_LBS_SEND_SIMPLE_RECORD= PERMISSIONS_BASIC_URL
			+ "/sport/saveSportDetail";
	/*
	 * 有氧锻炼数据日历状态的请求
	 */
	public static String APP_LBS_SEND_GET_CALENDAR_STATUS= PERMISSIONS_BASIC_URL
			+ "/sport/getSportCalendarDataByTime";

	/*
	 * 有氧锻炼的HD线状态的请求
	 */
	public static String APP_LBS_SEND_GET_HDLINE_STATUS= PERMISSIONS_BASIC_URL
			+ "/sport/getSportHisCurve";

	/*
	 * 有氧锻炼的某一天的详情的请求
	 */
	public static String APP_LBS_SEND_GET_HDDetaisl= PERMISSIONS_BASIC_URL
			+ "/sport/getSportDetailByDay";

	/*
	 * 有氧锻炼的精神状态和体力的保存
	 */
	public static String APP_LBS_SEND_Save_SportFeeling= AppSportFeelingAction
			+ "/saveSportFeeling";

	/*
	 * 有氧锻炼的精神状态的分页请求
	 */
	public static String APP_LBS_SEND_Get_SportFeelingByPage= AppSportFeelingAction
			+ "/getSportFeelingByPage";

	/*
	 * 有氧锻炼的路径获取
	 */
	public static String APP_LBS_SEND_Get_Sport_Track= PERMISSIONS_BASIC_URL
			+ "/sport/getSportTrack";

	/*
	 * 喝水记录的发送
	 */
	public static String APP_WATER_SEND_SIMPLE_RECORD= PERMISSIONS_BASIC_URL
			+ "/restDrinkWater/saveDrinkWaterDetail";

	/*
	 * 喝水记录的HD线请求
	 */
	public static String APP_WATER_SEND_GET_HDLine_STATUS= PERMISSIONS_BASIC_URL
			+ "/restDrinkWater/getDrinkWaterHisCurve";

	/*
	 * 喝水记录的日历请求
	 */
	public static String APP_WATER_SEND_GET_CALENDAR_STATUS= PERMISSIONS_BASIC_URL
			+ "/restDrinkWater/getDrinkWaterCalendarDataByTime";
	/*
	 * 喝水记录的某一天的详情
	 */
	public static String APP_WATER_SEND_GET_HDDetails=PERMISSIONS_BASIC_URL
			+ "/restDrinkWater/getDayDrinkWaterByDay";
	/*
	 * 其他运动记录，曲线数据请求
	 */
	public static String APP_SPORTINPUT_SEND_GET_HDLINE_STATUS=PERMISSIONS_BASIC_URL
			+ "/restSportRecord/getSportRecordHisCurve";
	/*
	 * 其他运动记录的一天详情
	 */
	public static String APP_SPORTINPUT_SEND_GET_HDDETAILS=PERMISSIONS_BASIC_URL
			+ "/restSportRecord/getSportRecordDetailByDay";
	/*
	 * 保存其他记录
	 */
	public static String APP_SPORTINPUT_SEND_SAVE_SINGLERECORD=PERMISSIONS_BASIC_URL
			+ "/restSportRecord/saveSportRecordDetail";

	/*
	 * 其他运动记录日期的数据请求
	 */
	public static String APP_SPORTINPUT_SEND_GET_HDCalendar=PERMISSIONS_BASIC_URL
			+ "/restSportRecord/getSportRecordCalendarDataByTime";


	/**
	 * 修改体型数据-日历型
	 */
	public static String APP_FIGURE_SEND_GET_CALENDAR_STATUS=UserBaseInfoAction
			+ "/getUserBaseInfoCalendarDataByTime";

	/**
	 * 修改体型数据-详细
	 */
	public static String APP_FIGURE_SEND_GET_DETAILS_STATUS=UserBaseInfoAction
			+ "/getUserBaseInfoByDay";

	/**
	 * The curve endpoint of the body-figure group. Like the calendar and detail fields above it,
	 * it extends UserBaseInfoAction, so it shares a prefix with GET_USER_BASEINFO_URL.
	 */
	public static String APP_FIGURE_SEND_GET_HDLINE_STATUS=UserBaseInfoAction
			+ "/getUserBaseInfoHisCurve";

	/**
	 * 身体机能-保存身体数据
	 */
	public static String APP_PHYSIOLOGY_SEND_SVAE_PHYSIOLOGY_INFO_STATUS=UserPhysiologyInfoAction
			+ "/saveUserPhysiologyInfo";

	/**
	 * 身体机能-详细数据
	 */
	public static String APP_PHYSIOLOGY_SEND_GET_DETAILS_STATUS=UserPhysiologyInfoAction
			+ "/getUserPhysiologyInfoByDay";

	/**
	 * 身体机能-日历
	 */
	public static String APP_PHYSIOLOGY_SEND_GET_CALENDAR_STATUS=UserPhysiologyInfoAction
			+ "/getUserPhysiologyInfoCalendarDataByTime";

	/**
	 * 身体机能-折线图
	 */
	public static String APP_PHYSIOLOGY_SEND_GET_HDLINE_STATUS=UserPhysiologyInfoAction
			+ "/getUserPhysiologyInfoHisCurve";

	/**
	 * 饮食，获取某一天的饮食信息
	 */
	public static String APP_FOOD_SEND_GET_DAY_DIET_BY_DAY=APP_DIET_Action
			+ "/getDayDietByDay";

	/**
	 * 饮食，获取饮食折线图
	 */
	public static String APP_FOOD_SEND_GET_DIET_HIS_CURVE=APP_DIET_Action
			+ "/getDietHisCurve";

	/**
	 * 饮食，获取饮食日历
	 */
	public static String APP_FOOD_SEND_GET_DIET_CALENDAR_DATA_BY_TIME=APP_DIET_Action
			+ "/getDietCalendarDataByTime";

	/**
	 * 饮食，获取形成饮食的原因
	 */
	public static String APP_FOOD_SEND_GET_TYPE_OF_FOOD=APP_DIET_Action
			+ "/getTypeOfFood";

	/**
	 * 饮食，获取食物类型
	 */
	public static String APP_FOOD_SEND_GET_FOOD_TYPE=APP_DIET_Action
			+ "/getFoodType";

	/**
	 * 饮食，分页查询食材
	 */
	public static String APP_FOOD_SEND_GET_FOOD_BY_PAGE=APP_DIET_Action
			+ "/getFoodByPage";

	/**
	 * 饮食，分页查询菜肴
	 */
	public static String APP_FOOD_SEND_GET_DISHES_BY_PAGE=APP_DIET_Action
			+ "/getDishesByPage";

	/**
	 * 饮食，食材或菜肴收藏
	 */
	public static String APP_FOOD_SEND_FAVORITE_FOOD=APP_DIET_Action
			+ "/favoriteFood";

	/**
	 * 饮食，取消收藏
	 */
	public static String APP_FOOD_SEND_CANCEL_FAVORITE=APP_DIET_Action
			+ "/cancelFavorite";

	/**
	 * 饮食，增加饮食记录
	 */
	public static String APP_FOOD_SEND_SAVE_DIET_DETAIL=APP_DIET_Action
			+ "/saveDietDetail";

	/**
	 * 饮食，获取食材信息
	 */
	public static String APP_FOOD_SEND_GET_FOOD_DETAIL=APP_DIET_Action
			+ "/getFoodDetail";

	/**
	 * 饮食，获取菜肴信息
	 */
	public static String APP_FOOD_SEND_GET_DISHES_DETAIL=APP_DIET_Action
			+ "/getDishesDetail";

	/**
	 * 饮食，模糊查询食材
	 */
	public static String APP_FOOD_SEND_GET_FOOD_BY_NAME=APP_DIET_Action
			+ "/getFoodByName";

	/**
	 * 饮食，模糊查询菜肴
	 */
	public static String APP_FOOD_SEND_GET_DISHES_BY_NAME=APP_DIET_Action
			+ "/getDishesByName";

	/**
	 * 饮食，获取收藏食物和菜肴
	 */
	public static String APP_FOOD_SEND_GET_FAVORITE_FOOD=APP_DIET_Action
			+ "/getFavoriteFood";

	/**
	 * 心情模块的数据保存
	 */
	public static String APP_PSYCHOLOGY_SAVEMENTALITYDETAIL= PERMISSIONS_BASIC_URL
			+ "/mentality/saveMentalityDetail";

	/**
     * 心情模块日历HD
     */
	public static String APP_PSYCHOLOGY_GETMENTALITYCALENDARDATABYTIME= PERMISSIONS_BASIC_URL
			+ "/mentality/getMentalityCalendarDataByTime";

	/**
     * 心情模块某一天的数据获取
     */
	public static String APP_PSYCHOLOGY_GETMENTALITYDETAILBYDATE= PERMISSIONS_BASIC_URL
			+ "/mentality/getMentalityDetailByDate";

	/**
     * 心情模块曲线图HD
     */
   	public static String APP_PSYCHOLOGY_GETMENTALITYHISCURVE= PERMISSIONS_BASIC_URL
   			+ "/mentality/getMentalityHisCurve";

	//==========================================社交==========================================//
	/**
	 * 添加好友
	 */
	public static String SOCIAL_ADD_FRIEND=PERMISSIONS_BASIC_URL
			+ "/restFriend/inviteFriend";

	/**
	 * 同意好友申请
	 */
	public static String SOCIAL_AGREE_FRIEND_APPLY=PERMISSIONS_BASIC_URL
			+ "/restFriend/agreeFriend";

	/**
	 * 拒绝好友答复
	 */
	public static String SOCIAL_REFUSE_FRIEND_REPLY=PERMISSIONS_BASIC_URL
			+ "/restFriend/refuseFriend";

	/**
	 * 删除好友
	 */
	public static String SOCIAL_DEL_FRIEND=PERMISSIONS_BASIC_URL
			+ "/restFriend/delFriend";

	/**
	 * 好友修改备注名称
	 */
	public static String SOCIAL_MODIFY_FRIEND_REMARK=PERMISSIONS_BASIC_URL
			+ "/restFriend/updateFriendRemarkName";
	/**
	 * 好友列表
	 */
	public static String SOCIAL_GET_FRIEND_LIST=PERMISSIONS_BASIC_URL
			+ "/restFriend/getFriendListByPage";

	/**
	 * 获取别人的申请列表
	 */
	public static String SOCIAL_GET_OTHER_USER_S_APPLY_LIST=PERMISSIONS_BASIC_URL
			+ "/restFriend/getInviteFriendListByPage";

	/**
	 * 获取好友的申请列表
	 */
	public static String SOCIAL_GET_APPLY_LIST=PERMISSIONS_BASIC_URL
			+ "/restFriend/getWaitReponseFriendList";

	/**
	 * 添加黑名单
	 */
	public static String SOCIAL_ADDTO_BLACKLIST=PERMISSIONS_BASIC_URL
			+ "/restFriend/addFriendsBlackList";

	/**
	 * 移出黑名单
	 */
	public static String SOCIAL_REMOVE_FROM_BLACKLIST=PERMISSIONS_BASIC_URL
			+ "/restFriend/delFriendsBlackList";

	/**
	 * 获取黑名单列表
	 */
	public static String SOCIAL_GET_BLACK_LIST=PERMISSIONS_BASIC_URL
			+  "/restFriend/getFriendsBlackListByPage";

	/**
	 * 推荐用户的列表
	 */
	public static String SOCIAL_GET_RECOMM_LIST=PERMISSIONS_BASIC_URL
			+ "/restFriend/getRecommentFriendsListByPage";

	/**
	 * 订阅好友动态
	 */
	public static String SOCIAL_SUBSCRIBE_FRIEND_DYNAMIC=PERMISSIONS_BASIC_URL
			+ "/restFriend/subscriptionFriendDynamic";

	/**
	 * 退订好友动态
	 */
	public static String SOCIAL_UNSUBSCRIBE_FRIEND_DYNAMIC=PERMISSIONS_BASIC_URL
			+ "/restFriend/unsubscribeFriendDynamic";

	/**
	 * 用户列表
	 */
	public static String SOCIAL_GET_USER_LIST=PERMISSIONS_BASIC_URL
			+ "/restFriend/getUserByPage";
	/**
     * 获取用户的社交信息
     */
	public static String SOCIAL_GET_USER_SOCIAL_INFO=PERMISSIONS_BASIC_URL
			+ "/restFriend/getUserSocialInfoDto";
	/**
     * 获取用户的素材信息
     */
	public static String SOCIAL_GET_USER_MARERIAL_INFO=PERMISSIONS_BASIC_URL
			+ "/restFriend/getUserSumDto";
	/**
	 * 关注榜样
	 */
	public static String SOCIAL_FOLLOW_MODEL=PERMISSIONS_BASIC_URL
			+ "/restModel/followModel";
	/**
	 * 取消关注榜样
	 */
	public static String SOCIAL_DEL_MODEL=PERMISSIONS_BASIC_URL
			+ "/restModel/delModel";
	/**
	 * 获取榜样列表
	 */
	public static String SOCIAL_GET_EXMAPLE_LIST=PERMISSIONS_BASIC_URL
			+ "/restModel/getModelList";
	/**
     * 获取粉丝列表
     */
	public static String SOCIAL_GET_FANS_LIST=PERMISSIONS_BASIC_URL
			+ "/restModel/getFansList";
	/**
     * 获取私信列表
     */
	public static String SOCIAL_GET_MESSAGEOFFRIEND_LIST=PERMISSIONS_BASIC_URL
			+ "/restPrivateMessage/getMsgByPage";
	/**
     * 获取聊天列表
     */
	public static String SOCIAL_GET_SOCIALMESSAGE_LIST=PERMISSIONS_BASIC_URL
			+ "/restPrivateMessage/getMsgListByPage";
	/**
     * 发送私信
     */
	public static String SOCIAL_SEND_MESSAGEOFFRIEND=PERMISSIONS_BASIC_URL
			+ "/restPrivateMessage/sendMsg";
	/**
     * 删除私信
     */
	public static String SOCIAL_DEL_MESSAGE=PERMISSIONS_BASIC_URL
			+ "/restPrivateMessage/delMsg";
	/**
     * 删除个人私信
     */
	public static String SOCIAL_DEL_PERSONAL_S_MESSAGE=PERMISSIONS_BASIC_URL
			+ "/restPrivateMessage/delMsgAll";
	/**
     * 所有私信进行已读操作
     */
	public static String SOCIAL_SET_PERSONAL_S_MESSAGE_READ=PERMISSIONS_BASIC_URL
			+ "/restPrivateMessage/setMsgAll";

	/**
     * 获取好友动态
     */
	public static String SOCIAL_GET_FRIENDDYNAMIC_LIST=PERMISSIONS_BASIC_URL
			+ "/restDynamic/getSubscriptionDynamicByPage";

	/**
     * 获取系统宏观列表
     */
	public static String SOCIAL_GET_MAGNIFICENT_LIST=PERMISSIONS_BASIC_URL
			+ "/restDynamic/getSystemDynamicByPage";

	/**
	 * 获取用户动态
	 */
	public static String SOCIAL_GET_USER_DYNAMIC=PERMISSIONS_BASIC_URL
			+ "/restDynamic/getUserDynamicByPage";

	/**
	 * 获取动态评论消息
	 */
	public static String SOCIAL_GETDYNAMIC_COMMENT=PERMISSIONS_BASIC_URL
			+ "/restDynamicComment/getDynamicComment";

	/**
	 * 保存动态评论
	 */
	public static String SOCIAL_SAVE_DYNAMIC_COMMENT=PERMISSIONS_BASIC_URL
			+ "/restDynamicComment/saveDynamicComment";

	/**
	 * 获取动态评论用户列表
	 */
	public static String SOCIAL_GET_DYNAMIC_COMMENT_USER=PERMISSIONS_BASIC_URL
			+ "/restDynamicComment/getDynamicCommentUserByPage";

	//==========================================社交==========================================//

	/**
     * 获取消息
     */
	public static String MESSAGE_GET_MESSAGE=MESSAGE_BASE_URL;

	/**
	 * Final, but computed during class initialization from PERMISSIONS_BASIC_URL, so it follows
	 * the configured host. It shares the /application segment with the APP_GET_ list fields.
	 */
	public static final String SyncUpLoaderPath = PERMISSIONS_BASIC_URL
			+ "/application/batchUploadData";
	/**
	 * 获取用户服务协议
	 */
	public static final String Setting_GetUserInstructionsUrl = PERMISSIONS_BASIC_URL
			+ "/restUserAgreement/getUserAgreement";

	/*
	 * 注册默认的基础资料
	 */
	public static final String REGISTER_USER_BASEINFO_URL = RestUserAction+ "/registerBaseInfo";

	/**
	 * Declared final, unlike group prefixes such as PlanContentServer, so nothing can reassign it.
	 * Each APP_SLEEP_ field appends one operation to it; for example, APP_SLEEP_GETSLEEPHISCURVE
	 * becomes prefix + /sleep + /getSleepHisCurve.
	 */
	public static final String APP_SLEEPBASICURL=PERMISSIONS_BASIC_URL
			+ "/sleep";

	/*
	 * 睡眠->保存睡眠单条记录
	 */
	public static final String APP_SLEEP_SAVESLEEPDETAIL=APP_SLEEPBASICURL
			+ "/saveSleepDetail";

	/**
	 * 睡眠->保存睡眠多条记录
	 */
	public static final String APP_SLEEP_SAVESLEEPDETAILS=APP_SLEEPBASICURL
			+ "/saveSleepDetails";

	/**
	 * 睡眠->获取每天睡眠
	 */
	public static final String APP_SLEEP_GETDAYSLEEPBYDAY=APP_SLEEPBASICURL
			+ "/getDaySleepByDay";

	/*
	 * 睡眠->列表展示获取天睡眠集合
	 */
	public static final String APP_SLEEP_GETDAYSLEEPBYPAGE=APP_SLEEPBASICURL
			+ "/getDaySleepByPage";

	/*
	 * 睡眠->HD日历
	 */
	public static final String APP_SLEEP_GETSLEEPCALENDARDATABYTIME=APP_SLEEPBASICURL
			+ "/getSleepCalendarDataByTime";

	/*
	 * 睡眠->HD折线图
	 */
	public static final String APP_SLEEP_GETSLEEPHISCURVE=APP_SLEEPBASICURL
			+ "/getSleepHisCurve";

	/*
	 * 睡眠->获取最佳睡眠与最差睡眠记录
	 */
	public static final String APP_SLEEP_GETBESTSLEEP=APP_SLEEPBASICURL
			+ "/getBestSleep";

	/*
	 * 分享动态
	 */
	public static final String SHARE_TO_JALDEDOR=PERMISSIONS_BASIC_URL
			+"/restDynamic/publishDynamic";

	/**
     * 执行抽奖
     */
	public static final String PRIZE_EXELOTTERYDRAW=PERMISSIONS_BASIC_URL
			+"/lotterydraw/exeLotteryDraw";
	/**
     * 获取当前抽奖组件
     */
	public static final String PRIZE_GETLOTTERYDRAWCOMPONENT=PERMISSIONS_BASIC_URL
			+"/lotterydraw/getLotteryDrawComponent";
	/**
	 * 获取我的任务
	 */
	public static final String MYTASK_GET_TODAYTASK=PERMISSIONS_BASIC_URL
			+ "/firstForMobile/getTodayTask";

	/**
	 * 获取左方卡片图片
	 */
	public static final String NAVIGATION_GET_PICTURE=PERMISSIONS_BASIC_URL
			+ "/firstForMobile/getNewestPic";

	/**
	 * 获取单次活动
	 */
	public static final String COOPERATIVE_GETONLINERACE=PERMISSIONS_BASIC_URL
			+ "/cooperationRace/getOnlineRace";

	/**
     * 获取单次活动详情
     */
	public static final String COOPERATIVE_GETRACEDETAIL=PERMISSIONS_BASIC_URL
			+ "/cooperationRace/getRaceDetail";

	/**
    * 报名参加活动
    */
	public static final String COOPERATIVE_SIGNUP=PERMISSIONS_BASIC_URL
			+ "/cooperationRace/signUp";

	/**
	 * 获取我的组
	 */
	public static final String COOPERATIVE_GETMYGROUP=PERMISSIONS_BASIC_URL
			+ "/cooperationRace/getMyGroup";

	/**
	 * 获取当前竞赛奖励
	 */
	public static final String COOPERATIVE_GETCURRRACEAWARDLIST=PERMISSIONS_BASIC_URL
			+ "/cooperationRace/getCurrRaceAwardList";

	/**
	 * 	获取历史竞赛
	 */
	public static final String COOPERATIVE_GETHISRACE=PERMISSIONS_BASIC_URL
			+ "/cooperationRace/getHisRace";

	/**
     * 获取我的历史竞赛成绩
     */
	public static final String COOPERATIVE_GETMYHISRACE=PERMISSIONS_BASIC_URL
			+ "/cooperationRace/getMyHisRace";

	/**
	 * 获取我的奖励
	 */
	public static final String COOPERATIVE_GETMYAWARD=PERMISSIONS_BASIC_URL
			+ "/cooperationRace/getMyAward";

	/**
     * 获取组消息
     */
	public static final String COOPERATIVE_GETGROUPMESSAGE=PERMISSIONS_BASIC_URL
			+ "/cooperationRace/getGroupMessage";

	/**
     * 发送组消息
     */
	public static final String COOPERATIVE_SENDGROUPMESSAGE=PERMISSIONS_BASIC_URL
			+ "/cooperationRace/sendGroupMessage";

	/**
     * 我的钱包-获取我的总金额
     */
	public static final String WALLET_GETMYSUM=PERMISSIONS_BASIC_URL
			+ "/wallet/getMySum";

	/**
     * 我的钱包-赚取记录列表
     */
	public static final String WALLET_MAKEDETAIL=PERMISSIONS_BASIC_URL
			+ "/wallet/makeDetail";

	/**
     * 我的钱包-消费记录列表
     */
	public static final String WALLET_SPENDDETAIL=PERMISSIONS_BASIC_URL
			+ "/wallet/spendDetail";

	/**
     * 我的钱包-赠送金币给好友
     */
	public static final String WALLET_PRESENTFRIEND=PERMISSIONS_BASIC_URL
			+ "/wallet/presentFriend";

	/**
     * 我的钱包-查询商品库存
     */
	public static final String WALLET_GETGOODSSTOCKSTATUS=PERMISSIONS_BASIC_URL
			+ "/wallet/getGoodsStockStatus";

	/**
     * 我的钱包-购买商品
     */
	public static final String WALLET_BUYGOODS=PERMISSIONS_BASIC_URL
			+ "/wallet/buyGoods";

	/**
    * 我的钱包-执行摇一摇
    */
	public static final String WALLET_SHAKE=PERMISSIONS_BASIC_URL
			+ "/wallet/exeShake";
	/**
     * 我的钱包-获取摇奖次数
     */
	public static final String WALLET_GET_SHAKE_CHANCES=PERMISSIONS_BASIC_URL
			+ "/wallet/getShakeChance";

	/**
	 * Resolves to the same string as NAVIGATION_GET_PICTURE, because both append the identical
	 * /firstForMobile path to PERMISSIONS_BASIC_URL.
	 */
	public static final String UPLOADDATA=PERMISSIONS_BASIC_URL
			+ "/firstForMobile/getNewestPic";


	//====================================公益==================================//
	/**
	 * 公益
	 */
	public static String BenefitAction=PERMISSIONS_BASIC_URL
			+ "/publicBenefit";
	/**
	 * 执行公益捐赠
	 */
	public static String BenefitExeDonateUrl=BenefitAction
			+ "/exeDonate";
	/**
	 * 保存个性签名
	 */
	public static String BenefitSaveSignatureUrl=BenefitAction
			+ "/saveSignature";

	/**
	 * 获取用户捐赠次数
	 */
	public static String BenefitGetDonateTimesUrl=BenefitAction
			+ "/getDonateTimes";
	/**
	 * 获取当前公益活动组件
	 */
	public static String BenefitGetOnlineActivityComponentUrl=BenefitAction
			+ "/getOnlineActivityComponent";

	/**
	 * 获取当前公益活动
	 */
	public static String BenefitGetOnlineActivityUrl=BenefitAction
			+ "/getOnlineActivity";
	/**
	 * 获取历史公益活动
	 */
	public static String BenefitGetHisActivityUrl=BenefitAction
			+ "/getHisActivity";

	/**
	 * 获取指定公益活动排名
	 */
	public static String BenefitGetLoveListByActivityUrl=BenefitAction
			+ "/getLoveListByActivity";
	/**
	 * Under BenefitAction, like the other benefit fields, giving prefix + /publicBenefit +
	 * /getLoveRankByActivity. It is a separate path from BenefitGetLoveListByActivityUrl just
	 * above.
	 */
	public static String BenefitGetLoveRankByActivityUrl=BenefitAction
			+ "/getLoveRankByActivity";
	/**
	 * 获取爱心排行总榜
	 */
	public static String BenefitGetLoveSumRankUrl=BenefitAction
			+ "/getLoveSumRank";

		/**
		 * 获取我的捐赠记录
		 */
	public static String BenefitGetMyDonateUrl=BenefitAction
			+ "/getMyDonate";

		/**
		 * 获取当前和历史公益活动列表
		 */
	public static String BenefitGetPublicBenefitDtoUrl=BenefitAction
			+ "/getPublicBenefitDto";
}
