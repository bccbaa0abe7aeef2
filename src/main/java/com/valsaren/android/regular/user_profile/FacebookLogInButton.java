/*
 * Login button subclass whose measured size is exactly what the parent offers. onMeasure takes the
 * size from each spec regardless of its mode, so wrap_content fills the available space instead of
 * fitting the content.
 */
package com.valsaren.android.regular.user_profile;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.login.widget.LoginButton;

public class FacebookLogInButton extends LoginButton {

	public FacebookLogInButton(Context context) {
		super(context);
	}

	public FacebookLogInButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FacebookLogInButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int desiredWidth = MeasureSpec.getSize(widthMeasureSpec);
		int desiredHeight = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(desiredWidth, desiredHeight);
	}
}
