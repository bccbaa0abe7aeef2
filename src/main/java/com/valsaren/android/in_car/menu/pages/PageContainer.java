/*
 * One menu page: a LinearLayout found in the page layout, holding one equally weighted ButtonView
 * per Buttons entry. A click travels from a ButtonView to this page and then to one
 * OnMainMenuButtonClicked listener, carrying the button's id. Both onCreateView and setButtons
 * call addAllButtons, so the tiles are added by whichever call finds the container empty with
 * buttons present.
 */
package com.valsaren.android.in_car.menu.pages;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.rentanex.android.navmiiviews.views.base.BaseView;
import com.valsaren.android.R;

import java.util.ArrayList;
import java.util.List;

public class PageContainer extends BaseView implements ButtonView.OnMenuButtonClickedListener {
    /**
     * Starts empty, so onCreateView adds no tiles until setButtons supplies a list.
     */
    private List<Buttons> mButtons = new ArrayList<>();
    private LinearLayout mContainer;
    private OnMainMenuButtonClicked mListener;

    public PageContainer(Context context) {
        super(context);
    }

    public PageContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PageContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PageContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_main_menu_container_page;
    }

    @Override
    public void onCreateView(View view) {
        mContainer = (LinearLayout) view.findViewById(R.id.main_menu_page_container);
        // addAllButtons reads mContainer, so the container has to be found before it runs.
        addAllButtons();
    }

    public void setButtons(List<Buttons> buttons) {
        mButtons = buttons;
        addAllButtons();
    }

    public void addAllButtons() {
        // Fills only an empty container, so a later setButtons call on a page that already has
        // tiles leaves the screen unchanged; a null list adds nothing.
        if (mContainer.getChildCount() <= 0 && mButtons != null) {
            for (@NonNull Buttons attribute : mButtons) {
                addButton(attribute);
            }
        }
    }

    public void addButton(@NonNull Buttons button) {
        ButtonView item = new ButtonView(getContext());
        item.setAttributes(button);
        mContainer.addView(item);
        // The params come from the LinearLayout's addView, so they can only be read after that
        // call; a weight of 1 on each tile splits the space evenly.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) item.getLayoutParams();
        params.weight = 1.0f;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        item.setLayoutParams(params);
        item.setOnMenuButtonClickedListener(this);
    }

    @Override
    public void onMenuButtonClicked(int id) {
        notifyClickedButton(id);
    }

    public interface OnMainMenuButtonClicked{
        void onButtonClicked(int id);
    }

    public void setOnMainMenuButtonClickedListener(OnMainMenuButtonClicked onMainMenuButtonClicked){
        mListener = onMainMenuButtonClicked;
    }

    public void notifyClickedButton(int id){
        // Clicks are dropped while no listener is set.
        if (mListener != null)
            mListener.onButtonClicked(id);
    }
}
