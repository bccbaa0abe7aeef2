/*
 * Builds the body of a map event report: up to three toggle buttons for the event types the report
 * type offers, a two-half road picker, a comment box and, for some report types, a speed-limit
 * scroller. Every choice is written into the content object inherited from MapReportSpecificBody,
 * and the text above the buttons is rebuilt from the current event and speed limit. refreshData is
 * called from both onCreateView and setContent and does nothing until content and views both
 * exist, so the two calls may come in either order. Touching anything but a text box hides the
 * keyboard.
 */
package com.valsaren.android.regular.map_reports.specific;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.valsaren.android.R;
import com.valsaren.android.base.common.units.AppUnitsSystem;
import com.valsaren.android.base.map_reports.MapReportEventType;
import com.valsaren.android.regular.map_reports.ScrollWIthSpeedLimitsView;

import java.util.ArrayList;
import java.util.List;

import evtavo.mapreports.reporttypes.RoadSide;

public class MapEventSpecificBody extends MapReportSpecificBody implements ScrollWIthSpeedLimitsView.OnSpeedLimitChangedListener, View.OnClickListener {

    /**
     * Each type button sits inside a clickable layout; the layout and the button both send clicks
     * to onClick.
     */
    private ViewGroup leftButtonLayout;
    private ToggleButton leftButton;

    private ViewGroup centerButtonLayout;
    private ToggleButton centerButton;

    private ViewGroup rightButtonLayout;
    private ToggleButton rightButton;

    private TextView reportTypeTextView;
    private TextView roadSideTextView;

    /**
     * Left and right halves of the road picker; refreshData tags each with the RoadSide it stands
     * for, based on the traffic direction.
     */
    private ViewGroup leftSideLayout;
    private ViewGroup rightSideLayout;

    /**
     * Visibility of these images marks which halves are selected; both show the current event's
     * side icon.
     */
    private ImageView leftSideImage;
    private ImageView rightSideImage;

    private EditText editText;

    private ScrollWIthSpeedLimitsView speedLimitsView;

    public MapEventSpecificBody(Context context) {
        super(context);
    }

    public MapEventSpecificBody(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapEventSpecificBody(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MapEventSpecificBody(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_map_event_specific_body;
    }

    @Override
    public void onCreateView(View rootLayout) {
        leftButton = (ToggleButton) rootLayout.findViewById(R.id.map_report_type_left_button);
        leftButtonLayout = (ViewGroup) rootLayout.findViewById(R.id.map_report_type_left_button_layout);
        centerButton = (ToggleButton) rootLayout.findViewById(R.id.map_report_type_center_button);
        centerButtonLayout = (ViewGroup) rootLayout.findViewById(R.id.map_report_type_center_button_layout);
        rightButton = (ToggleButton) rootLayout.findViewById(R.id.map_report_type_right_button);
        rightButtonLayout = (ViewGroup) rootLayout.findViewById(R.id.map_report_type_right_button_layout);

        reportTypeTextView = (TextView) rootLayout.findViewById(R.id.map_report_incident_type_text_view);
        roadSideTextView = (TextView) rootLayout.findViewById(R.id.map_report_bottom_text);

        leftSideLayout = (ViewGroup) rootLayout.findViewById(R.id.map_report_layout_left_side_road);
        rightSideLayout = (ViewGroup) rootLayout.findViewById(R.id.map_report_layout_right_side_road);

        leftSideImage = (ImageView) rootLayout.findViewById(R.id.map_report_image_left_side_road);
        rightSideImage = (ImageView) rootLayout.findViewById(R.id.map_report_image_right_side_road);

        editText = (EditText) rootLayout.findViewById(R.id.map_report_edit_text);

        speedLimitsView = (ScrollWIthSpeedLimitsView) rootLayout.findViewById(R.id.map_report_speedlimits_scroll_view);

        // Fills the views now if setContent already ran; otherwise setContent triggers the fill
        // later.
        refreshData();

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Content may be unset here, in which case the edit is not stored.
                if (MapEventSpecificBody.this.content != null) {
                    MapEventSpecificBody.this.content.commentText = s.toString();
                }
            }
        });

        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int id = v.getId();
                switch (id) {
                    case R.id.map_report_edit_text:
                        // Disallow the touch request for parent scroll on touch of child view
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        // When the finger lifts, the parent may intercept touches again, so
                        // gestures outside the box reach it as before.
                        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                        break;
                }
                // Returning false leaves the EditText to handle the touch itself.
                return false;
            }
        });

        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    hideKeyboard(v);
                }
            }
        });

        // Walks the whole view tree so touching any non-text view hides the keyboard; it sets
        // touch listeners, so the click listeners below still work.
        setupUI(rootLayout);

        leftButtonLayout.setOnClickListener(this);
        centerButtonLayout.setOnClickListener(this);
        rightButtonLayout.setOnClickListener(this);

        // Both the button and its layout are wired, so a tap on either selects the type.
        leftButton.setOnClickListener(this);
        centerButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        leftSideLayout.setOnClickListener(this);
        rightSideLayout.setOnClickListener(this);

        speedLimitsView.addSpeedLimitChangedListener(this);
    }

    @Override
    public void onClick(View view) {
        View actualView = view;
        int id = actualView.getId();
        switch (id) {
            case R.id.map_report_type_left_button_layout:
            case R.id.map_report_type_center_button_layout:
            case R.id.map_report_type_right_button_layout:
                // A layout tap is redirected to the layout's first child when it is a FrameLayout
                // with children, then falls through to the button cases. Those read the
                // MapReportEventType tag that initToggleButton set; a button without such a tag is
                // ignored.
                if (view instanceof FrameLayout) {
                    FrameLayout frameLayout = (FrameLayout) view;
                    int viewChildCount = frameLayout.getChildCount();
                    if (viewChildCount > 0) {
                        actualView = frameLayout.getChildAt(0);
                    }
                }
            case R.id.map_report_type_left_button:
            case R.id.map_report_type_center_button:
            case R.id.map_report_type_right_button:
                Object tag = actualView.getTag();
                if (tag instanceof MapReportEventType && actualView instanceof ToggleButton) {
                    onTypeClicked((MapReportEventType) tag, (ToggleButton) actualView);
                }
                break;
            case R.id.map_report_layout_left_side_road:
            case R.id.map_report_layout_right_side_road:
                // Road halves carry a RoadSide tag from refreshData; an untagged half is ignored.
                Object tag1 = actualView.getTag();
                if (tag1 instanceof RoadSide) {
                    onRoadSideClicked((RoadSide) tag1);
                }
                break;
        }
    }

    @Override
    protected void refreshData() {
        // Skips all work until content is set and onCreateView has found the views.
        if (content != null && speedLimitsView != null) {

            List<MapReportEventType> events = content.mapReportType.getAvailableEvents();

            // The first event is preselected. With 2 events only the left and center buttons are
            // set up; a button past the list's end keeps the visibility the layout gave it.
            if (events.size() > 0) {
                initToggleButton(leftButtonLayout, leftButton, events.get(0));
                leftButton.setChecked(true);
                onTypeChanged(events.get(0));
            }

            if (events.size() > 1) {
                initToggleButton(centerButtonLayout, centerButton, events.get(1));
            }

            if (events.size() > 2) {
                initToggleButton(rightButtonLayout, rightButton, events.get(2));
            }

            // With right-hand traffic the right half is MY_SIDE and the left half OTHER_SIDE;
            // left-hand traffic swaps them.
            leftSideLayout.setTag(content.isRightHandTraffic ? RoadSide.OTHER_SIDE : RoadSide.MY_SIDE);
            rightSideLayout.setTag(content.isRightHandTraffic ? RoadSide.MY_SIDE : RoadSide.OTHER_SIDE);

            // Every refresh resets the road side to MY_SIDE.
            onRoadSideChanged(RoadSide.MY_SIDE);

            if (content.mapReportType.shouldShowSpeedLimit()) {
                speedLimitsView.setViewVisibility(View.VISIBLE);
                // Speed unit system 0 selects kilometres; any other value selects miles.
                boolean isKilometers = AppUnitsSystem.getSpeedUnitSystem() == 0;
                List<String> speedLimits = isKilometers ? generateSpeedLimitsInKilometers() : generateSpeedLimitsInMiles();
                speedLimitsView.generateAndAddSpeedLimits(speedLimits, getContext());
                speedLimitsView.setDefaultSpeedLimit(isKilometers ? 6 : 7);
            } else {
                speedLimitsView.setViewVisibility(View.GONE);
            }
        }
    }

    /**
     * Tapping a half toggles it. From MY_SIDE or OTHER_SIDE, tapping the other half gives
     * BOTH_SIDES; from BOTH_SIDES, tapping a half removes it and leaves the opposite one. Tapping
     * the only selected half changes nothing, so a lone half cannot be deselected.
     */
    private void onRoadSideClicked(RoadSide newRoadSide) {
        if (content.roadSide != newRoadSide) {
            if (content.roadSide == RoadSide.BOTH_SIDES) {
                if (newRoadSide == RoadSide.MY_SIDE) {
                    onRoadSideChanged(RoadSide.OTHER_SIDE);
                } else if (newRoadSide == RoadSide.OTHER_SIDE) {
                    onRoadSideChanged(RoadSide.MY_SIDE);
                }
            } else {
                onRoadSideChanged(RoadSide.BOTH_SIDES);
            }
        }
    }

    /**
     * Under right-hand traffic MY_SIDE shows only the right image and OTHER_SIDE only the left;
     * left-hand traffic mirrors this. A RoadSide other than these three only updates content.
     */
    private void onRoadSideChanged(@NonNull RoadSide roadSide) {
        content.roadSide = roadSide;

        if (roadSide == RoadSide.BOTH_SIDES) {
            leftSideImage.setVisibility(View.VISIBLE);
            rightSideImage.setVisibility(View.VISIBLE);

            roadSideTextView.setText(getResources().getString(R.string.MapReportsDialog_BothSides));
        } else if (roadSide == RoadSide.MY_SIDE) {
            leftSideImage.setVisibility(content.isRightHandTraffic ? View.GONE : View.VISIBLE);
            rightSideImage.setVisibility(content.isRightHandTraffic ? View.VISIBLE : View.GONE);

            roadSideTextView.setText(getResources().getString(R.string.MapReportsDialog_MySide));

        } else if (roadSide == RoadSide.OTHER_SIDE) {
            leftSideImage.setVisibility(content.isRightHandTraffic ? View.VISIBLE : View.GONE);
            rightSideImage.setVisibility(content.isRightHandTraffic ? View.GONE : View.VISIBLE);

            roadSideTextView.setText(getResources().getString(R.string.MapReportsDialog_OppositeSide));
        }
    }

    /**
     * A new type clears all three toggles before checking the tapped one. Tapping the current type
     * just re-checks it, undoing the uncheck a ToggleButton makes on its own click.
     */
    private void onTypeClicked(@NonNull MapReportEventType tag, @NonNull ToggleButton view) {
        if (tag != content.currentEvent) {
            leftButton.setChecked(false);
            centerButton.setChecked(false);
            rightButton.setChecked(false);
            onTypeChanged(tag);
        }
        view.setChecked(true);
    }

    /**
     * Both side images get the same icon; only their visibility shows which sides are chosen.
     */
    private void onTypeChanged(@NonNull MapReportEventType type) {
        content.currentEvent = type;
        leftSideImage.setImageDrawable(ContextCompat.getDrawable(getContext(), type.sideIconId));
        rightSideImage.setImageDrawable(ContextCompat.getDrawable(getContext(), type.sideIconId));
        changeEventDescription();
    }

    private void changeEventDescription() {
        // For speed-limit reports the text becomes the description, a space, the chosen limit such
        // as 50, a space, then the km/h or mph string.
        String iconType = getResources().getString(content.currentEvent.descriptionId);
        if (content.mapReportType.shouldShowSpeedLimit()) {
            String speedLimit = iconType + " " + content.currentSpeedLimit + " ";
            boolean isKm = AppUnitsSystem.getSpeedUnitSystem() == 0;
            speedLimit += getResources().getString(isKm ? R.string.MapReportsDialog_KilometresPerHour : R.string.MapReportsDialog_MilesPerHour);
            iconType = speedLimit;
        }

        reportTypeTextView.setText(iconType);
    }

    @NonNull
    private List<String> generateSpeedLimitsInKilometers() {
        // Kilometre list: "?", 15, then 20 to 130 in steps of 10, so 14 entries.
        List<String> result = new ArrayList<>();
        result.add("?");
        result.add("15");
        for (int i = 20; i <= 130; i += 10) {
            result.add(String.valueOf(i));
        }
        return result;
    }

    @NonNull
    private List<String> generateSpeedLimitsInMiles() {
        // Mile list: "?" then 5 to 90 in steps of 5, so 19 entries.
        List<String> result = new ArrayList<>();
        result.add("?");
        for (int i = 5; i <= 90; i += 5) {
            result.add(String.valueOf(i));
        }
        return result;
    }

    @Override
    public void onSpeedLimitChanged(@NonNull String speedLimit) {
        if (content != null) {
            content.currentSpeedLimit = speedLimit;
            changeEventDescription();
        }
    }

    /**
     * Sets the button's background to the event's main icon and tags it with the event, which
     * onClick reads back.
     */
    private void initToggleButton(@NonNull ViewGroup parent, @NonNull ToggleButton toggleButton, @NonNull MapReportEventType mapReportEventType) {
        parent.setVisibility(View.VISIBLE);
        toggleButton.setBackgroundDrawable(ContextCompat.getDrawable(parent.getContext(), mapReportEventType.mainIconId));
        toggleButton.setTag(mapReportEventType);
    }

    public void hideKeyboard(@NonNull View view) {
        // Hides the keyboard of the window that holds the given view.
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Recurses depth-first over children. The listener returns false, so each view still handles
     * the touch itself. Only views present when this runs are covered.
     */
    public void setupUI(View view) {
        //Set up touch listener for non-text box views to hide keyboard.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    hideKeyboard(v);
                    return false;
                }
            });
        }

        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

                View innerView = ((ViewGroup) view).getChildAt(i);

                setupUI(innerView);
            }
        }
    }
}
