/*
 * Builds the help screen, which has contact rows for two social pages and six tutorial rows.
 * Tutorial clicks go through onClick to finishWithResult. That method puts the matching
 * HelpActivity ACTION_ code in the result intent under HELP_ACTION and closes the activity, so the
 * caller learns which tutorial was picked from its result. The facebook row opens a link in
 * another app when an installed app can handle it.
 */
package com.valsaren.android.regular.help;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentanex.android.navmiiviews.fragments.base.ValsarenFragment;
import com.valsaren.android.R;
import com.valsaren.android.base.common.utils.IntentUtils;

public class HelpFragment extends ValsarenFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.view_fragment_help, container, false);

        String facebook = "";
        String twitter = "";

        // A contact row is shown and made clickable only when its link string is non-empty.
        // Otherwise the row is removed from layout with GONE.
        boolean hasFacebook = !TextUtils.isEmpty(facebook);
        boolean hasTwitter = !TextUtils.isEmpty(twitter);

        if (!hasFacebook) {
            rootView.findViewById(R.id.contact_facebook).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.contact_facebook).setOnClickListener(this);
        }
        if (!hasTwitter) {
            rootView.findViewById(R.id.contact_twitter).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.contact_twitter).setOnClickListener(this);
        }
        // The section header is hidden only when both contact rows are hidden, so it never appears
        // without a contact under it.
        if (!hasFacebook && !hasTwitter) {
            rootView.findViewById(R.id.contact_support_header).setVisibility(View.GONE);
        }

        // All six tutorial rows share this fragment as their listener, and onClick tells them
        // apart by view id.
        rootView.findViewById(R.id.tutorial_slide_up).setOnClickListener(this);
        rootView.findViewById(R.id.tutorial_slide_across).setOnClickListener(this);
        rootView.findViewById(R.id.tutorial_control).setOnClickListener(this);
        rootView.findViewById(R.id.tutorial_main_menu).setOnClickListener(this);
        rootView.findViewById(R.id.tutorial_hud).setOnClickListener(this);
        rootView.findViewById(R.id.tutorial_speedo).setOnClickListener(this);

        TextView facebookText = (TextView) rootView.findViewById(R.id.contact_facebook_text);
        TextView twitterText = (TextView) rootView.findViewById(R.id.contact_twitter_text);

        // Both texts take the app label as their format argument. They are set even on rows that
        // were hidden above.
        facebookText.setText(getString(R.string.MainMenu_Help_Support_Facebook_new, getString(R.string.app_label)));
        twitterText.setText(getString(R.string.MainMenu_Help_Support_Twitter_new, getString(R.string.app_label)));

        return rootView;
    }

    /**
     * The fragment must be attached, since getActivity is dereferenced. The caller reads the key
     * back as the HELP_ACTION int extra of a RESULT_OK result.
     */
    public void finishWithResult(int key) {
        Intent intent = new Intent();
        intent.putExtra(HelpActivity.HELP_ACTION, key);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.contact_facebook:
                String facebookPage = "";
                Intent facebookIntent = IntentUtils.getOpenUrlIntent(facebookPage);

                // resolveActivity returns null when no installed app handles the intent. The click
                // then does nothing, instead of startActivity throwing ActivityNotFoundException.
                if (facebookIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(facebookIntent);
                }
                break;
            case R.id.tutorial_slide_up:
                finishWithResult(HelpActivity.ACTION_SLIDE_UP);
                break;
            case R.id.tutorial_slide_across:
                finishWithResult(HelpActivity.ACTION_SLIDE_ACROSS);
                break;
            case R.id.tutorial_control:
                finishWithResult(HelpActivity.ACTION_CONTROL);
                break;
            case R.id.tutorial_main_menu:
                finishWithResult(HelpActivity.ACTION_MAIN_MENU);
                break;
            case R.id.tutorial_hud:
                finishWithResult(HelpActivity.ACTION_HUD);
                break;
            case R.id.tutorial_speedo:
                finishWithResult(HelpActivity.ACTION_SPEEDOS);
                break;
        }
    }

    /**
     * Creates the fragment with an empty argument bundle; no argument is read back.
     */
    public static HelpFragment newInstance() {
        Bundle args = new Bundle();
        HelpFragment fragment = new HelpFragment();
        fragment.setArguments(args);
        return fragment;
    }

}
