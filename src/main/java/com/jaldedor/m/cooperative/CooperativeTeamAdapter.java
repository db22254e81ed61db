/*
 * Fills list rows from CooperativeGroupInfoData items, each row showing a member's avatar, a name,
 * an animated progress bar toward a target, and a result text. Callers replace, append or empty
 * the held list through setData, addData and clearList, and each of these calls
 * notifyDataSetChanged so the list view asks again for getCount and getView. getView inflates
 * cooperative_team_item only when no recycled view is passed in, keeps the child views in a
 * ViewHolder stored as the view's tag, and then binds the item at that position. Taps on the
 * avatar and on the message view go to the TeamCallBack with the row position; the message view is
 * shown only for members other than the signed-in user.
 */
package com.jaldedor.m.cooperative;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.jaldedor.R;
import com.jaldedor.constant.Urls;
import com.jaldedor.m.account.UserInfoManager;
import com.jaldedor.network.BitmapCacheManager;
import com.jaldedor.widget.taskseekbar.TaskProgressBar;
import com.jaldedor.widget.taskseekbar.TaskProgressBarConfig;

import java.util.ArrayList;
import java.util.List;

public class CooperativeTeamAdapter extends BaseAdapter
{
	/**
	 * Receives row taps; both methods get the adapter position, which the receiver can pass to
	 * getItem to reach the tapped item.
	 */
	public interface TeamCallBack
	{
		void SendMsg(int aiWz);
		void clickHead(int aiWz);
	}
	/**
	 * May stay null; the click listeners read it at tap time, so a callback set after rows are
	 * bound still receives taps.
	 */
	private TeamCallBack  m_TeamCallBack;
	public void SetTeamCallBack(TeamCallBack aOb)
	{
		m_TeamCallBack = aOb;
	}
    private LayoutInflater m_Lf;
    /**
     * Starts empty in the constructor; items are added with addAll, so later resizing of the
     * caller's list does not change these rows.
     */
    private List<CooperativeGroupInfoData> mDataList;

    class ViewHolder{
    	public NetworkImageView nivHead;
    	public TextView tvName;
    	public TextView tvMsg;
    	public TaskProgressBar tpbProgress;
    	public TextView tvNum;
    }

    public CooperativeTeamAdapter(Context context){
        m_Lf = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mDataList = new ArrayList<CooperativeGroupInfoData>();
    }
    public void setData(List<CooperativeGroupInfoData> datas){
        if (mDataList == null) {
            mDataList = new ArrayList<CooperativeGroupInfoData>();
        }
        // Clearing comes before the null check, so setData(null) empties the list.
        mDataList.clear();
        if (datas == null)
        {
        	notifyDataSetChanged();
        }else{
            mDataList.addAll(datas);
            notifyDataSetChanged();
        }
    }

    public void addData(List<CooperativeGroupInfoData> datas){
        if (mDataList == null) {
            mDataList = new ArrayList<CooperativeGroupInfoData>();
        }
        // A null argument appends nothing but still refreshes the view.
        if (datas == null)
        {
        	notifyDataSetChanged();
        }else{
            mDataList.addAll(datas);
            notifyDataSetChanged();
        }
    }
    
    public void clearList(){
    	if (mDataList == null) {
    		mDataList = new ArrayList<CooperativeGroupInfoData>();
    	}
    	mDataList.clear();
    	notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList!=null?mDataList.size():0;
    }

    @Override
    public Object getItem(int position) {
        // List.get throws IndexOutOfBoundsException for a position outside 0 to getCount() - 1.
        return mDataList!=null?mDataList.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
    	ViewHolder holder = null;
        if (convertView == null)
        {
        	// If nothing is inflated, holder stays null, binding is skipped and null is returned.
        	if (m_Lf != null)
        	{
        		convertView = m_Lf.inflate(R.layout.cooperative_team_item, parent, false);
        	}
        	if (convertView != null)
        	{
        		holder = new ViewHolder();
        		holder.nivHead = (NetworkImageView) convertView.findViewById(R.id.id_cooperative_team_item_head);
        		holder.tvName = (TextView) convertView.findViewById(R.id.id_cooperative_team_item_name);
        		holder.tvMsg = (TextView) convertView.findViewById(R.id.id_cooperative_team_item_msg);
        		holder.tpbProgress = (TaskProgressBar) convertView.findViewById(R.id.id_cooperative_team_item_progress);
        		holder.tvNum = (TextView) convertView.findViewById(R.id.id_cooperative_team_item_num);
        		convertView.setTag(holder);
        	}
        }else{
        	// A recycled view already carries the holder set on it when it was first inflated.
        	holder = (ViewHolder)convertView.getTag();
        }
        if (holder != null)
        {
        	try
        	{
        		CooperativeGroupInfoData data;
        		data = mDataList.get(position);
        		if (data != null)
        		{

					// The avatar loads only for a non-empty photo path; the path is appended to
					// Urls.PERMISSIONS_BASIC_URL and fetched through the disk-backed ImageLoader.
					if (holder.nivHead != null && data.getUser() != null && data.getUser().getPhotoMid() != null && data.getUser().getPhotoMid().length() > 0) {
						holder.nivHead.setImageUrl(Urls.PERMISSIONS_BASIC_URL + data.getUser().getPhotoMid(), BitmapCacheManager.getInstance().getImageLoaderBaseOnDisk());
					}
        			
        			if (holder.nivHead != null)
        			{
        				// position is final, so the listener reports the row it was bound for;
        				// each bind replaces the listener of a recycled view.
        				holder.nivHead.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								if (m_TeamCallBack != null)
								{
									m_TeamCallBack.clickHead(position);
								}
							}
						});
        			}
        			String strTemp = null;
        			if (data.getUser() != null) {
						strTemp = data.getUser().getNickName();
						// Fallback example: with a null nickname and ID 1024, the name shows
						// "1024".
						if (strTemp == null) {
							strTemp = String.valueOf(data.getUser().getJaldeDorID());
						}
						if (strTemp != null) {
							if (holder.tvName != null) {
								holder.tvName.setText(strTemp);
							}
						}
					}
        			
        			if (holder.tpbProgress != null)
        			{
        				TaskProgressBarConfig aConfig = holder.tpbProgress.getConfig();
        				if (data.getUser() != null)
        				{
        					// IDs are compared as strings; the signed-in user's bar gets one
        					// progress color, and every other row, including rows with no user,
        					// gets the other.
        					if (String.valueOf(data.getUser().getJaldeDorID()).equals(UserInfoManager.currentJaldeDorID()))
        					{
	        					aConfig.SetProgressColor(-544436);
        					}else{
	        					aConfig.SetProgressColor(-12467486);
        					}
        				}else{
        					aConfig.SetProgressColor(-12467486);
        				}
        				aConfig.setProgressBackgroundColor(-3551275);
        				
        				if (data.getTargetVal() != null)
        				{
        					// The target becomes the bar maximum; a non-numeric string throws
        					// NumberFormatException, which is caught below, so the rest of the row
        					// is left unbound.
        					aConfig.setMaxValue(Float.parseFloat(data.getTargetVal()));
        				}
        				
        				if (data.getResult() != null)
        				{
        					holder.tpbProgress.AnimationProgress(Float.parseFloat(data.getResult()));
        				}else
        				{
        					// A missing result animates the bar to 0.
        					holder.tpbProgress.AnimationProgress(Float.parseFloat("0"));
        				}
        			}
        			
        			if (holder.tvMsg != null)
        			{
        				// Hidden on every bind so that a recycled view does not keep the
        				// visibility from its earlier row; it is shown again below only for other
        				// users.
        				holder.tvMsg.setVisibility(View.GONE);
        			}
        			
        			if (data.getUser() != null && !String.valueOf(data.getUser().getJaldeDorID()).equals(UserInfoManager.currentJaldeDorID())) {
						if (holder.tvMsg != null) {
							holder.tvMsg.setVisibility(View.VISIBLE);
							holder.tvMsg.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View arg0) {
									if (m_TeamCallBack != null)
									{
										m_TeamCallBack.SendMsg(position);
									}
								}
							});
						}

					}
        			
        			// Example: result null with unit "km" gives "0km"; result "12" with no unit
        			// gives "12".
        			strTemp = data.getResult();
        			if (strTemp == null) {
						strTemp = "0";
					}

					if (data.getUnit() != null) {
						strTemp = strTemp + data.getUnit();
					}
        			
        			if (strTemp != null && holder.tvNum != null)
        			{
        				holder.tvNum.setText(strTemp);
        			}
        		}
        	}catch(Exception e)
        	{
        		// Any failure is printed and the view is still returned, with whatever fields were
        		// set before the failure.
        		e.printStackTrace();
        	}
        }
        return convertView;
    }
}
