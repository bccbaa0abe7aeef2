/*
 * A HUD button that cycles through an ordered list of cases, each with its own id and background.
 * addCase, removeCase, nextCase and selectCase all keep mCurrentCaseHudButton pointing at one
 * case, and selecting a case copies that case's background onto the view. On touch-up, the click
 * is reported to the listener with the selected case's id, or with the button's own id when no
 * case is selected.
 */
package com.rentanex.android.navmiiviews.views.hud_button.switch_hud_button;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.rentanex.android.navmiiviews.views.hud_button.HudButton;

import java.util.ArrayList;
import java.util.List;

public class SwitchHudButton extends HudButton {

    public interface OnClickListener {
        void onClick(View view, long id);
    }

    /**
     * Single listener; setting it again replaces the previous one, and null silences clicks.
     */
    protected OnClickListener mOnClickListener;
    private CaseHudButton mCurrentCaseHudButton;

    /**
     * Cycle order for nextCase. A case can be added twice, because nothing here prevents
     * duplicates.
     */
    private List<CaseHudButton> mCaseHudButtonList = new ArrayList<>();

    public SwitchHudButton(Context context) {
        super(context);
    }

    public SwitchHudButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchHudButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SwitchHudButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    protected void notifyOnClick(long idButton) {
        if (mOnClickListener != null) {
            mOnClickListener.onClick(this, idButton);
        }
    }

    /**
     * The first case added to an empty selection becomes selected, and its background is applied
     * at once.
     */
    public SwitchHudButton addCase(CaseHudButton caseHudButton) {
        mCaseHudButtonList.add(caseHudButton);
        if (mCurrentCaseHudButton == null) {
            selectCase(caseHudButton);
        }
        return this;
    }

    /**
     * Removing the selected case moves the selection to the next case first. With a single case
     * [A], nextCase lands back on A, so the second check clears the selection before A is dropped
     * from the list.
     */
    public SwitchHudButton removeCase(CaseHudButton caseHudButton) {
        if (mCurrentCaseHudButton == caseHudButton) {
            nextCase();
        }
        if (mCurrentCaseHudButton == caseHudButton) {
            mCurrentCaseHudButton = null;
        }
        mCaseHudButtonList.remove(caseHudButton);

        return this;
    }

    /**
     * Sets the first case as selected without applying its background. Only selectCase and
     * nextCase update the view.
     */
    public SwitchHudButton resetSelectCase() {
        if (mCurrentCaseHudButton == null && mCaseHudButtonList.size() != 0) {
            mCurrentCaseHudButton = mCaseHudButtonList.get(0);
        }
        return this;
    }

    /**
     * Steps forward and wraps around. With 3 cases and the selection at index 2, the index becomes
     * 3, then 0. A selection that is not in the list (index -1) is left unchanged.
     */
    public SwitchHudButton nextCase() {
        if (mCurrentCaseHudButton == null) {
            resetSelectCase();
        }
        int index = mCaseHudButtonList.indexOf(mCurrentCaseHudButton);
        if (index == -1) {
            return this;
        }

        int size = mCaseHudButtonList.size();
        ++index;
        if (index >= size) {
            index = 0;
        }

        selectCase(mCaseHudButtonList.get(index));
        return this;
    }

    /**
     * The background is reapplied even when the same case is selected again. The change hook runs
     * only when the case actually differs.
     */
    public SwitchHudButton selectCase(CaseHudButton caseHudButton) {
        if (caseHudButton == null) {
            return this;
        }
        CaseHudButton lastCase = mCurrentCaseHudButton;
        mCurrentCaseHudButton = caseHudButton;
        setBackgroundResource(mCurrentCaseHudButton.getBackgroundResource());
        if (lastCase != mCurrentCaseHudButton) {
            onChanceSelectCase(lastCase, mCurrentCaseHudButton);
        }
        return this;
    }

    /**
     * Re-selecting the current case pushes a changed background resource onto the view. It does
     * nothing when no case is selected.
     */
    public void updateCase() {
        selectCase(getSelectedCase());
    }

    public CaseHudButton getSelectedCase() {
        return mCurrentCaseHudButton;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Replaces the list with a fresh empty one, so cases added before onCreate are no longer
        // tracked. The current selection is left as it was.
        mCaseHudButtonList = new ArrayList<>();

        if (mCaseHudButtonList.size() > 0) {
            mCurrentCaseHudButton = mCaseHudButtonList.get(0);
        }
    }

    @Override
    public void onTouchUp() {
        super.onTouchUp();
        click();
    }

    private void click() {
        // Falls back to the button's own id when no case is selected, for example after the last
        // case was removed.
        onClick(mCurrentCaseHudButton != null ?
                mCurrentCaseHudButton.getIdButton() : mIdButton);
    }

    public void onClick(long lastId) {
        notifyOnClick(lastId);
    }

    private void onChanceSelectCase(CaseHudButton lastHudButton, CaseHudButton newHudButton) {
    }
}
