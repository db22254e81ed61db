package com.jaldedor.m.social;

import com.jaldedor.m.plan.PageWrapper;

/**
 * 精彩时刻（系统动态）分页数据
 */
public class JaldeDorMagnificentBean extends PageWrapper<JaldeDorMagnificent> {
}
