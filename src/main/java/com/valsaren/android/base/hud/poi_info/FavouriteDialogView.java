/*
 * Binds a favourite dialog's views. onCreate finds the name field and the favourite, home, work,
 * cancel and clear buttons, wires them to this click handler, and fills the name from the POI.
 * Button clicks become menu element codes sent to a single listener, and clear empties the name
 * field. setPoiItem may come before or after onCreate, because both call updateData, which does
 * nothing until the field and the POI both exist.
 */
package com.valsaren.android.base.hud.poi_info;

import android.view.View;
import android.widget.EditText;

import com.valsaren.android.R;
import com.valsaren.android.base.common.poi.PoiItemHelper;
import com.valsaren.android.base.common.poi.models.PoiItem;

public class FavouriteDialogView implements View.OnClickListener {

    /**
     * Menu element codes sent to the listener. They are numbered separately from the type codes in
     * FavouriteDialog, where favourite is 0, not 3.
     */
    public static final int CANCEL_ELEMENT = 0;
    public static final int HOME_ELEMENT = 1;
    public static final int WORK_ELEMENT = 2;
    public static final int FAVOURITE_ELEMENT = 3;

    /**
     * Abstracts view lookup so the binder works against any container that can find views by ID.
     */
    public interface ViewFinder {
        public <T extends View> T findViewById(int id);
    }

    public interface OnMenuElementSelectedListener {
        public void onMenuElementSelected(int menuElement);
    }

    /**
     * Reused on each update as the target that fillDisplayedInfo fills.
     */
    private final PoiItemHelper.DisplayedInfo poiInfo = new PoiItemHelper.DisplayedInfo();

    private PoiItem poiItem;

    private EditText nameEdit;

    private OnMenuElementSelectedListener listener;

    public void onCreate(ViewFinder viewFinder) {
        nameEdit = viewFinder.findViewById(R.id.name);

        View addFavouriteView = viewFinder.findViewById(R.id.favorite);
        // Each view is optional, and a layout without one simply leaves that action unbound.
        if(addFavouriteView != null) {
            addFavouriteView.setOnClickListener(this);
        }

        View addHomeView = viewFinder.findViewById(R.id.home);
        if(addHomeView != null) {
            addHomeView.setOnClickListener(this);
        }

        View addWorkView = viewFinder.findViewById(R.id.work);
        if(addWorkView != null) {
            addWorkView.setOnClickListener(this);
        }

        View cancelView = viewFinder.findViewById(R.id.cancel);
        if(cancelView != null) {
            cancelView.setOnClickListener(this);
        }

        View clearEditView = viewFinder.findViewById(R.id.clear_edit);
        if(clearEditView != null) {
            clearEditView.setOnClickListener(this);
        }

        updateData();
    }

    @Override
    public void onClick(View view) {
        // Unknown IDs fall into the empty default branch and are ignored.
        switch (view.getId()) {
            case R.id.favorite:
                notifyOnMenuElementSelected(FAVOURITE_ELEMENT);
                break;
            case R.id.home:
                notifyOnMenuElementSelected(HOME_ELEMENT);
                break;
            case R.id.work:
                notifyOnMenuElementSelected(WORK_ELEMENT);
                break;
            case R.id.cancel:
                notifyOnMenuElementSelected(CANCEL_ELEMENT);
                break;
            case R.id.clear_edit:
                if (nameEdit != null) {
                    nameEdit.setText("");
                }
                break;
            default:
        }
    }

    public void setOnMenuElementSelectedListener(OnMenuElementSelectedListener menuElementSelectedListener) {
        this.listener = menuElementSelectedListener;
    }

    private void notifyOnMenuElementSelected(int menuElement) {
        if (listener != null) {
            listener.onMenuElementSelected(menuElement);
        }
    }

    public void setPoiItem(PoiItem poiItem) {
        this.poiItem = poiItem;
        updateData();
    }

    private void updateData() {
        if (nameEdit == null)
            return;

        if (poiItem == null)
            return;

        PoiItemHelper.fillDisplayedInfo(poiItem, poiInfo, nameEdit.getContext());

        if (poiInfo.name != null) {
            nameEdit.setText(poiInfo.name);
            // Puts the cursor at the end of the name, for example at index 4, after the last
            // letter of "Home".
            nameEdit.setSelection(poiInfo.name.length());
        }
    }

    public String getInputText() {
        // Returns an empty string until onCreate has found the field.
        return nameEdit == null ? "" : nameEdit.getText().toString();
    }

    public PoiItem getPoiItem() {
        return poiItem;
    }

    public View getInputTextView() {
        return nameEdit;
    }
}
