/*
 * Shows a bottom sheet where the user picks how to save a point of interest, passes that choice to
 * an add-favourite listener and reports when the sheet goes away. Build it with newInstance, which
 * stores the content and hands its POI item to the FavouriteDialogView before the sheet is shown.
 * onCreate then wires that view to this dialog as both its view finder and its menu listener.
 * Every dismissal, from a menu pick or any other cause, reaches onDismiss and so the detach
 * listener.
 */
package com.valsaren.android.regular.hud.poi_info;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;

import com.valsaren.android.R;
import com.valsaren.android.base.hud.contents_v2.ContentHolder;
import com.valsaren.android.base.hud.contents_v2.elements.FavouriteDialogContent;
import com.valsaren.android.base.hud.dialogs.DetachDialogListener;
import com.valsaren.android.base.hud.poi_info.FavouriteDialog;
import com.valsaren.android.base.hud.poi_info.FavouriteDialogView;

public class AddFavouriteDialogFragment extends BottomSheetDialog implements FavouriteDialogView.OnMenuElementSelectedListener, FavouriteDialogView.ViewFinder, DialogInterface.OnDismissListener, ContentHolder {

    private BottomSheetBehavior bottomSheetBehavior;
    private FavouriteDialog.AddFavoriteDialogListener mListener;
    private DetachDialogListener detachDialogListener;
    /**
     * Content reported through ContentHolder; only newInstance sets it, so it stays null if the
     * constructor is called directly.
     */
    private FavouriteDialogContent content;
    /**
     * Holds the POI item and the input text that are read back when a favourite is added.
     */
    FavouriteDialogView dialogView = new FavouriteDialogView();
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };


    public AddFavouriteDialogFragment(@NonNull Activity context) {
        super(context);
        View view = getLayoutInflater().inflate(R.layout.dialog_regular_add_favourite, null);
        setContentView(view);
        // setContentView places the inflated view inside the bottom sheet container, so the view's
        // parent is the view that carries the behaviour; this lookup must therefore come after
        // setContentView.
        bottomSheetBehavior = BottomSheetBehavior.from((View) view.getParent());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialogView.onCreate(this);
        dialogView.setOnMenuElementSelectedListener(this);
        // Registering itself here is what turns every dismiss() call into a detach notification.
        setOnDismissListener(this);
    }

    @Override
    public void onMenuElementSelected(int action) {
        // Maps the selected menu element to the favourite destination type
        switch (action) {
            case 1:
                notifyOnAddFavoriteClick(FavouriteDialog.HOME);
                break;
            case 2:
                notifyOnAddFavoriteClick(FavouriteDialog.WORK);
                break;
            case 3:
                notifyOnAddFavoriteClick(FavouriteDialog.FAVORITE);
                break;
        }
        // Runs for every action, including unmapped values such as 0 or 4, which notify nothing
        // but still close the sheet; the add-favourite callback therefore always fires before the
        // detach callback from onDismiss.
        dismiss();
    }

    public void setAddFavouriteDialogListener(FavouriteDialog.AddFavoriteDialogListener l) {
        mListener = l;
    }

    private void notifyOnAddFavoriteClick(int where) {
        // With no listener set, the chosen destination, POI item and text are dropped.
        if (mListener != null) {
            mListener.onAddFavouriteClick(where, dialogView.getPoiItem(), dialogView.getInputText());
        }
    }

    private void notifyOnDetachDialog() {
        if (detachDialogListener != null) {
            detachDialogListener.onDetachDialog();
        }
    }

    public void setDetachDialogListener(DetachDialogListener detachDialogListener) {
        this.detachDialogListener = detachDialogListener;
    }

    public static AddFavouriteDialogFragment newInstance(@NonNull Activity context, FavouriteDialogContent content) {
        AddFavouriteDialogFragment fragment = new AddFavouriteDialogFragment(context);
        fragment.content = content;
        // content must be non-null here; the POI item reaches the view before onCreate runs, so it
        // is in place when the view is set up.
        fragment.dialogView.setPoiItem(content.getPoiItem());
        return fragment;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The sheet opens fully expanded, and skipping the collapsed state means a downward drag
        // hides it instead of leaving it half open; the window spans the full width and takes its
        // height from the content.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        bottomSheetBehavior.setSkipCollapsed(true);
        getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public FavouriteDialogContent getContent() {
        return content;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        notifyOnDetachDialog();
    }
}
