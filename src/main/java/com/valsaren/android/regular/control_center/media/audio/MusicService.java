/*
 * A bare Service; onBind returns null, so clients cannot bind to it.
 */
package com.valsaren.android.regular.control_center.media.audio;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MusicService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
