/*
 * Hosts HelpFragment as its first fragment and closes when the UI mode is no longer Regular. The
 * ACTION_ constants are the result contract: HelpFragment returns one of them under the
 * HELP_ACTION extra.
 */
package com.valsaren.android.regular.help;

import android.app.Fragment;

import com.valsaren.android.UIMode;
import com.valsaren.android.base.SimpleActivity;

public class HelpActivity extends SimpleActivity {

    public static final String HELP_ACTION = "help";
    public static final int HELP_ID = 12301;

    /**
     * These are values returned to the caller, one for each tutorial row in HelpFragment.
     */
    public static final int ACTION_SLIDE_UP = 1;
    public static final int ACTION_SLIDE_ACROSS = 2;
    public static final int ACTION_CONTROL = 3;
    public static final int ACTION_MAIN_MENU = 4;
    public static final int ACTION_HUD = 5;
    public static final int ACTION_SPEEDOS = 6;

    @Override
    protected Fragment onCreateFirstFragment() {
        return HelpFragment.newInstance();
    }

    @Override
    protected void onChangeUiMode(UIMode uiMode) {
        super.onChangeUiMode(uiMode);
        // Any mode other than Regular ends the screen, after the base class has handled the
        // change.
        if (uiMode != UIMode.Regular) {
            finish();
        }
    }
}
