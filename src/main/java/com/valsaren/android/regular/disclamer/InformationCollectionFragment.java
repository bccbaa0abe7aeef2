/*
 * Shows an information-collection notice with two labels that open the privacy policy and the
 * terms of use in an external app. Its OK button removes this fragment through its FragmentManager
 * using a close transition. configureLink makes each whole label a clickable span. On click it
 * starts an activity only when the PackageManager resolves a handler for the view intent, so with
 * no handler the click does nothing.
 */
package com.valsaren.android.regular.disclamer;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.valsaren.android.R;

public class InformationCollectionFragment extends Fragment {

	private static final String URL_PRIVACY_POLICY =
            "https://www.maps-provider.example/webmaster-content/hjalp/apps/navigation/privacy-policy/";
	private static final String URL_TERMS_OF_USE =
			"https://www.maps-provider.example/webmaster-content/hjalp/apps/navigation/terms-and-conditions/";

	public static InformationCollectionFragment newInstance() {
		return new InformationCollectionFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_information_collection, container, false);

        Button buttonAccept = (Button) view.findViewById(R.id.ok);
        // commit schedules the removal rather than running it at once. The fragment then
        // disappears with the close transition, and the host activity stays.
        buttonAccept.setOnClickListener(v -> {
            getFragmentManager().beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
                    .remove(InformationCollectionFragment.this)
                    .commit();
        });

		configureLink((TextView) view.findViewById(R.id.privacy_policy),
				getString(R.string.Eniro_InformationCollectionAgreement_PrivacyPolicy), URL_PRIVACY_POLICY);
		configureLink((TextView) view.findViewById(R.id.terms_of_use),
				getString(R.string.Eniro_InformationCollectionAgreement_TermsOfUse), URL_TERMS_OF_USE);
		
		return view;
	}

	/**
	 * The anonymous span captures url, which is why it is final. label is the localized text shown
	 * in place of the raw address.
	 */
	private void configureLink(TextView text, String label, final String url) {
		ClickableSpan clickableSpan = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				PackageManager pm = getActivity().getPackageManager();
				// Starting an activity with no matching handler would throw, so the click is
				// dropped when none resolves.
				if (pm.resolveActivity(intent, 0) != null) {
					startActivity(intent);
				}
			}
		};
		SpannableString policyText = new SpannableString(label);
		// The span covers the whole label, from 0 to its length, so any part of the text opens the
		// link.
		policyText.setSpan(clickableSpan, 0, policyText.length(),0);
		text.setText(policyText);
		// Without a link movement method the TextView does not send touches to the ClickableSpan,
		// and the label would not react.
		text.setMovementMethod(LinkMovementMethod.getInstance());
	}

}
