/*
 * Shows a page with a next button and an apology text, and forwards button taps to the hosting
 * activity through PagesClickListener. The listener is captured in onAttach, which throws
 * ClassCastException when the host does not implement the interface. It is cleared in onDetach, so
 * taps reach a host only while the fragment is attached.
 */
package com.valsaren.android.regular.user_profile.changes.pages;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valsaren.android.R;
import com.valsaren.android.regular.user_profile.changes.PagesClickListener;

/**
 * Unlike the other pages this extends the platform Fragment directly, so it has no ValsarenFragment
 * behaviour.
 */
public class StartingOverFragment extends Fragment {
    /**
     * Host set in onAttach; it is null before attach and again after onDetach.
     */
    private PagesClickListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_changes_starting_over, container, false);
        view.findViewById(R.id.next_button).setOnClickListener(v -> {
            // Guards against taps that arrive after onDetach has cleared the listener.
            if (listener != null) {
                listener.onNextPageClicked();
            }
        });
        TextView sorry = view.findViewById(R.id.sorry_text);
        // Three code points above 0xFFFF fill the format string's placeholders, each as a two-char
        // surrogate pair.
        sorry.setText(getString(R.string.Profile_DriverScore_Sorry,
                new String(Character.toChars(0x1F641)),
                new String(Character.toChars(0x1F697)),
                new String(Character.toChars(0x1F600))));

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

    /**
     * Older platform versions call only this Activity overload, so it repeats the Context check.
     * Where both overloads run, the same host is simply assigned twice.
     */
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
        // Dropping the reference keeps a detached activity from staying reachable through this
        // fragment.
        listener = null;
    }

    public static StartingOverFragment newInstance() {
        return new StartingOverFragment();
    }
}
