/*
 * Supplies the cells of the category grid in the search first-screen header: one cell per
 * EniroCategory, plus "more" and "less" cells once the categories overflow one row. The layout
 * depends on two observables owned by HeaderViewController, the expanded flag and the per-row
 * count. A change to either triggers notifyDatasetChanged, so counts and positions are recomputed
 * from their current values. Clicks are resolved through getItem at click time and routed to
 * OnItemSelectedListener. That listener either flips the expanded flag for the "more" and "less"
 * cells or reports the chosen category.
 */
package com.valsaren.android.regular.search.v2.eniro.first_screen;

import android.content.Context;
import android.databinding.Observable;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentanex.android.navmiiviews.views.gridlayoutwithadapter.GridLayoutWithAdapter;
import com.valsaren.android.R;
import com.valsaren.android.regular.common.day_night.DayPeriod;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class CategoryGridAdapter extends GridLayoutWithAdapter.Adapter<CategoryGridAdapter.ViewHolder> {

    /**
     * Shared sentinel items for the "more" and "less" cells; they carry no category, so caption
     * and icon lookups branch on their type alone.
     */
    private static final Item ITEM_EXPAND = new Item(Item.Type.Expand, null);
    private static final Item ITEM_COLLAPSE = new Item(Item.Type.Collapse, null);

    private final List<Item> items;
    private final OnItemSelectedListener listener;
    private final ObservableBoolean expanded;
    private final ObservableInt itemInRowCount;

    CategoryGridAdapter(
            OnItemSelectedListener listener,
            ObservableBoolean expanded,
            ObservableInt itemInRowCount) {

        this.listener = listener;
        this.expanded = expanded;
        this.itemInRowCount = itemInRowCount;

        PropertyChangedCallback callback = new PropertyChangedCallback();
        this.expanded.addOnPropertyChangedCallback(callback);
        this.itemInRowCount.addOnPropertyChangedCallback(callback);

        // Built once from the enum's declaration order, so the grid shows categories in the order
        // EniroCategory declares them.
        items = createItems(Arrays.asList(EniroCategory.values()));
    }

    @Override
    public int getItemCount() {
        // One extra slot for the "less" cell is appended only when the categories overflow a row;
        // with 11 categories and 4 per row this gives 12 cells.
        return hasMoreThanOneRow() ? items.size() + 1 : items.size();
    }

    private boolean hasMoreThanOneRow() {
        // itemInRowCount stays 0 until the header view is created, so before that this is true for
        // any non-empty list.
        return items.size() > itemInRowCount.get();
    }

    private Item getItem(int position) {
        if (!hasMoreThanOneRow()) {
            return items.get(position);
        }
        // With overflow the last slot, at index items.size(), is always "less"; with 11 categories
        // that is position 11.
        if (position == getItemCount() - 1) {  // the last item - "collapse"
            return ITEM_COLLAPSE;
        }
        // With 4 per row and collapsed, position 3 shows "more" in place of the fourth category.
        // When expanded, position 3 shows its category again and only the last slot is synthetic.
        if (position == itemInRowCount.get() - 1 && !expanded.get()) {  // "expand"
            return ITEM_EXPAND;
        }
        return items.get(position);
    }

    @Override
    public CategoryGridAdapter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated without attaching, so the layout params come from the parent while the grid
        // adds the view itself.
        View targetView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_eniro_first_screen_category_item, parent, false);
        return new ViewHolder(targetView);
    }

    @Override
    public void onBindViewHolder(CategoryGridAdapter.ViewHolder holder, int position) {
        holder.onBind(getItem(position));
    }

    private void onItemClicked(int position) {
        // Looks the item up again at click time, so a click follows the current expanded state
        // rather than the state when the cell was bound.
        Item item = getItem(position);
        switch (item.type) {
            case Expand:
                listener.onExpandClicked();
                break;
            case Collapse:
                listener.onCollapseClicked();
                break;
            case Regular:
                if (item.eniroCategory != null) {
                    listener.onItemSelected(item.eniroCategory);
                }
                break;
        }
    }

    /**
     * A Regular item without a category falls out of the switch and gets a null caption.
     */
    private static String getItemCaption(Item item, Context context) {
        switch (item.type) {
            case Expand:
                return context.getString(R.string.Eniro_Search_Category_More);
            case Collapse:
                return context.getString(R.string.Eniro_Search_Category_Less);
            case Regular:
                if (item.eniroCategory != null) {
                    return context.getString(item.eniroCategory.getString());
                }
        }
        return null;
    }

    private static List<Item> createItems(List<EniroCategory> categories) {
        List<Item> result = new ArrayList<>(categories.size());
        for (EniroCategory category : categories) {
            result.add(new Item(Item.Type.Regular, category));
        }
        return result;
    }

    /**
     * Returns a theme attribute, not a drawable id; ViewHolder.onBind resolves it through
     * DayPeriod.getResId, and 0 means no icon attribute was found.
     */
    private static int getItemIcon(Item item) {
        switch (item.type) {
            case Expand:
                return R.attr.search_icon_category_expand;
            case Collapse:
                return R.attr.search_icon_category_collapse;
            case Regular:
                if (item.eniroCategory != null) {
                    return getEniroCategoryItem(item.eniroCategory);
                }
        }
        return 0;
    }

    /**
     * Any category without a case here yields 0.
     */
    private static int getEniroCategoryItem(EniroCategory category) {
        switch (category) {
            case Restaurants:
                return R.attr.search_icon_category_restaraunts;
            case Cinemas:
                return R.attr.search_icon_category_cinema;
            case Coffee:
                return R.attr.search_icon_category_coffee;
            case Pharmacies:
                return R.attr.search_icon_category_pharmacies;
            case Hospitals:
                return R.attr.search_icon_category_hospital;
            case Pizza:
                return R.attr.search_icon_category_pizza;
            case Hotels:
                return R.attr.search_icon_category_hotel;
            case GasStations:
                return R.attr.search_icon_category_gas_station;
            case BarsAndPubs:
                return R.attr.search_icon_category_bar;
            case Groceries:
                return R.attr.search_icon_category_grocery;
            case Hairdresser:
                return R.attr.search_icon_category_hairdresser;
        }
        return 0;
    }

    final class ViewHolder extends GridLayoutWithAdapter.Adapter.ViewHolder {

        private final TextView text;
        private final ImageView image;

        ViewHolder(View itemView) {
            super(itemView);

            text = (TextView) itemView.findViewById(R.id.text);
            image = (ImageView) itemView.findViewById(R.id.image);

            // The position is read on each click, so a recycled holder reports the slot it
            // currently shows.
            itemView.setOnClickListener(v -> onItemClicked(getPosition()));
        }

        private void onBind(Item item) {
            text.setText(getItemCaption(item, text.getContext()));
            image.setImageResource(DayPeriod.getResId(image.getContext(), getItemIcon(item)));
        }
    }

    private static final class Item {

        private enum Type {
            Expand,
            Collapse,
            Regular
        }

        private final Type type;
        private final EniroCategory eniroCategory;

        Item(Type type, EniroCategory eniroCategory) {
            this.type = type;
            this.eniroCategory = eniroCategory;
        }
    }

    /**
     * Registered on both observables in the constructor, so either change rebuilds the whole grid.
     */
    private class PropertyChangedCallback extends Observable.OnPropertyChangedCallback {

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            notifyDatasetChanged();
        }
    }

    interface OnItemSelectedListener {

        void onItemSelected(EniroCategory item);

        void onExpandClicked();

        void onCollapseClicked();
    }
}
