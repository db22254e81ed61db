/*
 * Shared base for the social list adapters. It holds one optional listener per row action and the
 * setters that install them, and leaves the data and the row binding to subclasses. Subclasses
 * read the protected fields in their click handlers, and the adapters shown check each field for
 * null first, so they drop an action whose listener was never set. Eight of the listener types
 * receive a user id, while OnCommentClickListener receives the clicked view and the row position.
 */
package com.jaldedor.mainui.social.adapter;

import android.view.View;
import android.widget.BaseAdapter;

public abstract class SocialFriendListBaseAdapter extends BaseAdapter {

	/**
	 * The post list adapters call this for every counter button, and the view argument is the only
	 * thing that tells those buttons apart.
	 */
	protected OnCommentClickListener mOnCommentClickListener;
	protected OnAddFriendClickListener mOnAddFriendClickListener;
	protected OnDelFriendClickListener mOnDelFriendClickListener;
	protected OnAddModelClickListener mOnAddModelClickListener;
	protected OnDelModelClickListener mOnDelModelClickListener;
	protected OnAddBlacklistClickListener mOnAddBlacklistClickListener;
	protected OnRemoveBlacklistClickListener mOnRemoveBlacklistClickListener;
	protected OnPassApplyClickListener mOnPassApplyClickListener;
	protected OnRefuseApplyClickListener mOnRefuseApplyClickListener;

	/**
	 * Each setter replaces any earlier listener. Passing null turns that action off in the
	 * adapters that check for null.
	 */
	public void setOnAddFriendClickListener(OnAddFriendClickListener listener) {
		this.mOnAddFriendClickListener = listener;
	}

	public void setOnDelFriendClickListener(OnDelFriendClickListener listener) {
		this.mOnDelFriendClickListener = listener;
	}

	public void setOnAddModelClickListener(OnAddModelClickListener listener) {
		this.mOnAddModelClickListener = listener;
	}

	public void setOnDelModelClickListener(OnDelModelClickListener listener) {
		this.mOnDelModelClickListener = listener;
	}

	public void setOnAddBlacklistClickListener(
			OnAddBlacklistClickListener listener) {
		this.mOnAddBlacklistClickListener = listener;
	}

	public void setOnRemoveBlacklistClickListener(
			OnRemoveBlacklistClickListener listener) {
		this.mOnRemoveBlacklistClickListener = listener;
	}

	public void setOnPassApplyClickListener(OnPassApplyClickListener listener) {
		this.mOnPassApplyClickListener = listener;
	}

	public void setOnRefuseApplyClickListener(
			OnRefuseApplyClickListener listener) {
		this.mOnRefuseApplyClickListener = listener;
	}

	public void setOnCommentClickListener(OnCommentClickListener listener) {
		this.mOnCommentClickListener = listener;
	}

	public interface OnAddFriendClickListener {
		/**
		 * 点击加友邻的处理
		 * 
		 * @param userID
		 *            : 要添加的友邻的UserID
		 */
		void onClick(String userID);
	}

	public interface OnDelFriendClickListener {
		/**
		 * 点击删除友邻的处理
		 * 
		 * @param userID
		 *            : 要删除的友邻的UserID
		 */
		void onClick(String userID);
	}

	public interface OnAddModelClickListener {
		/**
		 * 点击加入样板的处理
		 * 
		 * @param userID
		 *            : 要加入的样板的UserID
		 */
		void onClick(String userID);
	}

	public interface OnDelModelClickListener {
		/**
		 * 点击删除了样板的处理
		 * 
		 * @param userID
		 *            : 要删除的样板UserID
		 */
		void onClick(String userID);
	}

	public interface OnAddBlacklistClickListener {
		/**
		 * 点击加入黑名单的处理
		 * 
		 * @param userID
		 *            : 要加入黑名单的UserID
		 */
		void onClick(String userID);
	}

	public interface OnRemoveBlacklistClickListener {
		/**
		 * 点击移除黑名单的处理
		 * 
		 * @param userID
		 *            : 要移除黑名单的UserID
		 */
		void onClick(String userID);
	}

	public interface OnPassApplyClickListener {
		/**
		 * 点击通过好友申请的处理
		 * 
		 * @param userID
		 *            : 对应用户的UserID
		 */
		void onClick(String userID);
	}

	public interface OnRefuseApplyClickListener {
		/**
		 * 点击拒绝好友申请的处理
		 * 
		 * @param userID
		 *            : 对应用户的UserID
		 */
		void onClick(String userID);
	}

	/**
	 * Carries a row position instead of a user id; the receiver can map the position back to an
	 * item through getItem.
	 */
	public interface OnCommentClickListener {
		/**
		 * 点击列表项中按钮的处理
		 * 
		 * @param v
		 *            : 被点击的View
		 * @param position
		 *            : 列表项的位置
		 */
		void onClick(View v, int position);
	}
	

}
