package com.jaldedor.m.social;

import com.jaldedor.m.plan.PageWrapper;

/**
 * 友邻动态分页数据
 */
public class JaldeDorFriendDynamicBean extends PageWrapper<JaldeDorFriendDynamic> {
}
