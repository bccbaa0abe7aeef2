/*
 * Callback through which pages ask their host to move to the next page.
 */
package com.valsaren.android.regular.user_profile.changes;

public interface PagesClickListener {
    void onNextPageClicked();
}
