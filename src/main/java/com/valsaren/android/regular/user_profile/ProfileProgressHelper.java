/*
 * Drives the profile score ring: it clamps a progress value into 0..1, passes it to the ring, and
 * colors the ring either from resources or by blending three fixed HSV colors along an eased
 * curve. The hues are written as a fraction of 100 times 3.6, giving 10.8, 54 and 118.8 degrees.
 */
package com.valsaren.android.regular.user_profile;

import android.content.res.Resources;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.valsaren.android.R;
import com.valsaren.android.base.common.HSVColor;

public class ProfileProgressHelper {

	private static final HSVColor minColor = new HSVColor(3 * 3.6f, 1.00f, 0.70f, 1);
	private static final HSVColor mediumColor = new HSVColor(15 * 3.6f, 1.00f, 0.80f, 1);
	private static final HSVColor maxColor = new HSVColor(33 * 3.6f, 1.00f, 0.60f, 1);

	private final ProgressRingView progressView;
	private boolean automaticColoringEnabled = true;

	public ProfileProgressHelper(View root) {
		progressView = (ProgressRingView) root.findViewById(R.id.score_progress);
	}

	public void setProgress(float value) {
		// Values under 0.01 snap to 0, and rounded corners are turned on only when some progress
		// is shown.
		if (value < 0.01f)
			value = 0;

		if (value > 1.f)
			value = 1.f;

		progressView.setProgress(value);
		progressView.cornerEdges(value >= 0.01f);

		updateColors();
	}

	public void setAutomaticColoringEnabled(boolean enabled) {
		if (this.automaticColoringEnabled != enabled) {
			this.automaticColoringEnabled = enabled;
			updateColors();
		}
	}

	private void updateColors() {
		if (automaticColoringEnabled) {
			setColorsAutomatically();
		} else {
			setDefaultColors();
		}
	}

	private void setColorsAutomatically() {
		final float progress = progressView.getProgress();

		float startColorInterpolator, baseInterpolator;
		HSVColor baseColor, topColor;

		// Equals (1 - cos(pi*progress))/2, an ease curve from 0 to 1 that is 0.5 at half progress.
		// Below 0.5 it blends min to medium, otherwise medium to max, and doubling maps each half
		// to 0..1. Example: progress 0.25 gives 0.146, doubled to 0.293, so the hue is 10.8 +
		// 0.293 * 43.2 = 23.5.
		startColorInterpolator = (float) (1 + Math.cos(Math.PI * (progress + 1))) / 2;

		if (startColorInterpolator >= 0 && startColorInterpolator < 0.5f) {
			baseInterpolator = startColorInterpolator;
			baseColor = minColor;
			topColor = mediumColor;
		} else {
			baseInterpolator = startColorInterpolator - 0.5f;
			baseColor = mediumColor;
			topColor = maxColor;
		}

		baseInterpolator *= 2;

		final float h = baseColor.hue + baseInterpolator * (topColor.hue - baseColor.hue);
		final float s = baseColor.saturation + baseInterpolator * (topColor.saturation - baseColor.saturation);
		final float v = baseColor.brightness + baseInterpolator * (topColor.brightness - baseColor.brightness);

		progressView.setProgressColor(Color.HSVToColor(new float[]{h, s, v}));

		// The background track uses the same hue washed out, with 15 percent saturation and
		// brightness 0.95. At zero progress it falls back to a fixed color resource.
		progressView.setBackgroundProgressColor(progress >= 0.01f ?
				Color.HSVToColor(new float[]{h, s * 0.15f, 0.95f}) :
				ContextCompat.getColor(progressView.getContext(), R.color.orange_pot_pourri));
	}

	private void setDefaultColors() {
		Resources resources = progressView.getResources();
		progressView.setProgressColor(resources.getColor(R.color.profile_progress_foreground));
		progressView.setBackgroundProgressColor(resources.getColor(R.color.profile_progress_background));
	}
}
