/*
 * Lists the user's own assessments, one JaldeDorMyAssessmentItem per row, showing icon, paper
 * name, the date part of its modify time and a status label. The status comes from two integer
 * flags: an unfinished item shows its completeness as a percentage. A finished item shows one of
 * two fixed labels, depending on whether its report flag is 1. Each label has its own text colour.
 * Rows are inflated once and then reused through the ViewHold tag, and setList swaps the held list
 * and triggers a redraw.
 */
package com.jaldedor.m.assessment.home;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.jaldedor.R;
import com.jaldedor.constant.Urls;
import com.jaldedor.network.BitmapCacheManager;

import java.util.List;

/**
 * Binds the user's own assessments (JaldeDorMyAssessmentItem) into assessment_home_my_item views.
 */
public class HomeMyAssessmentAdapter extends BaseAdapter
{
	private LayoutInflater m_Lf;
	private List<JaldeDorMyAssessmentItem> m_List;

	public HomeMyAssessmentAdapter(Context aContext)
	{
		m_Lf = (LayoutInflater) aContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setList(List<JaldeDorMyAssessmentItem> aList)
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
				convertView = m_Lf.inflate(R.layout.assessment_home_my_item,
						parent, false);
			}

			if (null != convertView)
			{
				aHold = new ViewHold();
				aHold.m_NetworkImageView = (NetworkImageView) convertView
						.findViewById(R.id.assessment_my_item_icon);
				aHold.m_Title = (TextView) convertView
						.findViewById(R.id.assessment_my_item_dec_txt1);
				aHold.m_Time = (TextView) convertView
						.findViewById(R.id.assessment_my_item_dec_txt2);
				aHold.m_Percent = (TextView) convertView
						.findViewById(R.id.assessment_my_item_hint);
			}

			convertView.setTag(aHold);
		}
		else
		{
			aHold = (ViewHold) convertView.getTag();
		}

		// A missing list or an out-of-range position returns the row unbound.
		if (null == m_List || position >= m_List.size() || position < 0)
		{
			return convertView;
		}

		aHold.m_NetworkImageView.setDefaultImageResId(R.drawable.jaldedor_logo_temp);
		
		aHold.m_NetworkImageView.setImageUrl(Urls.PERMISSIONS_BASIC_URL
				+ m_List.get(position).getIcon(), BitmapCacheManager
				.getInstance().getImageLoaderBaseOnDisk());
		aHold.m_Title.setText(m_List.get(position).getExaminationPaperName());

		// Only 0 counts as unfinished, and any other value takes the finished branch. Completeness
		// 45 gives the label "45%".
		if (m_List.get(position).getIsFinish() == 0)
		{
			aHold.m_Percent.setText(Integer.toString(m_List.get(position)
					.getCompleteness())
					+ "%");
			aHold.m_Percent.setTextColor(Color.parseColor("#ff7546"));
		}
		else
		{
			// Only exactly 1 selects the report label; 0 or any other value selects the other
			// label.
			if (m_List.get(position).getGennerateReport() == 1)
			{
				aHold.m_Percent.setText("查看报告");
				aHold.m_Percent.setTextColor(Color.parseColor("#5fc4ba"));
			}
			else
			{
				aHold.m_Percent.setText("生成中");
				aHold.m_Percent.setTextColor(Color.parseColor("#948b8b"));
			}

		}

		// The time label keeps only the text before the first space after the fixed prefix. A null
		// value leaves the time view unchanged, and so does a value with no space, which splits
		// into one element; a reused row then keeps an earlier time.
		String aTime = m_List.get(position).getModifyDate();
		if (aTime != null)
		{
			String[] aTimeAr = aTime.split(" ");
			// split never returns null, so the length test is the one that decides.
			if (aTimeAr != null && aTimeAr.length > 1)
			{
				aHold.m_Time.setText("评估时间:" + aTimeAr[0]);
			}
		}

		return convertView;
	}

	private static class ViewHold
	{
		NetworkImageView m_NetworkImageView;
		TextView m_Title;
		TextView m_Time;
		TextView m_Percent;
	}
}
