/*
 * Turns the catalogue of JaldeDorAllAssessmentItem entries into list rows showing icon, name,
 * numeric score, stars, use count and comment count. setList swaps in a new list by reference and
 * notifies observers, and getView then binds each visible position. A row is inflated only when no
 * recycled view is passed in.
 */
package com.jaldedor.m.assessment.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.jaldedor.R;
import com.jaldedor.constant.Urls;
import com.jaldedor.network.BitmapCacheManager;
import com.jaldedor.widget.CustomRatingBar;

import java.util.List;

/**
 * Binds JaldeDorAllAssessmentItem rows into assessment_home_all_item views, reusing recycled rows
 * through the ViewHold tag.
 */
public class HomeAllAssessmentAdapter extends BaseAdapter
{
	private LayoutInflater m_Lf;
	/**
	 * Null until setList is called; getCount then reports 0, and getView returns rows unbound.
	 */
	private List<JaldeDorAllAssessmentItem> m_List;

	public HomeAllAssessmentAdapter(Context aContext)
	{
		m_Lf = (LayoutInflater) aContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setList(List<JaldeDorAllAssessmentItem> aList)
	{
		m_List = aList;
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
		// Every row reports id 0, so ids cannot identify rows.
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
				convertView = m_Lf.inflate(R.layout.assessment_home_all_item,
						parent, false);
			}

			if (null != convertView)
			{
				aHold = new ViewHold();
				aHold.m_NetworkImageView = (NetworkImageView) convertView
						.findViewById(R.id.assessment_all_item_icon);
				aHold.m_RatingBar = (CustomRatingBar) convertView
						.findViewById(R.id.assessment_all_item_dec_grade);
				aHold.m_Title = (TextView) convertView
						.findViewById(R.id.assessment_all_item_dec_txt1);

				aHold.m_Level = (TextView) convertView
						.findViewById(R.id.assessment_all_item_grade_txt);
				aHold.m_UseTime = (TextView) convertView
						.findViewById(R.id.assessment_all_item_dec_usernum);
				aHold.m_Comments = (TextView) convertView
						.findViewById(R.id.assessment_all_item_dec_gradenum);
			}

			convertView.setTag(aHold);
		}
		else
		{
			aHold = (ViewHold) convertView.getTag();
		}

		// A missing list or an out-of-range position returns the row unbound, so a recycled row
		// keeps its previous content.
		if (null == m_List || position >= m_List.size() || position < 0)
		{
			return convertView;
		}

		// The default image shows while the network image loads or when none loads. It is set on
		// every bind because rows are reused.
		aHold.m_NetworkImageView.setDefaultImageResId(R.drawable.jaldedor_logo_temp);
		
		// The icon path is appended to the base URL with no separator, so a stored path must carry
		// any slash it needs.
		aHold.m_NetworkImageView.setImageUrl(Urls.PERMISSIONS_BASIC_URL
				+ m_List.get(position).getIcon(), BitmapCacheManager
				.getInstance().getImageLoaderBaseOnDisk());
		// Any failure is printed and ignored, and the fields after the failing one keep their old
		// values on a reused row.
		try
		{
			// A null name leaves the title untouched, so a reused row may still show the previous
			// item's name.
			if (m_List.get(position).getExaminationPaperName() != null)
			{
				aHold.m_Title.setText(m_List.get(position)
						.getExaminationPaperName());
			}
			aHold.m_Comments.setText(Integer.toString(m_List.get(position)
					.getCommentCount()));
			// Float.toString gives "4.0" for 4f and "3.5" for 3.5f, and the rating bar below
			// receives the same float.
			aHold.m_Level.setText(Float.toString(m_List.get(position)
					.getScore()));
			aHold.m_UseTime.setText(Integer.toString(m_List.get(position)
					.getUseCount()));
			aHold.m_RatingBar.setRating(m_List.get(position)
					.getScore());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return convertView;
	}

	private static class ViewHold
	{
		NetworkImageView m_NetworkImageView;
		CustomRatingBar m_RatingBar;
		TextView m_Title;
		TextView m_Level;
		TextView m_UseTime;
		TextView m_Comments;
	}
}
