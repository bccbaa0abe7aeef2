/*
 * Fragment for filling in one map report. The user picks one of up to three event types with
 * toggle buttons, chooses which road side the report applies to, and confirms with the add-to-map
 * button. Choices are written straight into the shared MapReportSpecificContent (currentEvent and
 * roadSide), which the weakly held MapReportListener receives on confirm and on close. refreshData
 * sets up the buttons and defaults, and it needs both the content and the created views. onClick
 * routes taps by view id to the type or road-side handlers.
 */
package com.valsaren.android.in_car.map_reports.specific;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.rentanex.android.navmiiviews.controllers.main_menu.ActionBarController;
import com.rentanex.android.navmiiviews.fragments.in_car.InCarBaseMenuFragment;
import com.valsaren.android.R;
import com.valsaren.android.base.map_reports.MapReportEventType;
import com.valsaren.android.base.map_reports.MapReportListener;
import com.valsaren.android.base.map_reports.MapReportSpecificContent;

import java.lang.ref.WeakReference;
import java.util.List;

import evtavo.mapreports.reporttypes.RoadSide;

public class InCarMapReportSpecificFragment extends InCarBaseMenuFragment implements View.OnClickListener {

    public static final String TAG = InCarMapReportSpecificFragment.class.getSimpleName();

    private MapReportSpecificContent content;
    /**
     * Set at the end of onCreateView; refreshData checks it because it touches views that are
     * still null before then.
     */
    private boolean isViewCreated;

    private ToggleButton leftButton;
    private ToggleButton centerButton;
    private ToggleButton rightButton;

    private ViewGroup leftButtonLayout;
    private ViewGroup centerButtonLayout;
    private ViewGroup rightButtonLayout;

    private TextView reportTypeTextView;
    private TextView roadSideTextView;

    private ImageView leftSideImage;
    private ImageView rightSideImage;

    private ViewGroup leftSideLayout;
    private ViewGroup rightSideLayout;

    /**
     * Weak, so callbacks are skipped once the listener is collected; it is set to null after a
     * close notice so that notice is sent only once.
     */
    private WeakReference<MapReportListener> mapReportListenerContainer;

    public InCarMapReportSpecificFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        leftButton = (ToggleButton) v.findViewById(R.id.map_report_type_left_button);
        leftButtonLayout = (ViewGroup) v.findViewById(R.id.map_report_type_left_button_layout);
        centerButton = (ToggleButton) v.findViewById(R.id.map_report_type_center_button);
        centerButtonLayout = (ViewGroup) v.findViewById(R.id.map_report_type_center_button_layout);
        rightButton = (ToggleButton) v.findViewById(R.id.map_report_type_right_button);
        rightButtonLayout = (ViewGroup) v.findViewById(R.id.map_report_type_right_button_layout);
        reportTypeTextView = (TextView) v.findViewById(R.id.map_report_incident_type_text_view);
        roadSideTextView = (TextView) v.findViewById(R.id.map_report_bottom_text);

        leftSideLayout = (ViewGroup) v.findViewById(R.id.map_report_layout_left_side_road);
        rightSideLayout = (ViewGroup) v.findViewById(R.id.map_report_layout_right_side_road);

        leftSideImage = (ImageView) v.findViewById(R.id.map_report_image_left_side_road);
        rightSideImage = (ImageView) v.findViewById(R.id.map_report_image_right_side_road);

        leftButton.setOnClickListener(this);
        centerButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        leftSideLayout.setOnClickListener(this);
        rightSideLayout.setOnClickListener(this);

        TextView textView = (TextView) v.findViewById(R.id.map_report_location_name);
        // Requires the content and its address to be set before the view is created.
        textView.setText(content.address.street);

        v.findViewById(R.id.add_to_map_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mapReportListenerContainer != null && mapReportListenerContainer.get() != null) {
                    // The menu is closed first, then the report is confirmed, then the close
                    // notice is sent. Clearing the reference afterwards stops onDestroy from
                    // sending a second close notice.
                    closeMenu();
                    mapReportListenerContainer.get().onMapReportConfirmed(content);
                    mapReportListenerContainer.get().onMapReportSpecificClosed(content);
                    mapReportListenerContainer = null;
                }
            }
        });

        isViewCreated = true;
        // For a fragment built by newInstance the content is already set, so this is the call that
        // fills in the buttons.
        refreshData();

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        onCloseFragment();
    }

    @Override
    protected String getFragmentBaseTag() {
        return TAG;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_in_car_map_report_specific;
    }

    @Override
    public ActionBarController.ActionBarModes getMode() {
        return ActionBarController.ActionBarModes.TITLE_CLOSE;
    }

    @Override
    protected void onActionBarCreated(ActionBarController actionBarController) {
        super.onActionBarCreated(actionBarController);

        // The title is the report type's description string, so content must be set before the
        // action bar is built.
        actionBarController.setTitle(getResources().getString(content.mapReportType.getDescriptionId()));
    }


    public void onCloseFragment() {
        // Does nothing if the add-to-map handler or an earlier call already cleared the reference.
        if (mapReportListenerContainer != null && mapReportListenerContainer.get() != null) {
            mapReportListenerContainer.get().onMapReportSpecificClosed(content);
            mapReportListenerContainer = null;
        }
    }

    public MapReportSpecificContent getContent() {
        return content;
    }

    public void setContent(MapReportSpecificContent content) {
        this.content = content;
        refreshData();
    }

    public void setMapReportListener(MapReportListener listener) {
        this.mapReportListenerContainer = new WeakReference<>(listener);
    }

    /**
     * Factory method for fragment creation
     *
     * @param preparedContent {@link MapReportSpecificContent} object filled with data to display
     * @return new {@link InCarMapReportSpecificFragment} instance
     */
    public static InCarMapReportSpecificFragment newInstance(MapReportSpecificContent preparedContent) {

        InCarMapReportSpecificFragment fragment = new InCarMapReportSpecificFragment();

        fragment.setContent(preparedContent);

        return fragment;
    }

    private void refreshData() {

        // setContent and onCreateView both reach this point, in either order; only the call that
        // finds both present does the setup.
        if (content == null || !isViewCreated) {
            return;
        }

        // Set up one toggle button for each event available for the report type (up to three)
        List<MapReportEventType> eventList = content.mapReportType.getAvailableEvents();

        // button: left
        if (eventList.size() > 0) {
            // The first event is preselected: its button is checked, and onTypeChanged stores it
            // as content.currentEvent and sets the icons and description. For example, a type with
            // two events shows the left and center buttons and starts on the left one.
            initToggleButton(leftButtonLayout, leftButton, eventList.get(0));
            leftButton.setChecked(true);
            onTypeChanged(eventList.get(0));
        }

        // button: center
        if (eventList.size() > 1) {
            initToggleButton(centerButtonLayout, centerButton, eventList.get(1));
        }

        // button : right
        if (eventList.size() > 2) {
            // Events beyond the third get no button.
            initToggleButton(rightButtonLayout, rightButton, eventList.get(2));
        }

        // tag road side layouts and select "my side" by default
        leftSideLayout.setTag(RoadSide.OTHER_SIDE);
        // The tags let onClick read the side from the tapped layout: the left layout stands for
        // OTHER_SIDE and the right one for MY_SIDE, matching the image onRoadSideChanged shows for
        // each.
        rightSideLayout.setTag(RoadSide.MY_SIDE);
        // This replaces any roadSide the content already held.
        onRoadSideChanged(RoadSide.MY_SIDE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.map_report_type_left_button:
            case R.id.map_report_type_center_button:
            case R.id.map_report_type_right_button:
                // Only buttons set up by initToggleButton carry an event tag, so a tap on a button
                // without an event is ignored.
                if (view.getTag() instanceof MapReportEventType) {
                    MapReportEventType type = (MapReportEventType) view.getTag();
                    onTypeClicked(type, (ToggleButton) view);
                }
                break;
            case R.id.map_report_layout_left_side_road:
            case R.id.map_report_layout_right_side_road:
                if (view.getTag() instanceof RoadSide) {
                    RoadSide roadSide = (RoadSide) view.getTag();
                    onRoadSideClicked(roadSide);
                }
                break;
            default:
                break;
        }
    }

    private void onRoadSideClicked(RoadSide roadSide) {

        // Tapping the side that is already the only selection does nothing, so one side stays
        // selected. From MY_SIDE, tapping the left layout (OTHER_SIDE) gives BOTH_SIDES. From
        // BOTH_SIDES, tapping the right layout (MY_SIDE) removes that side and leaves OTHER_SIDE.
        if (content.roadSide != roadSide) {
            if (content.roadSide == RoadSide.BOTH_SIDES) {
                if (roadSide == RoadSide.MY_SIDE) {
                    onRoadSideChanged(RoadSide.OTHER_SIDE);
                } else if (roadSide == RoadSide.OTHER_SIDE) {
                    onRoadSideChanged(RoadSide.MY_SIDE);
                }
            } else {
                onRoadSideChanged(RoadSide.BOTH_SIDES);
            }
        }
    }

    private void onRoadSideChanged(RoadSide newSide) {
        content.roadSide = newSide;

        // The images mark the selected sides: the right image for MY_SIDE, the left for
        // OTHER_SIDE, both for BOTH_SIDES. INVISIBLE instead of GONE keeps the hidden image's
        // space, so the layout does not shift.
        if (newSide == RoadSide.BOTH_SIDES) {
            leftSideImage.setVisibility(View.VISIBLE);
            rightSideImage.setVisibility(View.VISIBLE);
            roadSideTextView.setText(getResources().getString(R.string.MapReportsDialog_BothSides));
        } else if (newSide == RoadSide.MY_SIDE) {
            leftSideImage.setVisibility(View.INVISIBLE);
            rightSideImage.setVisibility(View.VISIBLE);
            roadSideTextView.setText(getResources().getString(R.string.MapReportsDialog_MySide));
        } else if (newSide == RoadSide.OTHER_SIDE) {
            leftSideImage.setVisibility(View.VISIBLE);
            rightSideImage.setVisibility(View.INVISIBLE);
            roadSideTextView.setText(getResources().getString(R.string.MapReportsDialog_OppositeSide));
        }
    }

    private void onTypeClicked(MapReportEventType eventType, ToggleButton toggleButton) {

        // user clicked on another button (than currently selected) - event type should be changed.
        if (eventType != content.currentEvent) {
            // Unchecking all three makes the toggles act as a single choice before the new type is
            // applied.
            leftButton.setChecked(false);
            centerButton.setChecked(false);
            rightButton.setChecked(false);
            onTypeChanged(eventType);
        }

        // keep the clicked button checked even when the type doesn't change
        toggleButton.setChecked(true);
    }

    private void onTypeChanged(MapReportEventType newEventType) {
        content.currentEvent = newEventType;

        // Both side images take the event's side icon; onRoadSideChanged decides separately which
        // of them is visible.
        leftSideImage.setImageDrawable(
                ContextCompat.getDrawable(
                        getActivity().getBaseContext(),
                        newEventType.sideIconId));

        rightSideImage.setImageDrawable(
                ContextCompat.getDrawable(
                        getActivity().getBaseContext(),
                        newEventType.sideIconId));

        // Reads content.currentEvent, so it has to come after the assignment above.
        changeEventDescription();
    }

    private void changeEventDescription() {

        String descText = getResources().getString(content.currentEvent.descriptionId);

        reportTypeTextView.setText(descText);

    }

    private void initToggleButton(ViewGroup toggleButtonLayout, ToggleButton toggleButton, MapReportEventType eventType) {
        // Only slots that have an event are made visible here.
        toggleButtonLayout.setVisibility(View.VISIBLE);
        // The event's main icon becomes the button background, and the tag carries the event to
        // onClick.
        toggleButton.setBackgroundDrawable(ContextCompat.getDrawable(toggleButtonLayout.getContext(), eventType.mainIconId));
        toggleButton.setTag(eventType);
    }
}
