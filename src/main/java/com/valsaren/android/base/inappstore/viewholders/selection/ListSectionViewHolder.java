/*
 * Shows an item's name as a section title in the selection list; it has no click listener and
 * ignores the other bind arguments.
 */
package com.valsaren.android.base.inappstore.viewholders.selection;

import android.view.View;
import android.widget.TextView;

import com.valsaren.android.R;
import com.valsaren.android.base.inappstore.InstallationInfoProvider;
import com.valsaren.android.base.inappstore.adapters.ItemListAdapter;

import mivono.android.navigationsystem.inappstore.Item;

public class ListSectionViewHolder extends ItemListAdapter.ViewHolder {

    TextView mTitleTextView;

    public ListSectionViewHolder(View itemView) {
        super(itemView, null);
        mTitleTextView = itemView.findViewById(R.id.title_text_view);
    }

    public void setTitle(String title) {
        mTitleTextView.setText(title);
    }

    @Override
    public void onBindView(Item model, boolean isLastItem, InstallationInfoProvider infoProvider) {
        // The model must be non-null here; a null model throws NullPointerException when getName
        // is called.
        setTitle(model.getName());
    }

}
