/*
 * Shows a list of Comment entries as rating rows in a list, where setList replaces the backing
 * list and addList appends a further page to it. Both call notifyDataSetChanged, so the list asks
 * getCount and getView again. getView inflates a row only when none is recycled and keeps its
 * child views in a ViewHold stored as the view tag. A reused row reads that tag back instead of
 * searching its views again. The caller's list is held by reference, so later changes to it appear
 * on the next redraw.
 */
package com.jaldedor.m.assessment.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.norterio.utils.TimeUtil;
import com.jaldedor.R;
import com.jaldedor.common.Comment;
import com.jaldedor.constant.Urls;
import com.jaldedor.network.BitmapCacheManager;
import com.jaldedor.widget.CustomRatingBar;

import java.util.List;

public class AssessCommentListAdapter extends BaseAdapter
{
	private LayoutInflater m_Lf;
	/**
	 * Null until setList or addList is called, and getCount reports 0 while it is null.
	 */
	private List<Comment> m_List;

	public AssessCommentListAdapter(Context aContext)
	{
		m_Lf = (LayoutInflater) aContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setList(List<Comment> aList)
	{
		m_List = aList;
		this.notifyDataSetChanged();
	}

	/**
	 * When no list is held yet, the passed list itself becomes the backing list, so later calls
	 * grow that caller-owned list in place. addAll needs the held list to accept additions.
	 */
	public void addList(List<Comment> list)
	{
		if (null == this.m_List)
		{
			this.m_List = list;
		}
		else
		{
			this.m_List.addAll(list);
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return null != m_List ? m_List.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return null != m_List ? m_List.get(position) : null;
	}

	@Override
	public long getItemId(int position)
	{
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHold aHold = null;

		if (null == convertView)
		{
			if (null != m_Lf)
			{
				convertView = m_Lf.inflate(
						R.layout.assessment_comment_list_item, parent, false);
			}

			if (null != convertView)
			{
				aHold = new ViewHold();
				aHold.m_NetworkImageView = (NetworkImageView) convertView
						.findViewById(R.id.assessment_comment_user_icon);
				aHold.m_Title = (TextView) convertView
						.findViewById(R.id.assessment_comment_text1);
				aHold.m_NickName = (TextView) convertView
						.findViewById(R.id.assessment_comment_text2);
				aHold.m_RatingBar = (CustomRatingBar) convertView
						.findViewById(R.id.assessment_comment_grade);
				aHold.m_Score = (TextView) convertView
						.findViewById(R.id.assessment_comment_text3);
				aHold.m_Comments = (TextView) convertView
						.findViewById(R.id.assessment_comment_edit);
				aHold.m_Date = (TextView) convertView
						.findViewById(R.id.assessment_comment_date);
			}

			convertView.setTag(aHold);
		}
		else
		{
			aHold = (ViewHold) convertView.getTag();
		}

		if (null != m_List)
		{
			Comment aCon = (Comment) m_List.get(position);
			if (aCon != null)
			{
				// Any failure while binding, such as a comment with no user, is printed and
				// swallowed. The comment's own fields are bound first, and the user's icon, title
				// and nickname are then cleared.
				try
				{
					float score = aCon.getScore();
					aHold.m_RatingBar.setRating(score);
					// The pattern rounds the score to a whole number for the label, so 3.6 shows
					// as "4", while the rating bar above still gets the unrounded 3.6.
					String scoreText = String.format("%1$.0f", score);
					aHold.m_Score.setText(scoreText);
					aHold.m_Comments.setText(aCon.getCommentContent());
					aHold.m_Date.setText(TimeUtil.parseDate2FormatString(
							"yyyy-MM-dd HH:mm:ss", aCon.getCommentTime()));

					// A recycled row keeps the previous comment's icon until this new URL replaces
					// it.
					aHold.m_NetworkImageView
							.setImageUrl(Urls.PERMISSIONS_BASIC_URL + "/"
									+ aCon.getUser().getPhoto(),
									BitmapCacheManager.getInstance()
											.getImageLoaderBaseOnDisk());
					// An empty or null prefix name sets the title to GONE so it takes no space.
					// Otherwise the title is made visible again, which a recycled row needs if it
					// was hidden for an earlier comment.
					if (TextUtils.isEmpty(aCon.getUser().getPreNickName()))
					{
						aHold.m_Title.setVisibility(View.GONE);
					}
					else
					{
						aHold.m_Title.setVisibility(View.VISIBLE);
						aHold.m_Title.setText(aCon.getUser().getPreNickName());
					}

					aHold.m_NickName.setText(aCon.getUser().getNickName());
				}
				catch (Exception e)
				{
					e.printStackTrace();
					// A null URL clears the image this recycled row loaded for whatever comment it
					// showed before.
					aHold.m_NetworkImageView.setImageUrl(null, BitmapCacheManager
							.getInstance().getImageLoaderBaseOnDisk());
					aHold.m_Title.setVisibility(View.GONE);
					aHold.m_NickName.setText("");
				}

			}
		}

		return convertView;
	}

	/**
	 * Holds one row's child views, built once per inflated row and kept in its tag so reused rows
	 * skip findViewById.
	 */
	private static class ViewHold
	{
		NetworkImageView m_NetworkImageView;
		TextView m_Title; // 称号
		TextView m_NickName;
		CustomRatingBar m_RatingBar;
		TextView m_Score;
		TextView m_Comments;
		TextView m_Date;
	}
}
