/*
 * Search controller whose first screen is an EniroSearchFragment, which it hands to the base
 * controller through getStartFragment.
 */
package com.valsaren.android.regular.search.v2.eniro;

import com.valsaren.android.regular.search.v2.BaseSearchControllerFragment;
import com.valsaren.android.regular.search.v2.BaseSearchFragment;

public class EniroSearchControllerFragment extends BaseSearchControllerFragment {

	@Override
	public BaseSearchFragment getStartFragment() {
		return EniroSearchFragment.newInstance();
	}
}
