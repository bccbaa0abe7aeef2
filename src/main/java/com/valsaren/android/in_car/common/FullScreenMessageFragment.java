/*
 * Shows a single text message full screen. newInstance stores the message in the fragment's
 * arguments, and onCreateView inflates the layout and copies that message into its message
 * TextView.
 */
package com.valsaren.android.in_car.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valsaren.android.R;

public class FullScreenMessageFragment extends Fragment {
    public static final String TAG = FullScreenMessageFragment.class.getSimpleName();

    private static final String ARG_MESSAGE = "message";

    /**
     * Keeping the message in the arguments bundle rather than in a field lets it survive when the
     * system recreates the fragment.
     */
    public static FullScreenMessageFragment newInstance(final String message) {
        final FullScreenMessageFragment fragment = new FullScreenMessageFragment();

        final Bundle bundle = new Bundle();
        bundle.putString(ARG_MESSAGE, message);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_in_car_full_screen_message, container, false);

        final TextView messageView = (TextView) view.findViewById(R.id.message);
        messageView.setText(getMessage());

        return view;
    }

    private String getMessage() {
        final Bundle bundle = getArguments();
        // Falls back to an empty string when there are no arguments, no message key or a null
        // message, so setText never receives null.
        return bundle != null ? bundle.getString(ARG_MESSAGE, "") : "";
    }
}
