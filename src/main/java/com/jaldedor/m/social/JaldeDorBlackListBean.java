package com.jaldedor.m.social;

import com.jaldedor.m.plan.PageWrapper;

/**
 * 黑名单分页数据
 */
public class JaldeDorBlackListBean extends PageWrapper<FriendsBlackListItem> {
}
