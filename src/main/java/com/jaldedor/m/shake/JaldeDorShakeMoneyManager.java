/*
 * Detects phone shakes from the accelerometer and runs a server-backed shake game that spends a
 * count of chances. Construction fetches the chance count, and a nonzero count while idle posts to
 * an inner handler that may show the shake dialog. While the listener is registered, strong shakes
 * in the Shake_Tree state play a sound, vibrate, move to Shake_Waiting and request a shake result,
 * whose reply updates money and chances. Progress reaches the outside handler as fixed message
 * codes from 1000 to 8000, and one MediaPlayer field is shared by all three sounds.
 */
package com.jaldedor.m.shake;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;

import com.norterio.utils.ConnectionUtil;
import com.norterio.utils.JsonTool;
import com.jaldedor.R;
import com.jaldedor.constant.Urls;
import com.jaldedor.dialog.JaldeDorShakeDialog;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager;
import com.jaldedor.m.account.UserInfoManager;
import com.jaldedor.m.account.serverdata.ResultBean;
import com.jaldedor.main.JaldeDorBaseManager;
import com.jaldedor.network.VolleyHttpManager;

import java.util.HashMap;

public class JaldeDorShakeMoneyManager extends JaldeDorBaseManager implements SensorEventListener
{
	private static  JaldeDorShakeMoneyManager m_Instance = null;
	private Context m_Context;
	private SensorManager mSensorManager;  
	private Vibrator mVibrator;
	private MediaPlayer player;
	public enum ShakeStatus
	{
		Shake_Null,
		Shake_Tree,
		Shake_Waiting,
		Shake_Mag
	}
	/**
	 * Public so callers can set it; inside this class it is only ever set to Shake_Null and
	 * Shake_Waiting.
	 */
	public ShakeStatus mShakeStatus;
	public int m_Chances;
	public double m_Money;
	private Handler mHandler;
	private final int RESPONSE_FOR_SHAKE = 100;
	private final int RESPONSE_FOR_CHANCES = 200;
	private final int InnerStartDialog = RESPONSE_FOR_SHAKE - 200;
	
	@SuppressLint("HandlerLeak")
	private Handler m_InnerHandler = new Handler()
	{
		@Override
		public void handleMessage(Message aMessage) 
		{
			switch (aMessage.what) 
			{
				case InnerStartDialog:
					StartDialog();
					break;

				default:
					break;
			}
		};
	};
	
	private JaldeDorShakeMoneyManager(Context aContext)
	{
		m_Context = aContext;
		mSensorManager = (SensorManager) aContext.getSystemService(Context.SENSOR_SERVICE);  
		mVibrator = (Vibrator) aContext.getSystemService(Context.VIBRATOR_SERVICE);
		mShakeStatus = ShakeStatus.Shake_Null;
		SendRequestForChances();
	}
	
	private void StartDialog()
	{
		// The dialog appears only when the current fragment is the navigation or the wallet main
		// fragment; otherwise the posted start is dropped.
		if(JaldeDorFragmentManager.GetViewManagerInstance().GetCurrentFragmentTag() == JaldeDorFragmentManager.FragmentTag.NAVIGATIONFRAGMENT ||
				JaldeDorFragmentManager.GetViewManagerInstance().GetCurrentFragmentTag() == JaldeDorFragmentManager.FragmentTag.WALLET_MAIN_FRAGMENT)
		{
			JaldeDorShakeDialog.getInstance(m_Context).ShowIt();
		}
	}
	
	public static JaldeDorShakeMoneyManager getInstace(Context aContext)
	{
		if(m_Instance == null)
		{
			m_Instance = new JaldeDorShakeMoneyManager(aContext);
		}
		return m_Instance;
	}
	
	private void playVoice() {
		int resId = R.raw.shake;
		try {
			// Releases any sound still held, including one from PlayFallBag or PlayClickBag,
			// before creating the next.
			if (player != null)
				player.release();
			player = MediaPlayer.create(m_Context, resId);
			if (player != null) {
				player.start();
				player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

					public void onCompletion(MediaPlayer mp) {
						// Rewinds instead of releasing, so the player stays held until the next
						// sound replaces it; 2000 tells the handler the shake sound has ended.
						player.pause();
						player.seekTo(0);
						if(mHandler != null){
							mHandler.sendEmptyMessage(2000);
						}
					}

				});
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	public void UnRegister()
	{
		mSensorManager.unregisterListener(this);
	}
	
	public void RegisterIt()
	{
		mSensorManager.registerListener(this,  
				mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),  
				SensorManager.SENSOR_DELAY_NORMAL);
	}
	
	
	
	
	/**
	 * Counts readings above the threshold; calmer readings never reset it, so the five readings
	 * that trigger need not be consecutive.
	 */
	float m_nNum = 0;	
	@Override
	public void onSensorChanged(SensorEvent event) 
	{
		float[] values = event.values;  
		   
		float x = values[0];   
		float y = values[1];   
		float z = values[2];   
		double a = Math.sqrt(x * x + y * y +  z * z); 
		
		// acceleration in units of g
		a /= SensorManager.GRAVITY_EARTH;
		
		Log.d("sss", ""+m_nNum);
		
		// Example: at rest (0, 0, 9.81) gives about 1.0 g; a reading of (10, 10, 10) gives
		// sqrt(300) ≈ 17.3, about 1.77 g, which counts.
		if(a > 1.42) 
		{
			m_nNum++;
			// Acts on the fifth counted reading and resets the count, so a long shake fires at
			// most once per five strong samples.
			if(m_nNum > 4)
			{
				m_nNum = 0;
				if(m_Chances != 0)
				{
					if(mShakeStatus == ShakeStatus.Shake_Tree)
					{
						playVoice();
						PlayVibrator();
						if(mHandler != null){
							mHandler.sendEmptyMessage(1000);
						}
						// Waiting keeps further shakes from sending requests; this class does not
						// set the status back after the reply.
						mShakeStatus = ShakeStatus.Shake_Waiting;
						SendRequestForShake();
					}
					else if(mShakeStatus == ShakeStatus.Shake_Mag)
					{
						if(mHandler != null){
							mHandler.sendEmptyMessage(5000);
						}
					}
				}
				else{
					// This if has no braces, so it governs the handler check below: 8000 goes out
					// only when no shake is in progress.
					if(mShakeStatus != ShakeStatus.Shake_Tree &&
							mShakeStatus != ShakeStatus.Shake_Waiting)
					if(mHandler != null){
						mHandler.sendEmptyMessage(8000);
					}
				}
			}
			
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}
	
	private void PlayVibrator()
	{
		long [] pattern = {100, 10, 100, 1000};
		// Waits 100 ms, vibrates 10 ms, pauses 100 ms, then vibrates 1000 ms; repeat index -1
		// plays the pattern once.
		mVibrator.vibrate(pattern, -1);
		
	}
	
	public void StopVibrator()
	{
		if(mVibrator != null)
			mVibrator.cancel();
	}
	
	public void SetHandler(Handler aHandler)
	{
		mHandler = aHandler;
	}
	
	public void SendRequestForShake()
	{
		HashMap<String, String> urlParams = new HashMap<>();
		urlParams.put("jaldeDorID", UserInfoManager.currentJaldeDorID());
		urlParams.put("platform", "1");
		VolleyHttpManager.getInstance(m_Context).postString(Urls.WALLET_SHAKE, urlParams,
				RESPONSE_FOR_SHAKE, this, null);
	}
	
	public void SendRequestForChances()
	{
		HashMap<String, String> urlParams = new HashMap<>();
		urlParams.put("jaldeDorID", UserInfoManager.currentJaldeDorID());
		urlParams.put("platform", "1");
		VolleyHttpManager.getInstance(m_Context).postString(Urls.WALLET_GET_SHAKE_CHANCES, urlParams,
				RESPONSE_FOR_CHANCES, this, null);
	}
	
	@Override
	public void ReceiveMessageFromSer(int aMessage) 
	{

	}

	@Override
	public void ConnectionStatusChange(ConnectionUtil.ConnectionStatus aStatus) 
	{	
		
	}

	@Override
	public void responseReceived(int aErrorCode, int event, Object aObj) 
	{
		// Parsed before the switch, so a null or unparsable reply leaves resultBean null for
		// either event.
		ResultBean<?> resultBean = null;
		if(aObj != null){
			String aTemp = (String)aObj;
			resultBean = JsonTool.getObject(aTemp, ResultBean.class);
		}
		
		switch (event) 
		{
			case RESPONSE_FOR_SHAKE:
				if(resultBean != null){
					long code = resultBean.getCode();
					if(code == 0){
						String aResultJson = JsonTool.createJsonStr(resultBean.getResult());
						if(aResultJson != null){
							// Round-trips the result through JSON to read it as ShakeDate; if this
							// fails, or the code is neither 0 nor 200, nothing is sent to the
							// handler.
							ShakeDate aData = JsonTool.getObject(aResultJson, ShakeDate.class);
							if(aData != null){
								m_Money = aData.getShowSum();
								m_Chances = aData.getTimes();
								if(mHandler != null){
									mHandler.sendEmptyMessage(6000);
								}
								return;
							}
						}
					}
					else if(code == 200){
						// Code 200 zeroes the chances, so later shakes take the zero-chance path.
						m_Chances = 0;
						if(mHandler != null){
							mHandler.sendEmptyMessage(4000);
						}
						return;
					}
				}
				else{
					// A missing or unparsable reply reports 7000, but only if a handler is set.
					if(mHandler != null){
						mHandler.sendEmptyMessage(7000);
						return;
					}
				}
				break;

			case RESPONSE_FOR_CHANCES:
				if(resultBean != null){
					long code = resultBean.getCode();
					if(code == 0){
						// The result must deserialize as an Integer for this cast; zero chances,
						// or any state other than Shake_Null, starts no dialog.
						m_Chances = (Integer) resultBean.getResult();
						if(m_Chances != 0){
							if(mShakeStatus == ShakeStatus.Shake_Null){
								m_InnerHandler.sendEmptyMessage(InnerStartDialog);
							}
						}
					}
				}
				break;
				
			default:
				break;
		}
	}

	@Override
	public void Save() 
	{

	}
	
	/**
	 * Shares the player field with the other sounds and, unlike playVoice, sends no message when
	 * playback ends.
	 */
	public void PlayFallBag()
	{
		int resId = R.raw.fallbag;
		try {
			if (player != null)
				player.release();
			player = MediaPlayer.create(m_Context, resId);
			if (player != null) {
				player.start();
				player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

					public void onCompletion(MediaPlayer mp) {
						player.pause();
						player.seekTo(0);
					}

				});
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void PlayClickBag()
	{
		int resId = R.raw.clickbag;
		try {
			if (player != null)
				player.release();
			player = MediaPlayer.create(m_Context, resId);
			if (player != null) {
				player.start();
				player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

					public void onCompletion(MediaPlayer mp) {
						player.pause();
						player.seekTo(0);
					}

				});
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
