/*
 * Drives a one-page slide-up pane that shows download progress with pause and cancel buttons. The
 * adapter keeps the latest ProgressData and forwards it to the page content, whether it arrives
 * before or after the page is created. The anchor adapter defines two resting states, 2 collapsed
 * by default and 1 expanded, and toggles between them. The page content data-binds its header and
 * body to the ProgressData and observes it so that the pause button is enabled again after a tap.
 */
package com.valsaren.android.base.inappstore.adapters;

import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.view.LayoutInflater;
import android.view.View;

import com.valsaren.android.R;
import com.valsaren.android.base.inappstore.controllers.ProgressData;
import com.valsaren.android.databinding.ProgressSlideUpBodyBinding;
import com.valsaren.android.databinding.ProgressSlideUpHeaderBinding;
import com.valsaren.components.slideup.AdapterBehaviour;
import com.valsaren.components.slideup.AnchorAdapter;
import com.valsaren.components.slideup.PageContent;
import com.valsaren.components.slideup.PageContentParents;
import com.valsaren.components.slideup.PageViewHolder;
import com.valsaren.components.slideup.SlideUpAdapter;

/**
 * SlideUpAdapter is used without type arguments in the page holder, hence the raw-type
 * suppression.
 */
@SuppressWarnings("rawtypes")
public class ProgressPaneSlideUpAdapter extends SlideUpAdapter<ProgressPaneSlideUpAdapter.SlideUpViewHolder> {

    /**
     * Callbacks for the two body buttons; each button disables itself before calling its method.
     */
    public interface ProgressPaneListener {

        void onPauseButtonClicked();
        void onCancelButtonClicked();
    }

    /**
     * Kept here so a page created later still receives data that was set earlier.
     */
    private ProgressData progressData;
    private ProgressPaneListener progressPaneListener;

    /**
     * The most recently created page content; null until onCreatePageViewHolder runs.
     */
    private SlideUpPageContent slideUpPageContent;

    public ProgressPaneSlideUpAdapter(ProgressPaneListener progressPaneListener) {
        // The anchor adapter passed here is what getAnchorAdapter later returns, which is why
        // setCanBeExpanded can cast it.
        super(new SlideUpAnchorAdapter(), new SlideUpAdapterBehaviour());

        this.progressPaneListener = progressPaneListener;
    }

    public void setProgressData(ProgressData progressData) {
        this.progressData = progressData;

        // Forwarded only once the page exists; before that, onCreatePageViewHolder applies it.
        if (slideUpPageContent != null) {
            slideUpPageContent.setProgressData(this.progressData);
        }
    }

    @Override
    public int getPagesCount() {
        return 1;
    }

    /**
     * Nothing to bind by position; the content updates through data binding and setProgressData.
     */
    @Override
    public void onBindPageViewHolder(SlideUpViewHolder holder, int position) {

    }

    @Override
    public SlideUpViewHolder onCreatePageViewHolder(LayoutInflater inflater, PageContentParents parents, int position) {
        // Each call replaces the stored content, so setProgressData afterwards reaches only the
        // newest page.
        slideUpPageContent = new SlideUpPageContent(inflater, parents, progressPaneListener);
        if (progressData != null) {
            slideUpPageContent.setProgressData(progressData);
        }
        return new SlideUpViewHolder(this, slideUpPageContent, position);
    }

    static class SlideUpViewHolder extends PageViewHolder<SlideUpAdapter, SlideUpPageContent> {

        public SlideUpViewHolder(SlideUpAdapter adapter, SlideUpPageContent content, int position) {
            super(adapter, content, position);
        }
    }

    private static class SlideUpAdapterBehaviour extends AdapterBehaviour {

    }

    // Anchor 1 is the expanded state, anchor 2 the collapsed one.
    private static class SlideUpAnchorAdapter extends AnchorAdapter {

        /**
         * Decides which position anchor 1 resolves to in getAnchorPosition.
         */
        private boolean canBeExpanded = true;

        @Override
        public int getDefaultAnchor() {
            // The pane starts collapsed.
            return 2;
        }

        @Override
        public int getNextAnchor(int currentAnchor) {
            // Toggles: from 2 to 1, and from any other anchor back to 2.
            if (currentAnchor == 2) {
                return 1;
            } else {
                return 2;
            }
        }

        @Override
        public int getFixedAnchor(int length) {
            // With a length of 1 the pane is pinned to the collapsed anchor; other lengths use the
            // default rule.
            if (length == 1) {
                return 2;
            }
            return super.getFixedAnchor(length);
        }

        @Override
        public int getAnchorPosition(int anchor, int parentHeight) {
            // Anchors 0 and 3 share one value; anchor 1 gets -3 only while canBeExpanded is true
            // and otherwise the same value as 0 and 3; any other anchor uses the default.
            switch (anchor) {
                case 0:
                case 3:
                    return -2;
                case 1:
                    return canBeExpanded ? -3 : -2;
            }
            return super.getAnchorPosition(anchor, parentHeight);
        }

        @Override
        public int getAnchorViewId(int anchor) {
            // Anchor 1 is tied to the body_anchor view in the layout; others use the default.
            if (anchor == 1) {
                return R.id.body_anchor;
            }
            return super.getAnchorViewId(anchor);
        }

        public boolean isCanBeExpanded() {
            return canBeExpanded;
        }

        public void setCanBeExpanded(boolean canBeExpanded) {
            this.canBeExpanded = canBeExpanded;
        }
    }

    private static class SlideUpPageContent extends PageContent {

        private ProgressSlideUpHeaderBinding mHeaderBinding;
        private ProgressSlideUpBodyBinding mBodyBinding;
        private ProgressPaneListener mProgressPaneListener;
        private ProgressData mProgressData;
        /**
         * Checks the sender so callbacks from a ProgressData that has since been replaced are
         * ignored.
         */
        private Observable.OnPropertyChangedCallback mProgressDataChangedCallback =
                new Observable.OnPropertyChangedCallback() {
                    @Override
                    public void onPropertyChanged(Observable sender, int propertyId) {
                        if (sender == mProgressData) {
                            onProgressDataChanged(propertyId);
                        }
                    }
                };

        public SlideUpPageContent(LayoutInflater inflater,
                                  PageContentParents parents,
                                  ProgressPaneListener progressPaneListener) {
            mProgressPaneListener = progressPaneListener;

            // Inflated without attaching; the slide-up container takes the views through getHeader
            // and getBody.
            mHeaderBinding = DataBindingUtil.inflate(inflater, R.layout.progress_slide_up_header, parents.getHeaderParent(), false);
            mBodyBinding = DataBindingUtil.inflate(inflater, R.layout.progress_slide_up_body, parents.getBodyParent(), false);

            mBodyBinding.pauseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mProgressPaneListener != null) {
                        // Disabled before the callback so repeated taps cannot fire it twice; a
                        // later change of the watched progress property enables it again.
                        mBodyBinding.pauseButton.setEnabled(false);
                        mProgressPaneListener.onPauseButtonClicked();
                    }
                }
            });
            mBodyBinding.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mProgressPaneListener != null) {
                        // Unlike pause, nothing in this class enables the cancel button again.
                        mBodyBinding.cancelButton.setEnabled(false);
                        mProgressPaneListener.onCancelButtonClicked();
                    }
                }
            });
        }

        public void setProgressData(ProgressData progressData) {
            // Setting the same instance again does nothing. The argument must be non-null, since
            // the callback is added to it unconditionally after being removed from the previous
            // instance.
            if (progressData != mProgressData) {
                if (mProgressData != null) {
                    mProgressData.removeOnPropertyChangedCallback(mProgressDataChangedCallback);
                }

                mProgressData = progressData;

                mProgressData.addOnPropertyChangedCallback(mProgressDataChangedCallback);

                // Both layouts are bound to the same instance so header and body show consistent
                // values.
                mHeaderBinding.setProgressData(progressData);
                mBodyBinding.setProgressData(progressData);
            }
        }

        @Override
        public boolean shouldDrawDivider() {
            return false;
        }

        @Override
        public View getHeader() {
            return mHeaderBinding.getRoot();
        }

        @Override
        public View getBody() {
            return mBodyBinding.getRoot();
        }

        /**
         * Any other property id leaves the pause button as it is.
         */
        private void onProgressDataChanged(int propertyId) {
            // 18 is a generated binding property id
            if (propertyId == 18) {
                mBodyBinding.pauseButton.setEnabled(true);
            }
        }
    }

    /**
     * Moves the pane only when it is not already at the target anchor: 1 for expanded, 2 for
     * collapsed.
     */
    public void setExpanded(boolean expanded) {
        int anchor = getCurrentAnchor();
        if (expanded && anchor != 1) {
            setCurrentAnchor(1);
        } else if (!expanded && anchor != 2) {
            setCurrentAnchor(2);
        }
    }

    /**
     * Changes where anchor 1 resolves to; the cast holds because the constructor always installs a
     * SlideUpAnchorAdapter.
     */
    public void setCanBeExpanded(boolean canBeExpanded) {
        ((SlideUpAnchorAdapter) getAnchorAdapter()).setCanBeExpanded(canBeExpanded);
    }
}
