/*
 * Shows a preference row with a hint and a SeekBar, mapping between a float range and the bar's
 * integer steps 0..100. The range comes from an optional MinMaxValueGenerator and defaults to
 * 0..1. setProgress maps a float onto steps, and getFloatValue maps a step back to a float. The
 * view listens to its own SeekBar and forwards two events to one optional listener: user drags as
 * onProgressChanged, and the end of a touch as onFinishProgressChanged.
 */
package com.rentanex.android.navmiiviews.views.in_car.preferences;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.rentanex.android.navmiiviews.R;
import com.rentanex.android.navmiiviews.controllers.utils.ViewUtils;
import com.rentanex.android.navmiiviews.fragments.in_car.settings.preference.SeekBarPreference;

public class SeekBarPreferenceView extends PreferenceView implements SeekBar.OnSeekBarChangeListener {

  public interface OnProgressChangedListener {
     void onFinishProgressChanged(SeekBarPreferenceView progressView, float progress);
     void onProgressChanged(SeekBarPreferenceView progressView, float progress);
  }

  /**
   * Number of integer steps on the bar, so each step is one hundredth of the float range.
   */
  private final static int SEEKBAR_MAX_VALUE = 100;

  private SeekBar mProgressView;
  private TextView mHint;
  private OnProgressChangedListener mListener;
  private SeekBarPreference.MinMaxValueGenerator mMinMaxValueGenerator;

  public SeekBarPreferenceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  public SeekBarPreferenceView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public SeekBarPreferenceView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SeekBarPreferenceView(Context context) {
    super(context);
  }

  @Override
  public void reset() {
    super.reset();
    // After the base reset clears the title and hint, the bar moves to the bottom of the current
    // range. That is step 0, or step 100 when max is not above min.
    setProgress(getMinValue());
  }

  @Override
  public void onCreateView(View view) {
    mProgressView = (SeekBar) view.findViewById(R.id.progress_view);
    mProgressView.setOnSeekBarChangeListener(this);
    mProgressView.setMax(SEEKBAR_MAX_VALUE);
    mHint = (TextView) view.findViewById(R.id.hint);
  }

  @Override
  public boolean hasHint() {
    return true;
  }

  @Override
  public int getLayoutId() {
    return R.layout.view_in_car_seek_bar_preference;
  }

  public void setMinMaxValueGenerator(SeekBarPreference.MinMaxValueGenerator minMaxValueGenerator) {
    mMinMaxValueGenerator = minMaxValueGenerator;
  }

  public void setProgress(float progress) {
    float minValue = getMinValue();
    float maxValue = getMaxValue();
    float factor = 1;
    // When max does not exceed min, the range is empty and factor stays 1, placing the bar at the
    // end. Example: range 10..30 with progress 20 gives factor 0.5 and step 50. With the default
    // 0..1, 0.379 gives 37.9, which the cast truncates to 37.
    if(maxValue > minValue) {
      factor = (progress - minValue) / (maxValue - minValue);
    }
    int progressValue = (int) ((SEEKBAR_MAX_VALUE) * factor);
    if(progressValue == mProgressView.getProgress()) {
      return;
    }
    mProgressView.setProgress(progressValue);
  }

  public void setOnProgressChangeListener(OnProgressChangedListener listener) {
    mListener = listener;
  }


  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // SeekBar passes fromUser false for programmatic setProgress calls, so only drags reach the
    // listener here.
    if(fromUser) {
      notifyOnProgressChanged(getFloatValue(seekBar));
    }
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {

  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    // Sent at the end of every touch, whether or not the step changed.
    notifyOnFinishProgressChanged(getFloatValue(seekBar));
  }

  private void notifyOnFinishProgressChanged(float progress) {
    if(mListener != null) {
      mListener.onFinishProgressChanged(this, progress);
    }
  }


  private void notifyOnProgressChanged(float progress) {
    if(mListener != null) {
      mListener.onProgressChanged(this, progress);
    }
  }

  private float getMinValue() {
    return mMinMaxValueGenerator != null ? mMinMaxValueGenerator.getMinValue() : 0;
  }

  private float getMaxValue() {
    return mMinMaxValueGenerator != null ? mMinMaxValueGenerator.getMaxValue() : 1;
  }

  private float getFloatValue(SeekBar seekBar) {
    float minValue = getMinValue();
    // This is the inverse of setProgress: step 50 on range 10..30 gives 10 + 0.5 * 20 = 20, and
    // neighbouring steps there are 0.2 apart.
    return minValue + seekBar.getProgress() * 1.0f / SEEKBAR_MAX_VALUE * (getMaxValue() - minValue);
  }

  @Override
  public void setHint(String hint) {
    ViewUtils.setViewText(mHint, hint);
  }
}
