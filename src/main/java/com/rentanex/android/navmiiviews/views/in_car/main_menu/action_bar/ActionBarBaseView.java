/*
 * Base for the two halves of the in-car action bar. onCreateView collects the direct children of
 * action_elements_layout, registers itself as their click listener, and forwards each clicked
 * child's view id to every registered OnActionClickedListener. Subclasses then show or hide those
 * children by id.
 */
package com.rentanex.android.navmiiviews.views.in_car.main_menu.action_bar;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentanex.android.navmiiviews.R;
import com.rentanex.android.navmiiviews.views.base.BaseView;

import java.util.HashSet;
import java.util.Set;

public abstract class ActionBarBaseView extends BaseView implements View.OnClickListener {

    public interface OnActionClickedListener {
        void onActionClicked(int actionId);
    }

    /**
     * Set-backed, so the same listener is called once per click. Call order across listeners is
     * not defined.
     */
    private Set<OnActionClickedListener> mActionClickedListener = new HashSet<>();
    /**
     * Holds only the direct children of action_elements_layout. It stays null until onCreateView
     * runs, so the visibility helpers need that call first.
     */
    private Set<View> mViews;

    private TextView mMicroInfoView;

    public ActionBarBaseView(Context context) {
        super(context);
    }

    public ActionBarBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActionBarBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ActionBarBaseView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onCreateView(View rootView) {

        ViewGroup actionBarLayout = (ViewGroup) rootView.findViewById(R.id.action_elements_layout);

        mMicroInfoView = (TextView) rootView.findViewById(R.id.micro_info);

        mViews = new HashSet<>();
        // Only first-level children are tracked and wired for clicks. Views nested deeper are not
        // found by getViewById.
        for (int i = 0; i < actionBarLayout.getChildCount(); i++) {
            mViews.add(actionBarLayout.getChildAt(i));
            actionBarLayout.getChildAt(i).setOnClickListener(this);
        }
    }

    public void setAllElementsGone() {
        for (View view : mViews) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Linear search over the tracked children. Returns null when no direct child has the id.
     */
    public View getViewById(int id) {
        for (View view : mViews) {
            if (view.getId() == id) {
                return view;
            }
        }
        return null;
    }

    /**
     * Unknown ids are ignored silently.
     */
    public void setElementVisible(int id) {
        View findView = getViewById(id);
        if (findView != null) {
            findView.setVisibility(View.VISIBLE);
        }
    }

    public void addOnActionClickedListener(OnActionClickedListener actionClickedListener) {
        if (mActionClickedListener.contains(actionClickedListener)) {
            return;
        }
        mActionClickedListener.add(actionClickedListener);
    }

    public TextView getMicroInfoView() {
        return mMicroInfoView;
    }

    /**
     * Passes the clicked view's id, not the view itself, so listeners branch on resource ids.
     */
    @Override
    public void onClick(View v) {
        for (OnActionClickedListener clickedListener : mActionClickedListener) {
            clickedListener.onActionClicked(v.getId());
        }
    }
}
