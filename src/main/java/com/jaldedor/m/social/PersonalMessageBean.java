package com.jaldedor.m.social;

import com.jaldedor.m.plan.PageWrapper;

/**
 * 私信会话分页数据
 */
public class PersonalMessageBean extends PageWrapper<PersonalMessage> {
}
