/*
 * Combines the right and left action-bar halves and a back arrow into one bar, and turns their raw
 * clicks into typed callbacks. Both halves report view ids to onActionClicked, which maps known
 * ids to the close, search, all-search, sort and micro-info notifications. The search box also
 * reports a search when tapped or when the keyboard's search action is pressed. Each callback goes
 * to at most one listener per kind, and a listener that was never set is skipped.
 */
package com.rentanex.android.navmiiviews.views.in_car.main_menu.action_bar;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.rentanex.android.navmiiviews.R;
import com.rentanex.android.navmiiviews.views.ViewSingularListenerHelper;
import com.rentanex.android.navmiiviews.views.base.BaseView;

public class ActionBarMainMenu extends BaseView implements ActionBarBaseView.OnActionClickedListener,
        TextView.OnEditorActionListener, View.OnClickListener {

    /**
     * The boolean results are ignored by the notify methods here.
     */
    public static interface OnActionBarListener {
        boolean onCloseClicked();

        boolean onSearchClicked();

        boolean onAllSearchIconClicked();

        boolean onBackArrowClicked();
    }

    public static interface OnActionBarSortClickedListener {
        void onSortClicked();
    }

    public static interface OnActionBarMicroInfoClickedListener {
        void onMicroInfoClicked();
    }

    /**
     * Both halves are looked up in onCreateView. Any method that reaches them before that call
     * finds null.
     */
    private ActionBarRightView rightView;
    private ActionBarLeftView leftView;
    private ImageButton arrow;
    private EditText searchText;
    private OnActionBarListener actionBarListener;
    private OnActionBarSortClickedListener sortListener;
    private OnActionBarMicroInfoClickedListener microInfoListener;

    public ActionBarMainMenu(Context context) {
        super(context);
    }

    public ActionBarMainMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActionBarMainMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ActionBarMainMenu(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setSearchHint(CharSequence searchHint) {
        leftView.setSearchHint(searchHint);
    }

    @Override
    public void onCreateView(View rootView) {
        rightView = (ActionBarRightView) rootView.findViewById(R.id.action_bar_right_view);
        // Registered on both halves, so a click on an action element in either half ends up in
        // onActionClicked.
        rightView.addOnActionClickedListener(this);

        leftView = (ActionBarLeftView) rootView.findViewById(R.id.action_bar_left_view);
        leftView.addOnActionClickedListener(this);

        arrow = (ImageButton) rootView.findViewById(R.id.action_back_arrow);
        arrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyBackArrowClicked();
            }
        });

        // Taken from the left half after lookup, so the left view's edit text must already exist
        // at this point.
        searchText = leftView.getSearchEditText();
        searchText.setOnEditorActionListener(this);
        ViewSingularListenerHelper.setOnTouchListenerForEditText(searchText, new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Reacts on finger lift only. It notifies a search, then focuses and activates the
                // field.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    notifySearchClicked();
                    searchText.requestFocus();
                    searchText.setActivated(true);
                }
                // Returning false lets the edit text still handle the touch itself, such as cursor
                // placement.
                return false;
            }
        });
    }

    public ActionBarRightView getRightView() {
        return rightView;
    }

    public ActionBarLeftView getLeftView() {
        return leftView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_in_car_main_menu_action_bar;
    }

    public void setOnActionBarListener(OnActionBarListener actionBarHandler) {
        actionBarListener = actionBarHandler;
    }

    public void setOnSortClickedListener(OnActionBarSortClickedListener sortListener) {
        this.sortListener = sortListener;
    }

    public void setOnMicroInfoClickedListener(OnActionBarMicroInfoClickedListener microInfoListener) {
        this.microInfoListener = microInfoListener;
    }

    /**
     * Ids outside the five listed are ignored. Close, search and all-search go to
     * actionBarListener, while sort and micro-info go to their own listeners.
     */
    @Override
    public void onActionClicked(int actionId) {
        if (actionId == R.id.action_close) {
            notifyCloseClicked();
        } else if (actionId == R.id.action_search) {
            notifySearchClicked();
        } else if (actionId == R.id.action_all_search) {
            notifyAllSearchClicked();
        } else if (actionId == R.id.action_sort) {
            notifySortClicked();
        } else if (actionId == R.id.micro_info) {
            notifyMicroInfoClicked();
        }
    }

    /**
     * GONE rather than INVISIBLE, so the arrow gives up its layout space when hidden.
     */
    public void setArrowVisibility(boolean isVisible) {
        if (isVisible) {
            arrow.setVisibility(View.VISIBLE);
        } else {
            arrow.setVisibility(View.GONE);
        }
    }

    private void notifyBackArrowClicked() {
        if (actionBarListener != null) {
            actionBarListener.onBackArrowClicked();
        }
    }

    private void notifyCloseClicked() {
        if (actionBarListener != null) {
            actionBarListener.onCloseClicked();
        }
    }

    private void notifySearchClicked() {
        if (actionBarListener != null) {
            actionBarListener.onSearchClicked();
        }
    }

    private void notifyAllSearchClicked() {
        if (actionBarListener != null) {
            actionBarListener.onAllSearchIconClicked();
        }
    }

    private void notifySortClicked() {
        if (sortListener != null) {
            sortListener.onSortClicked();
        }
    }

    private void notifyMicroInfoClicked() {
        if (microInfoListener != null) {
            microInfoListener.onMicroInfoClicked();
        }
    }


    /**
     * Only the keyboard's search action is consumed. Other editor actions return false and keep
     * their default handling.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            notifySearchClicked();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Reacts only to the search edit text's id.
        if (v.getId() == R.id.search_text) {
            notifySearchClicked();
        }
    }

}
