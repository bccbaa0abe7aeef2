/*
 * Shows an HTML disclaimer chosen to match the device locale from the app's assets in a WebView.
 * While the disclaimer is not yet accepted, it also reveals an accept button and a terms-of-use
 * button. onCreateView gets the page path from getDisclaimerPath, which lists the html/disclaimer
 * asset folder and compares each entry's file name with names built from the default Locale.
 * Accepting is passed on to the hosting activity, which must be a DisclaimerActivity or the cast
 * in the click listener fails.
 */
package com.valsaren.android.regular.disclamer;

import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.rentanex.android.navmiiviews.fragments.base.ValsarenFragment;
import com.valsaren.android.ValsarenApplication;
import com.valsaren.android.R;
import com.valsaren.android.base.disclamer.DisclaimerActivity;
import com.valsaren.android.base.disclamer.DisclaimerHelper;

import java.io.IOException;
import java.util.Locale;

public class DisclaimerFragment extends ValsarenFragment {

    /**
     * Fallback page, used when the asset folder cannot be listed or has no page for the current
     * language.
     */
    public static final String DEFAULT_DISCLAIMER = "index_en.html";
    public static final String DISCLAIMER_RESOURCES_PATH = "html/disclaimer";
    public static final String URL_TERMS_OF_USE =
            "https://www.maps-provider.example/webmaster-content/hjalp/apps/navigation/terms-and-conditions/";

    public static DisclaimerFragment newInstance() {
        return new DisclaimerFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment object is kept when the activity is re-created, for example on rotation.
        // The view is still rebuilt in onCreateView each time.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_disclaimer, container, false);
        WebView webView = (WebView) rootView.findViewById(R.id.disclaimer);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        // Wide viewport and overview mode fit the page to the screen width, and the text is then
        // drawn at 150 percent.
        webView.getSettings().setTextZoom(150);

        Button buttonToU = (Button) rootView.findViewById(R.id.buttonTermsOfUse);
        Button buttonAccept = (Button) rootView.findViewById(R.id.buttonAccept);

        boolean disclaimerAccepted = DisclaimerHelper.isDisclaimerAccepted(getActivity());
        // The buttons are only ever made visible here. Once the disclaimer is accepted, they keep
        // the visibility set in the layout.
        if (!disclaimerAccepted) {
            buttonAccept.setVisibility(View.VISIBLE);
            buttonToU.setVisibility(View.VISIBLE);
        }

        webView.loadUrl("file:///android_asset/" + getDisclaimerPath());
        buttonAccept.setOnClickListener(v -> ((DisclaimerActivity) getActivity()).onDisclaimerAccepted());
        buttonToU.setOnClickListener(v -> openTermsOfUse());
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and hands this fragment to the application's reference
        // watcher, so it can be checked for being kept alive after destruction.
        ValsarenApplication.getRefWatcher(getActivity()).watch(this);
    }

    /**
     * For a sv_SE locale it looks for index_sv-SE.html or index_sv.html. The first listed asset
     * matching either name wins, so when both exist the listing order decides, not how exact the
     * match is.
     */
    private String getDisclaimerPath() {
        String defaultPath = DISCLAIMER_RESOURCES_PATH + "/" + DEFAULT_DISCLAIMER;
        String[] list;
        try {
            AssetManager assetManager = getActivity().getAssets();
            list = assetManager.list(DISCLAIMER_RESOURCES_PATH);
        } catch (IOException e) {
            e.printStackTrace();
            // A listing failure skips locale matching and falls back to the English page.
            return defaultPath;
        }

        String language = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();
        String defaultName = "index_" + language + ".html";
        String exactName = "index_" + language + "-" + country + ".html";

        if(list != null) {
            for (String asset : list) {
                // Anything up to the last slash is stripped before comparing, so only the bare
                // file name is matched.
                String name = getAssetName(asset);
                // exact locale match or language-only match
                if (exactName.equals(name) || defaultName.equals(name)) {
                    return DISCLAIMER_RESOURCES_PATH + "/" + asset;
                }
            }
        }
        // return default language fallback
        return defaultPath;
    }

    /**
     * Passes the terms address to whichever app handles ACTION_VIEW for web links.
     */
    private void openTermsOfUse() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(URL_TERMS_OF_USE)));
    }

    /**
     * For example, "a/b.html" gives "b.html", and "b.html", which has no slash, is returned
     * unchanged.
     */
    private String getAssetName(String path) {
        int index = path.lastIndexOf("/");
        return (index >= 0)
            ? path.substring(index + 1)
            : path;
    }
}
