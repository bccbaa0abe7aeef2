/*
 * Builds the welcome page for entering the store. newInstance copies the user's first name, last
 * name and avatar into the arguments, and onCreate reads them back, defaulting to "". onCreateView
 * shows either the known-user header, title and avatar or the unknown-user header. The choice
 * depends on whether any name is present. The download maps button only calls
 * onDialogCloseRequested.
 */
package com.valsaren.android.base.inappstore.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentanex.android.navmiiviews.controllers.StatusBarUtils;
import com.valsaren.android.R;
import com.squareup.picasso.Picasso;

import mivono.android.navigationsystem.inappstore.UserInfo;

public class WelcomeFragment extends BaseFragment
{
    private static final String KEY_USER_FIRST_NAME = "user_first_name";
    private static final String KEY_USER_LAST_NAME = "user_last_name";
    private static final String KEY_USER_AVATAR = "user_avatar";

    /**
     * Starting from "" means the isEmpty checks never meet null, even before onCreate runs.
     */
    private String mUserFirstName = "";
    private String mUserLastName = "";
    private String mUserAvatar = "";

    public static WelcomeFragment newInstance(UserInfo userInfo)
    {
        WelcomeFragment fragment = new WelcomeFragment();
        Bundle args = new Bundle();
        // A null userInfo leaves the bundle empty, so every field reads back as "" and the
        // unknown-user layout is shown.
        if (userInfo != null)
        {
            args.putSerializable(KEY_USER_FIRST_NAME, userInfo.getFirstName());
            args.putSerializable(KEY_USER_LAST_NAME, userInfo.getLastName());
            args.putSerializable(KEY_USER_AVATAR, userInfo.getAvatar());
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // getArguments is non-null when the fragment came from newInstance, which always sets a
        // bundle; getString's default covers both a missing key and a stored null, e.g. a null
        // last name becomes "".
        mUserFirstName = getArguments().getString(KEY_USER_FIRST_NAME, "");
        mUserLastName = getArguments().getString(KEY_USER_LAST_NAME, "");
        mUserAvatar = getArguments().getString(KEY_USER_AVATAR, "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_inappstore_entry_welcome, container, false);
        // Pads the page container by the status bar height so its content does not sit under the
        // status bar.
        StatusBarUtils.addStatusBarPadding(view.findViewById(R.id.welcome_page_container));

        TextView welcomeTextView = (TextView)view.findViewById(R.id.welcome_text_view);
        View knownUserHeader = view.findViewById(R.id.header_known_user);
        View unknownUserHeader = view.findViewById(R.id.header_unknown_user);

        if (isKnownUser())
        {
            knownUserHeader.setVisibility(View.VISIBLE);
            unknownUserHeader.setVisibility(View.GONE);

            welcomeTextView.setText(
                    getString(
                            R.string.InAppStore_EntryDialog_WelcomeTextKnownUserHasMaps_new,
                            getString(R.string.app_label)));

            TextView titleTextView = (TextView)view.findViewById(R.id.known_user_title_text_view);
            // The format string receives the first name and then the last name; either may be ""
            // when only one is known.
            titleTextView.setText(String.format(getString(R.string.InAppStore_EntryDialog_TitleWithFullName), mUserFirstName, mUserLastName));

            // With no avatar, no load is started and the image view keeps the layout's image; a
            // load that fails shows the avatar_male drawable.
            if (!mUserAvatar.isEmpty())
            {
                ImageView imageView = (ImageView)view.findViewById(R.id.user_image_view);
                Picasso.with(getActivity())
                        .load(mUserAvatar)
                        .error(R.drawable.avatar_male)
                        .into(imageView);
            }
        }
        else
        {
            unknownUserHeader.setVisibility(View.VISIBLE);
            knownUserHeader.setVisibility(View.GONE);

            welcomeTextView.setText(
                    getString(
                            R.string.InAppStore_EntryDialog_WelcomeTextUnknownUserNoMaps_new,
                            getString(R.string.app_label)));
        }

        Button downloadMapsButton = (Button)view.findViewById(R.id.download_maps_button);
        downloadMapsButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View view)
            {
                // The button closes the dialog through the base class rather than opening a
                // separate page here.
                onDialogCloseRequested();
            }
        });

        return view;
    }

    private boolean isKnownUser()
    {
        // One non-empty name is enough: first "A" with last "" counts as known, while an avatar
        // alone does not.
        return !mUserFirstName.isEmpty() || !mUserLastName.isEmpty();
    }
}
