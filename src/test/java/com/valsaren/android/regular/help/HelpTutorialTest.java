package com.valsaren.android.regular.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

import com.valsaren.android.R;
import com.valsaren.android.base.MainActivity;
import com.valsaren.android.base.MainScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The menu's help plays the map screen's tutorial again on the map; a tap on it closes it. */
@RunWith(RobolectricTestRunner.class)
public class HelpTutorialTest {
    private static final String HUD_TUTORIAL = "Tap the bar to search, or open the menu below.";

    @After
    public void destroyEngine() {
        MainScreen.destroyEngine();
    }

    @Test
    public void helpReplaysTheMapScreenTutorial() throws InterruptedException {
        MainActivity main = MainScreen.open(MainScreen.launchWithMap()).get();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // screens opened on the way here
        }
        main.findViewById(R.id.menu_button).performClick();
        MainScreen.letFramesPass(main, 1000);
        RecyclerView menu = main.findViewById(R.id.list_menu);
        menu.scrollToPosition(menu.getAdapter().getItemCount() - 1);
        MainScreen.letFramesPass(main, 500);
        MainScreen.click(main, "Help");

        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(HelpActivity.class.getName(), request.intent.getComponent().getClassName());
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, request.intent).setup().get();
        MainScreen.click(help, "Map screen");
        assertTrue(help.isFinishing());
        shadowOf(main).receiveResult(request.intent, shadowOf(help).getResultCode(), shadowOf(help).getResultIntent());
        MainScreen.letFramesPass(main, 1000);
        assertTrue(MainScreen.shows(main, HUD_TUTORIAL));

        MainScreen.click(main, HUD_TUTORIAL);
        MainScreen.letFramesPass(main, 1000);
        assertFalse(MainScreen.shows(main, HUD_TUTORIAL));
    }
}
