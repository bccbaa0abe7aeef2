package com.valsaren.android.regular.hud.screenshotting;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valsaren.android.base.BaseValsarenActivity;
import com.valsaren.android.base.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Iterator;

/**
 * Shows the screenshot the main screen saved (map and HUD together) in the orientation it was
 * taken in, with the navigation information that came with it, for a test report.
 */
public class ScreenShotActivity extends BaseValsarenActivity {

    private static final String EXTRA_ORIENTATION = "orientation";
    private static final String EXTRA_INFORMATION = "information";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        int orientation = intent.getIntExtra(EXTRA_ORIENTATION, Configuration.ORIENTATION_UNDEFINED);
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);

        ImageView screenshotView = new ImageView(this);
        screenshotView.setAdjustViewBounds(true);
        Bitmap screenshot = readScreenshot();
        if (screenshot != null) {
            screenshotView.setImageBitmap(screenshot);
        }
        content.addView(screenshotView);

        TextView informationView = new TextView(this);
        informationView.setText(formatInformation(intent.getStringExtra(EXTRA_INFORMATION)));
        content.addView(informationView);

        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(content);
        setContentView(scrollView);
    }

    private Bitmap readScreenshot() {
        try (FileInputStream input = openFileInput(MainActivity.SCREEN_NAME)) {
            return BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * One "name: value" line for each piece of information.
     */
    private static String formatInformation(String json) {
        if (json == null) {
            return "";
        }
        try {
            JSONObject information = new JSONObject(json);
            StringBuilder text = new StringBuilder();
            Iterator<String> keys = information.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                text.append(key).append(": ").append(information.opt(key)).append('\n');
            }
            return text.toString();
        } catch (JSONException e) {
            return json;
        }
    }
}
