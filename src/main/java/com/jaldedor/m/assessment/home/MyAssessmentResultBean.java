package com.jaldedor.m.assessment.home;

import com.jaldedor.m.plan.PageWrapper;

/**
 * 一页"我的测评"列表: 服务器返回的 {totalPage, content:[...]}，content 的每一项是用户的一份答卷
 */
public class MyAssessmentResultBean extends PageWrapper<JaldeDorMyAssessmentItem>
{
}
