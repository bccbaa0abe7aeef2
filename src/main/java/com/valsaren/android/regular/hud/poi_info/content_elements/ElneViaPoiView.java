/*
 * Displays a single-line POI element whose text arrives as a title and whose visibility follows
 * that text. Both setContentText and setTitle end in the same path: empty text hides the whole
 * view, and non-empty text shows it and passes the text to the base class. Animated data changes
 * are switched by attaching or detaching a LayoutTransition on the content layout found in
 * onCreateView.
 */
package com.valsaren.android.regular.hud.poi_info.content_elements;

import android.animation.LayoutTransition;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.valsaren.android.R;

public class ElneViaPoiView extends InfoPoiView {
    private ViewGroup mContentLayout;

    public ElneViaPoiView(Context context) {
        super(context);
    }

    public ElneViaPoiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ElneViaPoiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ElneViaPoiView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private LayoutTransition mContentLayoutTransition;

    @Override
    public void onCreateView(View view) {
        super.onCreateView(view);
        // The content layout and its transition are kept so that setAnimatingDataChanges can
        // attach or detach the same LayoutTransition instance later. Calling it before
        // onCreateView would find mContentLayout null.
        mContentLayout = (ViewGroup) view.findViewById(R.id.content_layout);
        mContentLayoutTransition = new LayoutTransition();
        LayoutTransition transition = new LayoutTransition();
        if (Build.VERSION.SDK_INT >= 16) {
            transition.enableTransitionType(LayoutTransition.CHANGING);
        }
    }

    @Override
    public void setContentText(String text) {
        // Empty text is passed to setTitle, which hides the view.
        setTitle(text);
    }

    @Override
    public void onPostInitAttrs() {
        super.onPostInitAttrs();
        setUseDefaultSize(false);
        // The base implementation is called directly here, so this class's override, which works
        // on mContentLayout, does not run during attribute setup.
        super.setAnimatingDataChanges(false);
    }

    @Override
    public void removeSelfFromLayout() {
        // Removal only hides the view; it stays attached to its parent.
        setVisibility(GONE);
    }

    @Override
    public void setAnimatingDataChanges(boolean animatingDataChanges) {
        if (animatingDataChanges) {
            mContentLayout.setLayoutTransition(mContentLayoutTransition);
            return;
        }
        mContentLayout.setLayoutTransition(null);
    }

    @Override
    public void setTitle(String text) {
        if (text == null || text.isEmpty()) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        super.setTitle(text);
    }

    public String getTitle() {
        // Returns the current text of mTitleView. When setTitle hides the view for empty input it
        // returns before the base call, so older text can still be returned here.
        return mTitleView.getText().toString();
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_poi_content_w3w;
    }
}
