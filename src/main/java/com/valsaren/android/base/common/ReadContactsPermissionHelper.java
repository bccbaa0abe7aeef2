/*
 * Runs the runtime request for the contacts read permission for a fragment and reports the outcome
 * to Listener. requestReadContactsPermission starts the system request, and the host fragment must
 * forward its own onRequestPermissionsResult here. If the user denies it and the platform still
 * wants a rationale, a dialog opens: its grant button repeats the request and its ignore button
 * reports false. Any other result goes straight to the listener.
 */
package com.valsaren.android.base.common;

import android.Manifest;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v13.app.FragmentCompat;

import com.valsaren.android.R;

public class ReadContactsPermissionHelper
{
	/**
	 * Result callbacks with any other request code are ignored by onRequestPermissionsResult.
	 */
	private static final int REQUEST_CODE_CONTACTS_PERMISSIONS = 19386;

	private final Fragment fragment;
	private final Listener listener;

	public ReadContactsPermissionHelper(Fragment fragment, Listener listener)
	{
		this.fragment = fragment;
		this.listener = listener;
	}

	public void requestReadContactsPermission()
	{
		final String[] permissions = new String[]{Manifest.permission.READ_CONTACTS};
		FragmentCompat.requestPermissions(fragment, permissions, REQUEST_CODE_CONTACTS_PERMISSIONS);
	}

	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
										   @NonNull int[] grantResults)
	{
		// If the code does not match, or the arrays lack the contacts entry (such as the empty
		// ones from a cancelled request), the method returns without calling the listener.
		if (requestCode == REQUEST_CODE_CONTACTS_PERMISSIONS)
		{
			for (int index = 0; index < permissions.length; index++)
			{
				if (permissions[index].equals(Manifest.permission.READ_CONTACTS))
				{
					boolean granted = grantResults[index] == PackageManager.PERMISSION_GRANTED;
					handleReadContactsPermissionResult(granted);
					return;
				}
			}
		}
	}

	private void handleReadContactsPermissionResult(boolean granted)
	{
		// shouldShowRequestPermissionRationale is false once the user has chosen not to be asked
		// again, so in that case a denial is reported as false instead of showing the dialog.
		if (!granted && FragmentCompat.shouldShowRequestPermissionRationale(fragment, Manifest.permission.READ_CONTACTS))
		{
			showReadContactsPermissionRationale();
		}
		else
		{
			listener.onFinished(granted);
		}
	}

	private void showReadContactsPermissionRationale()
	{
		PermissionsRationaleDialogFragment dialogFragment = PermissionsRationaleDialogFragment.newInstance(
				fragment.getString(R.string.Android_RuntimePermissions_ReadContactsPermissionRationale),
				fragment.getString(R.string.Android_RuntimePermissions_Grant),
				fragment.getString(R.string.Android_RuntimePermissions_Ignore));
		dialogFragment.setListener(new PermissionsRationaleDialogFragment.Listener()
		{
			@Override
			public void onPositiveButtonClicked()
			{
				requestReadContactsPermission();
			}

			@Override
			public void onNegativeButtonClicked()
			{
				listener.onFinished(false);
			}
		});
		dialogFragment.show(fragment.getFragmentManager(), null);
	}

	public interface Listener
	{
		void onFinished(boolean success);
	}
}
