/*
 * Shows a static page whose single text view is filled from a format string. The two arguments
 * come from code points above 0xFFFF, and there is no button or listener.
 */
package com.valsaren.android.regular.user_profile.changes.pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentanex.android.navmiiviews.fragments.base.ValsarenFragment;
import com.valsaren.android.R;

public class PhonePageFragment extends ValsarenFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_changes_phone, container, false);
        TextView textView = view.findViewById(R.id.changes_text);
        // For code points above 0xFFFF, Character.toChars returns a surrogate pair, so each format
        // argument is a two-char String rather than a single char.
        textView.setText(getString(R.string.Profile_DriverScore_Content_Title,
                new String(Character.toChars(0x1F3B5)),
                new String(Character.toChars(0x1F3B6))));

        return view;
    }

    public static PhonePageFragment newInstance() {
        return new PhonePageFragment();
    }
}
