/*
 * Shows a yes/no confirmation built from SimpleDialogContent: the title and the yes label come
 * from the content, while the no label is a fixed string. Both buttons use this fragment as their
 * click listener, so the handling inherited from SimpleDialogFragment decides what each press
 * does.
 */
package com.valsaren.android.in_car.hud.poi_info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentanex.android.navmiiviews.controllers.utils.ViewUtils;
import com.rentanex.android.navmiiviews.views.progress_button.ProgressButton;
import com.valsaren.android.R;
import com.valsaren.android.base.hud.contents_v2.elements.SimpleDialogContent;
import com.valsaren.android.in_car.hud.common.SimpleDialogFragment;

public class SetAsDialogFragment extends SimpleDialogFragment {

    public static final String TAG = SetAsDialogFragment.class.getSimpleName();


    public static SetAsDialogFragment newInstance(SimpleDialogContent simpleDialogContent) {

        SetAsDialogFragment fragment = new SetAsDialogFragment();
        // onCreateView reads the title and yes text from this content, so it must be set before
        // the view is created; newInstance does that here.
        fragment.content = simpleDialogContent;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.in_car_dialog_simple, container, false);
        ProgressButton yesButton = (ProgressButton) view.findViewById(R.id.yes_button);
        ProgressButton noButton = (ProgressButton) view.findViewById(R.id.no_button);
        TextView textView = (TextView) view.findViewById(R.id.title);

        yesButton.setText(content.getYesText());
        noButton.setText(getString(R.string.Global_Questions_No));

        ViewUtils.setViewText(textView, content.getTitleText());

        // This fragment handles both buttons' clicks.
        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
        return view;
    }
}
