/*
 * Base for profile activities: it supplies the shared layout, skips status-bar padding, and closes
 * itself once the UI mode changes to anything other than Regular.
 */
package com.valsaren.android.regular.user_profile;

import com.valsaren.android.R;
import com.valsaren.android.UIMode;
import com.valsaren.android.base.SimpleActivity;

public abstract class BaseActivity extends SimpleActivity {
	@Override
	protected int getLayoutId() {
		return R.layout.activity_user_profile_base;
	}

	@Override
	protected void onChangeUiMode(UIMode newUIMode) {
		super.onChangeUiMode(newUIMode);
		if (newUIMode != UIMode.Regular) {
			finish();
		}
	}

	@Override
	protected boolean shouldAddStatusBarPadding() {
		return false;
	}
}
