package com.jaldedor.m.assessment.home;

import com.jaldedor.m.plan.PageWrapper;

/**
 * 一页"全部测评"列表: 服务器返回的 {totalPage, content:[...]}，content 的每一项是一个测评
 */
public class AllAssessmentResultBean extends PageWrapper<JaldeDorAllAssessmentItem>
{
}
