package com.jaldedor.m.social;

import com.jaldedor.m.plan.PageWrapper;

/**
 * 粉丝分页数据（modelUser 为粉丝）
 */
public class JaldeDorSocialFansBean extends PageWrapper<HealthModel> {
}
