/*
 * Shows the disclaimer text on a scrollable in-car screen with up and down arrow buttons, an agree
 * button and a terms-of-use button. onCreateView looks up the views, loads the localized HTML
 * disclaimer from assets into the text view, and registers this view as the click and scroll
 * listener. If the disclaimer is already accepted, the agree button reads OK and the terms button
 * is hidden. Each arrow press scrolls by half the smaller of the two views' bottoms, and each
 * scroll event enables or disables the arrows by whether the top or bottom has been reached.
 * setOnAgreeClickListener needs onCreateView to have run first, because mAgree is null before
 * then.
 */
package com.valsaren.android.in_car.disclamer;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rentanex.android.navmiiviews.views.base.BaseView;
import com.valsaren.android.R;
import com.valsaren.android.base.disclamer.DisclaimerHelper;
import com.valsaren.android.regular.disclamer.DisclaimerFragment;

import java.io.IOException;
import java.util.Locale;
import java.util.Scanner;

public class InCarDisclaimerView extends BaseView implements View.OnClickListener, BaseScrollView.OnScrollChangeListener {

    private static final int SCROLL_STEP = 250;

    private BaseScrollView mScrollView;

    private Button mAgree;
    private TextView mDisclaimer;
    private ImageButton mScrollUp;
    private ImageButton mScrollDown;

    /**
     * Recomputed on every click from the current layout, so its value only matters during onClick;
     * being static, it is shared by all instances.
     */
    private static int SCROLL_STEP_NEW;

    public InCarDisclaimerView(Context context) {
        super(context);
    }

    public InCarDisclaimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InCarDisclaimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public InCarDisclaimerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Replaces the listener that onCreateView set, so after this call onClick no longer receives
     * agree-button clicks.
     */
    public void setOnAgreeClickListener(View.OnClickListener listener){
        mAgree.setOnClickListener(listener);
    }

    private String getAssetName(String path){
        // Keeps only the part after the last slash: "a/b/index_en.html" becomes "index_en.html",
        // and a name without a slash comes back unchanged.
        int lastIndexOf = path.lastIndexOf("/");
        if (lastIndexOf >= 0){
            path = path.substring(lastIndexOf + 1);//+1 need to get rid of "/" in the asset name
        }
        return path;
    }

    /**
     * The phone's disclaimer page (DisclaimerFragment's html asset for the device locale, else
     * index_en.html) as text.
     */
    private CharSequence loadDisclaimer() {
        // Tries two names, for example index_de-AT.html and index_de.html for German in Austria.
        // The first listed asset matching either name wins, so listing order rather than exactness
        // picks between them. With no match, DisclaimerFragment's default file is opened.
        String language = Locale.getDefault().getLanguage();
        String defaultName = "index_" + language + ".html";
        String exactName = "index_" + language + "-" + Locale.getDefault().getCountry() + ".html";
        String path = DisclaimerFragment.DISCLAIMER_RESOURCES_PATH + "/" + DisclaimerFragment.DEFAULT_DISCLAIMER;
        AssetManager assetManager = getContext().getAssets();
        try {
            // A null listing leaves the default path in place.
            String[] list = assetManager.list(DisclaimerFragment.DISCLAIMER_RESOURCES_PATH);
            if (list != null){
                for (String asset : list){
                    String name = getAssetName(asset);
                    if (exactName.equals(name) || defaultName.equals(name)){
                        path = DisclaimerFragment.DISCLAIMER_RESOURCES_PATH + "/" + asset;
                        break;
                    }
                }
            }
            try (Scanner scanner = new Scanner(assetManager.open(path), "UTF-8")){
                // The \A delimiter makes next() return the whole stream as one token. When there
                // is no "<body" tag, indexOf gives -1, which Math.max turns into 0, so the whole
                // page is used.
                String html = scanner.useDelimiter("\\A").next();
                // From the body on: the page's title does not show, as in the phone's web view.
                return Html.fromHtml(html.substring(Math.max(0, html.indexOf("<body"))));
            }
        } catch (IOException e) {
            // A failure while listing or reading is printed, and an empty text is shown so view
            // creation still completes.
            e.printStackTrace();
            return "";
        }
    }

    private void openTermsOfUse() {
        // Opens the terms page in whichever app handles ACTION_VIEW for that address, started from
        // the view's own context.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://terms.example/navigation/terms-and-conditions/"));
        getContext().startActivity(intent);
    }

    @Override
    public void onCreateView(View rootView) {
        // The layout's scroll container must be a BaseScrollView, or this cast throws
        // ClassCastException.
        mScrollView = (BaseScrollView) rootView.findViewById(R.id.info_scroll);
        mScrollView.setOnScrollChangeListener(this);
        mDisclaimer = (TextView) rootView.findViewById(R.id.in_car_disclaimer);
        mDisclaimer.setText(loadDisclaimer());
        mScrollUp = (ImageButton) rootView.findViewById(R.id.in_car_scroll_up);
        mScrollDown = (ImageButton) rootView.findViewById(R.id.in_car_scroll_down);
        mAgree = (Button) rootView.findViewById(R.id.in_car_disclaimer_agree);
        Button btnTermsOfUse = (Button) rootView.findViewById(R.id.in_car_disclaimer_terms_of_use);

        mScrollView.setOnScrollChangeListener(this);
        mScrollUp.setOnClickListener(this);
        mScrollDown.setOnClickListener(this);
        mAgree.setOnClickListener(this);
        btnTermsOfUse.setOnClickListener(this);
        // For users who already accepted, the agree button is relabelled OK and the terms button
        // is removed from the layout.
        if (DisclaimerHelper.isDisclaimerAccepted(getContext())){
            mAgree.setText(R.string.Button_OK);
            btnTermsOfUse.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The step is recomputed before handling each click, so it follows the current layout
        // sizes.
        SCROLL_STEP_NEW = calculatingScrollStep();
        switch (v.getId()){
            case R.id.in_car_scroll_up:{
                // Scrolls up by the step but never past the top: at scrollY 150 with a step of 400
                // it moves 150, and at 0 it does nothing.
                int min = Math.min(SCROLL_STEP_NEW, mScrollView.getScrollY());
                if (min > 0){
                    mScrollView.scrollBy(0, -min);
                }
                break;
            }
            case R.id.in_car_scroll_down:{
                // Clamps the step to the text's height minus the current offset: height 3000,
                // scrollY 2800 and step 400 give a scroll of 200. ScrollView also clamps scrolling
                // to its own maximum.
                int scrollHeight = (int) Math.floor(mDisclaimer.getHeight()) - mScrollView.getScrollY();
                int min = Math.min(SCROLL_STEP_NEW, scrollHeight);
                if (min > 0){
                    mScrollView.scrollBy(0, min);
                }
                break;
            }
            case R.id.in_car_disclaimer_terms_of_use:{
                openTermsOfUse();
                break;
            }
        }
    }
    /**
     * Uses half the smaller bottom edge, in parent coordinates; for example, bottoms of 800 and
     * 3000 give 400 px per press.
     */
    protected int calculatingScrollStep() {
        int min = Math.min(mScrollView.getBottom(), mDisclaimer.getBottom());
        return min / 2;
    }

    @Override
    public void onScrollChange(ScrollView rootView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Treats the last child as the content; diff is how far that child's bottom lies below the
        // visible area, and 0 means fully scrolled down. For example, a content bottom of 3000, a
        // height of 800 and scrollY 2200 give 0, which disables the down arrow.
        View view = rootView.getChildAt(rootView.getChildCount() - 1);
        int diff = (view.getBottom() - (rootView.getHeight() + rootView.getScrollY()));

        // The up arrow is disabled only when the callback's scrollY is 0 or less, that is, at the
        // top.
        if(scrollY <= 0){
            mScrollUp.setEnabled(false);
        } else {
            mScrollUp.setEnabled(true);
        }
        if(diff == 0){
            mScrollDown.setEnabled(false);
        }else {
            mScrollDown.setEnabled(true);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_in_car_disclaimer;
    }
}
