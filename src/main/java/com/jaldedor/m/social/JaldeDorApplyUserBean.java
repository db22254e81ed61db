package com.jaldedor.m.social;

import com.jaldedor.m.plan.PageWrapper;

/**
 * 好友申请分页数据
 */
public class JaldeDorApplyUserBean extends PageWrapper<Friends> {
}
