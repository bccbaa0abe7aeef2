/*
 * Form for finishing a new account: the display-name field and the avatar image mirror the
 * in-memory user profile, and taps on done and on the avatar go to the host through its opener
 * interfaces. The name is read from the profile on every resume and written back on every pause.
 * That way it survives a trip to the avatar page, and it is copied into the profile when the host
 * moves on to the profile page.
 */
package com.valsaren.android.regular.user_profile.authorization;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.valsaren.android.R;
import com.valsaren.android.base.SimpleActivity;
import com.valsaren.android.base.user_profile.UserProfileUtils;
import com.valsaren.android.regular.user_profile.BaseFragment;
import com.valsaren.android.regular.user_profile.page_openers.ChooseAvatarOpener;
import com.valsaren.android.regular.user_profile.page_openers.ProfileOpener;

public class CreateAccountFragment extends BaseFragment implements View.OnClickListener {
    private Button doneButton;
    private EditText displayedNameView;
    private ImageView avatarView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_account, container, false);
        doneButton = (Button) view.findViewById(R.id.done);
        displayedNameView = (EditText) view.findViewById(R.id.displayed_name);
        avatarView = (ImageView) view.findViewById(R.id.avatar);

        doneButton.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Skipped when there is no profile; in that case the typed name is not kept.
        if (getUserProfile() == null) return;
        getUserProfile().setDisplayName(displayedNameView.getText().toString());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserProfile() != null) {
            displayedNameView.setText(getUserProfile().getDisplayName());
        }
        // The host must be a SimpleActivity; hiding its back button leaves the done button as the
        // way forward from this page.
        UserProfileUtils.loadAvatarTo(avatarView, getUserProfile());
        ((SimpleActivity) getActivity()).setHasBackButton(false);
    }

    @Override
    protected String getTitle() {
        return getString(R.string.Profile_CreateValsarenID);
    }

    @Override
    public void onClick(View view) {
        // The host must implement both ProfileOpener and ChooseAvatarOpener, as
        // CreateAccountActivity does, or these casts fail.
        switch (view.getId()) {
            case R.id.done:
                ((ProfileOpener) getActivity()).openProfilePage();
                break;
            case R.id.avatar:
                ((ChooseAvatarOpener) getActivity()).openChooseAvatarPage();
                break;
        }
    }

    public static CreateAccountFragment newInstance() {
        return new CreateAccountFragment();
    }
}
