/*
 * A broadcast receiver whose onReceive takes the delivered context and intent and returns without
 * acting on them.
 */
package com.valsaren.android.base.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}

}
