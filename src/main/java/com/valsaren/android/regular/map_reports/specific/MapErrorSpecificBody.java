/*
 * Builds the map-error report body: a list of error categories and, once one is tapped, a comment
 * view prefilled with that category's description. The chosen type and the typed comment are
 * written straight into the content object inherited from MapReportSpecificBody. Taps on a
 * category, submit and cancel are passed on to an optional action listener. The list, the comment
 * box and the buttons only exist after onCreateView has run.
 */
package com.valsaren.android.regular.map_reports.specific;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.valsaren.android.R;
import com.valsaren.android.base.map_reports.MapReportEventType;

import evtavo.ValsarenControl;

public class MapErrorSpecificBody extends MapReportSpecificBody {

    /**
     * Receives submit, cancel and type-selection events; while it is null, the notify methods do
     * nothing.
     */
    @Nullable
    private OnMapReportActionListener listener;

    public MapErrorSpecificBody(Context context) {
        super(context);
    }

    public MapErrorSpecificBody(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapErrorSpecificBody(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MapErrorSpecificBody(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_map_error_specific_body;
    }

    @Override
    public void onCreateView(View rootLayout) {
        ViewSwitcher viewSwitcher = (ViewSwitcher) rootLayout.findViewById(R.id.view_switcher);

        EditText editText = (EditText) rootLayout.findViewById(R.id.message);
        // One CommentTextListener serves as both text watcher and focus listener, so every edit is
        // copied into content and the keyboard hides when the field loses focus.
        CommentTextListener listener = new CommentTextListener();
        editText.addTextChangedListener(listener);
        editText.setOnFocusChangeListener(listener);

        LinearLayout list = (LinearLayout) rootLayout.findViewById(R.id.error_types_list);

        // Array order is display order; each null entry becomes a divider row instead of a
        // selectable type, splitting the 12 types into groups of 5, 4 and 3.
        final MapReportEventType[] types = {
                MapReportEventType.ERROR_BLOCKED_STREET,
                MapReportEventType.ERROR_INCOMPLETE_ADDRESS,
                MapReportEventType.ERROR_MISSING_ADDRESS,
                MapReportEventType.ERROR_MISSING_BARRIER,
                MapReportEventType.ERROR_MISSING_SPEED_LIMIT,
                null,
                MapReportEventType.ERROR_MISSING_STATION,
                MapReportEventType.ERROR_MISSING_STOP,
                MapReportEventType.ERROR_MISSING_STREET,
                MapReportEventType.ERROR_ONE_WAY_ROAD,
                null,
                MapReportEventType.ERROR_WRONG_ROUNDABOUT,
                MapReportEventType.ERROR_WRONG_TURN,
                MapReportEventType.ERROR_OTHER,
        };

        LayoutInflater inflater = LayoutInflater.from(rootLayout.getContext());

        for (final MapReportEventType type : types) {
            View view;

            if (type != null) {
                // Inflated with attachToRoot false so the row gets layout params from the list but
                // is added explicitly by addView below.
                view = inflater.inflate(R.layout.view_map_error_type_list_item, list, false);
                TextView titleView = (TextView) view.findViewById(R.id.text);
                titleView.setText(type.nameId);

                // A tap records the type as content.currentEvent and replaces the comment with the
                // type's description. That setText also fires afterTextChanged, so
                // content.commentText holds the description too. Then the ViewSwitcher advances
                // from the list to its next child.
                view.setOnClickListener(v -> {
                    content.currentEvent = type;
                    editText.setText(type.descriptionId);
                    viewSwitcher.showNext();

                    // Passes the content's location to the listener so it can act on the chosen
                    // spot.
                    notifyMapErrorTypeSelected(content.locationCoord);
                });
            } else {
                view = inflater.inflate(R.layout.view_map_error_type_list_divider, list, false);
            }

            list.addView(view);
        }

        //SUBMIT
        ViewGroup submitLayout = (ViewGroup) rootLayout.findViewById(R.id.submit_layout);
        submitLayout.setOnClickListener(v -> notifySubmitClicked());

        //CANCEL
        ViewGroup cancelLayout = (ViewGroup) rootLayout.findViewById(R.id.cancel_layout);
        cancelLayout.setOnClickListener(v -> notifyCancelClicked());
    }

    /**
     * Nothing is drawn from content here; content is only touched when a type is tapped or the
     * comment changes.
     */
    @Override
    protected void refreshData() {
    }

    public void setActionListener(@Nullable OnMapReportActionListener listener) {
        this.listener = listener;
    }

    public void notifyCancelClicked() {
        if (listener != null) {
            listener.onCancelClicked();
        }
    }

    public void notifySubmitClicked() {
        if (listener != null) {
            listener.onSubmitClicked();
        }
    }

    public void notifyMapErrorTypeSelected(ValsarenControl.MapCoord mapCoord) {
        if (listener != null) {
            listener.onMapErrorTypeSelected(mapCoord);
        }
    }

    private class CommentTextListener implements TextWatcher, View.OnFocusChangeListener {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Keeps content.commentText equal to the field after every edit, including the
            // prefilled description.
            content.commentText = s.toString();
        }

        @Override
        public void onFocusChange(View view, boolean focused) {
            // Only the message field is handled: losing focus hides the soft keyboard for its
            // window, and a null InputMethodManager is skipped.
            int id = view.getId();
            switch (id) {
                case R.id.message:
                    if (!focused) {
                        InputMethodManager systemService = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (systemService != null) {
                            systemService.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                    }
                    break;
            }
        }
    }
}
