/*
 * Confirmation screen shown after a donation. It reads the current activity and the donation
 * detail from BenefitManager once, when the layout loads, and shows the project name, amount and
 * donor signature. The project name and amount are highlighted with spans. The header back icon
 * returns through the view manager, while the bottom button jumps straight to the main benefit
 * screen.
 */
package com.jaldedor.mainui.benefit;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldedor.R;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager;
import com.jaldedor.m.benefit.BenefitManager;
import com.jaldedor.m.benefit.DonateDetail;
import com.jaldedor.m.benefit.PublicBenefitActivity;
import com.jaldedor.mainui.JaldeDorBaseFragment;

public class BenefitIDonateSuccessFragment extends JaldeDorBaseFragment implements View.OnClickListener {

	private TextView projectName;
	private TextView donateValue;
	private TextView donatePerson;
	private TextView backBtn;

	@Override
	public void LoadResources(ViewGroup container) {
		m_ContentView = m_Inflater.inflate(R.layout.benefit_i_donate_success_view, container, false);
		ImageView itemBack = (ImageView) m_ContentView.findViewById(R.id.id_benefit_title_back);
		itemBack.setOnClickListener(this);
		projectName = (TextView) m_ContentView.findViewById(R.id.id_benefit_i_donate_success_project_name);
		donateValue = (TextView) m_ContentView.findViewById(R.id.id_benefit_i_donate_success_donate_value);
		donatePerson = (TextView) m_ContentView.findViewById(R.id.id_benefit_i_donate_success_nodate_person_name);
		backBtn = (TextView) m_ContentView.findViewById(R.id.id_benefit_i_donate_success_back_btn);
		backBtn.setOnClickListener(this);
		updateUI();
	}

	private void updateUI() {
		if (m_ContentView != null) {
			PublicBenefitActivity currentPublicBenefitActivity = BenefitManager.getInstance(m_Activity).getCurrentPublicBenefitActivity();
			// Views are filled only for data the manager has; a missing activity or detail leaves
			// those views as laid out.
			if (currentPublicBenefitActivity != null) {
				String projectNaemText = currentPublicBenefitActivity.getName();
				if (projectNaemText == null) {
					projectNaemText = "";
				}
				setProjectName(projectNaemText);
			}

			// updateFragment is empty, so this data stays as it was when the layout loaded.
			DonateDetail donateDetail = BenefitManager.getInstance(m_Activity).getDonateDetail();
			if (donateDetail != null) {
				String donateSumStr = donateDetail.getSumStr();
				setDonateValue(donateSumStr);
				
				String person =  donateDetail.getSignature();
				if(person == null){
					person = "";
				}
				donatePerson.setText("捐款人: " + person);
			}
		}
	}

	private void setDonateValue(String value) {
		String donatePre = "捐助金额:";
		String donateVal = value;
		String donateUnit = "元";
		String donateText = donatePre + donateVal + donateUnit;
		SpannableStringBuilder spannalbeInfo = new SpannableStringBuilder(donateText);
		ForegroundColorSpan span_fore = new ForegroundColorSpan(getResources().getColor(R.color.color_text_orange));
		// The orange colour and the larger size cover only the amount, between the prefix and the
		// unit. For 10.00, the text has 5 + 5 + 1 = 11 chars and the span runs from 5 to 10.
		spannalbeInfo.setSpan(span_fore, donatePre.length(), donateText.length() - donateUnit.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		int size = getResources().getDimensionPixelSize(R.dimen.text_size_24sp);
		AbsoluteSizeSpan span_size = new AbsoluteSizeSpan(size);
		spannalbeInfo.setSpan(span_size, donatePre.length(), donateText.length() - donateUnit.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		donateValue.setText(spannalbeInfo);
	}

	private void setProjectName(String projectNameText) {
		String item1 = "公益项目:";
		String item2 = projectNameText;
		String projectName1 = item1 + item2;
		SpannableStringBuilder spannalbeInfo = new SpannableStringBuilder(projectName1);
		ForegroundColorSpan span_fore = new ForegroundColorSpan(getResources().getColor(R.color.color_text_orange));
		// Only the name after the prefix is coloured; the prefix keeps the default colour.
		spannalbeInfo.setSpan(span_fore, item1.length(), projectName1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		projectName.setText(spannalbeInfo);
	}

	@Override
	public boolean GoBack() {
		return false;
	}

	@Override
	public void updateFragment(Bundle obj) {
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
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_benefit_title_back:
			m_ViewManager.GoBack();
			break;
		case R.id.id_benefit_i_donate_success_back_btn:
			// Jumps to the main benefit screen instead of stepping back through the view manager.
			m_ViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.BENIFIT_MAIN_FRAGMENT, false, null, true);
			break;
		}
	}
}
