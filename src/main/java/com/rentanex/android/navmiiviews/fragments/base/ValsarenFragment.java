package com.rentanex.android.navmiiviews.fragments.base;

import android.app.Activity;
import android.app.Fragment;

import com.rentanex.android.navmiiviews.views.EvtaVo;

import evtavo.ValsarenControl;
import evtavo.ValsarenPrivateApi;
import evtavo.mapreports.MapReportsManager;

/**
 * Base of the app's screens (framework fragments): gives them the SDK objects held by EvtaVo and a
 * say in the Back key.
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
     * Runs the action on the UI thread of the hosting activity; dropped once the fragment is
     * detached.
     */
    public void runOnUiThread(Runnable action) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(action);
        }
    }
}
