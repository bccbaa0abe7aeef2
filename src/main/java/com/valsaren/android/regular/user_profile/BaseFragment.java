/*
 * Base for profile screens. It gives subclasses the profile singleton with its user profile and
 * trips, the host's SDK control, toasts, RxJava subscription tracking and a shared loading dialog.
 * An isLoading flag drives the dialog but is applied only while the fragment is resumed, and
 * onResume reapplies it so that requests made while paused take effect later. Subscriptions that
 * subclasses add are cleared in onDestroy.
 */
package com.valsaren.android.regular.user_profile;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.widget.Toast;

import com.rentanex.android.navmiiviews.controllers.utils.Localizer;
import com.rentanex.android.navmiiviews.views.SdkHolder;
import com.valsaren.android.ValsarenApplication;
import com.valsaren.android.R;
import com.valsaren.android.base.user_profile.ProfileManager;

import mivono.android.navigationsystem.userprofile.TripsManager;
import mivono.android.navigationsystem.userprofile.UserProfile;

import evtavo.ValsarenControl;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class BaseFragment extends Fragment {

	private boolean isLoading = false;
	private final CompositeSubscription subscriptions = new CompositeSubscription();
	private Localizer localizer;

	public final ProfileManager getProfileManager() {
		return ProfileManager.getInstance();
	}

	public final UserProfile getUserProfile() {
		return getProfileManager().getUserProfile();
	}

	public final TripsManager getTripsManager() {
		return getProfileManager().getTripsManager();
	}

	public final ValsarenControl getValsarenControl() {
		// The host activity must implement SdkHolder, or this cast throws.
		return ((SdkHolder) getActivity()).getValsarenControl();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		localizer = new Localizer(getActivity().getApplicationContext());
		// A retained instance keeps isLoading and the subscriptions across configuration changes,
		// so onResume can restore the dialog state.
		setRetainInstance(true);
	}

	@Override
	public void onResume() {
		super.onResume();
		getActivity().setTitle(getTitle());

		updateLoadingDialogState();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		clearSubscriptions();
		ValsarenApplication.getRefWatcher(getActivity()).watch(this);
	}

	public boolean isSdkInit() {
		return getActivity() != null && ((SdkHolder) getActivity()).isSdkInitialized();
	}

	protected String getTitle() {
		return getString(R.string.Profile_MyValsaren_new, getString(R.string.app_label));
	}

	protected void showLoadingDialog() {
		isLoading = true;
		updateLoadingDialogState();
	}

	protected void hideLoadingDialog() {
		isLoading = false;
		updateLoadingDialogState();
	}

	private void updateLoadingDialogState() {
		// Fragment transactions are skipped while the fragment is not resumed. The flag still
		// changes and is applied on the next onResume.
		if (!isResumed()) {
			return;
		}
		Fragment dialog = getFragmentManager().findFragmentByTag(ProfileLoadingDialog.TAG);
		if (isLoading) {
			// The tag lookup prevents a second dialog when showLoadingDialog is called twice.
			if (dialog == null) {
				ProfileLoadingDialog.newInstance().show(getFragmentManager(), ProfileLoadingDialog.TAG);
			}
		} else {
			if (dialog != null) {
				getFragmentManager().beginTransaction().remove(dialog).commit();
			}
		}
	}

	public final void finishFragment() {
		if (isResumed()) {
			getFragmentManager().popBackStack();
		}
	}

	public final void finishActivity() {
		Activity activity = getActivity();
		if (activity != null) {
			activity.finish();
		}
	}

	public void showToast(String message) {
		// The message goes through localizer.getStringOrValue before display, and localizer exists
		// only after onCreate.
		Toast.makeText(getActivity(), localizer.getStringOrValue(message), Toast.LENGTH_SHORT).show();
	}

	public void showToast(int resId) {
		Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
	}

	protected void addSubscription(Subscription subscription) {
		subscriptions.add(subscription);
	}

	protected void clearSubscriptions() {
		// CompositeSubscription.clear unsubscribes everything added so far and leaves the
		// composite usable for new additions.
		subscriptions.clear();
	}
}
