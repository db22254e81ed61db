package com.jaldedor.m.social;

import com.jaldedor.m.account.serverdata.User;
import com.jaldedor.m.plan.PageWrapper;

/**
 * 推荐友邻分页数据
 */
public class JaldeDorRecommendationBean extends PageWrapper<User> {
}
