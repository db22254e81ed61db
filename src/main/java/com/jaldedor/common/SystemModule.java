package com.jaldedor.common;

/**
 * Codes step by 100 and end in 01. ModulesDefine repeats them as strings, e.g. COMMENT 1301 and
 * JALDEDOR_COMMENT "1301", so change both together.
 */
public class SystemModule {
    /** 用户 */
    public static final int USER = 101;
    /** 权限 */
    public static final int PERMISSION = 201;
    /** 评估 */
    public static final int ASSESSMENT = 301;
    /** 评测 */
    public static final int EVALUATING = 401;
    /** 计划&任务 */
    public static final int PLAN = 501;
    /** 应用 */
    public static final int APPLICATION = 601;
    /** 提醒 */
    public static final int REMIND = 701;
    /** 友圈 */
    public static final int FRIEND = 801;
    /** 模型 */
    public static final int MODEL = 901;
    /** 动态 */
    public static final int TRENDS = 1001;
    /** 点评 */
    public static final int REMARK_ON = 1101;
    /** 私信 */
    public static final int PERSIONAL_LETTER = 1201;
    /** 评论 */
    public static final int COMMENT = 1301;
    /** 成绩 */
    public static final int SCORE = 1401;
    /** 消息 */
    public static final int MESSAGE = 1501;
    /** 成就 */
    public static final int ACHIEVEMENT = 1601;
    /** 经验值 */
    public static final int EMPIRICAL_VALUE = 1701;
    /** 积分 */
    public static final int integral = 1801;
    /** 知识库 */
    public static final int KNOWLEDGE_BASE = 1901;
    /** 竞赛 */
    public static final int COMPETITION = 2001;
    /** 检验报告管理 */
    public static final int LABORATORY_SHEET_MANAGMENT = 2101;
}
