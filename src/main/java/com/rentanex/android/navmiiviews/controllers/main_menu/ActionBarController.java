package com.rentanex.android.navmiiviews.controllers.main_menu;

import android.view.View;
import android.widget.EditText;

import com.rentanex.android.navmiiviews.R;
import com.rentanex.android.navmiiviews.views.in_car.main_menu.action_bar.ActionBarBaseView;
import com.rentanex.android.navmiiviews.views.in_car.main_menu.action_bar.ActionBarLeftView;
import com.rentanex.android.navmiiviews.views.in_car.main_menu.action_bar.ActionBarMainMenu;
import com.rentanex.android.navmiiviews.views.in_car.main_menu.action_bar.ActionBarRightView;

/**
 * Drives the in-car menu's action bar for the screen on show: which elements a mode shows, the
 * title, and the search field.
 */
public class ActionBarController {

    /**
     * What the action bar shows. The back arrow shows in every mode but MAIN_MENU and EMPTY.
     */
    public enum ActionBarModes {
        /** The search field and the close button. */
        MAIN_MENU,
        /** A title and the close button. */
        TITLE_CLOSE,
        /** The search field and the close button. */
        SEARCH,
        /** The search field, the all-searches button and the close button. */
        All_SEARCH,
        /** A title and the close button, over the results of one kind of search. */
        NEAR_BY,
        /** The TripAdvisor bar and the close button. */
        TRIPADVISOR,
        /** The TripAdvisor bar, the sort button and the close button. */
        TRIPADVISOR_SORT,
        /** Nothing. */
        EMPTY
    }

    private final ActionBarMainMenu mActionBar;

    public ActionBarController(ActionBarMainMenu actionBar) {
        mActionBar = actionBar;
    }

    public ActionBarMainMenu getActionBar() {
        return mActionBar;
    }

    public ActionBarRightView getActionBarRight() {
        return mActionBar == null ? null : mActionBar.getRightView();
    }

    public EditText getSearchEditText() {
        return mActionBar == null ? null : mActionBar.getLeftView().getSearchEditText();
    }

    public String getSearchText() {
        EditText searchEditText = getSearchEditText();
        return searchEditText == null ? "" : searchEditText.getText().toString();
    }

    public void setSearchText(String text) {
        EditText searchEditText = getSearchEditText();
        searchEditText.setText(text);
        searchEditText.setSelection(searchEditText.getText().length());
    }

    public void setSearchHint(CharSequence hint) {
        mActionBar.setSearchHint(hint);
    }

    public void setTitle(CharSequence title) {
        mActionBar.getLeftView().getTitleView().setText(title);
    }

    public void setMode(ActionBarModes mode) {
        ActionBarLeftView left = mActionBar.getLeftView();
        ActionBarRightView right = mActionBar.getRightView();
        left.setAllElementsGone();
        right.setAllElementsGone();
        setVisible(left.getTitleView(), false);
        setVisible(left.getSearchView(), false);
        setVisible(left.getTripAdvisorBar(), false);

        switch (mode) {
            case MAIN_MENU:
            case SEARCH:
                setVisible(left.getSearchView(), true);
                show(right, R.id.action_close);
                break;
            case All_SEARCH:
                setVisible(left.getSearchView(), true);
                show(right, R.id.action_all_search);
                show(right, R.id.action_close);
                break;
            case TITLE_CLOSE:
            case NEAR_BY:
                setVisible(left.getTitleView(), true);
                show(right, R.id.action_close);
                break;
            case TRIPADVISOR:
                setVisible(left.getTripAdvisorBar(), true);
                show(right, R.id.action_close);
                break;
            case TRIPADVISOR_SORT:
                setVisible(left.getTripAdvisorBar(), true);
                show(right, R.id.action_sort);
                show(right, R.id.action_close);
                break;
            case EMPTY:
            default:
                break;
        }
        mActionBar.setArrowVisibility(mode != ActionBarModes.MAIN_MENU && mode != ActionBarModes.EMPTY);
    }

    private static void show(ActionBarBaseView half, int id) {
        View view = half.getViewById(id);
        setVisible(view != null ? view : half.findViewById(id), true);
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
