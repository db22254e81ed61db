package com.jaldedor.m.social;

import com.jaldedor.m.plan.PageWrapper;

/**
 * 友邻分页数据
 */
public class FriendsBean extends PageWrapper<Friends> {
}
