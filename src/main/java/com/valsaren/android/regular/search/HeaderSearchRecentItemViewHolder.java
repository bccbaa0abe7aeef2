/*
 * Binds a recent-search header row, showing the date stored for the item at a position in the
 * default locale's date style. The special negative positions either skip the bind or hide the
 * row.
 */
package com.valsaren.android.regular.search;

import android.view.View;
import android.widget.TextView;

import com.valsaren.android.R;
import com.valsaren.android.base.search.BaseClickableViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HeaderSearchRecentItemViewHolder extends BaseClickableViewHolder {
    private final SearchItemViewHolder.SearchInfoProvider mProvider;
    private TextView recentDate;
    private View mainContainer;

    public HeaderSearchRecentItemViewHolder(View view, ClickListener listener, SearchItemViewHolder.SearchInfoProvider provider) {
        super(view, listener);
        this.mProvider = provider;
        recentDate = (TextView) view.findViewById(R.id.recent_date);
        mainContainer = view.findViewById(R.id.main_header_container);
    }

    @Override
    public void onBindView(int adapterPosition) {
        // -2 leaves the header untouched, -1 hides it
        if (adapterPosition == -2){
            return;
        }
        if (adapterPosition == -1){
            mainContainer.setVisibility(View.GONE);
            return;
        }
        // The provider's value is read as milliseconds since the epoch, which is what the Date
        // constructor expects.
        Date date = new Date(mProvider.getRecentDate(adapterPosition));
        recentDate.setText(SimpleDateFormat.getDateInstance().format(date));
        // The row is made visible on every real bind, since an earlier bind with -1 may have
        // hidden it.
        mainContainer.setVisibility(View.VISIBLE);
    }
}
