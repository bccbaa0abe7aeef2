/*
 * Shows a dialog for saving a POI as home, work or favourite, inflated from its layout and driven
 * by a FavouriteDialogView. newInstance stores the content and hands its POI to the view before
 * display. A menu selection reports the chosen type, the POI and the entered text to the listener,
 * then dismisses the dialog and notifies the detach listener. The fragment instance is retained
 * across configuration changes.
 */
package com.valsaren.android.in_car.hud.poi_info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valsaren.android.R;
import com.valsaren.android.base.hud.contents_v2.ContentManager;
import com.valsaren.android.base.hud.contents_v2.elements.FavouriteDialogContent;
import com.valsaren.android.base.hud.dialogs.CustomDialogFragment;
import com.valsaren.android.base.hud.dialogs.DetachDialogListener;
import com.valsaren.android.base.hud.poi_info.FavouriteDialog;
import com.valsaren.android.base.hud.poi_info.FavouriteDialogView;

public class AddFavouriteDialogFragment extends CustomDialogFragment
        implements FavouriteDialogView.OnMenuElementSelectedListener {

    public static final String TAG = AddFavouriteDialogFragment.class.getSimpleName();

    /**
     * Created together with the fragment and kept when the instance is retained, so the POI set in
     * newInstance survives; onCreateView reconnects it to each newly inflated layout.
     */
    FavouriteDialogView dialogView = new FavouriteDialogView();
    private FavouriteDialog.AddFavoriteDialogListener mListener;

    private FavouriteDialogContent content;
    private DetachDialogListener detachDialogListener;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public void onDestroyView() {
        // With a retained instance, clearing the dismiss message keeps the dialog from being
        // dismissed when its view is torn down during recreation.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_in_car_add_favourite, container, false);
        // findViewById is passed as a method reference so the view class can look up its own
        // children in this layout.
        dialogView.onCreate(view::findViewById);
        dialogView.setOnMenuElementSelectedListener(this);
        return view;
    }

    @Override
    public void onMenuElementSelected(int menuElement) {
        // Menu element 1 maps to type 1, 2 to 2 and 3 to 0
        switch (menuElement) {
            case 1: {
                notifyOnAddFavoriteClick(FavouriteDialog.HOME);
                break;
            }
            case 2: {
                notifyOnAddFavoriteClick(FavouriteDialog.WORK);
                break;
            }
            case 3: {
                notifyOnAddFavoriteClick(FavouriteDialog.FAVORITE);
                break;
            }
        }
        // Runs for every menu element, including values that match no case, so any selection
        // closes the dialog.
        dismiss();
        notifyOnDetachDialog();
    }

    public void setAddFavouriteDialogListener(FavouriteDialog.AddFavoriteDialogListener addFavouriteDialogListener) {
        mListener = addFavouriteDialogListener;
    }

    /**
     * Only the type comes from the selection; the POI and input text are read from the dialog view
     * at the moment of the call.
     */
    private void notifyOnAddFavoriteClick(int type) {
        if (mListener != null) {
            mListener.onAddFavouriteClick(type, dialogView.getPoiItem(), dialogView.getInputText());
        }
    }

    /**
     * Calls data.getPoiItem(), so data must be non-null.
     */
    public static AddFavouriteDialogFragment newInstance(FavouriteDialogContent data) {
        AddFavouriteDialogFragment fragment = new AddFavouriteDialogFragment();
        fragment.content = data;
        fragment.dialogView.setPoiItem(data.getPoiItem());
        return fragment;
    }

    private void notifyOnDetachDialog() {
        if (detachDialogListener != null) {
            detachDialogListener.onDetachDialog();
        }
    }

    public void setDetachDialogListener(DetachDialogListener detachDialogListener) {
        this.detachDialogListener = detachDialogListener;
    }

    @Override
    public ContentManager.Content getContent() {
        return content;
    }

    /**
     * Notifies on detach as well, so closing by means other than a menu choice also reaches the
     * listener; after a menu choice the listener can be called a second time here.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (detachDialogListener != null) {
            detachDialogListener.onDetachDialog();
        }
    }
}
