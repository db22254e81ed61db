/*
 * Turns accelerometer readings into steps by feeding the magnitude of each reading, in units of g,
 * to a StepProcessor that keeps the running count. registerSensor and unregisterSensor start and
 * stop listening, and the count is read or reset through the processor's stepCount field.
 */
package com.jaldedor.m.apps.step;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.norterio.utils.LogUtil;

/**
 * step counter for get the behavior detail data from phone acceleration sensor
 */
public class StepCounter implements SensorEventListener {
	private SensorManager mSensorManager;
	private StepProcessor mStepProcessor;
	private boolean mRegistered;
	/**
	 * Match Android's step detector and step counter sensor type values.
	 */
	public static final int TYPE_STEP_DETECTOR = 18;
	public static final int TYPE_STEP_COUNTER = 19;
	
	public StepCounter(Context context) {
		mStepProcessor = new StepProcessor();
		mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}
	
	public void registerSensor() {
		if (!mRegistered) {
			// registerListener returns false when there is no accelerometer, so mRegistered stays
			// false and a later call tries again.
			mRegistered = mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
					SensorManager.SENSOR_DELAY_UI);
		}
	}
	
	public void unregisterSensor() {
		if (mRegistered) {
			mSensorManager.unregisterListener(this);
			mRegistered = false;
		}
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		int sensorType = event.sensor.getType();
		if (sensorType == Sensor.TYPE_ACCELEROMETER) {
			// magnitude of the acceleration vector in units of g
			float vSum = 0;
			for (int i = 0; i < 3; i++) {
				vSum += event.values[i] * event.values[i];
			}
			// Dividing by standard gravity means a phone at rest reading about (0, 0, 9.81) gives
			// about 1.0.
			double fv = Math.sqrt(vSum) / 9.806650161743164D;
			mStepProcessor.CalculateStep(fv, false);
		} else if (sensorType == TYPE_STEP_DETECTOR) {
			
			// A step detector event reports one detected step in values[0] and is passed with the
			// flag set to true.
			mStepProcessor.CalculateStep(event.values[0], true);
		}
	}
	
	public long GetStepCounter(){
		long stepCounter = mStepProcessor.stepCount;
		return stepCounter;
	}
	
	public void SetStepCounter(long aCurrentStep){
		LogUtil.d("Rr", "SetStepCounter current --" + aCurrentStep);
		// The value is cast to int before it is stored, so counts above Integer.MAX_VALUE do not
		// survive.
		mStepProcessor.stepCount = (int)aCurrentStep;
	}

	public void setStepUpdateListener(StepProcessor.StepUpdateListener l){
		if(mStepProcessor != null){
			mStepProcessor.setStepUpdateListener(l);
		}
	}
	
	public boolean isRegister(){
		return mRegistered;
	}
}
