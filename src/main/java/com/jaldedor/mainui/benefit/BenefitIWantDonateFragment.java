/*
 * Lets the user donate to the current public-benefit project. It shows the project name, the
 * amount still needed and the wallet balance. It keeps the typed amount to at most two decimals
 * and within the smaller of those two limits, then sends the donation through BenefitManager.
 * updateFragment registers this fragment's Handler with BenefitManager, and AnimationFinished
 * posts message 0 to it so the labels are filled from the manager's ProjectDonateInfo. The
 * manager's replies come back through the same Handler, which closes the waiting dialog and either
 * opens the success screen or shows a toast.
 */
package com.jaldedor.mainui.benefit;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norterio.utils.CommonUtils;
import com.jaldedor.R;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager;
import com.jaldedor.m.account.UserInfoManager;
import com.jaldedor.m.benefit.BenefitManager;
import com.jaldedor.m.benefit.ProjectDonateInfo;
import com.jaldedor.m.benefit.PublicBenefitActivity;
import com.jaldedor.mainui.JaldeDorBaseFragment;
import com.jaldedor.widget.JaldeDorWaitingDialog;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class BenefitIWantDonateFragment extends JaldeDorBaseFragment implements View.OnClickListener
{
	/**
	 * Receives the fragment's own refresh message and BenefitManager's replies. It holds the
	 * fragment weakly so a queued message does not keep it alive, and drops the message once the
	 * fragment is gone.
	 */
	static class BenefitIWantDonateHandler extends Handler
	{
        private WeakReference<BenefitIWantDonateFragment> mOuterRef = null; 
		public BenefitIWantDonateHandler(BenefitIWantDonateFragment outer)
		{
            mOuterRef = new WeakReference<BenefitIWantDonateFragment>(outer);
		}
		
		@Override
		public void handleMessage(Message msg)
		{
			BenefitIWantDonateFragment outer = mOuterRef.get();
            if (outer != null) 
            {
            	// Dismissed first for every message, whatever its result, because the donate
            	// button shows this dialog before the request and nothing else here closes it.
            	outer.mWaitDlg.dismiss();
        		// A nonzero arg2 marks a failed request. The obj text, when it is a String, goes
        		// to the toast, and what is not checked.
        		if(msg.arg2 != 0)
        		{
        			String errorMsg = null;
        			if( msg.obj instanceof String )
    				{
        				errorMsg = (String)msg.obj;
    				}
    				
        			CommonUtils.showToast(outer.m_Activity, errorMsg);
        		}
        		else
        		{
    				switch(msg.what)
    				{
    					case 0:
    					{
    						outer.updateUI();
    					}
    					break;
    					// donation succeeded
    					case 91001:
    						// On a successful donation, moves on to the success screen.
    						outer.m_ViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.BENEFIT_I_DONATE_SUCCESS_FRAGMENT, false, null, true);
    						break;
    					// donation failed
    					case 91002:
    					{
    						outer.showErrormsg(msg, "捐款失败");
    						break;
    					}
    				}
        		}
            }
		}
	}

	private JaldeDorWaitingDialog			mWaitDlg;
	
	private BenefitIWantDonateHandler	mHandler;
	private TextView					projectName;
	private TextView					restDonateValue;
	private TextView					walletRestValue;
	private EditText					donateValue;
	private TextView					echoValue;
	private EditText					password;
	private EditText					hopeShowName;

	@Override
	public void LoadResources(ViewGroup aParent)
	{
		// Wait-only dialog, shown when a donation is sent and closed by the handler.
		mWaitDlg = new JaldeDorWaitingDialog(m_Activity, JaldeDorWaitingDialog.WaitDialogType.Dialog_OnlyWaiting,
				null, null, 0, null, null, null);
		
		m_ContentView = m_Inflater.inflate(R.layout.benefit_i_want_donate_view, aParent, false);

		ImageView title_back = (ImageView) m_ContentView.findViewById(R.id.id_benefit_title_back);
		title_back.setOnClickListener(this);

		projectName = (TextView) m_ContentView.findViewById(R.id.id_benefit_i_want_donate_project_name);
		restDonateValue = (TextView) m_ContentView.findViewById(R.id.id_benefit_i_want_donate_rest_value);
		walletRestValue = (TextView) m_ContentView.findViewById(R.id.id_benefit_i_want_donate_wallet_rest_value);
		donateValue = (EditText) m_ContentView.findViewById(R.id.id_benefit_i_want_donate_donate_input);
		donateValue.addTextChangedListener(mTextWatcher);
		echoValue = (TextView) m_ContentView.findViewById(R.id.id_benefit_i_want_donate_echo_value);
		// Starts the echo label at zero before any input.
		setEcho("0.00");
		password = (EditText) m_ContentView.findViewById(R.id.id_benefit_i_want_donate_user_password);
		hopeShowName = (EditText) m_ContentView.findViewById(R.id.id_benefit_i_want_donate_hope_show_name);

		TextView donate_btn = (TextView) m_ContentView.findViewById(R.id.id_benefit_i_want_donate_btn);
		donate_btn.setOnClickListener(this);
	}
	
	/**
	 * Echoes the typed amount with a unit suffix: the number is orange at 17sp and the unit is
	 * 13sp. For example "12.3" gives "12.3元" with spans 0–4 and 4–5. Empty input shows "0.00".
	 */
	private void setEcho( String echoVal )
	{
		if( TextUtils.isEmpty(echoVal) )
		{
			echoVal = "0.00";
		}
		
		String echoText = echoVal + "元";
		SpannableStringBuilder echoSpannalbeInfo = new SpannableStringBuilder(echoText);
		
		ForegroundColorSpan echoSpan_fore = new ForegroundColorSpan(getResources().getColor(R.color.color_text_orange));
		echoSpannalbeInfo.setSpan(echoSpan_fore, 0, echoVal.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		int size = getResources().getDimensionPixelSize(R.dimen.text_size_17sp);
		echoSpannalbeInfo.setSpan(new AbsoluteSizeSpan(size), 0, echoVal.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		int unitSize = getResources().getDimensionPixelSize(R.dimen.text_size_13sp);
		echoSpannalbeInfo.setSpan(new AbsoluteSizeSpan(unitSize), echoVal.length(), echoText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		echoValue.setText(echoSpannalbeInfo);
		
	}
	
	/**
	 * Normalises the amount field after each edit. Calling setText here re-enters afterTextChanged
	 * with the new text, so each correction is processed again before control returns.
	 */
	private TextWatcher mTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if ( s != null ) {
				String money = s.toString();
				if ( TextUtils.isEmpty(money))
				{
					setEcho("0");
				}
				else
				{
					// A lone "." becomes "0." so that parseDouble below gets a number. The flow
					// then continues with "0.".
					if( money.equals(".") )
					{
						money = "0.";
						donateValue.setText(money);
						donateValue.setSelection(money.length());
						setEcho(money);
					}
					// keep at most two decimal places
					int n = money.indexOf(".");
					// For example "12.345" has the point at index 2, and 2+3 < 6, so it is cut to
					// "12.34".
					if (n >= 0 && n + 3 < money.length()) {
						money = money.substring(0, n + 3);
						donateValue.setText(money);
						donateValue.setSelection(money.length());
					}
					// Locale.US symbols keep '.' as the separator whatever the device locale.
					// "#.##" drops trailing zeros, so "12.30" echoes as "12.3" and "0." as "0".
					DecimalFormat df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
					Double dTemp = Double.parseDouble(money);
					if(dTemp!=null){
						money = df.format(dTemp);
					}
					
					ProjectDonateInfo donateInfo = BenefitManager.getInstance(m_Activity).getProjectDonateInfo();
					if( donateInfo != null )
					{
						float residue = donateInfo.getResidueSum();
						float walletRest = donateInfo.getWalletSum();
						float inputValue = dTemp.floatValue();
						
						// The cap is the smaller of the project's remaining sum and the wallet
						// balance, and on a tie the wallet branch applies. For example, with
						// residue 50, wallet 80 and input 60, the field is reset to "50".
						if( residue < walletRest )
						{
							if( inputValue > residue )
							{
								CommonUtils.showToast(m_Activity, "捐赠金额不能大于项目剩余金额");
								money = df.format(residue);
								donateValue.setText(money);
								donateValue.setSelection(money.length());
							}
						}
						else
						{
							if( inputValue > walletRest )
							{
								CommonUtils.showToast(m_Activity, "捐赠金额不能大于钱包余额");
								money = df.format(walletRest);
								donateValue.setText(money);
								donateValue.setSelection(money.length());
								// Returns without updating the echo here, since the setText above
								// has already re-run the watcher with the capped value.
								return;
							}
						}
					}
					

					setEcho(money);
				}
			}
		}
	};
	
	// counts characters encoded with more than one byte as two
	private int getStringLenth(String str)
    {
        char ch[] = new char [str.length()];     
        ch = str.toCharArray();
        int length = 0;
        
        // Each char is encoded on its own with the platform default charset, and more than one
        // byte counts as 2. Under UTF-8, "ab中" measures 4.
        for (int i = 0; i < ch.length; i++)
        {     
            String temp = String.valueOf(ch[i]); 
            
            byte [] charbyte = temp.getBytes();  
            if(charbyte.length >1){
                System.out.println("中文");
                length += 2;
            }
            else {
                System.out.println("英文");
                length += 1;
            }  
        } 
        return length;
    }

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		switch (id)
		{
			case R.id.id_benefit_title_back:
			{
				m_ViewManager.GoBack();
			}
				break;
			case R.id.id_benefit_i_want_donate_btn:
			{
				// Checks run in the order amount, password, display name. The first failure shows
				// its toast and breaks without sending.
				String donateValueText = donateValue.getText().toString();
				if( TextUtils.isEmpty(donateValueText) )
				{
					CommonUtils.showToast(m_Activity, "请输入捐赠金额");
					break;
				}
				
				String passwordVal = password.getText().toString();
				if( TextUtils.isEmpty(passwordVal) )
				{
					CommonUtils.showToast(m_Activity, "请输入登录密码");
					break;
				}
				
				String personNameVal = hopeShowName.getText().toString();
				// The display name is optional. When given, its weighted length from
				// getStringLenth must be at most 12, so under UTF-8 six Chinese characters pass
				// and seven fail.
				if( !TextUtils.isEmpty(personNameVal) )
				{
					if( getStringLenth(personNameVal) > 12 )
					{
						CommonUtils.showToast(m_Activity, "名字长度不能超过12个字符");
						break;
					}
				}
				
				PublicBenefitActivity currentPublicBenefitActivity = BenefitManager.getInstance(m_Activity).getCurrentPublicBenefitActivity();
				// Sends the raw field text as the amount, not the reformatted echo. The reply
				// arrives on mHandler as 91001 or 91002.
				BenefitManager.getInstance(m_Activity).requestExeDonate(
						UserInfoManager.currentJaldeDorID(), 
						currentPublicBenefitActivity.getPublicBenefitActivityID(), 
						donateValueText, 
						passwordVal, 
						personNameVal, null);
				
				mWaitDlg.show();
			}
				break;
		}
	}
	
	/**
	 * Fills the three labels from BenefitManager's cached ProjectDonateInfo. It does nothing
	 * before the view is inflated or when no info is cached.
	 */
	private void updateUI()
	{
		if( m_ContentView != null )
		{
			ProjectDonateInfo donateInfo = BenefitManager.getInstance(m_Activity).getProjectDonateInfo();
			if( donateInfo != null )
			{
				String projectNameVal = donateInfo.getName();
				setProjectName(projectNameVal);
				
				// Formats to two decimals in the device locale, so 1234.5 shows as "1234.50".
				String restDonateVal = String.format(Locale.getDefault(), "%1$.2f", donateInfo.getResidueSum());
				setRestDonate(restDonateVal);
				
				String walletRest = String.format(Locale.getDefault(), "%1$.2f", donateInfo.getWalletSum());
				setWalletRest(walletRest);
			}
		}
	}
	
	private void setWalletRest( String rest )
	{
		String walletRestPre = "钱包余额  ";
		String walletRestVal = rest;
		String walletRestUnit = "元";
		
		String walletRestText = walletRestPre + walletRestVal + walletRestUnit;
		
		walletRestValue.setText(walletRestText);
	}
	
	private void setRestDonate( String rest )
	{
		String restDonatePre = "还需要捐赠";
		String restDonateVal = rest;
		String restDonateUnit = "元";
		
		String restDonateText = restDonatePre + restDonateVal + restDonateUnit;
		
		restDonateValue.setText(restDonateText);
	}
	
	private void setProjectName( String projectNameText )
	{
		String itemName = "公益项目:";
		String itemValue = projectNameText;
		
		String item = itemName + itemValue;
		
		SpannableStringBuilder spannalbeInfo = new SpannableStringBuilder(item);
		
		ForegroundColorSpan span_fore = new ForegroundColorSpan(getResources().getColor(R.color.color_text_orange));
		spannalbeInfo.setSpan(span_fore, itemName.length(), item.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		projectName.setText(spannalbeInfo);
	}

	/**
	 * Returns false for every back request.
	 */
	@Override
	public boolean GoBack()
	{
		return false;
	}

	@Override
	public void updateFragment(Bundle aBundle)
	{
		// The new handler replaces whatever handler BenefitManager held, so replies now reach this
		// fragment. AnimationFinished relies on this having run first.
		mHandler = new BenefitIWantDonateHandler(this);
		BenefitManager.getInstance(m_Activity).setHandler(mHandler);
	}
	
	@Override
	public void hideFragment()
	{
		
	}
	
	@Override
	public void onFragmentShow()
	{
		
	}

	@Override
	public void onFragmentHide()
	{

	}

	@Override
	public void AnimationFinished()
	{
		// Triggers the first updateUI through the handler.
		mHandler.sendEmptyMessage(0);
	}
	
	/**
	 * Builds "prompt: message" when a prompt is given, and just the message otherwise. A null msg
	 * or obj yields an empty message part.
	 */
	private void showErrormsg(Message msg, String prompt) {
		String errorMsg = "";
		if (msg != null && msg.obj != null) {
			errorMsg = msg.obj.toString();
		}
		CommonUtils.showToast(
				m_Activity,
				(TextUtils.isEmpty(prompt) ? "" : (prompt + ": "))
						+ errorMsg);
	}
}
