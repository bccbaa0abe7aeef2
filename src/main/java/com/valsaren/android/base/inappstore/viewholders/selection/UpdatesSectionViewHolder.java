/*
 * Renders the header of an updates section, showing the item's name and forwarding taps on the
 * update-all button to the Listener.
 */
package com.valsaren.android.base.inappstore.viewholders.selection;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valsaren.android.R;
import com.valsaren.android.base.inappstore.InstallationInfoProvider;
import com.valsaren.android.base.inappstore.adapters.ItemListAdapter;

import mivono.android.navigationsystem.inappstore.Item;

public class UpdatesSectionViewHolder extends ItemListAdapter.ViewHolder {

    private final TextView titleTextView;
    private final ImageButton updateAllButton;
    private final UpdatesSectionViewHolder.Listener listener;

    /**
     * Implemented by the owner; it takes no arguments because the action applies to the whole
     * section.
     */
    public interface Listener {
        void onUpdateAllButtonClicked();
    }

    public UpdatesSectionViewHolder(View view, UpdatesSectionViewHolder.Listener listener) {
        super(view, null);

        this.listener = listener;

        titleTextView = view.findViewById(R.id.title);
        updateAllButton = view.findViewById(R.id.update_all);
    }

    @Override
    public void onBindView(Item item, boolean isLastItem, InstallationInfoProvider infoProvider) {
        titleTextView.setText(item.getName());

        // The listener is set again on each bind. The Listener given at construction must be
        // non-null, or a tap throws.
        updateAllButton.setOnClickListener(view -> listener.onUpdateAllButtonClicked());
    }

}
