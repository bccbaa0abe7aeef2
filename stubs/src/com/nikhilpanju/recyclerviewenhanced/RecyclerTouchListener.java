package com.nikhilpanju.recyclerviewenhanced;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for com.nikhilpanju.recyclerviewenhanced (not served by any registry): an item touch
 * listener that reports taps on rows, and lets a row's foreground view be swiped left to uncover
 * the option views of its background. A tap on an uncovered option reports that option and closes
 * the row; the views to fade fade out as the row opens.
 */
public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    public interface OnRowClickListener {
        void onRowClicked(int position);

        void onIndependentViewClicked(int independentViewID, int position);
    }

    public interface OnRowLongClickListener {
        void onRowLongClicked(int position);
    }

    public interface OnSwipeOptionsClickListener {
        void onSwipeOptionClicked(int viewID, int position);
    }

    private static final long ANIMATION_DURATION = 150;

    private final RecyclerView recyclerView;
    private final int touchSlop;

    private OnRowClickListener rowClickListener;
    private OnSwipeOptionsClickListener swipeOptionsClickListener;
    private int foregroundId;
    private int backgroundId;
    private List<Integer> optionViewIds = Collections.emptyList();
    private List<Integer> fadeViewIds = Collections.emptyList();
    private List<Integer> unSwipeableRows = Collections.emptyList();
    private List<Integer> unClickableRows = Collections.emptyList();

    private float downX;
    private float downY;
    private View touchedRow;
    private float startTranslation;
    private boolean swiping;
    private View openRow;

    public RecyclerTouchListener(Activity activity, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    public RecyclerTouchListener setClickable(OnRowClickListener listener) {
        rowClickListener = listener;
        return this;
    }

    public RecyclerTouchListener setSwipeable(int foregroundId, int backgroundId, OnSwipeOptionsClickListener listener) {
        this.foregroundId = foregroundId;
        this.backgroundId = backgroundId;
        this.swipeOptionsClickListener = listener;
        return this;
    }

    public RecyclerTouchListener setSwipeOptionViews(Integer... viewIds) {
        optionViewIds = Arrays.asList(viewIds);
        return this;
    }

    public RecyclerTouchListener setViewsToFade(Integer... viewIds) {
        fadeViewIds = Arrays.asList(viewIds);
        return this;
    }

    /**
     * Adapter positions of rows that can't be swiped open.
     */
    public RecyclerTouchListener setUnSwipeableRows(Integer... rows) {
        unSwipeableRows = Arrays.asList(rows);
        return this;
    }

    /**
     * Adapter positions of rows whose taps are not reported.
     */
    public RecyclerTouchListener setUnClickableRows(Integer... rows) {
        unClickableRows = Arrays.asList(rows);
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getX();
                downY = e.getY();
                swiping = false;
                touchedRow = rv.findChildViewUnder(downX, downY);
                View foreground = foregroundOf(touchedRow);
                startTranslation = foreground != null ? foreground.getTranslationX() : 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = e.getX() - downX;
                if (!swiping && isSwipeable(touchedRow) && Math.abs(dx) > touchSlop
                        && Math.abs(dx) > Math.abs(e.getY() - downY)) {
                    swiping = true;
                    if (openRow != null && openRow != touchedRow) {
                        closeRow(openRow);
                    }
                    rv.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return swiping;
            case MotionEvent.ACTION_UP:
                if (!swiping && Math.abs(e.getX() - downX) <= touchSlop && Math.abs(e.getY() - downY) <= touchSlop) {
                    onTap(e);
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        View foreground = foregroundOf(touchedRow);
        if (!swiping || foreground == null) {
            return;
        }
        int maxSwipe = backgroundWidth(touchedRow);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float translation = Math.max(-maxSwipe, Math.min(0, startTranslation + e.getX() - downX));
                foreground.setTranslationX(translation);
                setFade(touchedRow, maxSwipe == 0 ? 1f : 1f + translation / maxSwipe, false);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                swiping = false;
                // Past half of the options' width the row opens, otherwise it falls back closed.
                if (-foreground.getTranslationX() > maxSwipe / 2f) {
                    openRow(touchedRow);
                } else {
                    closeRow(touchedRow);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private void onTap(MotionEvent e) {
        if (touchedRow == null) {
            return;
        }
        int position = recyclerView.getChildAdapterPosition(touchedRow);
        if (touchedRow == openRow) {
            int optionId = optionViewUnder(touchedRow, e);
            closeRow(touchedRow);
            if (optionId != View.NO_ID && swipeOptionsClickListener != null && position != RecyclerView.NO_POSITION) {
                swipeOptionsClickListener.onSwipeOptionClicked(optionId, position);
            }
            return;
        }
        if (openRow != null) {
            // A tap elsewhere only closes the open row.
            closeRow(openRow);
            return;
        }
        if (rowClickListener != null && position != RecyclerView.NO_POSITION && !unClickableRows.contains(position)) {
            rowClickListener.onRowClicked(position);
        }
    }

    private int optionViewUnder(View row, MotionEvent e) {
        int[] listOnScreen = new int[2];
        recyclerView.getLocationOnScreen(listOnScreen);
        int x = (int) e.getX() + listOnScreen[0];
        int y = (int) e.getY() + listOnScreen[1];
        for (Integer id : optionViewIds) {
            View option = row.findViewById(id);
            if (option != null && option.getVisibility() == View.VISIBLE) {
                int[] onScreen = new int[2];
                option.getLocationOnScreen(onScreen);
                Rect rect = new Rect(onScreen[0], onScreen[1], onScreen[0] + option.getWidth(), onScreen[1] + option.getHeight());
                if (rect.contains(x, y)) {
                    return id;
                }
            }
        }
        return View.NO_ID;
    }

    private boolean isSwipeable(View row) {
        return swipeOptionsClickListener != null && row != null
                && !unSwipeableRows.contains(recyclerView.getChildAdapterPosition(row)) && foregroundOf(row) != null && backgroundWidth(row) > 0;
    }

    private View foregroundOf(View row) {
        return row == null || foregroundId == 0 ? null : row.findViewById(foregroundId);
    }

    private int backgroundWidth(View row) {
        View background = row == null || backgroundId == 0 ? null : row.findViewById(backgroundId);
        return background == null ? 0 : background.getWidth();
    }

    private void openRow(View row) {
        foregroundOf(row).animate().translationX(-backgroundWidth(row)).setDuration(ANIMATION_DURATION);
        setFade(row, 0f, true);
        openRow = row;
    }

    private void closeRow(View row) {
        View foreground = foregroundOf(row);
        if (foreground != null) {
            foreground.animate().translationX(0).setDuration(ANIMATION_DURATION);
        }
        setFade(row, 1f, true);
        if (openRow == row) {
            openRow = null;
        }
    }

    private void setFade(View row, float alpha, boolean animate) {
        for (Integer id : fadeViewIds) {
            View view = row.findViewById(id);
            if (view == null) {
                continue;
            }
            if (animate) {
                view.animate().alpha(alpha).setDuration(ANIMATION_DURATION);
            } else {
                view.setAlpha(alpha);
            }
        }
    }
}
