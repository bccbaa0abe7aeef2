/*
 * Lifecycle hooks for a component bound to a view that is created and later destroyed.
 */
package com.valsaren.android.base.common;

import android.support.annotation.NonNull;
import android.view.View;

public interface ViewBehavior
{
	void onCreateView(@NonNull View root);

	void onDestroyView();

	View getView();
}
