package com.rentanex.android.navmiiviews.fragments.base;

import android.app.Fragment;
import android.os.Handler;
import android.os.Looper;

import com.rentanex.android.navmiiviews.views.EvtaVo;

import evtavo.ValsarenControl;
import evtavo.ValsarenPrivateApi;
import evtavo.mapreports.MapReportsManager;

/**
 * Base of the app's screens (framework fragments): gives them the SDK objects held by EvtaVo, a
 * say in the Back key, and a way back to the UI thread.
 */
public class ValsarenFragment extends Fragment {

    public EvtaVo getEvtaVo() {
        return EvtaVo.getInstance();
    }

    /**
     * @throws com.rentanex.android.navmiiviews.ValsarenControlNotInitizlizedException before the
     *                                                                                 navigation system has started
     */
    public ValsarenControl getValsarenControl() {
        return getEvtaVo().getValsarenControl();
    }

    public ValsarenPrivateApi getPrivateApi() {
        return getEvtaVo().getPrivateApi();
    }

    public MapReportsManager getMapReportsManager() {
        return getEvtaVo().getMapReportsManager();
    }

    /**
     * Called by the hosting activity on Back.
     *
     * @return true when the fragment has handled it, false to let the activity handle it
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Runs the action on the UI (main) thread: at once when called there, else posted to it. For
     * timers and other background threads of the screens.
     */
    public static void runOnUiThread(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            new Handler(Looper.getMainLooper()).post(action);
        }
    }
}
