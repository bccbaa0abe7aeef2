package com.rentanex.android.navmiiviews.fragments.in_car.settings.controller;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.rentanex.android.navmiiviews.fragments.in_car.settings.preference.Preference;
import com.rentanex.android.navmiiviews.fragments.in_car.settings.preference.tools.PreferenceViewType;
import com.rentanex.android.navmiiviews.views.in_car.preferences.PreferenceView;
import com.valsaren.components.helpers.PagedGridAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of an in-car settings page: of the page's preferences it shows those that are
 * displayed, in page order, each in the view of its PreferenceViewType, and reports clicks on
 * clickable rows. Preferences tell it when their row changes or when rows show or hide.
 */
public class PreferenceAdapter extends PagedGridAdapter<PreferenceAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(Preference preference);
    }

    private final List<Preference> mPreferences = new ArrayList<>();
    private final List<Preference> mShown = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setPreferences(List<Preference> preferences) {
        mPreferences.clear();
        mShown.clear();
        if (preferences != null) {
            mPreferences.addAll(preferences);
            for (Preference preference : preferences) {
                if (preference.isDisplayed()) {
                    mShown.add(preference);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Rebinds the preference's row, if it is shown.
     */
    public void notifyItemChanged(Preference preference) {
        int position = mShown.indexOf(preference);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    /**
     * Shows or hides the rows of the preferences, which have already been told their new state.
     */
    public void notifyItemsDisplayingStateChanged(List<Preference> preferences, boolean displayed) {
        for (Preference preference : preferences) {
            int position = mShown.indexOf(preference);
            if (displayed && position < 0 && mPreferences.contains(preference)) {
                position = shownPositionFor(preference);
                mShown.add(position, preference);
                notifyItemInserted(position);
            } else if (!displayed && position >= 0) {
                mShown.remove(position);
                notifyItemRemoved(position);
            }
        }
    }

    /**
     * Where a row being shown goes: after the shown rows that come before it on the page.
     */
    private int shownPositionFor(Preference preference) {
        int position = 0;
        for (Preference before : mPreferences) {
            if (before == preference) {
                break;
            }
            if (mShown.contains(before)) {
                position++;
            }
        }
        return position;
    }

    @Override
    public int getItemCount() {
        return mShown.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mShown.get(position).getViewType().toInt();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        for (PreferenceViewType type : PreferenceViewType.values()) {
            if (type.toInt() == viewType) {
                return new ViewHolder(type.createView(parent.getContext()));
            }
        }
        throw new IllegalArgumentException("Unknown preference view type " + viewType);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final Preference preference = mShown.get(position);
        preference.bindView((PreferenceView) holder.itemView);
        if (preference.isClickable()) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(preference);
                    }
                }
            });
        } else {
            holder.itemView.setOnClickListener(null);
            holder.itemView.setClickable(false);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(PreferenceView itemView) {
            super(itemView);
        }
    }
}
