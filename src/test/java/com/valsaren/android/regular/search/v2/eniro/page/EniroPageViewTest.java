package com.valsaren.android.regular.search.v2.eniro.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.valsaren.android.R;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.regular.search.v2.searches.SearchType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import evtavo.ValsarenControl;

import static org.robolectric.Shadows.shadowOf;

/**
 * The search results page: a SimpleRecyclerView of EniroCells.
 */
@RunWith(RobolectricTestRunner.class)
public class EniroPageViewTest {

    private List<PoiItem> clickedItems;
    private int clickedPosition = -1;

    @Test
    public void pageShowsItsItemsAndReportsTheClickedOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EniroPageView page = new EniroPageView(activity);
        activity.setContentView(page);
        page.setCurrentLocation(new ValsarenControl.MapCoord(18.06, 59.33));
        page.setEniroPageListener(new EniroPageView.EniroPageListener() {
            public void onItemClicked(List<PoiItem> items, int position) {
                clickedItems = items;
                clickedPosition = position;
            }
            public void onActionClicked(String actionType, PoiItem item) { }
            public void onLoadMoreCalled(SearchType searchType) { }
        });

        PoiItem cafe = item("Cafe", 18.07);
        PoiItem museum = item("Museum", 18.08);
        page.setItems(Arrays.asList(cafe, museum));
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = page.findViewById(R.id.content);
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(1, clickedPosition);
        assertSame(museum, clickedItems.get(clickedPosition));
    }

    private static PoiItem item(String name, double lon) {
        PoiItem item = new PoiItem();
        item.name = name;
        item.location = new ValsarenControl.MapCoord(lon, 59.33);
        return item;
    }
}
