package com.jaldedor.m.social;

import com.jaldedor.m.plan.PageWrapper;

/**
 * 与一位友邻的私信分页数据
 */
public class JaldeDorFriendMessageBean extends PageWrapper<JaldeDorFriendMessage> {
}
