/*
 * Delays inflating a ViewStub until its view is first needed, then passes the inflated view to
 * onInitView for setup.
 */
package com.valsaren.android.base.common;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewStub;

public abstract class ViewStubBehavior implements ViewBehavior
{
	private ViewStub stubView;

	private View view;

	@Override
	public void onCreateView(@NonNull View root)
	{
		// root must be the ViewStub itself; any other view type throws ClassCastException here.
		stubView = (ViewStub) root;
	}

	@Override
	public void onDestroyView()
	{
		// The inflated view is cleared, so a new stub is inflated after the view is recreated.
		stubView = null;
		view = null;
	}

	protected final void inflate()
	{
		if (stubView != null)
		{
			view = stubView.inflate();
			// A ViewStub can be inflated only once, so the reference is dropped to stop later
			// calls from trying again.
			stubView = null;

			onInitView(view);
		}
	}

	public View getView()
	{
		if (view == null)
		{
			inflate();
		}

		return view;
	}

	public void show()
	{
		if (view == null)
		{
			inflate();
		}

		view.setVisibility(View.VISIBLE);
	}

	public void hide()
	{
		// Expects the view to be inflated already, through getView, show or inflate.
		view.setVisibility(View.GONE);
	}

	protected abstract void onInitView(View view);

}
