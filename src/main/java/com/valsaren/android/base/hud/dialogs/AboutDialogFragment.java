package com.valsaren.android.base.hud.dialogs;

import android.app.DialogFragment;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.valsaren.android.R;

/**
 * Base of the About dialogs: the app's version, build and copyright text.
 */
public abstract class AboutDialogFragment extends DialogFragment {

    protected String getVersionText() {
        Context context = getActivity();
        String versionName = "";
        int versionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always found.
        }
        return String.format(getString(R.string.SplashDialog_VersionWithBuild),
                versionName,
                Integer.valueOf(versionCode),
                getString(R.string.SplashDialog_CopyrightString_new, getString(R.string.app_label)));
    }
}
