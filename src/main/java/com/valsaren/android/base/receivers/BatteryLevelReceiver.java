/*
 * A broadcast receiver that keeps a last battery level, which starts at -1 before any reading, and
 * a drive tracker reference.
 */
package com.valsaren.android.base.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valsaren.android.base.statistics.DriveTracker;

public class BatteryLevelReceiver extends BroadcastReceiver {
	private int lastBatteryLevel = -1;

	private DriveTracker tracker;

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
