/*
 * Shows the introduction page of the current charity project. The page has a cover image, the
 * donor count, the target sum with its completion rate, the donated sum, and a description image
 * and text. Two buttons open the donation roll and ranking screens. LoadResources binds the views
 * and click targets. updateFragment creates a weakly bound handler, and AnimationFinished posts
 * message 0 to it. That message makes updateUI read every value from BenefitManager's current
 * project. The file also holds helpers that assemble an HTML string from paragraphs and a pager
 * adapter whose pages are ImageViews.
 */
package com.jaldedor.mainui.benefit;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.norterio.utils.CommonUtils;
import com.jaldedor.R;
import com.jaldedor.constant.Urls;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager;
import com.jaldedor.m.benefit.BenefitManager;
import com.jaldedor.m.benefit.PublicBenefitActivity;
import com.jaldedor.mainui.JaldeDorBaseFragment;
import com.jaldedor.network.BitmapCacheManager;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 捐赠项目简介
 * 包括信息：
 *    捐赠
 *    标题依赖activty 进来的ActivityName 下的项目名字
 */
public class BenefitProjectIntroduceFragment extends JaldeDorBaseFragment implements View.OnClickListener {

	/**
	 * Created in updateFragment and, unlike in the roll screen, not registered with
	 * BenefitManager, so it only receives the message AnimationFinished sends; updateFragment must
	 * run before AnimationFinished.
	 */
	private Handler mHandler;
	
	/**
	 * 项目封面picView
	 */
	private NetworkImageView projectIntroduceTitlePic;
	
	/**
	 * 捐赠人次值
	 */
	private TextView personTime;
	/**
	 * 目标金额和所占比例textView
	 */
	private TextView planValuePercent;
	/**
	 * 已捐赠金额textview
	 */
	private TextView donateValue;
	
	/**
	 * 项目介绍图片
	 */
	private NetworkImageView projectIntroducePic;
	/**
	 * 项目详细介绍
	 */
	private TextView projectIntroduce;
	
	@Override
	public void LoadResources(ViewGroup aParent) {
		m_ContentView = m_Inflater.inflate(R.layout.benefit_project_introduce_view, aParent, false);
		ImageView titleBack = (ImageView)m_ContentView.findViewById(R.id.id_benefit_title_back);
		titleBack.setOnClickListener(this);
		
		Button loveRollBtn = (Button)m_ContentView.findViewById(R.id.id_benefit_project_introduce_love_roll);
		loveRollBtn.setOnClickListener(this);
		Button loveRankBtn = (Button)m_ContentView.findViewById(R.id.id_benefit_project_introduce_love_rank);
		loveRankBtn.setOnClickListener(this);
		
		projectIntroduceTitlePic = (NetworkImageView)m_ContentView.findViewById(R.id.id_benefit_project_introduce_pic);
		personTime = (TextView)m_ContentView.findViewById(R.id.id_benefit_project_introduce_person_time);
		planValuePercent = (TextView)m_ContentView.findViewById(R.id.id_benefit_project_introduce_planvalue_percent);
		donateValue = (TextView)m_ContentView.findViewById(R.id.id_benefit_project_introduce_donate_value);
		
		projectIntroducePic = (NetworkImageView)m_ContentView.findViewById(R.id.id_benefit_project_introduce_description_pic_view);
		projectIntroduce = (TextView)m_ContentView.findViewById(R.id.id_benefit_project_introduce_description_textview);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch(id) {
		    // Both list buttons push a new fragment, and the target screens read the same current
		    // project from BenefitManager.
		    case R.id.id_benefit_project_introduce_love_roll:
		    	//爱心流水
		    	m_ViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.BENIFIT_LOVE_HEART_ROLL_FRAGMENT, false, null, true);
		    	break;
		    case R.id.id_benefit_project_introduce_love_rank:
		    	//爱心排行
		    	m_ViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.BENIFIT_LOVE_HEART_RANK_FRAGMENT, false, null, true);
				break;
			case R.id.id_benefit_title_back:
				m_ViewManager.GoBack();
				break;
		}
		
	}

	@Override
	public boolean GoBack() {
		return false;
	}

	@Override
	public void updateFragment(Bundle aBundle) {
		mHandler = new BenefitProjectIntroduceHandler(this);
	}

	@Override
	public void hideFragment() {
		
	}

	@Override
	public void onFragmentShow() {
		
	}

	@Override
	public void onFragmentHide() {
		
	}

	@Override
	public void AnimationFinished() {
		mHandler.sendEmptyMessage(0);
	}
	
	
	/**
	 * Weak reference so a pending message does not keep the fragment alive; if the fragment has
	 * been collected, the message is dropped.
	 */
	static class BenefitProjectIntroduceHandler extends Handler {

        private WeakReference<BenefitProjectIntroduceFragment> mOuterRef;  

        public BenefitProjectIntroduceHandler(BenefitProjectIntroduceFragment outer) {  
            mOuterRef = new WeakReference<BenefitProjectIntroduceFragment>(outer);  
        }  
        @Override
        public void handleMessage(Message msg) {  
            BenefitProjectIntroduceFragment outer = mOuterRef.get();  
            if(outer != null) {
            	// A nonzero arg2 is an error; obj is shown only if it is a String, otherwise null
            	// is passed to the toast.
            	if(msg.arg2 != 0) {
            		String errorMsg = null;
            		if(msg.obj instanceof String) {
            			errorMsg = (String)msg.obj;
            		}
            		CommonUtils.showToast(outer.m_Activity, errorMsg);
            	}else {
            		switch(msg.what) {
						// The only handled code: it fills the views once the enter animation has
						// finished.
						case 0:
							outer.updateUI();
							break;
					}
            	}
            }
        }
    }
	
	/**
	 * All values come from BenefitManager's current project; with none set, the title falls back
	 * to the default string and the remaining views keep their previous content.
	 */
	public void updateUI() {
		if(m_ContentView != null) {
			
			TextView title = (TextView)m_ContentView.findViewById(R.id.id_benefit_title);
			PublicBenefitActivity currentPublicBenefitActivity = BenefitManager.getInstance(m_Activity).getCurrentPublicBenefitActivity();
			String titleText = getActivity().getString(R.string.string_benefit_default_project_title);
			if(currentPublicBenefitActivity != null) {
				titleText = currentPublicBenefitActivity.getName();
			}
			
			title.setText(titleText);
			if(currentPublicBenefitActivity == null) {
				return;
			}
			// The image URL is the base address, a slash, then the stored picture path.
			projectIntroduceTitlePic.setImageUrl(Urls.PERMISSIONS_BASIC_URL + "/" + currentPublicBenefitActivity.getTitlePic(), BitmapCacheManager.getInstance().getImageLoaderBaseOnDisk());
			
			// A null count is shown as 0; a count of 37 gives "37人次".
			int donatePersonTimeValue = currentPublicBenefitActivity.getDonatePersonTime() == null ? 0 : currentPublicBenefitActivity.getDonatePersonTime().intValue();
			String personTimeStr = String.format("%d人次", donatePersonTimeValue);
			personTime.setText(personTimeStr);
			
			int planSum = currentPublicBenefitActivity.getPlanSum() == null ? 0 : currentPublicBenefitActivity.getPlanSum().intValue();
			float finishRate = currentPublicBenefitActivity.getFinishRate() == null ? 0.0f : currentPublicBenefitActivity.getFinishRate().floatValue();
			// Sums are kept in fen and shown in yuan. The rate is printed as given with two
			// decimals, not multiplied by 100. For example, planSum 500000 and finishRate 12.345
			// give "5000元,12.35%".
			String planValuePencentText = String.format("%1$.0f元,%2$.2f%%", planSum / 100f, finishRate);
			
			planValuePercent.setText(planValuePencentText);
			
			// The donated sum is also in fen but printed with two decimals; 12345 gives "123.45元".
			String donateValueText = String.format("%1$.2f元", currentPublicBenefitActivity.getDonatedSum() / 100f);
			donateValue.setText(donateValueText);
			
			projectIntroducePic.setImageUrl(Urls.PERMISSIONS_BASIC_URL + "/" + currentPublicBenefitActivity.getDescpPic(), BitmapCacheManager.getInstance().getImageLoaderBaseOnDisk());
			projectIntroduce.setText(currentPublicBenefitActivity.getDescp());
		}
	}
	
	/**
	 * Assembles an HTML page of three fixed paragraphs through addParagraph and returns it as one
	 * string.
	 */
	private String generateHtml() {
		StringBuilder html = new StringBuilder();
		html.append("<html> \n <body>\n");
		addParagraph(html, "按照经济学家厉以宁的解释,社会分配可以分成三个层次: 第一层次是以竞争为动力的分配, 即根据能力.");
		addParagraph(html, "与世界各国比较,中国慈善事业具有如下特色:1. 慈善思想源远流长; 2. 慈善活动与上层建筑的关系密切; 3. 近代慈善事业受西方影响而发展; 4. 当代的慈善事业起步晚. \n中国是世界上最早但是行与发展慈善事业的国家.");
		addParagraph(html, "与之想应的是, 其慈善思想也源远流长. 先秦诸子百家与随后的佛家,道家都对慈善有过精辟的阐述.");
		html.append("\n <body>\n <html> ");
		return html.toString();
	}
	
	/**
	 * Wraps the text in a p element, each tag on its own line; the text is appended as given,
	 * without escaping.
	 */
	private void addParagraph(StringBuilder html, String paragraphStr) {
		html.append("\n<p>");
		html.append(paragraphStr);
		html.append("\n</p>");
	}
	
	/**
	 * 图片
	 * @param html
	 * @param path
	 */
	private void addPicParagraph(StringBuilder html, String path) {
		// Places path directly after src= in an img element inside its own paragraph.
		html.append("\n<p>");
		html.append("<img src=" + path + "/>");
		html.append("\n</p>");
	}
	
	
	
	
	
	/**
	 * The pages are the ImageViews themselves: instantiateItem adds the view at index 0 of the
	 * container and returns it as the page key, so isViewFromObject can compare by identity and
	 * destroyItem removes that same view.
	 */
	public class BenefitProjectIntroduceAdapter extends PagerAdapter {
		public List<ImageView> mDatas;
		/**
		 * 外部设置datas
		 * @param datas
		 */
		public void setDatas(List<ImageView> datas) {
			// Keeps the given list reference and tells the pager to rebuild its pages.
			mDatas = datas;
			notifyDataSetChanged();
		}
		
	    @Override
	    public void destroyItem(ViewGroup container, int position, Object object) {
	    	if(mDatas != null) {
	    		container.removeView(mDatas.get(position));
	    	}
	    }

	
	    @Override
	    public Object instantiateItem(ViewGroup container, int position) {
	    	if(mDatas != null) {
	    		container.addView(mDatas.get(position),0);
	    		return mDatas.get(position);
	    	}
	    	// With no list set, getCount is 0, so this branch is reached only if the pager asks
	    	// for a page anyway.
	    	return null;
	    }

	    @Override
	    public int getCount() {
	        return mDatas != null ? mDatas.size() : 0;
	    }
	
	    @Override
	    public boolean isViewFromObject(View arg0, Object arg1) {
	        return arg0 == arg1;
	    }
	
	}
}
