/*
 * Lays three full-size page containers side by side and moves them together: horizontally through
 * scrollX to page between adapter pages, and vertically through mPagesY between anchor coordinates
 * that AnchorHelper measures from the container showing the current page. Three parallel arrays,
 * indexed by container, record each container's slot (left, central or right), its bound page
 * index and its view holder. After the slots change, pages are recomputed around mCurrentPage with
 * Utils.mod and only containers whose page changed are rebound. Touch input is split into
 * horizontal paging, vertical dragging, or vertical nested scrolling of a child below the central
 * header, and two Scrollers stepped in computeScroll settle each release. Switching adapters first
 * settles the pages at the closed anchor, with input ignored, before finishAdapterChange activates
 * and binds the new adapter, and a static log of recent actions is attached to thrown exceptions
 * and to reports sent to a shared ExceptionListener.
 */
package com.valsaren.components.slideup;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.NestedScrollingParentHelper;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.valsaren.components.R;
import com.valsaren.components.views.PageIndicator;

import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class SlideUp extends ViewGroup implements NestedScrollingParent {

    /**
     * Drag states, kept separately per axis in mHorizontalDragState and mVerticalDragState:
     * DRAGGING follows the finger, SETTLING runs a Scroller that computeScroll advances, and IDLE
     * is neither.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;

    /**
     * Slots a container can occupy; a container's left edge is (position - 1) * width, so LEFT,
     * CENTRAL and RIGHT sit at -width, 0 and width.
     */
    private static final int LEFT_CONTAINER_POSITION = 0;
    private static final int CENTRAL_CONTAINER_POSITION = 1;
    private static final int RIGHT_CONTAINER_POSITION = 2;

    /**
     * Upper bounds in milliseconds on the Scroller durations for page and anchor settling; longer
     * computed durations are clipped to these.
     */
    private static final int MAX_PAGE_SETTLE_DURATION = 300;
    private static final int MAX_ANCHOR_SETTLE_DURATION = 400;

    /**
     * Per-gesture decision on whether vertical movement belongs to a nested scrolling child: reset
     * to UNDEFINED on each intercepted ACTION_DOWN, set ENABLED when a vertical move starts inside
     * the scroll area, and set DISABLED once a horizontal drag is chosen.
     */
    private static final int NESTED_SCROLL_DISABLED = 0;
    private static final int NESTED_SCROLL_ENABLED = 1;
    private static final int NESTED_SCROLL_UNDEFINED = -1;

    /**
     * The sentinel -1 marks a container with no bound page and is also the not-found result of
     * both container lookups; INVALID_POINTER_ID marks that no pointer is tracked.
     */
    private static final int INVALID_PAGE_INDEX = -1;
    private static final int INVALID_POINTER_ID = -1;

    /**
     * Diagnostic log shared by all instances: logAction keeps at most ACTION_DEQUE_SIZE entries,
     * newest first, and stateToString and notifyExceptionListener print them.
     */
    private static final int ACTION_DEQUE_SIZE = 15;
    private static final Deque<String> actionDeque = new ArrayDeque<>();
    private static final SimpleDateFormat actionDateFormat = new SimpleDateFormat("mm:ss:SSS", Locale.US);

    /**
     * Static, so one listener receives reports from every SlideUp; it is set through
     * setExceptionListener.
     */
    private static ExceptionListener exceptionListener = null;

    private PositionListener mPositionListener;

    /**
     * Platform touch slop and fling limits, read once from ViewConfiguration in the constructor
     * and already scaled to pixels.
     */
    private final int mTouchSlop;
    private final int mMinimumFlingVelocity;
    private final int mMaximumFlingVelocity;

    /**
     * Shadow painted by draw just above the pages; its height is 3 dp rounded, e.g. 8 px at
     * density 2.625 (7.875 rounded).
     */
    private final Drawable mShadowDrawable;
    private final int mShadowHeight;

    // Contains the position of each container: LEFT, CENTRAL or RIGHT_CONTAINER_POSITION
    // By default: 0 -> LEFT; 1 -> CENTRAL; 2 -> RIGHT
    private final int[] mPageContainersPositions;

    // Contains indices of adapter pages corresponding to containers
    private final int[] mPageIndices;

    /**
     * View holder bound to each container, indexed like mPageIndices; it is null while the
     * container shows empty content.
     */
    private final PageViewHolder[] mPageViewHolders;

    /**
     * Exactly three containers, fixed at construction; the list index is the container index used
     * by the three parallel arrays.
     */
    private final List<PageContainer> mPageContainers;

    private SlideUpAdapter mAdapter = null;
    /**
     * Number of adapter pages; finishAdapterChange sets it to 0 when there is no adapter, which
     * makes calculatePageIndex return INVALID_PAGE_INDEX for every slot.
     */
    private int mPageCount = 1;
    /**
     * Adapter page index that the central slot is built around; calculatePageIndex derives the
     * neighbours from it, so it has to be updated before repositionPages runs.
     */
    private int mCurrentPage = 0;

    /**
     * Both flags are set on each ACTION_DOWN: whether the touch began above the pages' top edge,
     * and whether it began below the central container's header, where a nested scrolling child
     * receives vertical moves.
     */
    private boolean mTouchStartedOutside = false;
    private boolean mTouchStartedInNestedScrollView = false;

    private int mHorizontalDragState = STATE_IDLE;
    private int mVerticalDragState = STATE_IDLE;

    private int mNestedScrollState = NESTED_SCROLL_UNDEFINED;

    /**
     * Pointer whose coordinates drive the drag; onTouchEvent hands this role to another pointer on
     * ACTION_POINTER_DOWN and ACTION_POINTER_UP.
     */
    private int mActivePointerId = INVALID_POINTER_ID;

    /**
     * The initial values hold the ACTION_DOWN position and are used for the slop test; the last
     * values hold the previous event and are used for incremental drag deltas and, in
     * onNestedPreScroll, for the nested drag distance.
     */
    private float mLastTouchX;
    private float mInitialTouchX;
    private float mLastTouchY;
    private float mInitialTouchY;

    /**
     * The horizontal scroller animates scrollX toward -width, 0 or width, and the vertical
     * scroller animates mPagesY toward an anchor coordinate; computeScroll steps both.
     */
    private final Scroller mHorizontalScroller;
    private final Scroller mVerticalScroller;

    private final NestedScrollingParentHelper mNestedScrollingParentHelper;
    private final AnchorHelper mAnchorHelper;

    /**
     * Child view drawn above the pages; setScrollXInternal and setPagesY move it so it keeps its
     * screen column and stays pageIndicatorTopMargin below the pages' top.
     */
    private final PageIndicator pageIndicator;
    private final int pageIndicatorTopMargin;

    /**
     * Anchor type the pages are at or settling toward; it can name an anchor the helper lacks, in
     * which case the closed coordinate is used.
     */
    private int mCurrentAnchor = Anchor.TYPE_CLOSED;

    // mPagesY can constantly change during vertical drag
    private int mPagesY = INVALID_PAGE_INDEX;

    /**
     * Obtained lazily for each gesture and recycled on up or cancel, which returns the tracker to
     * the platform pool.
     */
    private VelocityTracker mVelocityTracker;

    /**
     * True until the first bounds change; while it is true, anchor moves snap instead of
     * animating.
     */
    private boolean mIsFirstLayout = true;

    /**
     * While mIsChangingAdapter is true, mAdapter is null, touch events and nested pre-scrolls are
     * ignored, and setCurrentPage and setAnchor store their arguments in mNewAdapterPageIndex and
     * mNewAdapterAnchorType instead of acting.
     */
    private boolean mIsChangingAdapter;
    private SlideUpAdapter mOldAdapter;
    private SlideUpAdapter mNewAdapter;

    private int mNewAdapterPageIndex;
    private int mNewAdapterAnchorType = Anchor.TYPE_CLOSED;

    /**
     * mFirstNestedScroll marks that the next consumed pre-scroll must take its baseline from
     * mLastTouchY before measuring movement; mLastNestedTouchY is that running baseline.
     */
    private boolean mFirstNestedScroll;
    private float mLastNestedTouchY;

    public final void setPositionListener(PositionListener positionListener) {
        mPositionListener = positionListener;
    }

    /**
     * Current top coordinate of the pages in this view's pixels; it is -1 until setPagesY first
     * runs.
     */
    public final int getPosition() {
        return mPagesY;
    }

    public final int getAnchor() {
        return mCurrentAnchor;
    }

    public interface PositionListener {
        void onPageChanged(int currentPage);
        void onPositionChanged(int pagesY);
        void onAnchorChanged(int currentAnchor);
    }

    public interface ExceptionListener {
        void onException(String exceptionLog);
    }


    public SlideUp(Context context) {
        this(context, null);
    }

    public SlideUp(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Builds the three containers and the indicator; the containers are added first, so the
     * indicator, added last, draws over them.
     */
    public SlideUp(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mShadowDrawable = ContextCompat.getDrawable(getContext(), R.drawable.shadow_above);
        mShadowHeight = Math.round(getResources().getDisplayMetrics().density * 3);
        mPageContainersPositions = new int[]{LEFT_CONTAINER_POSITION, CENTRAL_CONTAINER_POSITION, RIGHT_CONTAINER_POSITION};
        mPageIndices = new int[]{INVALID_PAGE_INDEX, INVALID_PAGE_INDEX, INVALID_PAGE_INDEX};
        mPageViewHolders = new PageViewHolder[]{null, null, null};
        // The container list is wrapped unmodifiable so the three-slot invariant shared with the
        // parallel arrays cannot be broken by adding or removing entries.
        mPageContainers = Collections.unmodifiableList(Arrays.asList(
                new PageContainer(getContext()),
                new PageContainer(getContext()),
                new PageContainer(getContext())));

        mHorizontalScroller = new Scroller(getContext());
        mVerticalScroller = new Scroller(getContext());
        mNestedScrollingParentHelper = new NestedScrollingParentHelper(this);
        mAnchorHelper = new AnchorHelper(this, mShadowHeight);

        setBackgroundColor(Color.TRANSPARENT);
        // Only a real change of bounds triggers onLayoutChanged, so a relayout with identical
        // bounds does not recompute anchors.
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                    onLayoutChanged();
                }
            }
        });

        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumFlingVelocity = configuration.getScaledMaximumFlingVelocity();

        // Each container reports content layout changes with its own captured index, so
        // onPageContainerLayoutChanged can ignore containers that are not showing the current
        // page.
        int size = mPageContainers.size();
        for (int i = 0; i < size; i++) {
            final PageContainer container = mPageContainers.get(i);
            addView(container);
            final int finalContainerIndex = i;
            container.setPageContentLayoutChangeListener(new PageContainer.PageContentLayoutChangeListener() {
                @Override
                public void onPageContentLayoutChanged() {
                    onPageContainerLayoutChanged(finalContainerIndex);
                }
            });
        }

        // The indicator style and its top margin come from the SlideUp styleable; recycle has to
        // follow the reads.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SlideUp, defStyleAttr, 0);
        int pageIndicatorStyleResId = typedArray.getResourceId(R.styleable.SlideUp_pageIndicatorStyle, 0);
        pageIndicatorTopMargin = typedArray.getDimensionPixelSize(R.styleable.SlideUp_pageIndicatorMarginTop, 0);
        typedArray.recycle();

        // A non-zero style resource wraps the context in a ContextThemeWrapper so the indicator
        // picks up that theme; 0 keeps the plain context.
        pageIndicator = new PageIndicator(pageIndicatorStyleResId == 0 ? context : new ContextThemeWrapper(context, pageIndicatorStyleResId));
        addView(pageIndicator);
    }

    /**
     * Recomputes anchors for the new size. The first call snaps the pages to their anchor without
     * animation and later calls animate; the flag is cleared afterwards, so the snap applies
     * exactly once.
     */
    private void onLayoutChanged() {
        recalculateAndRepositionAnchor(mIsFirstLayout == false);
        if (mIsFirstLayout) {
            mIsFirstLayout = false;
        }
    }

    /**
     * Reacts only when the container whose content changed holds the current page, because anchor
     * coordinates are measured from that container.
     */
    private void onPageContainerLayoutChanged(int containerIndex) {
        List<Integer> containerIndices = findPageContainerIndexByAdapterPageIndex(mCurrentPage);
        for (Integer integer : containerIndices) {
            if (containerIndex != integer) {
                return;
            }
            recalculateAndRepositionAnchor(!mIsFirstLayout);
        }
    }

    private void onCurrentPageContainerIndexChanged() {
        recalculateAndRepositionAnchor(!mIsFirstLayout);
    }

    final void setAdapter(SlideUpAdapter adapter) {
        setAdapter(adapter, false);
    }

    private void startAdapterChange(SlideUpAdapter newAdapter) {
        startAdapterChange(newAdapter, false);
    }

    /**
     * @param singlePageIndicatorVisible whether the page indicator is shown even when there is only one page.
     * It is applied when the adapter change is finished {@see finishAdapterChange()}
     */
    private void startAdapterChange(SlideUpAdapter newAdapter, boolean singlePageIndicatorVisible) {
        // Begins switching by closing the pages first. A pending new adapter from an unfinished
        // change is closed because it will not be activated; the current adapter becomes the old
        // one and is deactivated, and mAdapter stays null until finishAdapterChange, which blocks
        // touch input.
        logAction(this, "startAdapterChange. current: " + adapterToString(mAdapter) + ", new: " + adapterToString(newAdapter));
        if (mIsChangingAdapter && mNewAdapter != null) {
            mNewAdapter.setState(SlideUpAdapter.STATE_CLOSED);
        }
        mIsChangingAdapter = true;
        mOldAdapter = mAdapter;
        mNewAdapter = newAdapter;
        mAdapter = null;

        if (mOldAdapter != null) {
            mOldAdapter.setState(SlideUpAdapter.STATE_DEACTIVATED);
        }
        // Moves to the closed coordinate with animation, or snaps on first layout. If there is
        // distance to cover, the vertical state becomes SETTLING and computeScroll calls
        // finishAdapterChange when the scroller ends; with no distance the state is IDLE and the
        // change completes right away below.
        setAnchorInternalUnchecked(Anchor.TYPE_CLOSED, mAnchorHelper.getClosedAnchorCoordinate(), true, 0);

        if (mVerticalDragState == STATE_IDLE) {
            finishAdapterChange(singlePageIndicatorVisible);
        }
    }

    private void finishAdapterChange() {
        finishAdapterChange(false);
    }

    /**
     * Completes the switch; the three checks enforce its precondition that the pages have stopped
     * at the closed anchor, and each failure throws with the state dump and recent actions.
     */
    private void finishAdapterChange(boolean singlePageIndicatorVisible) {
        logAction(this, "finishAdapterChange");
        if (!mVerticalScroller.isFinished()) {
            throw new RuntimeException("!mVerticalScroller.isFinished()\n" +
                    stateToString());
        }
        if (mPagesY != mAnchorHelper.getClosedAnchorCoordinate()) {
            throw new RuntimeException("mPagesY != mAnchorHelper.getClosedAnchorCoordinate()\n" +
                    stateToString());
        }
        if (mCurrentAnchor != Anchor.TYPE_CLOSED) {
            throw new RuntimeException("mCurrentAnchor != Anchor.TYPE_CLOSED\n" +
                    stateToString());
        }

        // The old adapter is closed only now, after the closing animation; it was deactivated when
        // the change started.
        if (mOldAdapter != null) {
            mOldAdapter.setState(SlideUpAdapter.STATE_CLOSED);
        }
        mAdapter = mNewAdapter;
        mOldAdapter = null;
        mNewAdapter = null;

        // The horizontal position returns to the centre and every slot is unbound, so
        // repositionPages below rebinds all three containers for the new adapter.
        setScrollXInternal(0);
        if (!mHorizontalScroller.isFinished()) {
            mHorizontalScroller.abortAnimation();
        }

        mCurrentPage = 0;

        mPageCount = 0;

        mNewAdapterPageIndex = 0;
        mNewAdapterAnchorType = Anchor.TYPE_CLOSED;

        int length = mPageContainersPositions.length;
        for (int i = 0; i < length; i++) {
            mPageContainersPositions[i] = i;
            mPageIndices[i] = INVALID_PAGE_INDEX;
            mPageViewHolders[i] = null;
        }
        if (mAdapter != null) {
            mPageCount = mAdapter.getPagesCount();

            mAdapter.setState(SlideUpAdapter.STATE_ACTIVATED);

            // the adapter change is considered finished before the anchor is recalculated
            mIsChangingAdapter = false;

            int previousAnchor = mCurrentAnchor;

            // during repositionPages page and anchors can be changed and the old values cant be used
            mCurrentPage = mNewAdapterPageIndex;
            mCurrentAnchor = mNewAdapterAnchorType;

            // Every container is rebound here because all indices were reset to
            // INVALID_PAGE_INDEX; anchors are then measured from the freshly bound current page
            // and animated.
            repositionPages();

            recalculateAndRepositionAnchor(true);

            if (previousAnchor != mCurrentAnchor) {
                dispatchAnchorChanged();
            }

        } else {
            // Without an adapter, every container gets empty content.
            int size = mPageContainers.size();
            for (int i = 0; i < size; i++) {
                mPageContainers.get(i).setContent(new PageContent());
            }
        }

        // With zero or one page the count is 0, hiding the dots, unless singlePageIndicatorVisible
        // is set; e.g. one page gives 0 dots by default and 1 with the flag, while 4 pages give 4
        // either way.
        pageIndicator.setIndicatorCount(mPageCount <= 1 && !singlePageIndicatorVisible ? 0 : mPageCount);
        pageIndicator.setActivatedIndicatorIndex(mCurrentPage);

        mIsChangingAdapter = false;
    }

    /**
     * Switching is routed through startAdapterChange; it can finish synchronously or only after
     * the closing animation ends.
     */
    final void setAdapter(SlideUpAdapter adapter, boolean singlePageIndicatorVisible) {
        startAdapterChange(adapter, singlePageIndicatorVisible);
    }

    /**
     * @return the current content page index. May not be current actual page if the page change is being settled.
     */
    final int getCurrentPage() {
        return mCurrentPage;
    }

    /**
     * During an adapter change the index is stored for later; otherwise the view scrolls to that
     * page.
     */
    final void setCurrentPage(int index) {
        if (mIsChangingAdapter) {
            mNewAdapterPageIndex = index;
        } else {
            setCurrentPageInternal(index, true, 0, INVALID_PAGE_INDEX);
        }
    }

    /**
     * Collects the holders of every container bound to pageIndex, since one page can occupy two
     * containers; returns null rather than an empty list when no container holds it.
     */
    final List<PageViewHolder> getPageViewHolder(int pageIndex) {
        List<Integer> containerIndices = findPageContainerIndexByAdapterPageIndex(pageIndex);
        List<PageViewHolder> result = new ArrayList<>();
        for (int index : containerIndices) {
            if (index != INVALID_PAGE_INDEX) {
                result.add(mPageViewHolders[index]);
            }
        }
        return result.size() == 0 ? null : result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Each container is measured with the parent's specs, matching onLayout, which gives each
        // one the full size.
        int size = mPageContainers.size();
        for (int i = 0; i < size; i++) {
            mPageContainers.get(i).measure(widthMeasureSpec, heightMeasureSpec);
        }

        // The indicator keeps the parent's width spec but may take at most the parent's height.
        pageIndicator.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST));
    }

    /**
     * Containers all occupy the full bounds at the origin; their horizontal slots come from setX
     * in repositionPageContainers, not from layout.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Each child should have the same size as current component
        int width = getWidth();
        int height = getHeight();

        int size = mPageContainers.size();
        for (int i = 0; i < size; i++) {
            PageContainer container = mPageContainers.get(i);
            container.layout(0, 0, width, height);
        }

        repositionPageContainers();

        // The indicator is moved afterwards through setX/setY
        pageIndicator.layout(0, 0, pageIndicator.getMeasuredWidth(), pageIndicator.getMeasuredHeight());
    }

    /**
     * The shadow is drawn after the children and spans -width to 2*width, so it covers any scrollX
     * between -width and width; its bottom edge is the pages' top, e.g. mPagesY 500 with an 8 px
     * shadow covers rows 492 to 500.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        if (mAdapter != null && mAdapter.showShadow()) {
            int width = getWidth();
            mShadowDrawable.setBounds(-width, mPagesY - mShadowHeight, 2 * width, mPagesY);
            mShadowDrawable.draw(canvas);
        }
    }

    /**
     * Calls super.scrollTo because the overridden scrollTo ignores every call; this is the path
     * that changes scrollX.
     */
    private void setScrollXInternal(int value) {
        super.scrollTo(value, getScrollY());
        // keep the indicator in place by setting X directly
        pageIndicator.setX(value);
    }

    /**
     * Called when a drag passes a full width toward the right slot. mCurrentPage is read from the
     * centred slot before scrollX is reduced, because the centre is derived from the old scroll;
     * the positions are then shifted so repositionPages builds the neighbours around the new page.
     */
    private void shiftLeft() {
        mCurrentPage = mPageIndices[findPageContainerIndexByContainerPosition(determinePageContainerPositionAtCenter())];
        shiftPageContainers(-1);
        pageIndicator.setActivatedIndicatorIndex(mCurrentPage);
        dispatchCurrentPageChanged();
    }

    /**
     * Counterpart of shiftLeft for a drag past a full width toward the left slot, shifting by +1.
     */
    private void shiftRight() {
        mCurrentPage = mPageIndices[findPageContainerIndexByContainerPosition(determinePageContainerPositionAtCenter())];
        shiftPageContainers(1);
        pageIndicator.setActivatedIndicatorIndex(mCurrentPage);
        dispatchCurrentPageChanged();
    }

    /**
     * Order matters: positions move first, then containers are placed by the new positions, then
     * pages are recomputed from mCurrentPage, and only slots whose index changed are rebound.
     */
    private void shiftPageContainers(int shift) {
        // Array of positions is just shifted because it doesn't bound to indices
        Utils.shiftArray(mPageContainersPositions, -shift);

        repositionPageContainers();
        repositionPages();
    }

    /**
     * Moves to nextPage. When a container holds it, the view scrolls smoothly to that container's
     * slot and computeScroll finishes the move; when none does, it jumps by rotating slots by
     * Utils.mod_distance. desiredContainerIndex picks the settle target when two containers show
     * the same page.
     */
    private void setCurrentPageInternal(int nextPage, boolean smoothScroll, int velocity, int desiredContainerIndex) {
        int oldIndex = mCurrentPage;
        List<Integer> containerIndices = findPageContainerIndexByAdapterPageIndex(nextPage);
        for (int index : containerIndices) {
            boolean smoothScrollPage = smoothScroll;

            if (desiredContainerIndex >= 0
                    && desiredContainerIndex < mPageIndices.length
                    && mPageIndices[desiredContainerIndex] == nextPage) {
                // In some cases there can be multiple containers linked to one page.
                // If one of them is determined as a settle target, use it instead of default
                index = desiredContainerIndex;
            }

            // nextPage is bound to no container, so it cannot be scrolled to and the jump path
            // rebuilds the slots instead.
            if (index == INVALID_PAGE_INDEX) {
                smoothScrollPage = false;
            }

            // Changing page resets content scroll in all containers so a newly shown page starts
            // at its top.
            if (mCurrentPage != nextPage) {
                for (PageContainer container : mPageContainers) {
                    container.scrollContentToTop();
                }
            }

            if (smoothScrollPage) {
                if (!mHorizontalScroller.isFinished()) {
                    mHorizontalScroller.abortAnimation();
                }

                int oldScroll = getScrollX();

                // Target scrollX for the container's slot, e.g. with width 1080: LEFT gives -1080,
                // RIGHT 1080 and CENTRAL 0.
                int containerPosition = mPageContainersPositions[index];
                int newScroll;
                switch (containerPosition) {
                    case LEFT_CONTAINER_POSITION:
                        newScroll = -getWidth();
                        break;
                    case RIGHT_CONTAINER_POSITION:
                        newScroll = getWidth();
                        break;
                    case CENTRAL_CONTAINER_POSITION:
                    default:
                        newScroll = 0;
                        break;
                }

                // If the view already sits on that slot, nothing animates and mCurrentPage is left
                // unchanged.
                if (oldScroll != newScroll) {
                    mCurrentPage = nextPage;
                    mHorizontalDragState = STATE_SETTLING;
                    int dx = newScroll - oldScroll;
                    // Duration is dx divided by the speed (at least the minimum fling velocity)
                    // times 2000 ms, capped at 300: with dx 1080 and a 150 px/s minimum, a tap
                    // gives 14400, clipped to 300, while an 8000 px/s fling gives 270.
                    int duration = Math.round((Math.abs(dx) / (float) Math.max(mMinimumFlingVelocity, Math.abs(velocity)) * 2000));
                    mHorizontalScroller.startScroll(oldScroll, 0, dx, 0, Math.min(MAX_PAGE_SETTLE_DURATION, duration));
                    ViewCompat.postInvalidateOnAnimation(this);
                }

            } else {
                // mCurrentPage must change before shiftPageContainers so repositionPages builds
                // the neighbours around nextPage.
                int dx = Utils.mod_distance(mCurrentPage, nextPage, mPageCount);
                mCurrentPage = nextPage;
                shiftPageContainers(-dx);
            }
            // Anchors depend on the current page's container, so they are recomputed after every
            // page change.
            onCurrentPageContainerIndexChanged();

            if (oldIndex != mCurrentPage) {
                dispatchCurrentPageChanged();
            }
        }
        pageIndicator.setActivatedIndicatorIndex(mCurrentPage);
    }

    /**
     * Places each container at (position - 1) * width, so width 1080 puts LEFT at -1080, CENTRAL
     * at 0 and RIGHT at 1080.
     */
    private void repositionPageContainers() {
        int width = getWidth();
        int size = mPageContainers.size();
        for (int i = 0; i < size; i++) {
            int left = (mPageContainersPositions[i] - 1) * width;
            mPageContainers.get(i).setX(left);
        }
    }

    /**
     * Recomputes the page each slot should show and binds only containers whose page changed, so
     * unchanged containers keep their views and state.
     */
    private void repositionPages() {
        for (int i = 0; i < mPageContainersPositions.length; i++) {
            int position = mPageContainersPositions[i];
            int oldPageIndex = mPageIndices[i];
            int newPageIndex = calculatePageIndex(position);
            if (oldPageIndex != newPageIndex) {
                mPageIndices[i] = newPageIndex;
                populatePage(i, newPageIndex);
            }
        }
    }

    /**
     * Binds a page into a container. An invalid page or a missing adapter gives empty content and
     * drops the holder. Otherwise the holder is reused when its page type matches and is created
     * by the adapter with the container's content parents when it does not; binding runs in both
     * cases.
     */
    private void populatePage(int containerIndex, int pageIndex) {
        PageContainer container = mPageContainers.get(containerIndex);
        if (pageIndex == INVALID_PAGE_INDEX || mAdapter == null) {
            container.setContent(new PageContent());
            mPageViewHolders[containerIndex] = null;

        } else {
            PageViewHolder holder = mPageViewHolders[containerIndex];
            int pageType = mAdapter.getPageType(pageIndex);
            if (holder == null || holder.getPageType() != pageType) {
                logAction(this, "populatePage-beforeCreatePVH: " + adapterToString(mAdapter));
                holder = mAdapter.onCreatePageViewHolder(
                        LayoutInflater.from(getContext()),
                        container.getContentParents(),
                        pageType);
                logAction(this, "populatePage-afterCreatePVH: " + adapterToString(mAdapter));
                container.setContent(holder.getPageContent());
                mPageViewHolders[containerIndex] = holder;
            }
            holder.setPageIndex(pageIndex);
            // The adapter is checked again after onCreatePageViewHolder; if it is null, the case
            // is reported to the exception listener with the recent action log instead of being
            // bound.
            if (mAdapter == null) {
                notifyExceptionListener("populatePage - adapter is null when onBindPageViewHolder called!");
            } else {
                mAdapter.onBindPageViewHolder(holder, pageIndex);
            }
        }
    }

    /**
     * A slot's page is mCurrentPage + position - 1 wrapped by Utils.mod over mPageCount, e.g. page
     * 2 of 5 passes 1, 2 and 3 for LEFT, CENTRAL and RIGHT. No pages gives INVALID_PAGE_INDEX
     * everywhere, and a single page fills only the centre.
     */
    private int calculatePageIndex(int position) {
        if (mPageCount <= 0) {
            return INVALID_PAGE_INDEX;
        }
        // If there is only one page, it is placed only in the central container
        return mPageCount == 1 && position != CENTRAL_CONTAINER_POSITION ? INVALID_PAGE_INDEX : Utils.mod(mCurrentPage + position - 1, mPageCount);
    }

    /**
     * Linear search of the three positions; returns INVALID_PAGE_INDEX if no container holds the
     * position.
     */
    private int findPageContainerIndexByContainerPosition(int position) {
        for (int i = 0; i < mPageContainersPositions.length; i++) {
            if (mPageContainersPositions[i] == position) {
                return i;
            }
        }
        return INVALID_PAGE_INDEX;
    }

    /**
     * Returns every container bound to the page, in container order. The list is never empty: with
     * no match it holds INVALID_PAGE_INDEX alone, which callers test for.
     */
    private List<Integer> findPageContainerIndexByAdapterPageIndex(int adapterPageIndex) {
        List<Integer> result = new ArrayList<>();
        for (int i = 0; i < mPageIndices.length; i++) {
            if (mPageIndices[i] == adapterPageIndex) {
                result.add(i);
            }
        }
        if (result.size() == 0) {
            result.add(INVALID_PAGE_INDEX);
        }
        return result;
    }

    /**
     * During an adapter change the anchor is stored for later; otherwise it is animated to with no
     * fling velocity.
     */
    final void setAnchor(int anchorType) {
        if (mIsChangingAdapter) {
            mNewAdapterAnchorType = anchorType;
        } else {
            setAnchorInternal(anchorType, true, 0);
        }
    }

    /**
     * Resolves an anchor the helper does not have through the adapter's getFixedAnchor, rewrapping
     * its exceptions with the state dump. If the result is still missing, the pages go to the
     * closed coordinate while mCurrentAnchor records the requested type.
     */
    private void setAnchorInternal(int anchorType, boolean smoothScroll, int velocity) {
        if (!mAnchorHelper.hasAnchor(anchorType)) {
            AnchorAdapter adapter = mAdapter == null ? null : mAdapter.getAnchorAdapter();
            if (adapter != null) {
                try {
                    anchorType = adapter.getFixedAnchor(anchorType);
                } catch (RuntimeException e) {
                    throw new RuntimeException("getFixedAnchor failed: " + e.toString() + "\nstate: " + stateToString(), e);
                }
            }
        }
        final int coordinate = mAnchorHelper.hasAnchor(anchorType)
                ? mAnchorHelper.getAnchorCoordinate(anchorType)
                : mAnchorHelper.getClosedAnchorCoordinate();
        setAnchorInternalUnchecked(anchorType, coordinate, smoothScroll, velocity);
    }

    /**
     * Applies an anchor without checking it. Content scroll is reset unless the target is
     * TYPE_FULLSCREEN, a running vertical settle is stopped, and the pages either snap (when not
     * smooth or on first layout) or animate.
     */
    private void setAnchorInternalUnchecked(int anchorType, int coordinate, boolean smoothScroll, int velocity) {
        int previousAnchor = mCurrentAnchor;
        mCurrentAnchor = anchorType;
        if (mCurrentAnchor != Anchor.TYPE_FULLSCREEN) {
            for (PageContainer container : mPageContainers) {
                container.scrollContentToTop();
            }
        }
        if (!mVerticalScroller.isFinished()) {
            mVerticalScroller.abortAnimation();
        }
        int oldY = mPagesY;
        if (!smoothScroll || mIsFirstLayout) {
            setPagesY(coordinate, true);
        } else {
            int dy = coordinate - oldY;
            // Same timing rule as paging, with a 3000 ms factor and a 400 ms cap: dy 600 at the
            // 150 px/s minimum gives 12000, clipped to 400, while a 6000 px/s fling gives 300.
            int duration = Math.round((Math.abs(dy) / (float) Math.max(mMinimumFlingVelocity, Math.abs(velocity)) * 3000));
            if (dy != 0) {
                mVerticalDragState = STATE_SETTLING;
                mVerticalScroller.startScroll(0, oldY, 0, dy, Math.min(MAX_ANCHOR_SETTLE_DURATION, duration));
                ViewCompat.postInvalidateOnAnimation(this);
            } else {
                // No distance to cover, so the state becomes IDLE at once, which lets
                // startAdapterChange finish the change synchronously.
                mVerticalDragState = STATE_IDLE;
            }
        }

        // The indicator fades over 150 ms to the visibility the anchor adapter chooses for the new
        // anchor; with no adapter it fades out.
        boolean pageIndicatorVisible = mAdapter != null && mAdapter.getAnchorAdapter().showPageIndicator(mCurrentAnchor);
        pageIndicator.animate().alpha(pageIndicatorVisible ? 1.f : 0.f).setDuration(150).start();

        // Listeners are notified only when the anchor type changes, not when the same anchor
        // merely gets a new coordinate.
        if (previousAnchor != mCurrentAnchor) {
            dispatchAnchorChanged();
        }
    }

    /**
     * Remeasures anchor coordinates from the container holding the current page and re-applies the
     * current anchor at its new coordinate; nothing happens when no container holds that page.
     */
    private void recalculateAndRepositionAnchor(boolean smoothScroll) {
        List<Integer> containerIndices = findPageContainerIndexByAdapterPageIndex(mCurrentPage);
        for (int index : containerIndices) {
            if (index == INVALID_PAGE_INDEX) {
                return;
            }
            PageContainer container = mPageContainers.get(index);
            mAnchorHelper.recalculateAnchorCoordinates(container, mAdapter == null ? null : mAdapter.getAnchorAdapter());
            setAnchorInternal(mCurrentAnchor, smoothScroll, 0);
        }
    }

    /**
     * The one place that moves the pages vertically: all containers share the same Y and the
     * indicator sits pageIndicatorTopMargin below. Equal values return early, so listeners get
     * onPositionChanged only for real moves. Scroller steps pass invalidate false because
     * computeScroll already posts the next frame.
     */
    private void setPagesY(int pagesY, boolean invalidate) {
        if (mPagesY == pagesY) {
            return;
        }
        mPagesY = pagesY;
        int size = mPageContainers.size();
        for (int i = 0; i < size; i++) {
            mPageContainers.get(i).setY(mPagesY);
        }

        pageIndicator.setY(mPagesY + pageIndicatorTopMargin);
        if (invalidate) {
            invalidate();
        }
        dispatchPagesYChanged();
    }

    /**
     * Anchor default page Y-coordinate.
     */
    public int getAnchorHeight(int anchorType) {
        // Only the center and bottom anchors are reported; every other type gives 0.
        if (anchorType == Anchor.TYPE_CENTER || anchorType == Anchor.TYPE_BOTTOM) {
            return mAnchorHelper.getAnchorCoordinate(anchorType);
        }
        return 0;
    }

    /**
     * Advances both scrollers each frame. Vertically, each step moves the pages, and when the
     * scroller is done the state becomes IDLE and a pending adapter change completes.
     * Horizontally, a finished settle must leave scrollX at exactly -width, 0 or width.
     */
    @Override
    public void computeScroll() {
        boolean supported = false;
        if (mVerticalDragState == STATE_SETTLING) {
            if (mVerticalScroller.computeScrollOffset()) {
                setPagesY(mVerticalScroller.getCurrY(), false);
                supported = true;
            } else {
                mVerticalDragState = STATE_IDLE;
                if (mIsChangingAdapter) {
                    finishAdapterChange();
                }
            }
        }

        if (mHorizontalScroller.computeScrollOffset()) {
            setScrollXInternal(mHorizontalScroller.getCurrX());
            supported = true;
        } else if (mHorizontalDragState == STATE_SETTLING) {
            mHorizontalDragState = STATE_IDLE;
            // The final scroll tells which slot became centred: width gives shift 1 and -width
            // gives -1. scrollX returns to 0, the positions are shifted by that amount, and
            // containers and pages are rebuilt around mCurrentPage, which was set when the settle
            // began.
            int shift;
            if (getScrollX() == getWidth()) {
                shift = 1;
            } else if (getScrollX() == -getWidth()) {
                shift = -1;
            } else if (getScrollX() == 0) {
                shift = 0;
            } else {
                throw new RuntimeException("Invalid scrollX after settling finished: it is not width/-width/0!");
            }
            setScrollXInternal(0);
            Utils.shiftArray(mPageContainersPositions, shift);
            repositionPageContainers();
            repositionPages();
        }
        // Another frame is requested only while a scroller produced a new offset.
        if (supported) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private boolean isDragging() {
        return mHorizontalDragState == STATE_DRAGGING || mVerticalDragState == STATE_DRAGGING;
    }

    private boolean isSettling() {
        return mHorizontalDragState == STATE_SETTLING || mVerticalDragState == STATE_SETTLING;
    }

    private boolean isIdle() {
        return mHorizontalDragState == STATE_IDLE && mVerticalDragState == STATE_IDLE;
    }

    /**
     * Paging needs at least two pages.
     */
    private boolean canDragHorizontally() {
        return mPageCount > 1;
    }

    private boolean canDragVertically() {
        return mAnchorHelper.getMax() > mAnchorHelper.getMin();
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /**
     * Used by the move and up handlers, which can run without a preceding ACTION_DOWN in this
     * view.
     */
    private void initVelocityTracker() {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
    }

    /**
     * Each intercepted gesture starts with an empty tracker, reusing the existing one when there
     * is one.
     */
    private void initOrResetVelocityTracker() {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        } else {
            mVelocityTracker.clear();
        }
    }

    /**
     * True when y is at or below the bottom of the central container's header, e.g. mPagesY 800
     * and a 120 px header give y >= 920.
     */
    private boolean isTouchInsideScrollView(float y) {
        int headerHeight = mPageContainers.get(findPageContainerIndexByContainerPosition(CENTRAL_CONTAINER_POSITION)).getHeaderHeight();
        return y >= mPagesY + headerHeight;
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent e) {
        // No touch handling while adapters are switching or when there is no adapter.
        if (mIsChangingAdapter || mAdapter == null) {
            return false;
        }

        final int action = MotionEventCompat.getActionMasked(e);

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                mNestedScrollState = NESTED_SCROLL_UNDEFINED;

                initOrResetVelocityTracker();

                final int index = e.getActionIndex();
                final float x = e.getX(index);
                final float y = e.getY(index);
                mActivePointerId = e.getPointerId(index);
                mLastTouchY = mInitialTouchY = y;
                mLastTouchX = mInitialTouchX = x;

                // Touches above the pages are not intercepted.
                mTouchStartedOutside = y < mPagesY;
                mTouchStartedInNestedScrollView = isTouchInsideScrollView(y);

                if (mTouchStartedOutside) {
                    return false;
                }
                boolean isSettlingHorizontally = mHorizontalDragState == STATE_SETTLING;
                boolean isSettlingVertically = mVerticalDragState == STATE_SETTLING;
                if (isSettlingHorizontally && isSettlingVertically) {
                    // interception of both flings is absolutely not permitted
                    return false;
                }

                // A touch during a page settle catches the pages where they are and continues as a
                // horizontal drag.
                if (isSettlingHorizontally) {
                    mHorizontalScroller.abortAnimation();
                    mHorizontalDragState = STATE_DRAGGING;

                } else if (isSettlingVertically) {
                    // A touch during an anchor settle stops it only if the pages are more than the
                    // slop from the target; it then either hands vertical movement to the nested
                    // child (touch in its area) or becomes a vertical drag.
                    int dy = Math.abs(mPagesY - mVerticalScroller.getFinalY());
                    if (dy > mTouchSlop) {
                        mVerticalScroller.abortAnimation();

                        if (isTouchInsideScrollView(y)) {
                            mVerticalDragState = STATE_IDLE;
                            mNestedScrollState = NESTED_SCROLL_ENABLED;
                        } else {
                            mVerticalDragState = STATE_DRAGGING;
                        }
                    }
                }
                if (isDragging()) {
                    return true;
                }
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // Once a drag is active, every further move is taken from the children.
                if (isDragging()) {
                    return true;
                }

                final int activePointerId = mActivePointerId;
                if (activePointerId == INVALID_POINTER_ID) {
                    return false;
                }

                final int pointerIndex = e.findPointerIndex(activePointerId);
                if (pointerIndex == -1) {
                    return false;
                }

                final float x = e.getX(pointerIndex);
                final float y = e.getY(pointerIndex);

                mLastTouchX = x;
                mLastTouchY = y;

                // Moves are tracked here as well because onTouchEvent never sees a gesture that
                // stays with a child, and ACTION_UP needs its velocity.
                initVelocityTracker();
                mVelocityTracker.addMovement(e);

                // The nested child owns this vertical gesture; onNestedPreScroll moves the pages
                // from mLastTouchY instead.
                if (mNestedScrollState == NESTED_SCROLL_ENABLED) {
                    return false;
                }

                // Distances from the down point decide the axis once either exceeds the slop.
                final float totalDx = Math.abs(x - mInitialTouchX);
                final float totalDy = Math.abs(y - mInitialTouchY);

                boolean mayHorizontalDrag = totalDx > mTouchSlop;
                boolean mayVerticalDrag = totalDy > mTouchSlop;

                if (!mayHorizontalDrag && !mayVerticalDrag) {
                    return false;
                }

                // priority is given to vertical drag
                if (mayVerticalDrag && totalDy > totalDx || !canDragHorizontally()) {
                    // A vertical move in the scroll area is left to the child with nested mode on;
                    // elsewhere it is intercepted. With one page, any move beyond the slop counts
                    // as vertical; equal distances on both axes intercept nothing.
                    if (mTouchStartedInNestedScrollView) {
                        mNestedScrollState = NESTED_SCROLL_ENABLED;
                        return false;
                    } else {
                        return true;
                    }

                } else if (mayHorizontalDrag && totalDx > totalDy) {
                    // A horizontal drag rules out nested scrolling for the rest of the gesture.
                    mNestedScrollState = NESTED_SCROLL_DISABLED;
                    return true;
                }
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mVelocityTracker == null) {
                    initVelocityTracker();
                }
                // Read before the state is reset; when the child owned the vertical gesture, this
                // view never received its touches, so the anchor is settled here from the tracked
                // velocity.
                boolean isNestedScrollEnabled = mNestedScrollState == NESTED_SCROLL_ENABLED;

                mVelocityTracker.computeCurrentVelocity(1000, mMaximumFlingVelocity);
                float yVelocity = mVelocityTracker.getYVelocity();

                mHorizontalDragState = STATE_IDLE;
                mVerticalDragState = STATE_IDLE;
                mActivePointerId = INVALID_POINTER_ID;
                recycleVelocityTracker();

                if (isNestedScrollEnabled) {
                    performAnchorSettling(yVelocity);
                }
                break;

        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mIsChangingAdapter || mAdapter == null) {
            return false;
        }

        final int action = e.getActionMasked();

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                final int index = e.getActionIndex();
                final float x = e.getX(index);
                final float y = e.getY(index);
                mActivePointerId = e.getPointerId(index);
                mLastTouchY = mInitialTouchY = y;
                mLastTouchX = mInitialTouchX = x;

                mTouchStartedOutside = y < mPagesY;
                mTouchStartedInNestedScrollView = isTouchInsideScrollView(y);

                // A down above the pages is reported to the adapter and declined, so this view
                // does not receive the rest of that gesture.
                if (mTouchStartedOutside) {
                    SlideUpAdapter adapter = mAdapter;
                    if (adapter != null) {
                        adapter.onTouchDownOutside();
                    }
                    return false;
                }

                initOrResetVelocityTracker();
                mVelocityTracker.addMovement(e);
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                int pointerIndex = e.findPointerIndex(mActivePointerId);
                if (pointerIndex == -1) {
                    break;
                }

                final float x = e.getX(pointerIndex);
                final float y = e.getY(pointerIndex);

                float dx = x - mLastTouchX;
                float dy = y - mLastTouchY;

                mLastTouchX = x;
                mLastTouchY = y;

                initVelocityTracker();
                mVelocityTracker.addMovement(e);

                // Before a drag starts, distances from the down point are tested against the slop;
                // the axis with the larger distance wins, and horizontal only if paging is
                // possible.
                if (!isDragging()) {

                    if (mTouchStartedOutside) {
                        dx = 0;
                    } else {
                        dx = x - mInitialTouchX;
                    }
                    dy = y - mInitialTouchY;
                    if (Math.abs(dx) > mTouchSlop && canDragHorizontally() || Math.abs(dy) > mTouchSlop) {
                        boolean horizontalDrag = Math.abs(dx) > Math.abs(dy) && canDragHorizontally();
                        if (horizontalDrag) {
                            mHorizontalDragState = STATE_DRAGGING;
                        } else {
                            mVerticalDragState = STATE_DRAGGING;
                        }
                        // e.g. with a 24 px slop, dy 40 makes the first vertical step 16, so the
                        // pages do not jump by the slop when the drag begins.
                        float distance = horizontalDrag ? dx : dy;
                        // remove touch slop to ignore it in further actions
                        distance = distance > 0 ? distance - mTouchSlop : distance + mTouchSlop;
                        if (horizontalDrag) {
                            dx = distance;
                        } else {
                            dy = distance;
                        }
                    }
                }
                // The delta applied to the dragging axis is the change since the previous event.
                if (mHorizontalDragState == STATE_DRAGGING) {
                    performHorizontalDrag(dx);
                }
                if (mVerticalDragState == STATE_DRAGGING) {
                    performVerticalDrag(dy);
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                initVelocityTracker();
                mVelocityTracker.computeCurrentVelocity(1000, mMaximumFlingVelocity);
                // Velocities are in px/s (units of 1000 ms) and capped at the maximum fling
                // velocity.
                float xVelocity = mVelocityTracker.getXVelocity(mActivePointerId);
                float yVelocity = mVelocityTracker.getYVelocity(mActivePointerId);

                // velocities of axes that are not dragged, or too slow, are ignored
                if (mHorizontalDragState != STATE_DRAGGING || Math.abs(xVelocity) < mMinimumFlingVelocity) {
                    xVelocity = 0;
                }
                if (mVerticalDragState != STATE_DRAGGING || Math.abs(yVelocity) < mMinimumFlingVelocity) {
                    yVelocity = 0;
                }
                // A tap with no vertical drag that began above the pages opens the bottom anchor
                // if it exists; a tap on the pages with no drag counts as a header click; anything
                // else settles to the anchor chosen from the position and vertical velocity.
                boolean openedOnScrollerTap = mVerticalDragState == STATE_IDLE && mAnchorHelper.hasAnchor(Anchor.TYPE_BOTTOM) && mTouchStartedOutside;
                boolean tapOnHeader = mVerticalDragState == STATE_IDLE && mHorizontalDragState == STATE_IDLE && !mTouchStartedOutside;

                mHorizontalDragState = STATE_IDLE;
                mVerticalDragState = STATE_IDLE;
                mActivePointerId = INVALID_POINTER_ID;
                recycleVelocityTracker();

                // Page settling runs on every release so a partial horizontal drag snaps to a
                // slot, even after a tap.
                performPageSettling(xVelocity);

                if (openedOnScrollerTap) {
                    setAnchor(Anchor.TYPE_BOTTOM);
                } else if (tapOnHeader) {
                    SlideUpAdapter adapter = mAdapter;
                    if (adapter != null) {
                        adapter.onHeaderClicked();
                    }
                } else {
                    performAnchorSettling(yVelocity);
                }
                break;
            }

            // Cancel settles both axes without fling velocity.
            case MotionEvent.ACTION_CANCEL:
                mHorizontalDragState = STATE_IDLE;
                mVerticalDragState = STATE_IDLE;
                mActivePointerId = INVALID_POINTER_ID;
                recycleVelocityTracker();

                performAnchorSettling(0);
                performPageSettling(0);
                break;

            // The newest pointer takes over; only the last positions change, so the next move
            // continues from it without a jump.
            case MotionEvent.ACTION_POINTER_DOWN: {
                final int indexP = e.getActionIndex();
                final float xP = e.getX(indexP);
                final float yP = e.getY(indexP);

                mActivePointerId = e.getPointerId(indexP);
                mLastTouchY = yP;
                mLastTouchX = xP;
                break;
            }

            // If the active pointer lifts, another pointer takes over: index 1 when index 0
            // lifted, otherwise index 0.
            case MotionEvent.ACTION_POINTER_UP: {
                final int actionIndex = e.getActionIndex();
                if (e.getPointerId(actionIndex) == mActivePointerId) {
                    final int newPointerIndex = actionIndex == 0 ? 1 : 0;
                    mActivePointerId = e.getPointerId(newPointerIndex);
                    mLastTouchX = e.getX(newPointerIndex);
                    mLastTouchY = e.getY(newPointerIndex);
                }
                break;
            }
        }
        // Returning true keeps this view receiving the rest of the gesture.
        return true;
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Every nested scroll is accepted; the flag makes the first pre-scroll set its baseline.
        mFirstNestedScroll = true;
        return true;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int nestedScrollAxes) {
        mNestedScrollingParentHelper.onNestedScrollAccepted(child, target, nestedScrollAxes);
    }

    @Override
    public void onStopNestedScroll(View child) {
        mNestedScrollingParentHelper.onStopNestedScroll(child);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // do nothing
    }

    /**
     * When consumeNestedScroll allows it, the whole dy is claimed so the child does not scroll.
     * The pages move only in nested mode, and by the finger movement since the last call rather
     * than by dy, clamped to the anchor range; e.g. mLastTouchY going from 900 to 860 moves the
     * pages up 40.
     */
    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        if (mIsChangingAdapter) {
            return;
        }

        boolean consumeNestedScroll = consumeNestedScroll(target.getScrollY(), dy);

        if (consumeNestedScroll) {
            consumed[1] = dy;

            if (mNestedScrollState == NESTED_SCROLL_ENABLED) {
                if (mFirstNestedScroll) {
                    mFirstNestedScroll = false;
                    mLastNestedTouchY = mLastTouchY;
                }

                int deltaY = Math.round(mLastTouchY - mLastNestedTouchY);
                mLastNestedTouchY = mLastTouchY;

                setPagesY(Utils.clamp(mPagesY + deltaY, mAnchorHelper.getMin(), mAnchorHelper.getMax()), true);
            }
        }
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }

    /**
     * Claiming the fling under the same rule as pre-scroll stops the child from flinging while the
     * pages are not at the fullscreen anchor; the anchor then settles in onInterceptTouchEvent on
     * ACTION_UP.
     */
    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return consumeNestedScroll(target.getScrollY(), (int) velocityY);
    }

    @Override
    public int getNestedScrollAxes() {
        return mNestedScrollingParentHelper.getNestedScrollAxes();
    }

    /**
     * Ignoring the request keeps children from stopping this view's interception, and the request
     * is not passed on to ancestors.
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // do nothing
    }

    /**
     * Outside calls cannot move the pages horizontally; setScrollXInternal does the scrolling.
     */
    @Override
    public void scrollTo(int x, int y) {
        // scrolling is controlled internally through setScrollXInternal
    }

    /**
     * e.g. at the fullscreen anchor with content at scrollY 0, dy -30 is consumed and dy 30 is
     * not; with the content scrolled down, neither is; at any other position both are.
     */
    private boolean consumeNestedScroll(int targetScrollY, int dy) {
        // While the pages are at anchor 0 only a pull-down at the top of the content is consumed
        final boolean isAtFirstAnchor = mAnchorHelper.hasAnchor(Anchor.TYPE_FULLSCREEN)
                && mAnchorHelper.getAnchorCoordinate(Anchor.TYPE_FULLSCREEN) == mPagesY;
        return !isAtFirstAnchor || (targetScrollY == 0 && dy < 0);
    }

    /**
     * scrollX grows as the finger moves left (dx negative). Crossing a full width rotates the
     * slots and removes one width, e.g. width 1080, scrollX 1000 and dx -100 give 1100, then 20
     * after shiftLeft, so a drag can continue past any number of pages.
     */
    private void performHorizontalDrag(float dx) {
        int scrollX = getScrollX() - (int) dx;
        int width = getWidth();
        if (scrollX >= width) {
            scrollX -= width;
            shiftLeft();
        } else if (scrollX <= -width) {
            scrollX += width;
            shiftRight();
        }
        setScrollXInternal(scrollX);
    }

    /**
     * Moves the pages by dy, clamped to the helper's min and max coordinates.
     */
    private void performVerticalDrag(float dy) {
        int pagesY = Utils.clamp(mPagesY + (int) dy, mAnchorHelper.getMin(), mAnchorHelper.getMax());
        setPagesY(pagesY, true);
    }

    /**
     * The helper picks the anchor from the current top and velocity; the velocity also shortens
     * the animation.
     */
    private void performAnchorSettling(float velocity) {
        int anchorType = mAnchorHelper.determineAnchor(mPagesY, (int) velocity);
        setAnchorInternal(anchorType, true, (int) velocity);
    }

    /**
     * The container at the chosen slot is passed as the desired container so that, when two
     * containers show the same page, the one at that slot is the target.
     */
    private void performPageSettling(float velocity) {
        int position = determineSettlePosition(velocity);
        int containerIndex = findPageContainerIndexByContainerPosition(position);
        setCurrentPageInternal(mPageIndices[containerIndex], true, (int) velocity, containerIndex);
    }

    /**
     * Maps the centred slot and the page shift to a slot to settle on, e.g. with CENTRAL centred a
     * shift of -1 gives LEFT, 1 gives RIGHT and 0 stays; with RIGHT centred it stays RIGHT unless
     * the shift is negative, which returns to CENTRAL.
     */
    private int determineSettlePosition(float velocity) {
        int centerPosition = determinePageContainerPositionAtCenter();
        int shift = determinePageShift(velocity);
        int position;
        switch (centerPosition) {
            case LEFT_CONTAINER_POSITION:
                position = shift <= 1 ? LEFT_CONTAINER_POSITION : CENTRAL_CONTAINER_POSITION;
                break;
            case CENTRAL_CONTAINER_POSITION:
                position = shift == 0 ? CENTRAL_CONTAINER_POSITION : (shift < 0 ? LEFT_CONTAINER_POSITION : RIGHT_CONTAINER_POSITION);
                break;
            case RIGHT_CONTAINER_POSITION:
                position = shift >= 0 ? RIGHT_CONTAINER_POSITION : CENTRAL_CONTAINER_POSITION;
                break;
            default:
                position = centerPosition;
        }
        return position;
    }

    /**
     * The slot showing more than half the view: with width 1080, scrollX above 540 is RIGHT, below
     * -540 is LEFT, otherwise CENTRAL.
     */
    private int determinePageContainerPositionAtCenter() {
        if (getScrollX() > getWidth() / 2) {
            return RIGHT_CONTAINER_POSITION;
        } else if (getScrollX() < -getWidth() / 2) {
            return LEFT_CONTAINER_POSITION;
        } else {
            return CENTRAL_CONTAINER_POSITION;
        }
    }

    /**
     * A slow release stays when within 10% of the width and 30 dp of centre, otherwise moves
     * toward the side scrolled to. A fast release follows the fling: with width 1080 and a 150
     * px/s minimum (fast above 750), scrollX 200 gives 1 at 0 px/s, 1 at -3000 px/s and 0 at +3000
     * px/s.
     */
    private int determinePageShift(float velocity) {
        int scrollX = getScrollX();
        float scrollXFactor = scrollX / (float) getWidth();
        // use final fling velocity to prevent settling to page when tap was made
        float fastSwipeVelocity = mMinimumFlingVelocity * 5;

        final int maxRelativeOffset = Utils.dpToPx(getContext(), 30); // in pixels
        final boolean isNearCenter = Math.abs(scrollXFactor) < 0.1f && Math.abs(scrollX) < maxRelativeOffset;
        final boolean isInertieSlow = Math.abs(velocity) < fastSwipeVelocity;

        int pageShift;
        if (isInertieSlow) {
            if (isNearCenter) {
                pageShift = 0;
            } else {
                pageShift = scrollX > 0 ? 1 : -1;
            }
        } else {
            final boolean isInertieToInitialDirection = scrollXFactor * velocity > 0;
            if (isInertieToInitialDirection) {
                pageShift = 0;
            } else {
                pageShift = velocity > 0 ? -1 : 1;
            }
        }
        return pageShift;
    }

    /**
     * The adapter is notified before the position listener; each target is read into a local once
     * before its null check.
     */
    private void dispatchCurrentPageChanged() {
        SlideUpAdapter adapter = mAdapter;
        if (adapter != null) {
            adapter.notifyCurrentPageChanged(mCurrentPage);
        }
        PositionListener positionListener = mPositionListener;
        if (positionListener != null) {
            positionListener.onPageChanged(mCurrentPage);
        }
    }

    /**
     * Same order and null handling as dispatchCurrentPageChanged.
     */
    private void dispatchAnchorChanged() {
        SlideUpAdapter adapter = mAdapter;
        if (adapter != null) {
            adapter.notifyCurrentAnchorChanged(mCurrentAnchor);
        }
        PositionListener positionListener = mPositionListener;
        if (positionListener != null) {
            positionListener.onAnchorChanged(mCurrentAnchor);
        }
    }

    private void dispatchPagesYChanged() {
        PositionListener positionListener = mPositionListener;
        if (positionListener != null) {
            positionListener.onPositionChanged(mPagesY);
        }
    }

    /**
     * Adds a message at the head with the view's identity hash in hex and a minutes:seconds:millis
     * time, dropping the oldest entry once ACTION_DEQUE_SIZE entries exist, so the log keeps the
     * 15 latest.
     */
    private static void logAction(SlideUp slideUp, String message) {
        if (actionDeque.size() == ACTION_DEQUE_SIZE) {
            actionDeque.removeLast();
        }
        actionDeque.addFirst(message + "\n-slideup-" + Integer.toHexString(System.identityHashCode(slideUp))
                + ";time-" + actionDateFormat.format(new Date()) + "]");
    }

    /**
     * Reports only when a listener is set; the message is followed by the action log.
     */
    private static void notifyExceptionListener(String message) {
        if (exceptionListener != null) {
            exceptionListener.onException(message + "\n\n" + getActions());
        }
    }

    /**
     * The adapter's toString plus its tag, or the text null.
     */
    private static String adapterToString(SlideUpAdapter adapter) {
        if (adapter == null) {
            return "null";
        }
        return adapter + "|" + adapter.getTag();
    }

    /**
     * Newest entries first, each followed by a blank line.
     */
    private static String getActions() {
        StringBuilder actionsBuilder = new StringBuilder();
        Iterator<String> iterator = actionDeque.iterator();
        while (iterator.hasNext()) {
            String action = iterator.next();
            actionsBuilder.append(action).append("\n\n");
        }
        return actionsBuilder.toString();
    }

    /**
     * Dump used in thrown exceptions: the identity hash, all three adapter references, the change
     * flag, the time and the action log.
     */
    private String stateToString() {
        return "[slideup-" + Integer.toHexString(System.identityHashCode(this)) +
                ";adapter-" + adapterToString(mAdapter) +
                ";oldAdapter-" + adapterToString(mOldAdapter) +
                ";newAdapter-" + adapterToString(mNewAdapter) +
                ";changing-" + mIsChangingAdapter +
                ";time-" + actionDateFormat.format(new Date()) + "]\n" +
                ";last actions:\n" + getActions();
    }

    /**
     * Replaces the one listener shared by every SlideUp.
     */
    public static void setExceptionListener(ExceptionListener exceptionListener) {
        SlideUp.exceptionListener = exceptionListener;
    }
}
