/*
 * The contract for an object that exposes the SDK state, its private API, the user-profile manager
 * and the EvtaVo holder.
 */
package com.rentanex.android.navmiiviews.views;

import mivono.android.navigationsystem.userprofile.UserProfileManager;

import evtavo.ValsarenControl;
import evtavo.ValsarenPrivateApi;

public interface SdkHolder {
    boolean isSdkInitialized();
    ValsarenControl getValsarenControl();
    ValsarenPrivateApi getPrivateApi();
    UserProfileManager getUserProfileManager();

    EvtaVo getEvtaVo();
}
