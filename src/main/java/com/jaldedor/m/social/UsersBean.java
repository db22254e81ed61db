package com.jaldedor.m.social;

import com.jaldedor.m.account.serverdata.User;
import com.jaldedor.m.plan.PageWrapper;

/**
 * 搜索用户分页数据
 */
public class UsersBean extends PageWrapper<User> {
}
