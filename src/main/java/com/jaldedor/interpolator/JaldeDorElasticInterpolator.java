package com.jaldedor.interpolator;

import android.view.animation.Interpolator;

/**
 * Elastic easing (Penner): the value springs past the end and swings back to rest, like a wheel
 * settling on an item. aAmplitude is the height of the swing (at least 1), aPeriod its length as a
 * share of the animation (0.3 is the usual one).
 */
public class JaldeDorElasticInterpolator implements Interpolator {

	private final JaldeDorEasingType.Type m_Type;
	private final float m_Amplitude;
	private final float m_Period;

	public JaldeDorElasticInterpolator(JaldeDorEasingType.Type aType, float aAmplitude, float aPeriod) {
		m_Type = aType;
		m_Amplitude = aAmplitude;
		m_Period = aPeriod;
	}

	@Override
	public float getInterpolation(float t) {
		switch (m_Type) {
		case OUT:
		default:
			return out(t, m_Amplitude, m_Period);
		}
	}

	private static float out(float t, float a, float p) {
		if (t <= 0) {
			return 0;
		}
		if (t >= 1) {
			return 1;
		}
		if (p <= 0) {
			p = 0.3f;
		}
		float s;
		if (a < 1) {
			a = 1;
			s = p / 4;
		} else {
			s = (float) (p / (2 * Math.PI) * Math.asin(1 / a));
		}
		return (float) (a * Math.pow(2, -10 * t) * Math.sin((t - s) * (2 * Math.PI) / p) + 1);
	}
}
