/*
 * Hosts the share-my-ride screen as a single fragment and reads a test flag from its intent. The
 * activity closes itself whenever the UI mode is anything other than Regular. requestFinish does
 * nothing in test mode, so the screen stays open.
 */
package com.valsaren.android.regular.share_my_ride;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valsaren.android.UIMode;
import com.valsaren.android.base.SimpleActivity;

public class ShareMyRideActivity extends SimpleActivity {

    private static final String TEST_EXTRA = "isTested";

    private boolean isTested = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to false when the activity is started through createIntent(Context) or start,
        // since those set no extra.
        isTested = getIntent().getBooleanExtra(TEST_EXTRA, false);
    }

    @Override
    protected Fragment onCreateFirstFragment() {
        return ShareMyRideFragment.newInstance();
    }

    @Override
    protected void onChangeUiMode(UIMode mode) {
        super.onChangeUiMode(mode);
        if (mode != UIMode.Regular)
            finish();
    }

    public void requestFinish() {
        // In test mode the request is ignored and the activity stays open.
        if (isTested)
            return;
        super.finish();
    }

    public static Intent createIntent(Context context, boolean isTested) {
        Intent intent = createIntent(context);
        intent.putExtra(TEST_EXTRA, isTested);
        return intent;
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, ShareMyRideActivity.class);
    }

    public static void start(Context context) {
        context.startActivity(createIntent(context));
    }
}
