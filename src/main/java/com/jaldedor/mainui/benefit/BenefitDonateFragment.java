/*
 * Shows the public-benefit activity that BenefitManager currently holds: title, pictures, donor
 * count, plan total with completion percentage, amount raised and description. It also routes its
 * buttons to other benefit screens or to a donation request. The screen talks to BenefitManager
 * both ways. It reads state in updateUI and, after updateFragment, registers a
 * BenefitDonateHandler to receive the manager's messages. Before switching to another fragment, it
 * clears that registration so later messages are not delivered here. The handler reacts to
 * messages by showing toasts, fetching donation detail or opening the donate screen.
 */
package com.jaldedor.mainui.benefit;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.jaldedor.m.account.UserInfoManager;
import com.jaldedor.m.benefit.BenefitManager;
import com.jaldedor.m.benefit.PublicBenefitActivity;
import com.jaldedor.mainui.JaldeDorBaseFragment;
import com.jaldedor.network.BitmapCacheManager;

import java.lang.ref.WeakReference;

public class BenefitDonateFragment extends JaldeDorBaseFragment implements View.OnClickListener, RotateListener {

	/**
	 * Created in updateFragment; AnimationFinished posts to it, so updateFragment must run before
	 * that.
	 */
	private BenefitDonateHandler mHandler;

	private NetworkImageView projectPic;
	private TextView personTime;
	private TextView planValuePencent;
	private TextView donateValue;
	private TextView benefitNonateDonateBtn;
	private NetworkImageView descriptionPic;
	private TextView descriptionTextView;

	@Override
	public void LoadResources(ViewGroup container) {
		m_ContentView = m_Inflater.inflate(R.layout.benefit_donate_view, container, false);
		ImageView itemBack = (ImageView) m_ContentView.findViewById(R.id.id_benefit_title_back);
		itemBack.setOnClickListener(this);

		Button loveRollBtn = (Button) m_ContentView.findViewById(R.id.id_benefit_donate_love_roll);
		loveRollBtn.setOnClickListener(this);

		Button loveRankBtn = (Button) m_ContentView.findViewById(R.id.id_benefit_donate_love_rank);
		loveRankBtn.setOnClickListener(this);

		projectPic = (NetworkImageView) m_ContentView.findViewById(R.id.id_benefit_donate_project_pic);
		
		personTime = (TextView) m_ContentView.findViewById(R.id.id_benefit_person_time);
		
		planValuePencent = (TextView) m_ContentView.findViewById(R.id.id_benefit_plan_value_and_percent);
		
		donateValue = (TextView) m_ContentView.findViewById(R.id.id_benefit_donate_value);
		
		benefitNonateDonateBtn = (TextView) m_ContentView.findViewById(R.id.id_benefit_donate_donateBtn);
		benefitNonateDonateBtn.setOnClickListener(this);
		
		descriptionPic = (NetworkImageView) m_ContentView.findViewById(R.id.id_benefit_description_pic_view);
		
		descriptionTextView = (TextView) m_ContentView.findViewById(R.id.id_benefit_description_textview);
		updateUI();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_benefit_title_back:
			m_ViewManager.GoBack();
			break;
		case R.id.id_benefit_donate_love_roll:
			// Unregisters this screen's handler before leaving, so manager messages stop arriving
			// here.
			BenefitManager.getInstance(m_Activity).setHandler(null);
			m_ViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.BENIFIT_LOVE_HEART_ROLL_FRAGMENT, false, null, true);
			break;
		case R.id.id_benefit_donate_love_rank:
			BenefitManager.getInstance(m_Activity).setHandler(null);
			m_ViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.BENIFIT_LOVE_HEART_RANK_FRAGMENT, false, null, true);
			break;
		case R.id.id_benefit_donate_donateBtn:
			PublicBenefitActivity currentPublicBenefitActivity = BenefitManager.getInstance(m_Activity).getCurrentPublicBenefitActivity();
			// With no activity selected, tapping donate does nothing.
			if(currentPublicBenefitActivity != null){
				BenefitManager.getInstance(m_Activity).requestGetPublicBenefitDto(UserInfoManager.currentJaldeDorID(), currentPublicBenefitActivity.getPublicBenefitActivityID(), null);
			}
			break;
		}
	}
	
	private void updateUI() {
		if (m_ContentView != null) {
			TextView title = (TextView) m_ContentView.findViewById(R.id.id_benefit_title);

			PublicBenefitActivity currentPublicBenefitActivity = BenefitManager.getInstance(m_Activity).getCurrentPublicBenefitActivity();

			String titleText = (String) getActivity().getString(R.string.string_benefit_default_project_title);
			if (currentPublicBenefitActivity != null) {
				titleText = currentPublicBenefitActivity.getName();
			}
			title.setText(titleText);
			// Without an activity, only the default title is set; every other view keeps its
			// layout content.
			if (currentPublicBenefitActivity == null) {
				return;
			}
			
			projectPic.setImageUrl(Urls.PERMISSIONS_BASIC_URL + "/" + currentPublicBenefitActivity.getTitlePic(), BitmapCacheManager.getInstance().getImageLoaderBaseOnDisk());
			
			
			String personTimeStr = String.format("%d人次", currentPublicBenefitActivity.getDonatePersonTime() == null ? 0 : currentPublicBenefitActivity.getDonatePersonTime().intValue());
			personTime.setText(personTimeStr);
			
			float planSumIntValue = 0f;
			Integer planSum = currentPublicBenefitActivity.getPlanSum();
			if (planSum == null) {
				planSumIntValue = 0f;
			} else {
				// Sums are divided by 100 for display: a plan of 500000 becomes 5000.0.
				planSumIntValue = planSum.intValue() / 100f;
			}
			float donateSumIntValue = 0f;
			Integer donateSum = currentPublicBenefitActivity.getDonatedSum();
			if (donateSum == null) {
				donateSumIntValue = 0f;
			} else {
				donateSumIntValue = donateSum.intValue() / 100f;
			}
			// Percentage of the plan reached: 125000 donated of 500000 gives 1250 / 5000 * 100 =
			// 25. A zero plan yields NaN when nothing is donated, or Infinity when something is,
			// and the clamps map these to 0 and 100.
			float finishRateValue = donateSumIntValue / planSumIntValue * 100f;
			if (finishRateValue > 100f) {
				finishRateValue = 100f;
			} else if (finishRateValue < 0f || Float.isNaN(finishRateValue)) {
				finishRateValue = 0f;
			}
			// With the numbers above, this reads 5000元,25%; both values are rounded to whole
			// numbers.
			String planValuePencentText = String.format("%1$.0f元,%2$.0f%%", planSumIntValue, finishRateValue);
			// Disables donating once the percentage is at 100 or within 0.000001 of it, including
			// the clamped zero-plan case.
			if (100f - finishRateValue < 0.000001f) {
				benefitNonateDonateBtn.setEnabled(false);
			} else {
				benefitNonateDonateBtn.setEnabled(true);
			}
			planValuePencent.setText(planValuePencentText);
			
			// The raised amount keeps two decimals, e.g. 1250.00元.
			String donateValueText = String.format("%1$.2f元", donateSumIntValue);
			donateValue.setText(donateValueText);
			
			descriptionPic.setImageUrl(Urls.PERMISSIONS_BASIC_URL + "/" +  currentPublicBenefitActivity.getDescpPic(), BitmapCacheManager.getInstance().getImageLoaderBaseOnDisk());
			
			descriptionTextView.setText(currentPublicBenefitActivity.getDescp());
		}
	}

	@Override
	public boolean GoBack() {
		return false;
	}

	@Override
	public void updateFragment(Bundle obj) {
		// Each call builds a new handler and hands it to the manager, which is how this screen
		// receives result messages.
		mHandler = new BenefitDonateHandler(this);
		BenefitManager.getInstance(m_Activity).setHandler(mHandler);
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

	public void stopImmediately() {
	}

	/**
	 * Builds the toast as the prompt plus ": " plus the message; with an empty prompt, only the
	 * message shows. For example, prompt Load and obj timeout give Load: timeout.
	 */
	private void showErrormsg(Message msg, String prompt) {
		String errorMsg = "";
		if (msg != null && msg.obj != null) {
			errorMsg = msg.obj.toString();
		}
		CommonUtils.showToast(m_Activity, (TextUtils.isEmpty(prompt) ? "" : (prompt + ": ")) + errorMsg);
	}

	static class BenefitDonateHandler extends Handler {
		/**
		 * A weak reference, so queued messages do not keep the fragment alive; once the fragment
		 * is collected, messages are ignored.
		 */
		private WeakReference<BenefitDonateFragment> mOuterRef;

		public BenefitDonateHandler(BenefitDonateFragment outer) {
			mOuterRef = new WeakReference<BenefitDonateFragment>(outer);
		}

		@Override
		public void handleMessage(Message msg) {
			BenefitDonateFragment outer = mOuterRef.get();
			if (outer != null) {
				// A nonzero arg2 marks a failure: its text is toasted if obj is a String, and
				// msg.what is not examined.
				if (msg.arg2 != 0) {
					String errorMsg = null;
					if (msg.obj instanceof String) {
						errorMsg = (String) msg.obj;
					}
					CommonUtils.showToast(outer.m_Activity, errorMsg);
				} else {
					switch (msg.what) {
					case 91001:
						// Asks the manager for the donation detail; the returned value is not used
						// here.
						BenefitManager.getInstance(outer.m_Activity).getDonateDetail();
						break;
					case 91002:
						outer.showErrormsg(msg, "");
						outer.stopImmediately();
						break;
					case 91011:
						CommonUtils.showToast(outer.m_Activity, "捐献成功");
						break;
					case 91012:
						outer.showErrormsg(msg, "");
						break;
					case 91022:
						outer.stopImmediately();
						outer.showErrormsg(msg, "");
						break;
					case 91101:
						// Clears the handler before moving on, as the button routes do.
						BenefitManager.getInstance(outer.m_Activity).setHandler(null);
						outer.m_ViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.BENEFIT_I_WANT_DONATE_FRAGMENT, false, null, true);
						break;
					}
				}
			}
		}
	}

	@Override
	public void showEndRotate(String message) {
	}
}
