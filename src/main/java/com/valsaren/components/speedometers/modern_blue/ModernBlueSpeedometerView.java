/*
 * Custom Android view that draws a blue speed gauge by handing each layer to its own painter
 * object. The base view holds speed, maximum speed, unit text, center and radius. The overrides
 * here push those values into the painters when they change and then invalidate. Sizing flows from
 * onSizeChanged into every painter, and onDraw asks the painters to draw in a fixed back-to-front
 * order. Painters are built in init, so they exist before any setter or callback reaches them.
 */
package com.valsaren.components.speedometers.modern_blue;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;

import com.valsaren.components.speedometers.BaseSpeedosView;
import com.valsaren.components.speedometers.modern_blue.painters.BlueDivisionPainter;
import com.valsaren.components.speedometers.modern_blue.painters.BlueDynamicCirclePainter;
import com.valsaren.components.speedometers.modern_blue.painters.BlueDynamicProgressLinePainter;
import com.valsaren.components.speedometers.modern_blue.painters.BlueStaticCenterBlackCirclePainter;
import com.valsaren.components.speedometers.modern_blue.painters.BlueStaticCircleBackgroundPainter;
import com.valsaren.components.speedometers.modern_blue.painters.BlueStaticRingPainter;
import com.valsaren.components.speedometers.modern_blue.painters.BlueTextPainter;

public class ModernBlueSpeedometerView extends BaseSpeedosView {

  private BlueStaticCircleBackgroundPainter circleBackground;
  private BlueStaticCenterBlackCirclePainter centerBlackCircle;
  private BlueDivisionPainter division;
  private BlueDynamicCirclePainter dynamicCircle;
  private BlueStaticRingPainter ring;
  private BlueTextPainter text;
  private BlueDynamicProgressLinePainter progressLine;

  public ModernBlueSpeedometerView(Context context) {
    super(context);
    init(context);
  }

  public ModernBlueSpeedometerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public ModernBlueSpeedometerView(
      Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  public ModernBlueSpeedometerView(
      Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(context);
  }

  @Override public void setSpeed(int speed) {
    super.setSpeed(speed);
    text.setSpeed(String.valueOf(speed));

    // Fraction of the dial to fill; e.g. speed 60 with maximum 240 gives 0.25. The painters clamp
    // it to 0..1, so speeds above the maximum show a full dial.
    final float value = (float) speed / (float) getMaximumSpeed();

    dynamicCircle.setProgress(value);
    progressLine.setProgress(value);

    invalidate();
  }

  @Override protected void onSpeedUnitsChanged() {
    super.onSpeedUnitsChanged();

    text.setUnits(speedUnitText);
    // All three texts and the progress are refreshed from the inherited fields, so the whole gauge
    // matches the current state.
    text.setSpeed(String.valueOf(speed));
    text.setMaximumSpeed(String.valueOf(getMaximumSpeed()));

    final float value = (float) speed / (float) getMaximumSpeed();
    dynamicCircle.setProgress(value);
    progressLine.setProgress(value);

    invalidate();
  }

  @Override protected void onMaxSpeedChanged() {
    super.onMaxSpeedChanged();

    final float value = (float) speed / (float) getMaximumSpeed();
    dynamicCircle.setProgress(value);
    progressLine.setProgress(value);

    text.setMaximumSpeed(String.valueOf(getMaximumSpeed()));

    invalidate();
  }

  @Override protected void onProgressValueChanged(int progress) {
    // Progress events are treated as a new speed, so the text and both progress painters update
    // through one path.
    setSpeed(progress);
  }

  @Override protected void init(Context context) {
    super.init(context);
    circleBackground = new BlueStaticCircleBackgroundPainter(context);
    centerBlackCircle = new BlueStaticCenterBlackCirclePainter();
    division = new BlueDivisionPainter();
    ring = new BlueStaticRingPainter(context);
    dynamicCircle = new BlueDynamicCirclePainter(context);
    progressLine = new BlueDynamicProgressLinePainter(context);
    text = new BlueTextPainter(context);
  }

  @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // Center and radius fit the largest circle into the view; e.g. 400 by 300 gives center (200,
    // 150) and radius 150.
    center = new Point(w / 2, h / 2);

    radius = (w > h ? (h / 2) : (w / 2));

    // Each painter caches geometry from these values, and several read center in draw, so this
    // must run before the first draw, which Android does once the view is laid out.
    circleBackground.onSizeChanged(center, radius);
    centerBlackCircle.onSizeChanged(center, radius);
    division.onSizeChanged(center, radius);
    dynamicCircle.onSizeChanged(center, radius);
    progressLine.onSizeChanged(center, radius);
    ring.onSizeChanged(center, radius);
    text.onSizeChanged(center, radius);
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // The order sets the layering: track, progress wedge, black disc over the inner part of the
    // wedges, division lines, needle and arc, ring outline, then text on top.
    circleBackground.draw(canvas);
    dynamicCircle.draw(canvas);
    centerBlackCircle.draw(canvas);
    division.draw(canvas);
    progressLine.draw(canvas);
    ring.draw(canvas);
    text.draw(canvas);
  }
}
