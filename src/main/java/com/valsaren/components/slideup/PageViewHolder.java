/*
 * Ties one page's views to the adapter that created them. The adapter, the content and the page
 * type are fixed at construction. The page index starts at PAGE_INDEX_UNKNOWN and only package
 * code can change it, through setPageIndex.
 */
package com.valsaren.components.slideup;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public abstract class PageViewHolder<SlideUpDialogAdapter extends SlideUpAdapter, SlideUpPageContent extends PageContent> {

    /**
     * Sentinel of -1, which lies outside any list index, for a holder not yet assigned a page.
     */
    public static final int PAGE_INDEX_UNKNOWN = -1;

    private final SlideUpDialogAdapter mAdapter;
    private final SlideUpPageContent mPageContent;
    private final int mPageType;
    private int mPageIndex = PAGE_INDEX_UNKNOWN;

    public PageViewHolder(@NonNull SlideUpDialogAdapter adapter,
                          @Nullable SlideUpPageContent pageContent,
                          int pageType) {
        mAdapter = adapter;
        mPageContent = pageContent;
        mPageType = pageType;
    }

    public final @NonNull SlideUpPageContent getPageContent()
    {
        return mPageContent;
    }

    public final @NonNull SlideUpDialogAdapter getAdapter() {
        return mAdapter;
    }

    public final int getPageIndex() {
        return mPageIndex;
    }

    final void setPageIndex(int pageIndex) {
        mPageIndex = pageIndex;
    }

    public final int getPageType() {
        return mPageType;
    }
}
