/*
 * Binds the country header row of a search list. For the item at a given position it looks up the
 * country and state codes of the item's location, shows their names as one line, and loads the
 * country's flag image. A negative position hides the whole header instead.
 */
package com.valsaren.android.regular.search;

import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsaren.android.R;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.map.country.CountryController;
import com.valsaren.android.base.search.BaseClickableViewHolder;
import com.squareup.picasso.Picasso;

import evtavo.ValsarenControl;

public class HeaderSearchItemViewHolder extends BaseClickableViewHolder {
    private final SearchItemViewHolder.SearchInfoProvider provider;
    private final ValsarenControl valsarenControl;

    private final TextView countryName;
    private final ImageView countryFlag;
    private final View mainContainer;

    public HeaderSearchItemViewHolder(View itemView,
                                      ClickListener clickListener,
                                      SearchItemViewHolder.SearchInfoProvider provider,
                                      ValsarenControl valsarenControl) {
        super(itemView, clickListener);

        this.provider = provider;
        this.valsarenControl = valsarenControl;

        this.countryName = (TextView)itemView.findViewById(R.id.country_name);
        this.countryFlag = (ImageView)itemView.findViewById(R.id.flag);
        this.mainContainer = itemView.findViewById(R.id.main_header_container);
    }


    @Override
    public void onBindView(int adapterPosition) {
        // Returning early skips every lookup below. The container stays hidden until a later bind
        // with a valid position.
        if (adapterPosition < 0){
            mainContainer.setVisibility(View.GONE);
            return;
        }
        PoiItem poiItem = provider.getPoiItem(adapterPosition);
        Pair<String, String> countryAndState = valsarenControl.getCountryAndStateCode(poiItem.location);
        String country = CountryController.getCountryNameByIso3Code(countryAndState.first, itemView.getContext());
        // The state code is resolved through the same country-name lookup that is used for the
        // country code.
        String state = CountryController.getCountryNameByIso3Code(countryAndState.second, itemView.getContext());
        String countryStateString = formatCountryAndState(country, state);
        this.countryName.setText(countryStateString);

        // The flag comes from a separate country-info call on the same location, not from the code
        // pair above.
        String iso3Code = valsarenControl.getCountryInfo(poiItem.location).iso3Code;
        String flagPath = CountryController.getCountryFlagPathByIso3Code(iso3Code);
        if (!TextUtils.isEmpty(flagPath)) {
            Picasso.with(itemView.getContext()).load(flagPath)
                    .transform(new RoundedCornersTransformation(7,1))
                    .into(countryFlag);
        } else {
            // Clearing the image keeps a holder that is bound again from showing the flag of its
            // previous item.
            countryFlag.setImageDrawable(null);
        }

        mainContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Example: ("A", "B") gives "A, B", ("A", "") gives "A", and an empty country gives "" even
     * when a state is present.
     */
    private static String formatCountryAndState(String country, String state) {
        if (TextUtils.isEmpty(country)) {
            return "";
        } else if (TextUtils.isEmpty(state)) {
            return country;
        } else {
            return country + ", " + state;
        }
    }
}
