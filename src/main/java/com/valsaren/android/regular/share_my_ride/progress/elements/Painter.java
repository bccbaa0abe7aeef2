/*
 * Common contract for gauge elements that the host view sizes and draws.
 */
package com.valsaren.android.regular.share_my_ride.progress.elements;

import android.graphics.Canvas;

public interface Painter {

	void onSizeChanged(int w, int h);

	void draw(Canvas canvas);
}
