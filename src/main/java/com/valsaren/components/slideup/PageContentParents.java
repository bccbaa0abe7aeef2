/*
 * Fixed pair of header and body parent groups, built by PageContainer.getContentParents from its
 * header frame and body scroll view. It is the type that onCreatePageViewHolder receives.
 */
package com.valsaren.components.slideup;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

public class PageContentParents {

    private final ViewGroup mHeaderParent;
    private final ViewGroup mBodyParent;

    public PageContentParents(@NonNull ViewGroup headerParent, @NonNull ViewGroup bodyParent) {
        mHeaderParent = headerParent;
        mBodyParent = bodyParent;
    }

    public final @NonNull ViewGroup getHeaderParent() {
        return mHeaderParent;
    }

    public final @NonNull ViewGroup getBodyParent() {
        return mBodyParent;
    }
}
