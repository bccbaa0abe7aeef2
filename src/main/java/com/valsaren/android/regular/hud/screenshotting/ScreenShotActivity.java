package com.valsaren.android.regular.hud.screenshotting;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valsaren.android.R;
import com.valsaren.android.base.MainActivity;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Testing screen that shows the screenshot the main screen just saved (map and HUD in one image),
 * in the orientation it was taken in, with the navigation state recorded alongside it.
 */
public class ScreenShotActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int orientation = getIntent().getIntExtra("orientation", Configuration.ORIENTATION_UNDEFINED);
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);

        ImageView screenshot = new ImageView(this);
        screenshot.setAdjustViewBounds(true);
        screenshot.setImageBitmap(loadScreenshot());
        content.addView(screenshot);

        // The information is optional: the main screen leaves it out when it cannot be built.
        String information = getIntent().getStringExtra("information");
        if (information != null) {
            TextView informationView = new TextView(this);
            int padding = getResources().getDimensionPixelSize(R.dimen.spacing_small);
            informationView.setPadding(padding, padding, padding, padding);
            informationView.setTextIsSelectable(true);
            informationView.setText(information);
            content.addView(informationView);
        }

        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(content);
        setContentView(scrollView);
    }

    /**
     * Null when no screenshot was saved.
     */
    private Bitmap loadScreenshot() {
        try (FileInputStream input = openFileInput(MainActivity.SCREEN_NAME)) {
            return BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            return null;
        }
    }
}
