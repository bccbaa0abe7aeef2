/*
 * Shows the bottom HUD bar: distance, location, address, road number, country name and flag,
 * battery, an error text, and the menu, control-center, share-my-ride and search-results buttons.
 * onCreateView looks up the child views and picks a portrait or landscape SpecificContent once,
 * from the orientation at that moment. The setters then push values into the views, and most skip
 * repeats by comparing against the last stored value. Setters for info, error, country loading or
 * map mode recompute the layout through updateModes, which passes the work to that content object.
 * Both content kinds share one ChangeSizeAnimator, so starting one size animation cancels any that
 * is running. Clicks are routed by view id to an optional BottomBarListener.
 */
package com.valsaren.android.regular.hud.bottom_bar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.rentanex.android.navmiiviews.views.base.BaseView;
import com.valsaren.android.R;
import com.valsaren.android.base.hud.road_number.RoadNumberView;
import com.valsaren.android.base.map.country.CountryController;
import com.valsaren.android.regular.common.views.RegularBatteryProgressView;

import evtavo.ValsarenControl;

public class BottomBar extends BaseView implements View.OnClickListener {

    /**
     * Child indices of mainSwitcher, chosen by setIsSearch.
     */
    private static final int NON_SEARCH_MODE = 0;
    private static final int SEARCH_MODE = 1;
    /**
     * Image levels passed to setImageLevel on the share-my-ride button for its off and on states.
     */
    private static final int SHARE_MY_RIDE_DISABLED_ICON = 0;
    private static final int SHARE_MY_RIDE_ENABLED_ICON = 1;

    /**
     * Last values pushed to the text views, kept so that repeated setter calls with equal text
     * leave the views untouched.
     */
    private String distance;
    private String location;
    private String address;

    private TextView distanceView;
    private TextView locationView;
    private TextView addressView;
    private TextView countryNameView;
    private TextView errorMessageView;
    private ViewAnimator mainSwitcher;

    private View searchResults;

    private View infoLayout;

    private ValueAnimator infoAnimator = ValueAnimator.ofInt();
    private ChangeSizeAnimator animator = new ChangeSizeAnimator();

    private SpecificContent content;
    private RegularBatteryProgressView batteryView;
    private ImageView countryFlagView;
    private String countryIso3Code;
    private String errorMessage;
    /**
     * Zero means the country is still loading: both content layouts then show their loading mode
     * unless mapMode is 1, and setCountryLoadingState clears the error message.
     */
    private int countryLoadingState;
    private boolean infoEnabled;
    private RoadNumberView roadNumberView;
    /**
     * Starts at -1 so that the first setMapMode call with any real mode passes the equality check
     * and updates the layout.
     */
    private int mapMode = -1;
    private ImageView shareMyRideButton;
    private View controlCenterButton;
    private View menuButton;
    private boolean shareMyRideEnabled;
    /**
     * Mirrors the visibility given to setShareMyRideVisibility; because it starts at GONE, an
     * initial GONE request is skipped and the layout's own visibility stays.
     */
    private int shareMyRideVisibility = View.GONE;

    /**
     * Sentinel -1 lets the first reported level, even 0, reach the battery view; isBatteryCharged
     * starts true, so an initial setBatteryCharged(true) never reaches the view.
     */
    private int batteryLevel = -1;
    private boolean isBatteryCharged = true;
    private boolean isSearch = false;

    public BottomBar(Context context) {
        super(context);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BottomBar(Context context, AttributeSet attrs, int defStyleAttr,
                     int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onCreateView(View view) {
        distanceView = (TextView) view.findViewById(R.id.distance);
        locationView = (TextView) view.findViewById(R.id.location);
        addressView = (TextView) view.findViewById(R.id.address);
        countryNameView = (TextView) view.findViewById(R.id.country_name);
        errorMessageView = (TextView) view.findViewById(R.id.error_message);
        countryFlagView = (ImageView) view.findViewById(R.id.country_flag);
        roadNumberView = (RoadNumberView) view.findViewById(R.id.road_number);
        shareMyRideButton = (ImageView) view.findViewById(R.id.share_my_ride_button);
        controlCenterButton = view.findViewById(R.id.control_center_button);
        menuButton = view.findViewById(R.id.menu_button);
        batteryView = (RegularBatteryProgressView) view.findViewById(R.id.battery);
        mainSwitcher = (ViewAnimator) view.findViewById(R.id.main_switcher);
        searchResults = view.findViewById(R.id.search_results);

        shareMyRideButton.setOnClickListener(this);
        controlCenterButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        searchResults.setOnClickListener(this);
        // The bar itself also listens, so a tap outside the child buttons reaches the default
        // branch of onClick.
        setOnClickListener(this);

        infoLayout = view.findViewById(R.id.info_layout);

        // content is assigned only here, so every later mode update keeps using the layout picked
        // for the orientation at creation time.
        content = isLandscape() ? new LandscapeContent() : new PortraitContent();
        content.onCreateView(view);
    }

    /**
     * Does nothing until onCreateView has found the road number view.
     */
    public void setRoadNumber(String roadNumber) {
        if (roadNumberView != null) {
            roadNumberView.setRoadNumberHud(roadNumber);
        }
    }

    public void setRoadNumberScheme(ValsarenControl.RouteNumberScheme scheme) {
        if (roadNumberView != null) {
            roadNumberView.setRoadNumberScheme(scheme);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_bottom_bar;
    }

    public void setAddress(String address) {
        if (!TextUtils.equals(address, this.address)) {
            this.address = address;
            setTextToView(addressView, address);
        }
    }

    public void setDistance(String distance) {
        if (!TextUtils.equals(distance, this.distance)) {
            this.distance = distance;
            setTextToView(distanceView, distance);
        }
    }

    public void setLocation(String location) {
        if (!TextUtils.equals(location, this.location)) {
            this.location = location;
            setTextToView(locationView, location);
        }
    }

    /**
     * Name and flag are refreshed together only when the code changes; setting the same code twice
     * looks up the name and loads the flag once.
     */
    public void setCountryIso3Code(String countryIso3Code) {
        if (TextUtils.equals(this.countryIso3Code, countryIso3Code)) {
            return;
        }
        this.countryIso3Code = countryIso3Code;
        String countryName = CountryController.getCountryNameByIso3Code(countryIso3Code,
                getContext());
        setTextToView(countryNameView, countryName);
        CountryController.loadCountryFlagTo(countryFlagView, countryIso3Code);
    }

    /**
     * There is no equality check: every call recomputes modes, and the content classes decide
     * whether anything animates.
     */
    public void setInfoEnabled(boolean isEnabled) {
        infoEnabled = isEnabled;
        updateModes();
    }

    /**
     * Null and empty strings both count as no error; the portrait bottom area and the bar's own
     * click handling depend on this.
     */
    public boolean hasErrorMessage() {
        return !TextUtils.isEmpty(errorMessage);
    }

    public void setErrorMessage(int messageId) {
        // A non-positive id stands for no message and becomes an empty string, which clears the
        // error; setErrorMessage(0) lets portrait fall back to the info panel or collapse the
        // bottom area.
        setErrorMessage(messageId > 0 ? getContext().getString(messageId) : "");
    }

    public void setErrorMessage(String errorMessage) {
        // Only the text view update is skipped for equal text; the field is stored and modes are
        // recomputed on every call.
        if (!TextUtils.equals(errorMessage, this.errorMessage)) {
            setTextToView(errorMessageView, errorMessage);
        }
        this.errorMessage = errorMessage;

        updateModes();
    }

    public void setCountryLoadingState(int countryLoadingState) {
        this.countryLoadingState = countryLoadingState;
        // State zero clears any error, and that call already runs updateModes, so the else branch
        // covers only the other states.
        if (this.countryLoadingState == 0) {
            setErrorMessage("");
        } else {
            updateModes();
        }
    }

    public void setMapMode(int mapMode) {
        if (this.mapMode == mapMode) {
            return;
        }
        this.mapMode = mapMode;
        updateModes();
    }

    public void setBatteryLevel(int batteryLevel) {
        // Before onCreateView the battery view is null and the level is not stored, so the next
        // call after creation still applies it.
        if (batteryView != null && this.batteryLevel != batteryLevel) {
            this.batteryLevel = batteryLevel;
            batteryView.setProgress(batteryLevel);
        }
    }

    public void setIsSearch(boolean isSearch) {
        // The requested mode is not stored; calls made before onCreateView are simply dropped.
        if (mainSwitcher == null) {
            return;
        }
        mainSwitcher.setDisplayedChild(isSearch ? SEARCH_MODE : NON_SEARCH_MODE);
    }

    public void setBatteryCharged(boolean batteryCharged) {
        if (batteryView != null && isBatteryCharged != batteryCharged) {
            isBatteryCharged = batteryCharged;
            batteryView.setBatteryCharge(isBatteryCharged);
        }
    }

    /**
     * shareMyRideButton has no null check, so this method and setShareMyRideVisibility need
     * onCreateView to have run unless the value equals the stored one.
     */
    public void setShareMyRideEnabled(boolean myRideEnabled) {
        if (shareMyRideEnabled == myRideEnabled) {
            return;
        }
        shareMyRideEnabled = myRideEnabled;
        shareMyRideButton.setImageLevel(myRideEnabled ? SHARE_MY_RIDE_ENABLED_ICON :
                SHARE_MY_RIDE_DISABLED_ICON);
    }

    public void setShareMyRideVisibility(int visibility) {
        if (shareMyRideVisibility == visibility) {
            return;
        }
        shareMyRideVisibility = visibility;
        shareMyRideButton.setVisibility(shareMyRideVisibility);
    }

    /**
     * Relies on content being set in onCreateView; every mode-affecting setter ends here.
     */
    private void updateModes() {
        content.onUpdateModes();
    }

    /**
     * Orientation-specific part of the layout: onCreateView finds its own switchers in the
     * inflated view, and onUpdateModes maps the shared BottomBar fields to what is shown.
     */
    private interface SpecificContent {

        void onCreateView(View view);

        void onUpdateModes();
    }

    private class PortraitContent implements SpecificContent {

        /**
         * Children of topSwitcher and bottomSwitcher; a bottom mode of -1 means collapse the whole
         * bottom switcher.
         */
        private static final int ROAD_TOP_MODE = 0;
        private static final int COUNTRY_TOP_MODE = 1;
        private static final int LOADING_TOP_MODE = 2;

        private static final int INFO_BOTTOM_MODE = 0;
        private static final int ERROR_BOTTOM_MODE = 1;

        private ViewAnimator bottomSwitcher;
        private ViewAnimator topSwitcher;
        /**
         * Null until the first update, so the first onUpdateModes always goes through the size
         * animation; after that it records the target of the last animation.
         */
        private Boolean isBottomSwitcherShowed;

        @Override
        public void onCreateView(View view) {
            bottomSwitcher = (ViewAnimator) view.findViewById(R.id.bottom_switcher);
            topSwitcher = (ViewAnimator) view.findViewById(R.id.top_switcher);
        }

        @Override
        public void onUpdateModes() {
            int topMode;
            // Map mode 1 shows the road number whatever the country state; otherwise loading state
            // 0 gives the loading child and any other value the country child.
            if (mapMode == 1) {
                topMode = ROAD_TOP_MODE;
            } else {
                topMode = countryLoadingState == 0 ?
                        LOADING_TOP_MODE : COUNTRY_TOP_MODE;
            }
            changeSwitcherMode(topSwitcher, topMode);

            int bottomMode;
            // An error message takes the bottom area over the info panel; with neither, -1 asks
            // for the area to be collapsed.
            if (hasErrorMessage()) {
                bottomMode = ERROR_BOTTOM_MODE;
            } else {
                bottomMode = infoEnabled ? INFO_BOTTOM_MODE : -1;
            }
            changeBottomSwitcherState(bottomMode);
        }

        private void changeBottomSwitcherState(int mode) {
            boolean isNeedShow = mode != -1;

            // Visibility is unchanged, so only the child is swapped, with no height animation;
            // changeSwitcherMode ignores -1 while the area stays hidden.
            if (isBottomSwitcherShowed != null && isNeedShow == isBottomSwitcherShowed) {
                changeSwitcherMode(bottomSwitcher, mode);
                return;
            }

            // Unspecified measure specs give the switcher's natural height, the full size to grow
            // to or shrink from; a measured 96 px animates 0 to 96 when showing and 96 to 0 when
            // hiding.
            bottomSwitcher.measure(0, 0);
            int measuredHeight = bottomSwitcher.getMeasuredHeight();
            int startHeight = 0;
            int endHeight = measuredHeight;
            if (!isNeedShow) {
                startHeight = endHeight;
                endHeight = 0;
            }
            animator.changeHeight(bottomSwitcher, startHeight, endHeight,
                    new ChangeSizeAnimator.AnimationListener() {

                        @Override
                        public void onAnimationStarted() {
                            // When showing, the child is set and the view made visible before the
                            // height grows, so it opens with its new content in place.
                            if (isNeedShow) {
                                changeSwitcherMode(bottomSwitcher, mode);
                                bottomSwitcher.setVisibility(VISIBLE);
                            }
                        }

                        @Override
                        public void onAnimationEnded() {
                            // When hiding, GONE is set only after the height reaches 0; mode is -1
                            // here, so changeSwitcherMode leaves the last child displayed.
                            if (!isNeedShow) {
                                bottomSwitcher.setVisibility(GONE);
                                changeSwitcherMode(bottomSwitcher, mode);
                            }
                        }
                    });
            // Stored at once, not at animation end, so a call made during the animation compares
            // against the target state.
            isBottomSwitcherShowed = isNeedShow;
        }
    }

    /**
     * Landscape uses a single mode switcher and animates the info panel's width instead of a
     * bottom area; its onUpdateModes does not read the error message.
     */
    private class LandscapeContent implements SpecificContent {
        private static final int ROAD_MODE = 0;
        private static final int COUNTRY_MODE = 1;
        private static final int LOADING_MODE = 2;

        private ViewAnimator modeSwitcher;
        private Boolean isErrorMessageShowed;
        private Boolean isInfoShowed;

        @Override
        public void onCreateView(View view) {
            modeSwitcher = (ViewAnimator) view.findViewById(R.id.mode_switcher);
        }

        @Override
        public void onUpdateModes() {
            int mode = COUNTRY_MODE;
            if (mapMode == 1) {
                mode = ROAD_MODE;
            } else if (countryLoadingState == 0) {
                mode = LOADING_MODE;
            }
            changeSwitcherMode(modeSwitcher, mode);

            // Width animates only on the first update or when the info flag differs from the last
            // target.
            if (isInfoShowed == null || infoEnabled != isInfoShowed) {
                int startWidth = 0;
                int endWidth = 0;
                if (infoEnabled) {
                    // Showing grows from 0 to the panel's natural width under an unspecified
                    // measure; hiding shrinks from the current laid-out width to 0, for example
                    // 240 px to 0.
                    infoLayout.measure(0, 0);
                    endWidth = infoLayout.getMeasuredWidth();
                } else {
                    startWidth = infoLayout.getWidth();
                }

                isInfoShowed = infoEnabled;
                final boolean isNeedShow = infoEnabled;
                animator.changeWidth(infoLayout, startWidth, endWidth,
                        new ChangeSizeAnimator.AnimationListener() {
                            @Override
                            public void onAnimationStarted() {
                                if (isNeedShow) {
                                    infoLayout.setVisibility(VISIBLE);
                                }
                            }

                            @Override
                            public void onAnimationEnded() {
                                if (!isNeedShow) {
                                    infoLayout.setVisibility(GONE);
                                } else {
                                    // After growing, the size params go back to match-parent
                                    // height and wrap-content width, so the panel is no longer
                                    // held at the pixel width the animation left.
                                    ViewGroup.LayoutParams layoutParams = infoLayout.getLayoutParams();
                                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                                    infoLayout.setLayoutParams(layoutParams);
                                }
                            }
                        });
            }
        }
    }

    /**
     * Null views are skipped, and null text is shown as an empty string.
     */
    private void setTextToView(TextView view, String text) {
        if (view == null) {
            return;
        }
        view.setText(TextUtils.isEmpty(text) ? "" : text);
    }

    /**
     * -1 means keep the current child; the displayed index is checked first so setDisplayedChild
     * runs only on a real change.
     */
    private void changeSwitcherMode(ViewAnimator switcher, int mode) {
        if (switcher == null || mode == -1) {
            return;
        }
        if (switcher.getDisplayedChild() == mode) {
            return;
        }
        switcher.setDisplayedChild(mode);
    }

    private boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onClick(View view) {
        // The four child buttons are matched by id; the default branch handles a tap on the bar
        // itself and reacts only while an error message is present.
        switch (view.getId()) {
            case R.id.share_my_ride_button:
                notifyOnShareMyRideButtonClick();
                break;
            case R.id.control_center_button:
                notifyOnControlCenterClick();
                break;
            case R.id.menu_button:
                notifyOnMenuButtonClick();
                break;
            case R.id.search_results:
                notifyOnSearchResultsClick();
                break;
            default:
                if (view == this) {
                    if (hasErrorMessage()) {
                        notifyOnErrorMessageClick();
                    }
                }
                break;
        }
    }

    /**
     * Optional; each notify helper below does nothing while it is null.
     */
    private BottomBarListener listener;

    public void setListener(BottomBarListener listener) {
        this.listener = listener;
    }

    public interface BottomBarListener {

        /**
         * The only callback that receives the bar instance.
         */
        void onErrorMessageClick(BottomBar bottomBar);

        void onMenuButtonClick();

        void onShareMyRideButtonClick();

        void onControlCenterButtonClick();

        void onSearchResultsClick();
    }

    private void notifyOnMenuButtonClick() {
        if (listener != null) {
            listener.onMenuButtonClick();
        }
    }

    private void notifyOnControlCenterClick() {
        if (listener != null) {
            listener.onControlCenterButtonClick();
        }
    }

    private void notifyOnShareMyRideButtonClick() {
        if (listener != null) {
            listener.onShareMyRideButtonClick();
        }
    }

    private void notifyOnErrorMessageClick() {
        if (listener != null) {
            listener.onErrorMessageClick(this);
        }
    }

    private void notifyOnSearchResultsClick() {
        if (listener != null) {
            listener.onSearchResultsClick();
        }
    }
}
