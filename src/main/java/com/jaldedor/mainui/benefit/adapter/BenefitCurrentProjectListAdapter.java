/*
 * Binds a list of PublicBenefitActivity items to list rows, each showing an icon, a name, a
 * participation count and a progress bar of donated sum against planned sum. setDatas stores the
 * caller's list reference and asks the list to redraw. getView then fills one row per item. Row
 * views are reused: the child views are looked up once per inflated row and kept in a ViewHolder
 * stored as the view's tag.
 */
package com.jaldedor.mainui.benefit.adapter;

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
import com.jaldedor.m.benefit.PublicBenefitActivity;
import com.jaldedor.m.plan.Photo;
import com.jaldedor.network.BitmapCacheManager;
import com.jaldedor.widget.taskseekbar.TaskProgressBar;
import com.jaldedor.widget.taskseekbar.TaskProgressBarConfig;

import java.util.List;

public class BenefitCurrentProjectListAdapter extends BaseAdapter {
	
	private Context mContext;
	/**
	 * Null until setDatas is called; getCount and getItem treat null as an empty list.
	 */
	List<PublicBenefitActivity> mDatas;
	
	public BenefitCurrentProjectListAdapter(Context context){
		mContext = context;
	}
	
	public void setDatas(List<PublicBenefitActivity> datas){
		mDatas = datas;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDatas!=null?mDatas.size():0;
	}

	@Override
	public Object getItem(int position) {
		return mDatas!=null?mDatas.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a newly inflated row looks up its child views; a recycled row gets the same holder
		// back from its tag.
		if(convertView==null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.benefit_benefit_item,parent,false);
			holder.icon = (NetworkImageView) convertView.findViewById(R.id.id_benefit_icon);
			holder.name = (TextView) convertView.findViewById(R.id.id_benefit_item_title);
			holder.numberOfTimes = (TextView) convertView.findViewById(R.id.id_benefit_take_part_persons);
			holder.progress = (TaskProgressBar) convertView.findViewById(R.id.id_benefit_progress_bar);
			holder.alreadyDonate = (TextView) convertView.findViewById(R.id.id_benefit_already_donate_monny);
			holder.donateTarget = (TextView) convertView.findViewById(R.id.id_benefit_plan_donate_monny);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		PublicBenefitActivity item = mDatas.get(position);
		if(item!=null){
			// The icon comes only from the photo whose style ID matches this fixed key.
			Photo  photo = item.getPhotoByStyleID("d5030da5f61042f4bb2c08d46a98c441");
			// With no photo of this style the icon URL is cleared, so a recycled row does not keep
			// the earlier item's image.
			if(photo!=null){
				// The full URL joins the base URL and the photo's relative path with a slash, and
				// the image loads through the disk-backed loader.
				holder.icon.setImageUrl(Urls.PERMISSIONS_BASIC_URL+"/"+photo.getPhotoUrl(), BitmapCacheManager.getInstance().getImageLoaderBaseOnDisk());
			}else{
				holder.icon.setImageUrl(null, BitmapCacheManager.getInstance().getImageLoaderBaseOnDisk());
			}
			holder.name.setText(item.getName());
			// The label is the fixed prefix 参与人次 (participation count) followed by the raw count,
			// e.g. 参与人次25.
			String personNumberTimes = "参与人次"+item.getDonatePersonTime();
			holder.numberOfTimes.setText(personNumberTimes);
			
			TaskProgressBarConfig progresscfg = holder.progress.getConfig();
			
			 Integer basetarget = item.getPlanSum();
			 Integer donated = item.getDonatedSum();

			 // A missing planned sum becomes 0. The same value is then set as both the first
			 // target point and the maximum of the bar.
			 float basetargetvalue = basetarget == null ? 0.0F:basetarget.floatValue();
			
			progresscfg.setFirstTargetPointValue(basetargetvalue);
			progresscfg.setMaxValue(basetargetvalue);
			
			progresscfg.SetProgressColor(Color.parseColor("#41c2e2"));
			
			// The edited config is written back before the animation starts, because the same bar
			// object is reused across rows and must carry this item's target and color.
			holder.progress.setConfig(progresscfg);
			// A null donated sum animates to 0.
			float donatedvalue = donated != null ? donated.floatValue():0.0f;
			// 需要开始动画
			holder.progress.AnimationProgress(donatedvalue);	
			
			// The text uses the preformatted sum strings with a 元 (yuan) suffix, e.g. 2500元, not
			// the numeric values that drive the bar.
			holder.alreadyDonate.setText(item.getDonatedSumStr()+"元");
			holder.donateTarget.setText(item.getPlanSumStr()+"元");
		}
		return convertView;
	}
	
	/**
	 * Child views of one inflated row; one instance per row view, kept in that view's tag.
	 */
	class ViewHolder{
		NetworkImageView icon;
		TextView name;
		TextView numberOfTimes;
		TaskProgressBar progress;
		TextView alreadyDonate;
		TextView donateTarget;
	}

}
