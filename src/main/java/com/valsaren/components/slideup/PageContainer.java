/*
 * Builds a vertical two-part page: a header frame that sizes to its content on top, and a
 * NestedScrollView below that takes all remaining height. setContent moves a PageContent's header
 * and body views into these two parents and copies its background colors and divider flag. After
 * each layout, a layout-change listener compares the header and body view heights with the last
 * recorded values and calls the registered listener only when one of them differs. draw paints a
 * divider along the top edge of the scroll view and fades in a shadow under it as the body
 * scrolls.
 */
package com.valsaren.components.slideup;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.valsaren.components.R;

/**
 * This is needed to have only 2 main layouts per slide up view.
 * Top layout that doesn't scroll and bottom layout that is scrollable.
 */
final class PageContainer extends LinearLayout {

    private static final String TAG = PageContainer.class.getSimpleName();

    // Shadow drawn below the divider when the body is scrolled
    private final Drawable mShadowDrawable = ContextCompat.getDrawable(getContext(), R.drawable.shadow_below);
    /**
     * Pixel height of the shadow; it also sets the fade-in distance, because the shadow reaches
     * full opacity after scrolling twice this height.
     */
    private final int mShadowHeight = Utils.dpToPx(getContext(), 6);

    private final Drawable mDividerDrawable = ContextCompat.getDrawable(getContext(), R.drawable.divider);
    /**
     * Math.max keeps the divider at least one pixel tall when 1dp rounds to 0 pixels on a
     * low-density screen.
     */
    private final int mDividerHeight = Math.max(1, Utils.dpToPx(getContext(), 1));

    private final FrameLayout mHeaderParent;
    private final NestedScrollView mBodyScrollView;

    // Current page content
    private PageContent mPageContent;

    /**
     * Fired from the layout-change listener only when the header or body height differs from the
     * last recorded value.
     */
    interface PageContentLayoutChangeListener {
        void onPageContentLayoutChanged();
    }

    private PageContentLayoutChangeListener mListener = null;
    /**
     * Stays false until setContent copies the flag from the content, so draw paints nothing before
     * a page is set.
     */
    private boolean mDrawDivider = false;

    // Keep track of these to detect changes and report them to a listener
    private int mHeaderHeight = 0;
    /**
     * setContent resets both heights to 0, so the next layout that produces any nonzero height is
     * reported as a change.
     */
    private int mBodyHeight = 0;

    public PageContainer(Context context) {
        this(context, null);
    }

    public PageContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Vertical orientation is what lets the body's weight of 1 fill the height left under the
        // header.
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.TRANSPARENT);

        // Top div that contains Title info etc
        mHeaderParent = new FrameLayout(context);
        // Full width, with height taken from the header view.
        mHeaderParent.setLayoutParams(createHeaderParentLayoutParams());

        // Body scroll view
        mBodyScrollView = new NestedScrollView(context);
        // Height 0 with weight 1 gives the scroll view all the space below the header.
        mBodyScrollView.setLayoutParams(createBodyScrollViewLayoutParams());
        mBodyScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Adding the header first places it above the scroll view.
        addView(mHeaderParent);
        addView(mBodyScrollView);

        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Check if changed and report to the listener
                int newHeaderHeight = getHeaderHeight();
                int newBodyHeight = getBodyHeight();

                // Example: if the previous layout recorded header 120 and body 800 and the body
                // grows to 900, both fields are updated and the listener fires once; a layout with
                // the same heights fires nothing.
                if (newHeaderHeight != mHeaderHeight || newBodyHeight != mBodyHeight) {
                    mHeaderHeight = newHeaderHeight;
                    mBodyHeight = newBodyHeight;

                    notifyRecalculateAnchors();
                }
            }
        });
    }

    /**
     * pageContent is dereferenced right away, so it must not be null. Either view may be null, and
     * that part is then left empty.
     */
    public void setContent(PageContent pageContent) {
        mHeaderHeight = 0;
        mBodyHeight = 0;

        mPageContent = pageContent;

        // Clears the previous page's views before the new ones are added.
        mHeaderParent.removeAllViews();
        mBodyScrollView.removeAllViews();

        View header = mPageContent.getHeader();
        View body = mPageContent.getBody();

        if (header != null) {
            mHeaderParent.addView(header);
        }

        if (body != null) {
            mBodyScrollView.addView(body);
        }

        // Public so callers can reapply the colors after the content's color getters change; it
        // reads mPageContent, so it needs content to be set first.
        updateBackgroundColor();

        mDrawDivider = mPageContent.shouldDrawDivider();
    }

    public PageContent getContent() {
        return mPageContent;
    }

    public PageContentParents getContentParents() {
        return new PageContentParents(mHeaderParent, mBodyScrollView);
    }

    public void updateBackgroundColor() {
        mHeaderParent.setBackgroundColor(mPageContent.getHeaderBackgroundColor());
        mBodyScrollView.setBackgroundColor(mPageContent.getBodyBackgroundColor());
    }

    public int getHeaderHeight() {
        // Measures the content view itself, not its parent frame, and returns 0 before content is
        // set or when there is no header.
        View header = (mPageContent == null) ? null : mPageContent.getHeader();
        return (header == null) ? 0 : header.getHeight();
    }

    public int getBodyHeight() {
        View body = (mPageContent == null) ? null : mPageContent.getBody();
        return (body == null) ? 0 : body.getHeight();
    }

    public int getBodyAnchorHeight(@IdRes int id) {
        View body = (mPageContent == null) ? null : mPageContent.getBody();
        if (body == null) return 0;
        // findViewById can also match the body itself. getTop is relative to the anchor's direct
        // parent, so with top 200 and height 50 the result is 250, the anchor's bottom edge in
        // that parent. A missing anchor gives 0.
        View anchor = body.findViewById(id);
        return (anchor == null) ? 0 : anchor.getTop() + anchor.getHeight();
    }

    public void scrollContentToTop() {
        // Animates rather than jumps. The shadow alpha in draw follows scrollY, so it fades out
        // while the scroll runs.
        mBodyScrollView.smoothScrollTo(0, 0);
    }

    final void setPageContentLayoutChangeListener(PageContentLayoutChangeListener listener) {
        mListener = listener;
    }

    private void notifyRecalculateAnchors() {
        if (mListener != null) {
            mListener.onPageContentLayoutChanged();
        }
    }

    @NonNull
    private static LayoutParams createHeaderParentLayoutParams() {
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        );
        layoutParams.gravity = Gravity.CENTER;
        return layoutParams;
    }

    @NonNull
    private static LayoutParams createBodyScrollViewLayoutParams() {
        return new LayoutParams(
                LayoutParams.MATCH_PARENT,
                0,
                1
        );
    }

    @Override
    public void draw(Canvas canvas) {
        // The children are drawn first, so the divider and shadow paint over the top of the body.
        super.draw(canvas);

        if (mDrawDivider) {
            final int position = mBodyScrollView.getScrollY();
            // Multiplies before dividing so integer math keeps precision. With a shadow height of
            // 18 px, scrollY 9 gives 255*9/36 = 63, and scrollY 36 or more clamps to 255.
            final int alpha = Utils.clamp(255 * position / (mShadowHeight * 2), 0, 255);

            // The scroll view's top in this container, which is the bottom of the header.
            final int top = mBodyScrollView.getTop();
            final int width = getWidth();

            // Draw divider
            mDividerDrawable.setBounds(0, top, width, top + mDividerHeight);
            mDividerDrawable.draw(canvas);

            // Draw shadow if body scrolled
            if (alpha > 1) {
                mShadowDrawable.setBounds(0, top + mDividerHeight, width, top + mDividerHeight + mShadowHeight);
                mShadowDrawable.setAlpha(alpha);
                mShadowDrawable.draw(canvas);
            }
        }
    }
}
