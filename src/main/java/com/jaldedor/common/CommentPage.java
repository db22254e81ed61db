package com.jaldedor.common;

import com.jaldedor.m.plan.PageWrapper;

/**
 * One page of comments: {pageNum, totalPage, content:[Comment…]}.
 */
public class CommentPage extends PageWrapper<Comment> {
}
