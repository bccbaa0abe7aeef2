/*
 * Binds a section title row by showing the item's name, and passes a null click listener to the
 * base holder.
 */
package com.valsaren.android.base.inappstore.viewholders.country;

import android.view.View;
import android.widget.TextView;

import com.valsaren.android.R;
import com.valsaren.android.base.inappstore.InstallationInfoProvider;
import com.valsaren.android.base.inappstore.adapters.CountryContentsAdapter;

import mivono.android.navigationsystem.inappstore.Item;

public class SectionViewHolder extends CountryContentsAdapter.ViewHolder {

    private TextView mTitleTextView;

    public SectionViewHolder(View itemView) {
        super(itemView, null);

        mTitleTextView = (TextView) itemView.findViewById(R.id.title_text_view);
    }

    public void setTitle(String title) {
        mTitleTextView.setText(title);
    }

    @Override
    public void onBindView(Item item, InstallationInfoProvider installationInfoProvider) {
        // Uses only the item's name and ignores the InstallationInfoProvider.
        setTitle(item.getName());
    }
}
