package com.valsaren.android.in_car.search.common;

import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentanex.android.navmiiviews.controllers.utils.ViewUtils;
import com.valsaren.android.R;
import com.valsaren.android.base.common.poi.PoiItemHelper;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.hud.controllers.HudDataConverter;
import com.valsaren.android.in_car.search.common.models.SearchType;
import com.valsaren.android.in_car.search.common.models.holders.SearchHolder;
import com.squareup.picasso.Picasso;

import java.util.List;

import evtavo.ValsarenControl;

/**
 * Shows POI rows read from a database cursor. The base InCarCursorAdapter moves the cursor and
 * caches items; onConvertData hands each row to the supplied DataConverter. Each bound row shows
 * the name and address from PoiItemHelper, and the distance from the current position to the item.
 * The icon is a designer-chosen resource or, failing that, an image loaded from the item's URL. A
 * tapped row is reported with this adapter's fixed SearchType.
 */
public class DatabaseSearchAdapter extends InCarCursorAdapter<DatabaseSearchAdapter.ViewHolder, PoiItem> {

    private SearchResultDesigner mDesigner;
    private DataConverter mConverter;
    private SearchType mType;

    public DatabaseSearchAdapter(ValsarenControl.MapCoord searchPosition, ValsarenControl.MapCoord currentPosition, SearchResultDesigner designer, DataConverter converter, SearchType searchType) {
        // Cursors given to this adapter must have a "rowid_alias" column, because swapCursor looks
        // it up with getColumnIndexOrThrow.
        super("rowid_alias");

        setSearchPosition(searchPosition);
        setCurrentPosition(currentPosition);

        mDesigner = designer;
        mConverter = converter;
        mType = searchType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_in_car_search_item, parent, false);
        v.setOnClickListener(this);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, PoiItem item) {
        holder.setPoiItem(item);
    }

    @Override
    public void onSpecificSearchFinished(SearchHolder holder) {

    }

    @Override
    public void clearList() {

    }

    @Override
    public void generateAndAddCategories(List<SearchHolder> holders) {

    }

    /**
     * The converter must not return null, or getItem throws IllegalStateException for that
     * position.
     */
    @Override
    public PoiItem onConvertData(Cursor cursor) {
        return mConverter.toData(cursor);
    }

    /**
     * The tag is the PoiItem that setPoiItem stored. It is reported together with the type given
     * at construction.
     */
    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        if (tag instanceof PoiItem) {
            PoiItem item = (PoiItem) tag;
            notifyOnItemClicked(item, mType);
        }
    }

    @Override
    public void refreshItems() {
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView tint;
        TextView distance;
        ImageView iconView;

        View view;
        PoiItem poiItem;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            tint = (TextView) itemView.findViewById(R.id.tint);
            distance = (TextView) itemView.findViewById(R.id.distance);
            iconView = (ImageView) itemView.findViewById(R.id.icon);

            view = itemView;
        }

        /**
         * An icon of -1 means the designer has no resource for this item. In that case a located
         * item loads poiItem.iconUrl with Picasso instead.
         */
        public void setPoiItem(PoiItem poiItem) {
            int icon = mDesigner.getIcon(poiItem);

            if(icon != -1) {
                iconView.setImageResource(icon);
            }

            view.setTag(poiItem);
            this.poiItem = poiItem;

            PoiItemHelper.DisplayedInfo data = PoiItemHelper.generateDisplayedInfo(poiItem, view.getContext());

            ViewUtils.setViewText(title, data.name);
            ViewUtils.setViewText(tint, data.address);

            // Without a location, the row shows no distance and no remote icon, so whatever a
            // recycled row left there is cleared.
            if (poiItem.location == null) {
                distance.setText("");
                if(icon == -1) {
                    Picasso.with(iconView.getContext()).cancelRequest(iconView);
                    iconView.setImageDrawable(null);
                }
                return;
            }

            // The distance is measured to getCurrentPosition, not to the search position, and
            // HudDataConverter formats it as text.
            float distanceValue = HudDataConverter.distanceBetween(poiItem.location, getCurrentPosition());
            ViewUtils.setViewText(distance, HudDataConverter.toStringDistance(distanceValue, distance.getContext()));

            if(icon == -1) {
                Picasso.with(iconView.getContext()).load(poiItem.iconUrl).into(iconView);
            }
        }
    }

    /**
     * Turns the cursor's current row into one PoiItem.
     */
    public interface DataConverter {
        PoiItem toData(Cursor cursor);
    }
}
