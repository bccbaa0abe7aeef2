/*
 * Supplies the list footer on the first screen: an empty Space whose height comes from a dimension
 * resource, leaving blank room after the last row.
 */
package com.valsaren.android.regular.search.v2.eniro.first_screen;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import com.rentanex.android.navmiiviews.views.adapterwithheaderandfooter.AdapterWithHeaderAndFooter;
import com.valsaren.android.R;

final class FooterViewHolderDelegate extends AdapterWithHeaderAndFooter.ViewHolderDelegate<RecyclerView.ViewHolder> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // A Space draws nothing, so only its layout params matter: full width and the fixed footer
        // height.
        Space view = new Space(parent.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                parent.getContext().getResources().getDimensionPixelSize(R.dimen.eniro_first_screen_footer_height)));
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder) {
        // no op
    }

    private static class VH extends RecyclerView.ViewHolder {

        VH(View itemView) {
            super(itemView);
        }
    }
}
