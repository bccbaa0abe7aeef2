package com.valsaren.android.regular.fullscreen.adapters;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.valsaren.android.regular.fullscreen.adapters.circular_viewpager.BaseCircularViewPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// Application: the plain one until ValsarenApplication is in the build.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CircularViewPagerHandlerTest {

    @Test
    public void settlingOnAnEndPageMovesToTheSameItemInsideAndReportsItsIndex() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        BaseCircularViewPagerAdapter<String> adapter = new BaseCircularViewPagerAdapter<String>(
                activity.getFragmentManager(), Arrays.asList("a", "b", "c")) {
            @Override
            protected Fragment getFragmentForItem(String item) {
                return new Fragment();
            }
        };
        pager.setAdapter(adapter);
        CircularViewPagerHandler handler = new CircularViewPagerHandler(pager);
        List<Integer> reported = new ArrayList<>();
        handler.setOnItemChangedListener(reported::add);
        pager.addOnPageChangeListener(handler);
        // The fullscreen HUD starts on page 1, the first item.
        pager.setCurrentItem(1);

        // Swiping past the last item ends on the copy of the first ones after it.
        handler.onPageScrollStateChanged(ViewPager.SCROLL_STATE_DRAGGING);
        pager.setCurrentItem(adapter.getCount() - 1, false);
        handler.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
        assertEquals(1, pager.getCurrentItem());

        // Swiping back before the first item ends on page 0.
        handler.onPageScrollStateChanged(ViewPager.SCROLL_STATE_DRAGGING);
        pager.setCurrentItem(0, false);
        handler.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
        assertEquals(3, pager.getCurrentItem());

        assertEquals(Arrays.asList(1, -1, 1, -1, 0), reported);
    }
}
