package com.jaychang.srv;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for com.jaychang:simplerecyclerview (not served by any registry): a vertical
 * RecyclerView with its own adapter that shows the cells added to it, in order. While loading more
 * is on, a row inflated from the load-more layout follows the cells; scrolling to within the
 * threshold of the last cell asks the OnLoadMoreListener for more.
 */
public class SimpleRecyclerView extends RecyclerView {

    private static final int VIEW_TYPE_LOAD_MORE = -1;

    private final List<SimpleCell> cells = new ArrayList<>();
    /**
     * One cell class per view type; the view type is the index here.
     */
    private final List<Class<?>> cellTypes = new ArrayList<>();
    private final CellAdapter adapter = new CellAdapter();

    private OnLoadMoreListener onLoadMoreListener;
    @LayoutRes
    private int loadMoreViewRes;
    private int autoLoadMoreThreshold;
    private boolean loadingMore;

    public SimpleRecyclerView(Context context) {
        this(context, null);
    }

    public SimpleRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context));
        adapter.setHasStableIds(true);
        setAdapter(adapter);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                checkLoadMore();
            }
        });
    }

    public void addCell(SimpleCell cell) {
        cells.add(cell);
        if (!cellTypes.contains(cell.getClass())) {
            cellTypes.add(cell.getClass());
        }
        adapter.notifyItemInserted(cells.size() - 1);
    }

    public void removeAllCells() {
        int count = cells.size();
        cells.clear();
        adapter.notifyItemRangeRemoved(0, count);
    }

    public List<SimpleCell> getAllCells() {
        return Collections.unmodifiableList(cells);
    }

    /**
     * Number of cells, not counting the load-more row.
     */
    public int getItemCount() {
        return cells.size();
    }

    public void setLoadMoreView(@LayoutRes int layoutRes) {
        loadMoreViewRes = layoutRes;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    /**
     * How many cells before the last one the list may end when more are asked for.
     */
    public void setAutoLoadMoreThreshold(int threshold) {
        autoLoadMoreThreshold = threshold;
    }

    public void setLoadingMore(boolean loadingMore) {
        if (this.loadingMore == loadingMore) {
            return;
        }
        this.loadingMore = loadingMore;
        if (loadMoreViewRes == 0) {
            return;
        }
        if (loadingMore) {
            adapter.notifyItemInserted(cells.size());
        } else {
            adapter.notifyItemRemoved(cells.size());
        }
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    private void checkLoadMore() {
        if (onLoadMoreListener == null || loadingMore || cells.isEmpty()
                || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int lastVisible = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        if (lastVisible >= cells.size() - 1 - autoLoadMoreThreshold) {
            onLoadMoreListener.onLoadMore(this);
        }
    }

    private boolean showsLoadMoreRow() {
        return loadingMore && loadMoreViewRes != 0;
    }

    private class CellAdapter extends RecyclerView.Adapter<SimpleViewHolder> {

        @Override
        public int getItemCount() {
            return cells.size() + (showsLoadMoreRow() ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position >= cells.size()) {
                return VIEW_TYPE_LOAD_MORE;
            }
            return cellTypes.indexOf(cells.get(position).getClass());
        }

        @Override
        public long getItemId(int position) {
            return position >= cells.size() ? Long.MIN_VALUE : cells.get(position).getItemId();
        }

        @Override
        @SuppressWarnings("unchecked")
        public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == VIEW_TYPE_LOAD_MORE) {
                return new SimpleViewHolder(inflater.inflate(loadMoreViewRes, parent, false));
            }
            SimpleCell cell = cellOfType(cellTypes.get(viewType));
            View cellView = inflater.inflate(cell.getLayoutRes(), parent, false);
            return cell.onCreateViewHolder(parent, cellView);
        }

        @Override
        public void onBindViewHolder(SimpleViewHolder holder, int position) {
            onBindViewHolder(holder, position, Collections.emptyList());
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(SimpleViewHolder holder, int position, List<Object> payloads) {
            if (position >= cells.size()) {
                return;
            }
            final SimpleCell cell = cells.get(position);
            holder.boundCell = cell;
            cell.onBindViewHolder(holder, position, holder.itemView.getContext(),
                    payloads.isEmpty() ? null : payloads.get(0));
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SimpleCell.OnCellClickListener listener = cell.getOnCellClickListener();
                    if (listener != null) {
                        listener.onCellClicked(cell.getItem());
                    }
                }
            });
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewRecycled(SimpleViewHolder holder) {
            if (holder.boundCell != null) {
                holder.boundCell.onUnbindViewHolder(holder);
                holder.boundCell = null;
            }
        }

        private SimpleCell cellOfType(Class<?> type) {
            for (SimpleCell cell : cells) {
                if (cell.getClass() == type) {
                    return cell;
                }
            }
            throw new IllegalStateException("No cell of " + type);
        }
    }
}
