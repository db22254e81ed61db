package com.jaldedor.m.apps.step;

import android.util.Log;

import java.util.ArrayList;

/**
 * The class will filter the accelerometer data and detect steps.
 * 
 */
public class StepProcessor {

	/**
	 * A step counts only when its up peak is more than 250 ms and less than 1500 ms after the
	 * previous counted peak.
	 */
	private final long MIX_BETWEEN_TIME = 250;
	private final long MAX_BETWEEN_TIME = 1500;

	private double MINIMUM_HIGH_THRESHOLD = 1.1;
	private double MINIMUM_LOW_THRESHOLD = 0.9;

	/**
	 * Span above the minimum high threshold over which the low threshold rises from its minimum to
	 * its maximum.
	 */
	private static final double MAX_MAGNITUDE_ABOVE_GRAVITY = 1.3;
	private static final double ADAPTIVE_FACTOR = 0.4;
	private static final double LOW_THRESHOLD_GAIN = 0.7;
	private static final long DOWN_UP_TIME_THRESHOLD = 750;

	public static enum PeakType {
		DOWN, UP
	};

	public enum ThresholdState {
		BETWEEN, UNDER_LOW, OVER_HIGH
	}
	private ThresholdState thresholdState;

	/**
	 * Starts at time 0, so the first detected pair sets lastPeak without counting: its gap from 0
	 * exceeds MAX_BETWEEN_TIME.
	 */
	private PeakInfo lastPeak = new PeakInfo();
	private PeakInfo currentPeak = new PeakInfo();
	private ArrayList<PeakInfo> peaks = new ArrayList<PeakInfo>();
	long lastDataTimeStamp = 0;
	/**
	 * Both thresholds start at their minimums and are only re-adapted after each filtered reading.
	 */
	private double adaptiveHighThreshold = MINIMUM_HIGH_THRESHOLD;
	private double adaptiveLowThreshold = MINIMUM_LOW_THRESHOLD;
	private double meanHighThreshold = adaptiveHighThreshold;
	public int stepCount = 0;
	private int numOfReadingsReceived = 0;
	
	private StepUpdateListener mStepUpdateListener;
	
	private static final int REQUIRED_STEPS = 5;
	

	public StepProcessor() {
		thresholdState = ThresholdState.BETWEEN;
	}

	static public class PeakInfo {
		public long time;
		public PeakType peakType;
		public double magnitude;
		int index = 0;
		boolean isCounted = false;

		void set(long aTime, PeakType aType, double aMagnitude, int aIndex) {
			this.time = aTime;
			this.peakType = aType;
			this.magnitude = aMagnitude;
			this.index = aIndex;
		}
	}

	/**
	 * Adapt thresholds
	 */
	private void adaptThresholds() {
		// Adjust the high and low thresholds
		meanHighThreshold = getNewMeanHighThreshold();
		// A mean below 1 leaves both thresholds unchanged.
		if (meanHighThreshold >= 1) {
			// filter out the background noise while the amplitude average over
			// a period is low
			double extraNoise = meanHighThreshold - 1;

			adaptiveHighThreshold = Math.max(MINIMUM_HIGH_THRESHOLD,
					meanHighThreshold - ADAPTIVE_FACTOR * extraNoise);
			// Example: mean 2.0 gives noise 1.0 and high max(1.1, 1.6) = 1.6; share (1.6 - 1.1) /
			// 1.3 ≈ 0.385, so low ≈ 0.9 + 0.7 * 0.385 ≈ 1.17. The share is capped at 1, so low
			// never exceeds 1.6.
			double percentageHighIsAboveGravity = Math.min(
					1,
					(adaptiveHighThreshold - MINIMUM_HIGH_THRESHOLD)
							/ MAX_MAGNITUDE_ABOVE_GRAVITY);

			adaptiveLowThreshold = MINIMUM_LOW_THRESHOLD
					+ LOW_THRESHOLD_GAIN * percentageHighIsAboveGravity;

			// Only logged; the computed thresholds are kept as they are.
			if (adaptiveHighThreshold <= adaptiveLowThreshold) {
				// there must be a sensor blip making this crazy data point
				Log.e("larry", "Threshold error high<low");
			}
		}
	}

	/**
	 * Decide the new higher threshold by calculating the average of the counted
	 * up peaks. If the last up peak is older than 2 seconds, simply fall back to
	 * the minimum so its easier to "hit it"
	 */
	private double getNewMeanHighThreshold() {
		int countedPeaks = 0;
		double newPotentialMeanHighThreshold = 0.0;
		PeakInfo lastUpPeak = getLastUpPeak();
		// After 2000 ms without an up peak the threshold drops back to its minimum.
		if (lastUpPeak != null
				&& lastDataTimeStamp - lastUpPeak.time > NO_STEP_DETECTED_LIMIT_MILLISECS) {
			// Just make it easier to "hit it"
			return MINIMUM_HIGH_THRESHOLD;
		}

		for (int i = 0; i < peaks.size(); i++) {
			if (peaks.get(i).isCounted && peaks.get(i).peakType == PeakType.UP) {
				countedPeaks++;
				newPotentialMeanHighThreshold += peaks.get(i).magnitude;
			}
		}
		// With no counted up peaks the previous mean is kept.
		if (countedPeaks > 0) {
			// Re-adapt the mean only if there were counted peaks
			newPotentialMeanHighThreshold = newPotentialMeanHighThreshold
					/ countedPeaks;
		} else {
			newPotentialMeanHighThreshold = meanHighThreshold;
		}
		return newPotentialMeanHighThreshold;
	}
	
	private PeakInfo getLastUpPeak() {
		// iterates the array of peaks from the end towards the start to find
		// the latest peak marked as up.
		for (int i = peaks.size() - 1; i >= 0; i--) {
			if (peaks.get(i).peakType == PeakType.UP) {
				return peaks.get(i);
			}

		}
		return null;
	}

	private void addPeak(PeakInfo aPeakInfo) {
		int lastHighIndex = peaks.size();
		// Consecutive peaks of one type merge into the last entry, so stored peaks alternate
		// between up and down.
		if (lastHighIndex > 0 && aPeakInfo.peakType == peaks.get(lastHighIndex - 1).peakType) {
			peaks.get(lastHighIndex - 1).set(aPeakInfo.time, aPeakInfo.peakType,
					aPeakInfo.magnitude, aPeakInfo.index);
		} else {
			// Values are copied into a new object because currentPeak is reused for every reading.
			PeakInfo peak = new PeakInfo();
			peak.set(aPeakInfo.time, aPeakInfo.peakType, aPeakInfo.magnitude,
					aPeakInfo.index);
			peaks.add(peak);
			// Keeps at most 10 peaks, dropping the oldest.
			if (peaks.size() > 10)
				peaks.remove(0);
		}
	}

	/**
	 * This function is called to detect local maximums and minimums of the
	 * incoming data and records them in the list of peaks.
	 */
	private void detectPeaks(long aTime, double aMagnitude) {
		boolean isPeak = false;
		// Three-state machine: crossing a threshold records a peak, and staying beyond it records
		// only a new extreme, which addPeak merges into the last entry.
		if (thresholdState == ThresholdState.BETWEEN) {
			if (aMagnitude > adaptiveHighThreshold) {
				thresholdState = ThresholdState.OVER_HIGH;
				currentPeak.set(aTime, PeakType.UP, aMagnitude,
						numOfReadingsReceived);
				isPeak = true;
			} else if (aMagnitude < adaptiveLowThreshold) {
				thresholdState = ThresholdState.UNDER_LOW;
				currentPeak.set(aTime, PeakType.DOWN, aMagnitude,
						numOfReadingsReceived);
				isPeak = true;
			}
		} else if (thresholdState == ThresholdState.OVER_HIGH) {
			if (aMagnitude > adaptiveHighThreshold) {
				if (aMagnitude > currentPeak.magnitude)
					isPeak = true;
				currentPeak.set(aTime, PeakType.UP, aMagnitude,
						numOfReadingsReceived);
			} else if (aMagnitude < adaptiveLowThreshold) {
				// It used to be a peak but now it's a valley, so lets record
				// the peak, and leave the parameters for the next peak
				thresholdState = ThresholdState.UNDER_LOW;
				currentPeak.set(aTime, PeakType.DOWN, aMagnitude,
						numOfReadingsReceived);
				isPeak = true;
			} else {
				// back between the thresholds
				thresholdState = ThresholdState.BETWEEN;
			}
		} else {
			// under the low threshold
			if (aMagnitude < adaptiveLowThreshold) {
				if (aMagnitude < currentPeak.magnitude)
					isPeak = true;
				currentPeak.set(aTime, PeakType.DOWN, aMagnitude,
						numOfReadingsReceived);
			} else if (aMagnitude > adaptiveHighThreshold) {
				// It used to be a valley but now it's a peak
				thresholdState = ThresholdState.OVER_HIGH;
				currentPeak.set(aTime, PeakType.UP, aMagnitude,
						numOfReadingsReceived);
				isPeak = true;
			} else {
				// back between the thresholds
				thresholdState = ThresholdState.BETWEEN;
			}
		}
		if (isPeak)
			addPeak(currentPeak);

	}

	/**
	 * This function is called to detect if this is a real step by looking at
	 * the oldest two opposite peaks and comparing the time of the up peak with
	 * the previously counted peak.
	 */
	private void detectSteps() {

		// if at least three peaks
		if (peaks.size() > 2) {
			// Needs three peaks because a down-then-up pair makes the third peak, an up, the one
			// that is timed.
			PeakInfo firstPeak = peaks.get(0);
			PeakInfo secondPeak = peaks.get(1);

			if ((firstPeak.peakType != secondPeak.peakType)// Lets see if we
															// have two opposite
															// sequential peaks
					&& (secondPeak.time - firstPeak.time < DOWN_UP_TIME_THRESHOLD)// and rather close
																					// between each other
					&& !firstPeak.isCounted && !secondPeak.isCounted)// extra flag that makes sure we don't
																		// double-count
			{
				PeakInfo peakToCount;
				firstPeak.isCounted = true;
				secondPeak.isCounted = true;
				
				if (secondPeak.peakType == PeakType.UP) {
					peakToCount = secondPeak;
				} else {
					// the second peak is a down peak, so use the third one
					peakToCount = peaks.get(2);
				}
				// abs keeps the gap non-negative even if the counted peak is older than lastPeak.
				long timeSinceLastStep = Math.abs(peakToCount.time - lastPeak.time);
				if (timeSinceLastStep > MIX_BETWEEN_TIME
						&& timeSinceLastStep < MAX_BETWEEN_TIME) {
					// Counting as a step
					synchronized (this) {
						// The count and the listener callback run under this object's lock, and
						// the callback runs on the caller's thread.
						stepCount++;
						if (mStepUpdateListener != null) {
							mStepUpdateListener.onStep(stepCount);
						}
					}
				}
				lastPeak = peakToCount;
			}
		}
	}
	
	/**
	 * Calculate the number of steps based on magnitude data of accelerometer
	 * @param aMagnitude the magnitude of accelerometer data
	 * @param aFromStepCounter true if the event comes from a step counter, which counts one step directly
	 */
	public void CalculateStep(double aMagnitude,boolean aFromStepCounter) {
		// A hardware step event adds exactly one step and skips filtering; aMagnitude is not used.
		if(aFromStepCounter){
			stepCount ++;
		}else{
			lastDataTimeStamp = System.currentTimeMillis();
			numOfReadingsReceived++;
			// Order matters: peaks are detected before steps, and thresholds adapt last, so new
			// thresholds apply from the next reading.
			detectPeaks(lastDataTimeStamp, aMagnitude);
			detectSteps();
			adaptThresholds();
		}
	}
	
	/**
	 * Adds one step per call; the value of aStep is not used.
	 */
	public void CalculateStep(int aStep){
		stepCount++;
	}
	
	public void setStepUpdateListener(StepUpdateListener l) {
		mStepUpdateListener = l;
	}
	
	public interface StepUpdateListener {
		public void onStep(int aStep);
	}
	
	private static final int NO_STEP_DETECTED_LIMIT_MILLISECS = 2000;
}
