/*
 * Binds one place-search result to a row layout managed by the SimpleCell library. The row has a
 * logo, title, description, distance, two address lines, and call, website and navigate buttons;
 * any part the PoiItem lacks is hidden. Distance is measured from the location given to the
 * constructor. The cell is itself the click listener for the three buttons. It maps each view id
 * to an action string and passes that string, with its item, to CellListener. Because rows are
 * recycled, onBindViewHolder sets every view's visibility explicitly, both on and off, on every
 * bind.
 */
package com.valsaren.android.regular.search.v2.eniro.page;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jaychang.srv.SimpleCell;
import com.jaychang.srv.SimpleViewHolder;
import com.valsaren.android.R;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.common.utils.EniroUtils;
import com.valsaren.android.base.hud.controllers.HudDataConverter;
import com.valsaren.android.regular.search.v2.searches.eniro.EniroSearchUtils;

import evtavo.ValsarenControl;

public class EniroCell extends SimpleCell<PoiItem, EniroCell.ViewHolder> implements View.OnClickListener {

    private CellListener listener;
    /**
     * Fixed at construction, so the distance shown does not follow later location changes unless a
     * new cell is built.
     */
    private ValsarenControl.MapCoord currentLocation;

    public EniroCell(PoiItem item, ValsarenControl.MapCoord currentLocation) {
        super(item);
        this.currentLocation = currentLocation;
    }

    public void setListener(CellListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.view_cell_eniro_company;
    }

    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent, View cellView) {
        return new ViewHolder(cellView);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, int position, Context context, Object payload) {
        PoiItem item = getItem();

        // The logo and website button appear only when company data exists; without it both are
        // hidden.
        if (item.eniroData != null && item.eniroData.companyData != null) {
            PoiItem.Link logo = item.eniroData.companyData.links.get(PoiItem.LinkType.MOBILE_LOGO);
            // A missing logo link still passes an empty URL to Glide, with no_logo set as the
            // error image.
            String logoUrl = logo != null ? logo.href : "";

            holder.image.setVisibility(View.VISIBLE);
            // URLs ending in ".gif" are loaded with asGif so they animate; every other URL loads
            // as a static image.
            if (!TextUtils.isEmpty(logoUrl) && logoUrl.endsWith(".gif")) {
                Glide.with(holder.title.getContext())
                        .load(logoUrl)
                        .asGif()
                        .error(R.drawable.no_logo)
                        .into(holder.image);
            } else {
                Glide.with(holder.image.getContext())
                        .load(logoUrl)
                        .error(R.drawable.no_logo)
                        .into(holder.image);
            }

            // The click listener is attached only when a homepage link exists, and the button is
            // hidden otherwise.
            if (item.eniroData.companyData.links.get(PoiItem.LinkType.HOMEPAGE) != null) {
                holder.website.setOnClickListener(this);
                holder.website.setVisibility(View.VISIBLE);
            } else {
                holder.website.setVisibility(View.GONE);
            }
        } else {
            holder.website.setVisibility(View.GONE);
            holder.image.setVisibility(View.GONE);
        }

        if (item.location != null) {
            float distance = HudDataConverter.distanceBetween(currentLocation, item.location);
            holder.distance.setText(HudDataConverter.toStringDistance(distance, holder.distance.getContext()));
            holder.distance.setVisibility(View.VISIBLE);
        } else {
            holder.distance.setVisibility(View.GONE);
        }

        String title = EniroSearchUtils.getPoiItemTitle(item);
        // Without an address both address rows are hidden.
        if (item.address != null) {
            Pair<String, String> addressPair = EniroSearchUtils.formatAddressInTwoLineMode(item.address);
            // When the first address line contains the title (ignoring case), that line becomes
            // the title and its own row is hidden to avoid repeating it. For example, title
            // "Storgatan" and address "Storgatan 5" give the title "Storgatan 5". An empty title
            // is contained in any string, so it is always replaced here.
            if (addressPair.first.toLowerCase().contains(title.toLowerCase())) {
                title = addressPair.first;
                holder.address1.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(addressPair.first)) {
                holder.address1.setVisibility(View.VISIBLE);
                holder.address1.setText(addressPair.first);
            } else {
                holder.address1.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(addressPair.second)) {
                holder.address2.setVisibility(View.VISIBLE);
                holder.address2.setText(addressPair.second);
            } else {
                holder.address2.setVisibility(View.GONE);
            }
        } else {
            holder.address1.setVisibility(View.GONE);
            holder.address2.setVisibility(View.GONE);
        }

        if (item.location != null) {
            holder.navigate.setOnClickListener(this);
            holder.navigate.setVisibility(View.VISIBLE);
            // The minimum height applies only while the navigate button is shown. It is reset to 0
            // otherwise so a recycled row does not keep it.
            holder.mainInfoLayout.setMinimumHeight(holder.mainInfoLayout.getContext().getResources().getDimensionPixelOffset(R.dimen.eniro_cell_main_info_min_height));
        } else {
            holder.navigate.setVisibility(View.GONE);
            holder.mainInfoLayout.setMinimumHeight(0);
        }

        // These layout params are edited in place and set back below, so the website button's
        // centring follows the phone button's visibility.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.website.getLayoutParams();

        if (item.getPhoneNumbers() != null && item.getPhoneNumbers().size() > 0) {
            holder.phone.setOnClickListener(this);
            holder.phone.setVisibility(View.VISIBLE);
            // With a phone number present the website button is centred in its parent; passing 0
            // removes that rule again.
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        } else {
            holder.phone.setVisibility(View.GONE);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
        }

        holder.website.setLayoutParams(params);

        // The age is appended after the address step, so it follows whichever title won there; for
        // example, "Anna" with age 34 becomes "Anna, 34".
        if (EniroUtils.canShowAge(item.age)) {
            title += ", " + item.age;
        }

        // The category name is used only if the title is still empty, which cannot happen once an
        // age has been appended.
        if (TextUtils.isEmpty(title) && item.getPrimaryCategory() != null) {
            title = item.getPrimaryCategory().getName();
        }
        holder.title.setText(title);

        if (!TextUtils.isEmpty(item.description)) {
            holder.category.setText(item.description);
            holder.category.setVisibility(View.VISIBLE);
        } else {
            holder.category.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onUnbindViewHolder(ViewHolder holder) {

    }

    @Override
    protected long getItemId() {
        // IDs come from PoiItem.hashCode, so two items are told apart only if their hash codes
        // differ.
        return getItem().hashCode();
    }

    @Override
    public void onClick(View v) {
        String action;
        // Unknown view ids give an empty action, and the check below then drops the click.
        switch (v.getId()) {
            case R.id.action_call:
                action = "action_call";
                break;
            case R.id.action_website:
                action = "action_website";
                break;
            case R.id.action_navigate:
                action = "action_navigate";
                break;
            default:
                action = "";
        }

        // Clicks before setListener is called are ignored.
        if (!TextUtils.isEmpty(action) && listener != null) {
            listener.onActionClicked(action, getItem());
        }
    }

    public interface CellListener {
        void onActionClicked(String action, PoiItem item);
    }

    static class ViewHolder extends SimpleViewHolder {

        private final ImageView image;
        private final TextView title;
        private final TextView category;
        private final TextView distance;
        private final TextView address1;
        private final TextView address2;
        private final View navigate;
        private final View phone;
        private final View website;
        private final View mainInfoLayout;

        ViewHolder(View itemView) {
            super(itemView);

            // Views are looked up once per holder and reused on every bind.
            this.image = (ImageView) itemView.findViewById(R.id.image);
            this.title = (TextView) itemView.findViewById(R.id.title);
            this.category = (TextView) itemView.findViewById(R.id.category);
            this.distance = (TextView) itemView.findViewById(R.id.distance);
            this.address1 = (TextView) itemView.findViewById(R.id.address);
            this.address2 = (TextView) itemView.findViewById(R.id.address2);
            this.navigate = itemView.findViewById(R.id.action_navigate);
            this.phone = itemView.findViewById(R.id.action_call);
            this.website = itemView.findViewById(R.id.action_website);
            this.mainInfoLayout = itemView.findViewById(R.id.main_info_layout);
        }
    }
}
