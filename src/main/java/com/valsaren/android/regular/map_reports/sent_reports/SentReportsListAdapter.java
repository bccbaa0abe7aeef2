/*
 * Turns a list of map reports into one flat list for a RecyclerView, in which a date header row
 * precedes each run of reports from the same day and each report gets its own row. The enum's
 * integer ids serve as the view types. Each content object binds itself to the view created for
 * its type. Row clicks and swipe options arrive from the touch listener. A swipe deletes the
 * report row, and also its header when no other report sits under it. After every rebuild or
 * deletion, the registered listener receives the current header positions and, for deletions, the
 * removed report id.
 */
package com.valsaren.android.regular.map_reports.sent_reports;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.valsaren.android.R;
import com.valsaren.android.base.map_reports.MapReportEntity;
import com.valsaren.android.regular.map_reports.sent_reports.views.BaseReportElementContent;
import com.valsaren.android.regular.map_reports.sent_reports.views.BaseReportElementView;
import com.valsaren.android.regular.map_reports.sent_reports.views.CategoryElementContent;
import com.valsaren.android.regular.map_reports.sent_reports.views.ItemElementContent;
import com.nikhilpanju.recyclerviewenhanced.RecyclerTouchListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SentReportsListAdapter extends RecyclerView.Adapter<SentReportsListAdapter.ViewHolder>
        implements RecyclerTouchListener.OnSwipeOptionsClickListener,
        RecyclerTouchListener.OnRowClickListener,
        RecyclerTouchListener.OnRowLongClickListener {

    private AdapterListener listener;

    /**
     * Maps each enum's toInt() id to its constant and is filled only from the constructor's array.
     * It must hold every type the content can carry, or onCreateViewHolder throws.
     */
    private HashMap<Integer, SentReportsListElementViewType> viewTypes = new HashMap<>();

    /**
     * Header and report rows are interleaved here, so an index in this list is the adapter
     * position.
     */
    private ArrayList<BaseReportElementContent> items = new ArrayList<>();

    public interface AdapterListener {
        void onSwipeableItemsChanged(List<Integer> categoryIds);
        void onClickableItemsChanged(List<Integer> categoryIds);
        void onItemRemovedFromList(String reportId);
        void onItemClicked(String reportId);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        BaseReportElementView view;

        public ViewHolder(BaseReportElementView v) {
            super(v);
            view = v;
        }


        /**
         * The view is tagged with its content before binding, so the content stays reachable from
         * the view itself.
         */
        public void setElement(BaseReportElementContent element) {
            view.setTag(element);
            element.bindView(view);
        }
    }

    public SentReportsListAdapter(Context context, List<MapReportEntity> reports, SentReportsListElementViewType[] types) {
        super();
        for (SentReportsListElementViewType type : types) {
            this.viewTypes.put(type.toInt(), type);
        }
        updateData(context, reports);
    }

    /**
     * Rebuilds all rows from the reports in the order given, opening a header whenever the
     * formatted day differs from the previous report's. For example, reports from days X, X, Y
     * give header X, report, report, header Y, report. A later report from day X after Y would
     * open a second X header. Because the starting title is empty, the first report always opens a
     * header.
     */
    public void updateData(Context context, List<MapReportEntity> reports) {
        items.clear();
        String lastItemTitle = "";
        SimpleDateFormat dateFormat = (SimpleDateFormat) SimpleDateFormat.getDateTimeInstance();
        // Replaces the locale's default pattern, so headers show only day, month and year.
        dateFormat.applyPattern("dd.MM.yyyy");
        for (MapReportEntity entity : reports) {
            String reportCategoryTitle = dateFormat.format(entity.sdkReport.getDateCreated());
            if (!TextUtils.equals(reportCategoryTitle, lastItemTitle)) {
                items.add(new CategoryElementContent(reportCategoryTitle));
                lastItemTitle = reportCategoryTitle;
            }
            // A report that has not been submitted is shown as pending. Its title comes from the
            // event type's string resource.
            items.add(new ItemElementContent(context.getResources().getString(entity.eventType.nameId),
                    entity.sdkReport.getComment(),
                    entity.eventType.secondaryIconId,
                    !entity.isSubmitted,
                    entity.sdkReport.getId()));
        }
        // Only the listener is informed here. Inside the constructor the listener is still null,
        // so this does nothing.
        notifyItemsChanged();
    }

    /**
     * A null report is ignored. Every report row whose id equals oldReportId gets the new id and
     * pending state and is rebound on its own. Title, subtitle and icon are kept.
     */
    public void updateItem(@Nullable MapReportEntity newReport, String oldReportId){
        if(newReport == null) return;
        for (int i = 0; i < items.size(); i++) {
            if(items.get(i).getType() == SentReportsListElementViewType.EVENT_ITEM) {
                ItemElementContent item = (ItemElementContent) items.get(i);
                if(TextUtils.equals(oldReportId, item.reportId)){
                    item.reportId = newReport.sdkReport.getId();
                    item.pending = !newReport.isSubmitted;
                    notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SentReportsListElementViewType type = viewTypes.get(viewType);

        // Any view type missing from viewTypes stops with an exception instead of leaving the list
        // without a view.
        if (type == null) {
            throw new RuntimeException(String.format("SentReportType with number %s NOT FOUND", viewType));
        }

        BaseReportElementView v = type.createView(parent.getContext());

        return new ViewHolder(v);
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType().toInt();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.setElement(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onRowClicked(int position) {
        // Header rows ignore clicks. Only report rows forward their id.
        if (items.get(position) instanceof ItemElementContent) {
            notifyItemClicked(((ItemElementContent) items.get(position)).reportId);
        }
    }

    @Override
    public void onSwipeOptionClicked(int viewId, int position) {
        // viewId is not checked, so any swipe option on a report row deletes it. Header rows are
        // left alone.
        if (items.get(position) instanceof ItemElementContent) {
            ItemElementContent deletedItem = (ItemElementContent) items.get(position);
            // The report row is removed first, so the header stays at position - 1 and can then be
            // removed. In the rows [H, A, H, B], swiping B at 3 removes indexes 3 and 2 and leaves
            // [H, A]. Swiping A at 1 removes indexes 1 and 0 and leaves [H, B].
            if (shouldRemoveCategory(position)) {
                items.remove(position);
                notifyItemRemoved(position);
                items.remove(position - 1);
                notifyItemRemoved(position - 1);
            } else {
                items.remove(position);
                notifyItemRemoved(position);
            }
            // This is the String overload, which resends the header positions before passing on
            // the removed id.
            notifyItemRemoved(deletedItem.reportId);
        }
    }

    @Override
    public void onIndependentViewClicked(int independentViewID, int position) {
        // Do nothing
    }

    @Override
    public void onRowLongClicked(int position) {
        // Do nothing
    }

    /**
     * The ids from here down name views inside the row layouts: the swipe background and
     * foreground, the delete option, and the pending label that fades.
     */
    @IdRes
    public int getBackgroundId() {
        return R.id.row_background;
    }

    @IdRes
    public int getForegroundId() {
        return R.id.row_foreground;
    }

    public Integer[] getSwipeOptionsIds() {
        return new Integer[]{R.id.delete};
    }

    public Integer[] getViewToFade() {
        return new Integer[]{R.id.pending_text};
    }

    /**
     * Resends the header positions without changing any rows.
     */
    public void refreshCategories() {
        notifyItemsChanged();
    }

    public void setAdapterListener(AdapterListener listener) {
        this.listener = listener;
    }

    /**
     * The header positions are computed once, and the same list goes to both the swipeable and the
     * clickable callbacks. Nothing is computed when no listener is set.
     */
    public void notifyItemsChanged() {
        if (this.listener != null) {
            List<Integer> categoryElementsIndexes = calculateCategoryIds();
            notifySwipeableItemsChanged(categoryElementsIndexes);
            notifyClickableItemsChanged(categoryElementsIndexes);
        }
    }

    public void notifySwipeableItemsChanged(List<Integer> categoryElementsIndexes) {
        if (this.listener != null) {
            this.listener.onSwipeableItemsChanged(categoryElementsIndexes);
        }
    }

    public void notifyClickableItemsChanged(List<Integer> categoryElementsIndexes) {
        if (this.listener != null) {
            this.listener.onClickableItemsChanged(categoryElementsIndexes);
        }
    }

    public void notifyItemRemoved(String reportId) {
        notifyItemsChanged();
        if (this.listener != null) {
            this.listener.onItemRemovedFromList(reportId);
        }
    }

    public void notifyItemClicked(String reportId) {
        if (this.listener != null) {
            this.listener.onItemClicked(reportId);
        }
    }

    /**
     * Returns the positions of header rows, not category identifiers.
     */
    private List<Integer> calculateCategoryIds() {
        List<Integer> categoryIndexes = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getType() == SentReportsListElementViewType.CATEGORY) {
                categoryIndexes.add(i);
            }
        }
        return categoryIndexes;
    }

    /**
     * Expects a report row at itemPosition >= 1. updateData always puts a header before the first
     * report, so itemPosition - 1 exists. Returns true when the report is the only row under its
     * header, meaning the next row is absent or is another header.
     */
    private boolean shouldRemoveCategory(int itemPosition) {
        boolean previousItemIsCategory = items.get(itemPosition - 1).getType() == SentReportsListElementViewType.CATEGORY;
        boolean isLast = items.size() - 1 == itemPosition;
        if (previousItemIsCategory) {
            if (isLast) {
                return true;
            } else if (items.get(itemPosition + 1).getType() == SentReportsListElementViewType.CATEGORY) {
                return true;
            }
        }
        return false;
    }
}
