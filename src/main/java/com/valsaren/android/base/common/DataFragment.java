package com.valsaren.android.base.common;

import android.app.Fragment;
import android.os.Bundle;

import com.rentanex.android.navmiiviews.views.SdkHolder;
import com.valsaren.android.ValsarenApplication;
import com.valsaren.android.base.hud.contents_v2.ContentManager;

/***
 * Retained fragment holding data which should survive configuration changes such as screen rotation.
 */
public class DataFragment extends Fragment {

    public static final String TAG = "DataFragment";

    /**
     * -1 means no drawer is open. Any other value is the gravity passed to saveOpenedDrawer.
     */
    private int openedDrawer = -1;

    private ContentManager mContentManager;

    public DataFragment() {
        // Created in the constructor rather than in onCreate. The instance is retained, so one
        // ContentManager lasts across rotations.
        mContentManager = ContentManager.create();
    }

    public ContentManager getHudContentManager() {
        return mContentManager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Preserve this fragment between screen rotations
        setRetainInstance(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // getActivity() is only dereferenced while the fragment is attached, and the application
        // is cast to SdkHolder.
        if (isAdded()) {
            // Leak watching is only available once the SDK is initialized
            if (((SdkHolder) getActivity().getApplication()).isSdkInitialized()) {
                ValsarenApplication.getRefWatcher(getActivity()).watch(this);
            }
        }
    }

    public void saveOpenedDrawer(int gravity) {
        openedDrawer = gravity;
    }

    public int getOpenedDrawer() {
        return openedDrawer;
    }
}
