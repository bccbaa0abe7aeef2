/*
 * Blocking loading dialog that BaseFragment shows and removes under TAG. It inflates its own
 * layout, drops the window title, and cannot be cancelled by a back press or an outside touch. It
 * therefore stays up until the owning fragment removes it.
 */
package com.valsaren.android.regular.user_profile;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.valsaren.android.R;

public class ProfileLoadingDialog extends DialogFragment {

	public static final String TAG = "ProfileLoadingDialog";

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.dialog_profile_loading, container, false);
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCancelable(false);
		return dialog;
	}

	public static ProfileLoadingDialog newInstance() {
		return new ProfileLoadingDialog();
	}
}
