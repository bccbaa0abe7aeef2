/*
 * Shows a page with three emoji text views and a next button, and forwards taps to the host
 * through PagesClickListener. The host is captured in onAttach, which throws ClassCastException if
 * it does not implement the interface, and released in onDetach. Unlike StartingOverFragment, it
 * extends ValsarenFragment.
 */
package com.valsaren.android.regular.user_profile.changes.pages;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentanex.android.navmiiviews.fragments.base.ValsarenFragment;
import com.valsaren.android.R;
import com.valsaren.android.regular.user_profile.changes.PagesClickListener;

public class WhatsNewFragment extends ValsarenFragment {
    /**
     * Host set in onAttach; null before attach and after onDetach.
     */
    private PagesClickListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_changes_whats_new, container, false);
        view.findViewById(R.id.next_button).setOnClickListener(v -> {
            // Taps that arrive while detached are ignored instead of throwing a
            // NullPointerException.
            if (listener != null) {
                listener.onNextPageClicked();
            }
        });

        ((TextView) view.findViewById(R.id.emoji_100)).setText(new String(Character.toChars(0x1F4AF)));
        ((TextView) view.findViewById(R.id.emoji_lamp)).setText(new String(Character.toChars(0x1F4A1)));
        ((TextView) view.findViewById(R.id.emoji_strong)).setText(new String(Character.toChars(0x1F4AA)));

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PagesClickListener) {
            listener = (PagesClickListener) context;
        } else {
            throw new ClassCastException("Context doesn't implement PagesClickListener");
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof PagesClickListener) {
            listener = (PagesClickListener) activity;
        } else {
            throw new ClassCastException("Activity doesn't implement PagesClickListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releasing the host stops a detached activity from being reachable from this fragment.
        listener = null;
    }

    public static WhatsNewFragment newInstance() {
        return new WhatsNewFragment();
    }
}
