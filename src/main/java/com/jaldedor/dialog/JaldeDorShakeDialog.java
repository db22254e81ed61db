/*
 * A full-screen, single-instance dialog runs a shake-for-money flow: a tree animation, then a
 * falling bag, then a result panel with share buttons. JaldeDorShakeMoneyManager drives it by
 * posting the message codes below to m_Handler, which LoadResources hands to it. The dialog writes
 * the manager's mShakeStatus as it moves between Shake_Tree, Shake_Mag and Shake_Null. START_SHAKE
 * starts the tree animation and STOP_SHAKE swaps in the bag; NEEDUPDATE lets a bag tap open the
 * result panel, and ReSet returns to the tree. Callers use getInstance, then ShowIt, and may
 * register a ShakeDialogDimss observer that dismiss notifies.
 */
package com.jaldedor.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norterio.utils.FileUtil;
import com.jaldedor.R;
import com.jaldedor.m.account.UserInfoManager;
import com.jaldedor.m.shake.JaldeDorShakeMoneyManager;
import com.jaldedor.m.shake.JaldeDorShakeMoneyManager.ShakeStatus;
import com.jaldedor.main.JaldeDorMainActivity;
import com.jaldedor.shareto.WeixinShare;
import com.jaldedor.shareto.JaldeDorSharedTo;

public class JaldeDorShakeDialog extends Dialog 
{
	/**
	 * Message codes handled by handleMessage. Each is START_SHAKE plus a distinct offset: STOP
	 * 2000, NOCHANCETOSHAKE 4000, CONTINUE 5000, NEEDUPDATE 6000, SOMETHINGWRONG 7000, FINISHED
	 * 8000. The switch cases therefore never collide, and any new code needs an unused value.
	 */
	public static final int START_SHAKE = 1000;
	public static final int STOP_SHAKE = START_SHAKE + 1000;
	public static final int CONTINUE_SHAKE = START_SHAKE + 4000;
	public static final int NOCHANCETOSHAKE = START_SHAKE + 3000;
	public static final int FINISHED = START_SHAKE + 7000;
	public static final int NEEDUPDATE = START_SHAKE + 5000;
	public static final int SOMETHINGWRONG = START_SHAKE + 6000;	
	
	/**
	 * These codes are 3000 and 3001. handleMessage has no case for them, so they reach default and
	 * are ignored here.
	 */
	public static final int GET_RESPONSE_AMOUNTS_FINISHED = START_SHAKE + 2000;
	public static final int GET_RESPONSE_AMOUNTS_FAILED = GET_RESPONSE_AMOUNTS_FINISHED + 1;
	
	
	
	/**
	 * Callback that dismiss invokes before the dialog closes.
	 */
	public interface ShakeDialogDimss
	{
		void ShakeDialogDimssed();
	}
	
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the dialog, so the
	 * view changes below run on that thread.
	 */
	@SuppressLint("HandlerLeak") 
	private Handler m_Handler = new Handler()
	{
		public void handleMessage(Message aMessage)
		{
			switch(aMessage.what)
			{
			case START_SHAKE:
				StartShake();
				break;
			case STOP_SHAKE:
				StopShake();
				break;
			case CONTINUE_SHAKE:
				ReSet();
				break;
			// Fills the result panel with fixed texts and a zero sum, then shows it in place of
			// the tree. Tapping the panel is then handled by the m_Chances check in LoadMsgView.
			case NOCHANCETOSHAKE:
			{
				TextView aMgTv = (TextView)m_MsgView.findViewById(R.id.money_msg);
				if(aMgTv != null)
				{
					aMgTv.setText("\u60a8\u5f53\u524d\u6ca1\u6709\u6447\u5956\u7684\u673a\u4f1a\u4e86");
				}
				TextView aSumTv = (TextView)m_MsgView.findViewById(R.id.money_sum);
				if(aSumTv != null)
				{
					aSumTv.setText("0");
				}
				
				TextView aChanceTv = (TextView)m_MsgView.findViewById(R.id.money_changes);
				if(aChanceTv != null)
				{
					aChanceTv.setText("\u8bf7\u70b9\u51fb\u9000\u51fa");
				}
				mContent.removeAllViews();
				mContent.addView(m_MsgView, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
				m_JaldeDorShakeManager.mShakeStatus = ShakeStatus.Shake_Mag;
				break;
			}
			case FINISHED:
				
				// The Shake_Null guard means a repeated FINISHED, or one arriving after a cancel,
				// does not dismiss again or notify the observer a second time.
				if(m_JaldeDorShakeManager.mShakeStatus != ShakeStatus.Shake_Null)
				{
					m_JaldeDorShakeManager.mShakeStatus = ShakeStatus.Shake_Null;
					dismiss();
				}
				break;
			case NEEDUPDATE:
				// Only marks the result as ready; the bag's click listener reads this flag before
				// opening the result panel.
				mShakeReceived = true;
				break;
			case SOMETHINGWRONG:
				break;
			default:
				break;
			}
		}
	}; 
	
	
	
	/**
	 * Created by the first getInstance call and reused for every later call.
	 */
	private static JaldeDorShakeDialog m_Instance = null;
	
	Context m_Context;
	LayoutInflater m_Inflater;
	View m_View;
	LinearLayout mContent;
	View m_TreeView;
	View m_MsgView;
	JaldeDorShakeMoneyManager m_JaldeDorShakeManager;
	/**
	 * True once NEEDUPDATE has arrived for the current round; ReSet clears it.
	 */
	boolean	mShakeReceived;
	
	
	ImageView m_money_bag;
	ImageView m_money_tree;
	ImageView m_money_mask;
	
	LinearLayout m_Msg_Layout;
	ImageView m_ShareWeChat;
	ImageView m_ShareAll;
	
	
	AnimationDrawable mAnimation;
	
	/**
	 * Notifies the observer first, then resets the shared status before the window actually
	 * closes.
	 */
	public void dismiss() {
		if(mOb != null)
		{
			mOb.ShakeDialogDimssed();
		}		
		this.m_JaldeDorShakeManager.mShakeStatus = ShakeStatus.Shake_Null;
		super.dismiss();
	}
	
	/**
	 * Folder for the share screenshot. CreateSharePic writes ShakeScreen.png here, and both share
	 * buttons read that same path.
	 */
	private String m_SavaPath;
	
	private JaldeDorShakeDialog(Context context)
	{
		super(context, android.R.style.Theme_Black_NoTitleBar);
		
		// LoadResources sets m_Context, so it must run before m_SavaPath is built from it below.
		LoadResources(context);
		
		m_SavaPath = FileUtil.StoragePath(this.m_Context) + "/imagecache" + "/" + "Shake";
		// A cancel, such as the back key since setCancelable(true), also resets the shared status
		// to Shake_Null.
		setOnCancelListener(new OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				m_JaldeDorShakeManager.mShakeStatus = ShakeStatus.Shake_Null;
			}
		});
	}
	
	/**
	 * Any later call returns the existing dialog and ignores the context passed in.
	 */
	public static JaldeDorShakeDialog getInstance(Context aContext)
	{
		if(m_Instance == null)
		{
			m_Instance = new JaldeDorShakeDialog(aContext);
		}	
		return m_Instance;
	}
	
	/**
	 * Does nothing while the dialog is already showing. Otherwise it shows the mask only on the
	 * first show after registration, clears that flag, and resets the views before showing.
	 */
	public void ShowIt()
	{
		if(!m_Instance.isShowing())
		{
			this.m_JaldeDorShakeManager.mShakeStatus = ShakeStatus.Shake_Tree;	
			if(UserInfoManager.getInstance(m_Context).getEnterFromRegister()){
				m_money_mask.setVisibility(View.VISIBLE);
				UserInfoManager.getInstance(m_Context).setEnterFromRegister(false);
			}
			ReSet();
			m_Instance.show();
		}
	}
	
	/**
	 * Runs the tree's frame animation and hides the mask shown after registration.
	 */
	private void StartShake()
	{
		mAnimation.start();
		m_money_mask.setVisibility(View.GONE);
	}
	
	/**
	 * Stops the tree, has the manager play the fall-bag effect, and replaces the tree with the
	 * bag, which then drops in.
	 */
	private void StopShake()
	{
		mAnimation.stop();		
		m_JaldeDorShakeManager.PlayFallBag();			
		m_money_tree.setVisibility(View.GONE);
		m_money_bag.setVisibility(View.VISIBLE);
		
		PlayBagAnimation();
		
	}
	
	private void PlayBagAnimation()
	{
		// Passing false lets each child keep its own interpolator, so the bounce applies to the
		// drop but not to the fade.
		AnimationSet aAminSet = new AnimationSet(false);
		
		// The drop starts two of the bag's own heights above its resting place; a 100 px bag
		// starts 200 px up and bounces down over 800 ms while fading from 0.2 to full opacity.
		TranslateAnimation aBagTa = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -2.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		aBagTa.setDuration(800);
		
		aBagTa.setInterpolator(new BounceInterpolator());
		
		AlphaAnimation aAa = new AlphaAnimation(0.2f, 1.0f);
		aAa.setDuration(800);
		
		aAminSet.addAnimation(aBagTa);
		aAminSet.addAnimation(aAa);
				
		m_money_bag.startAnimation(aAminSet);
	}
	
	
	public void LoadResources(Context aContext)
	{
		this.m_Context = aContext;
		m_Inflater = (LayoutInflater) aContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		m_View = m_Inflater.inflate(R.layout.shake_home_content, null);
		
		mContent = (LinearLayout)m_View.findViewById(R.id.shake_content);
		LoadTreeView();
		LoadMsgView();
		
		// The tree view is shown first; the message view replaces it after the bag is tapped, or
		// when the server refuses the shake.
		mContent.addView(m_TreeView, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));	
		// The manager is fetched only after the views exist, because from SetHandler on it may
		// post messages that touch them.
		m_JaldeDorShakeManager = JaldeDorShakeMoneyManager.getInstace(aContext);
		m_JaldeDorShakeManager.RegisterIt();
		m_JaldeDorShakeManager.SetHandler(m_Handler);	
		
        Window aDialogWindow = getWindow();
        WindowManager.LayoutParams aWLp = aDialogWindow.getAttributes();
        aDialogWindow.setGravity(Gravity.CENTER);
        // Color 0 is fully transparent, so only the inflated layout is drawn.
        ColorDrawable dw = new ColorDrawable(0);
        aDialogWindow.setBackgroundDrawable(dw);
        
        WindowManager windowManager = (WindowManager)aContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics aDm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(aDm);
        // The window is sized to the full display in pixels.
        aWLp.height = aDm.heightPixels;
        aWLp.width = aDm.widthPixels;
  
        aDialogWindow.setAttributes(aWLp);
        
        setCancelable(true);

		this.setContentView(m_View);
		
	}
	
	private void LoadTreeView()
	{
		m_TreeView = m_Inflater.inflate(R.layout.shake_money, null);	
		m_money_tree = (ImageView)m_TreeView.findViewById(R.id.money_tree);

		// The tree image's background must be a frame animation in the layout, or this cast fails.
		mAnimation = (AnimationDrawable) m_money_tree.getBackground();

		m_money_bag = (ImageView)m_TreeView.findViewById(R.id.money_bag);
		m_money_bag.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Before NEEDUPDATE arrives, a tap only shows a toast and leaves the tree in
				// place.
				if(mShakeReceived)
				{
					UpdateMsgView();
					m_JaldeDorShakeManager.PlayClickBag();
					mContent.removeAllViews();
					mContent.addView(m_MsgView, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
					m_JaldeDorShakeManager.mShakeStatus = ShakeStatus.Shake_Mag;
				}
				else
				{
					Toast.makeText(m_Context, "\u6b63\u5728\u52aa\u529b\u4e3a\u60a8\u642c\u8fd0\u94b1\u888b", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		m_money_mask = (ImageView)m_TreeView.findViewById(R.id.money_mask);
	}
	
	private void UpdateMsgView()
	{
		TextView aMgTv = (TextView)m_MsgView.findViewById(R.id.money_msg);
		if(aMgTv != null)
		{
			aMgTv.setText("\u606d\u559c\u60a8\uff01\u672c\u6b21\u6447\u4e2d\u91d1\u989d");
		}
		TextView aSumTv = (TextView)m_MsgView.findViewById(R.id.money_sum);
		if(aSumTv != null)
		{
			// The sum shown is the manager's m_Money from the last round.
			aSumTv.setText(new StringBuilder(String.valueOf(m_JaldeDorShakeManager.m_Money)).toString());
		}
		TextView aChanceTv = (TextView)m_MsgView.findViewById(R.id.money_changes);
		if(aChanceTv != null)
		{
			aChanceTv.setText("\u60a8\u8fd8\u6709"+m_JaldeDorShakeManager.m_Chances+"\u6447\u5956\u673a\u4f1a");
		}
	}
	
	private void LoadMsgView()
	{
		m_MsgView = m_Inflater.inflate(R.layout.shake_moeny_bag, null);	
		m_Msg_Layout = (LinearLayout)m_MsgView.findViewById(R.id.money_bag_mg_layout);
		
		m_Msg_Layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// If chances remain, the panel returns to the tree for another round; at zero
				// chances the tap closes the dialog.
				if(m_JaldeDorShakeManager.m_Chances != 0)
				{
					ReSet();					
				}
				else
				{
					m_JaldeDorShakeManager.mShakeStatus = ShakeStatus.Shake_Null;
					dismiss();
				}
				
			}
		});
		
		m_ShareWeChat = (ImageView)m_MsgView.findViewById(R.id.money_share_2);
		m_ShareWeChat.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The screenshot is rewritten before each share, so the shared file always shows
				// the current panel.
				CreateSharePic();
				WeixinShare shareto = new WeixinShare(m_Context);				
				shareto.SharePicture(new StringBuilder(String.valueOf(m_SavaPath)).append("/ShakeScreen.png").toString(),true);
				
			}
		});
		
		m_ShareAll = (ImageView)m_MsgView.findViewById(R.id.money_share_1);
		m_ShareAll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				CreateSharePic();
				// Initialize is called before Instance() on each share.
				JaldeDorSharedTo.Initialize(m_Context);
				JaldeDorSharedTo.Instance().shareImage(m_Context, new StringBuilder(String.valueOf(m_SavaPath)).append("/ShakeScreen.png").toString());
			}
		});
	}
	
	
	
	// Saves a screenshot of the activity (without the status bar) with the dialog content drawn over it
	private void CreateSharePic()
	{	
		// This requires the dialog to have been created with JaldeDorMainActivity as its context.
		JaldeDorMainActivity mMainActivity = (JaldeDorMainActivity)m_Context;
		
		View aV = mMainActivity.getWindow().getDecorView();		
		aV.setDrawingCacheEnabled(true);	
		
		@SuppressWarnings("unused")
		Bitmap aBitView = Bitmap.createBitmap(aV.getWidth(), aV.getHeight(), Config.ARGB_8888);
		
		// The decor view's cache covers the whole activity window, including the status bar.
		Bitmap aBitView1 = aV.getDrawingCache();
		
		// Output height drops the status bar; for example, a 1920 px decor with a 50 px status bar
		// gives 1870 px.
		Bitmap aBitView0 = Bitmap.createBitmap(aBitView1.getWidth(), aBitView1.getHeight() - JaldeDorMainActivity.m_StatusBarHeight, Config.ARGB_8888);
		
		@SuppressWarnings("unused")
		Bitmap aBitView3 = Bitmap.createBitmap(aV.getWidth(), aV.getHeight(), Config.ARGB_8888);
		
		mContent.setDrawingCacheEnabled(true);				
		Bitmap aBitView2 = mContent.getDrawingCache();
		
		Canvas canvas = new Canvas(aBitView0);
		// Drawing at minus the status bar height pushes those rows off the top. The dialog content
		// is then drawn over the result from its top-left corner.
		canvas.drawBitmap(aBitView1, 0, -JaldeDorMainActivity.m_StatusBarHeight, new Paint());
		canvas.drawBitmap(aBitView2, 0, 0, new Paint());
		// Caches are turned off once drawing is done.
		aV.setDrawingCacheEnabled(false);
		mContent.setDrawingCacheEnabled(false);
		
	    FileUtil.saveBmpAsFile(aBitView0, m_SavaPath, "ShakeScreen.png");		
	}
	
	
	/**
	 * Puts the dialog back on the tree view in the Shake_Tree state. It clears mShakeReceived so
	 * the next bag tap waits for a new NEEDUPDATE.
	 */
	private void ReSet()
	{
        m_money_tree.setVisibility(View.VISIBLE);

		this.mAnimation.stop();
		m_money_bag.setVisibility(View.GONE);
		mContent.removeAllViews();
		mContent.addView(m_TreeView, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));	
		m_JaldeDorShakeManager.mShakeStatus = ShakeStatus.Shake_Tree;
		
		mShakeReceived = false;
	}
	
	/**
	 * Observer told on dismiss; null means none is registered.
	 */
	ShakeDialogDimss mOb = null;
	public void SetShakeDialogDimssOb(ShakeDialogDimss aOb)
	{
		this.mOb = aOb;
	}

	public void UnSetShakeDialogDimssOb()
	{
		this.mOb = null;
	}



}
