/*
 * A lazily created, process-wide holder for SDK objects. ValsarenControl must be injected through
 * its setter, while the user-profile and map-reports managers are created on first access unless
 * injected. The private API is obtained by reflection from the control object when it is first
 * requested.
 */
package com.rentanex.android.navmiiviews.views;

import com.rentanex.android.navmiiviews.ValsarenControlNotInitizlizedException;

import java.lang.reflect.Method;

import mivono.android.navigationsystem.userprofile.UserProfileManager;

import evtavo.ValsarenControl;
import evtavo.ValsarenPrivateApi;
import evtavo.mapreports.MapReportsManager;

public class EvtaVo {

    /**
     * Created on the first getInstance call; the check-then-create is not synchronized.
     */
    private static EvtaVo sInstance = null;

    private ValsarenControl valsarenControl;
    private UserProfileManager userProfileManager;
    private ValsarenPrivateApi privateApi;
    private MapReportsManager mapReportsManager;

    public static EvtaVo getInstance() {
        if (sInstance == null) {
            sInstance = new EvtaVo();
        }
        return sInstance;
    }

    private EvtaVo() {
    }

    /**
     * Throws until setValsarenControl has been called with a non-null control.
     */
    public ValsarenControl getValsarenControl() {
        if (valsarenControl == null) {
            throw new ValsarenControlNotInitizlizedException();
        }
        return valsarenControl;
    }

    public void setValsarenControl(ValsarenControl valsarenControl) {
        this.valsarenControl = valsarenControl;
    }

    /**
     * Returns null while the control is unset or the reflective lookup fails; privateApi stays
     * null then, so the next call tries again.
     */
    public ValsarenPrivateApi getPrivateApi() {
        if (privateApi == null) {
            initPrivateApi(valsarenControl);
        }
        return privateApi;
    }

    /**
     * Uses only the argument; it does not store the control in the field.
     */
    public void initPrivateApi(ValsarenControl valsarenControl) {
        if (valsarenControl == null) {
            return;
        }

        // Looks up a public no-argument getPrivateApi method on the named class and invokes it on
        // the control object, which works only when the control is an instance of that class; any
        // failure is swallowed and leaves privateApi unchanged.
        final Class navSysHelperClass;
        try {
            navSysHelperClass = Class.forName("mivono.android.navigationsystem.NavigationSystem");
            final Method getPrivateApiMethod = navSysHelperClass.getMethod("getPrivateApi");
            final Object privateApiObj = getPrivateApiMethod.invoke(valsarenControl);
            privateApi = (ValsarenPrivateApi)privateApiObj;
        } catch (Exception e) {

        }

    }

    public MapReportsManager getMapReportsManager() {
        if (mapReportsManager == null) {
            mapReportsManager = new MapReportsManager();
        }
        return mapReportsManager;
    }

    public void setMapReportsManager(MapReportsManager mapReportsManager) {
        this.mapReportsManager = mapReportsManager;
    }

    public UserProfileManager getUserProfileManager() {
        if (userProfileManager == null) {
            userProfileManager = new UserProfileManager();
        }
        return userProfileManager;
    }

    public void setUserProfileManager(UserProfileManager userProfileManager) {
        this.userProfileManager = userProfileManager;
    }

}
