package com.jaldedor.constant;

 /*********************
  * 服务器端模块列表
  * 
  *******************/
 public class ModulesDefine {
	 /******************
	  * 本地模块，用于记录本地各个网络交互的模块
	  ********************/
	 public static final int JALDEDOR_ACCOUNT=1;
	 /**
	  * Local numbers 1 to 5 are a separate scheme from the server string codes below. Those
	  * strings equal SystemModule ints, e.g. JALDEDOR_SCORE "1801" is SystemModule.integral, not
	  * SCORE 1401, which is JALDEDOR_GRADE.
	  */
	 public static final int JALDEDOR_ASSESSMENT=2;
	 public static final int JALDEDOR_PLANANDTASK=3;
	 public static final int JALDEDOR_APPS=4;
	 /**
	  * A new local module needs an unused number, or two modules become indistinguishable.
	  */
	 public static final int JALDEDOR_MESSAGER=5;
	 
	 
	 /*******************服务器端模块*********************/
     /**
      * 标注测评相关数据
      */
     public static final String JALDEDOR_EVALUATION = "301";
     /**
      * 标注考核相关数据
      */
     public static final String JALDEDOR_EXAMINATION = "401";
     /**
      * 标注计划相关数据
      */
     public static final String JALDEDOR_PLAN = "501";
     /**
      * 标注程序相关数据
      */
     public static final String JALDEDOR_APP = "601";
     /**
      * 标注提醒相关数据
      */
     public static final String JALDEDOR_NOTIFICATION = "701";
     /**
      * 标注友圈相关数据
      */
     public static final String JALDEDOR_FRIENDS = "801";
     /**
      * 标注样例相关数据
      */
     public static final String JALDEDOR_EXAMPLE = "901";
     /**
      * 标注动态相关数据
      */
     public static final String JALDEDOR_DYNAMIC = "1001";
     /**
      * 标注评论相关数据
      */
     public static final String JALDEDOR_COMMENT = "1301";
     /**
      * 标注点评相关数据
      */
     public static final String JALDEDOR_REMARK = "1101";
     /**
      * 标注私信相关数据
      */
     public static final String JALDEDOR_PRIVATEMSG = "1201";
     /**
      * 标注积分相关数据
      */
     public static final String JALDEDOR_SCORE = "1801";
     /**
      * 标注经验值相关数据
      */
     public static final String JALDEDOR_EXPERIENCE = "1701";
     
     /**
      * 标注权限相关数据
      */
     public static final String JALDEDOR_LIMIT = "201";
     /**
      * 标注成绩相关数据
      */
     public static final String JALDEDOR_GRADE = "1401";
     /**
      * 标注成就相关数据
      */
     public static final String JALDEDOR_EFFORT = "1601";
     /**
      * 标注知识库相关数据
      */
     public static final String JALDEDOR_RESPOSITORY = "1901";
     
     /**
      * 标注检验报告相关数据
      */
     public static final String JALDEDOR_TESTREPORTMANAGER = "2101";
     
     /**
      * 标注小鸟竞赛相关数据
      */
     public static final String JALDEDOR_RACE = "2001";
 }
