/*
 * Dialog fragment that shows a cancelable list of strings. Tapping an entry reports the chosen
 * string, together with the action type given at creation, to the target fragment if that fragment
 * implements EniroDialogListener. All inputs travel in the arguments bundle, so the dialog reads
 * them back when the fragment is recreated.
 */
package com.valsaren.android.regular.search.v2.eniro;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

public class EniroChooseItemDialogFragment extends DialogFragment {

	public static final String KEY_TITLE = "title";
	public static final String KEY_ITEMS = "items";
	public static final String KEY_ACTION_TYPE = "actionType";

	public static EniroChooseItemDialogFragment newInstance(
			final String title, final List<String> items, final String id) {

		Bundle args = new Bundle();
		args.putString(KEY_TITLE, title);
		// The items are copied into an ArrayList because the bundle stores string lists only as
		// ArrayList.
		args.putStringArrayList(KEY_ITEMS, new ArrayList<>(items));
		args.putString(KEY_ACTION_TYPE, id);

		EniroChooseItemDialogFragment fragment = new EniroChooseItemDialogFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final List<String> items = getArguments().getStringArrayList(KEY_ITEMS);
		// AlertDialog takes its items as a CharSequence array, so the list is copied in order.
		// This keeps each click index equal to the list index that the callback reads with
		// items.get(which).
		final CharSequence[] sequences = new CharSequence[items.size()];
		for (int i = 0; i < items.size(); i++) {
			sequences[i] = items.get(i);
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
				.setCancelable(true)
				.setItems(sequences, (dialog, which) -> onItemClicked(items.get(which)));
		return builder.create();
	}

	private void onItemClicked(final String item) {
		EniroDialogListener listener = getListener();
		if (listener != null) {
			listener.onDialogItemClicked(getArguments().getString(KEY_ACTION_TYPE), item);
		}
	}

	private EniroDialogListener getListener() {
		// If there is no target fragment, or it does not implement the listener, clicks are
		// dropped.
		Fragment fragment = getTargetFragment();
		return fragment instanceof EniroDialogListener ? (EniroDialogListener) fragment : null;
	}


	public interface EniroDialogListener {

		void onDialogItemClicked(final String actionType, final String item);
	}
}
