/*
 * Drives a one-page slide-up panel whose header is an AlertDialogHeaderSlideUp. The adapter keeps
 * the click listener and the mode itself and also pushes them into the holders of the current
 * page. onBindPageViewHolder copies them, plus the plan and selector from the restore content,
 * into each header it binds. The page content reads the restore content's address when it is
 * created. Moving to the closed anchor and pressing back both close the panel through cancel.
 */
package com.valsaren.android.regular.hud.alert_dialog;

import android.view.LayoutInflater;
import android.view.View;

import com.valsaren.android.base.common.poi.PoiItemHelper;
import com.valsaren.android.base.hud.contents_v2.ContentManager;
import com.valsaren.android.base.hud.contents_v2.elements.RestoreRouteContent;
import com.valsaren.components.slideup.AdapterBehaviour;
import com.valsaren.components.slideup.Anchor;
import com.valsaren.components.slideup.AnchorAdapter;
import com.valsaren.components.slideup.PageContent;
import com.valsaren.components.slideup.PageContentParents;
import com.valsaren.components.slideup.PageViewHolder;
import com.valsaren.components.slideup.SlideUpAdapter;

import java.util.List;

public class AlertDialogSlideUpAdapter extends SlideUpAdapter<AlertDialogSlideUpAdapter.AlertDialogViewHolder>{

	public static final String TAG = RestoreRouteContent.TAG;
	/**
	 * Kept here as well as in the headers because onBindPageViewHolder copies it into each header
	 * it binds, so a value set before binding still takes effect.
	 */
	@AlertDialogHeaderSlideUp.AlertDialogMode private int mode = AlertDialogHeaderSlideUp.RESTORE_ROUTE_MODE;
	private AlertDialogHeaderSlideUp.OnAlertDialogClickListener alertDialogClickListener;

	private RestoreRouteContent restoreRouteContent;
	private ContentManager.ReshowData reshowData;

	public AlertDialogSlideUpAdapter() {
		super(new AlertDialogAnchorAdapter(), new AdapterBehaviour());
	}

	/**
	 * With the no-argument constructor, restoreRouteContent stays null, so no address is shown and
	 * headers get no plan or selector.
	 */
	public AlertDialogSlideUpAdapter(RestoreRouteContent content, ContentManager.ReshowData reshowData){
		this();
		restoreRouteContent = content;
		this.reshowData = reshowData;
	}

	/**
	 * Updates only the holders of the current page and stops at the first null entry, so any
	 * holders after a null are left unchanged.
	 */
	public void setClosed(boolean closed){
		List<AlertDialogViewHolder> holders = getArrayPageViewHolder(getCurrentPage());
		if (holders != null) {
			for (AlertDialogViewHolder holder : holders){
				if (holder != null) {
					AlertDialogPageContent pageContent = holder.getPageContent();
					pageContent.header.setClosed(closed);
				} else {
					//If SlideUpAdapter implements unexpectedly
					break;
				}
			}
		}
	}

	public void setOnAlertDialogClickListener(AlertDialogHeaderSlideUp.OnAlertDialogClickListener listener){
		alertDialogClickListener = listener;

		List<AlertDialogViewHolder> holders = getArrayPageViewHolder(getCurrentPage());
		if (holders != null) {
			for (AlertDialogViewHolder holder : holders){
				if (holder != null) {
					AlertDialogPageContent pageContent = holder.getPageContent();
					pageContent.header.setOnAlertDialogClickListener(alertDialogClickListener);
				} else {
					//If SlideUpAdapter implements unexpectedly
					break;
				}
			}
		}
	}

	public void setAlertDialogMode(@AlertDialogHeaderSlideUp.AlertDialogMode int mode){
		this.mode = mode;
		List<AlertDialogViewHolder> holders = getArrayPageViewHolder(getCurrentPage());
		if (holders != null) {
			for (AlertDialogViewHolder holder : holders){
				if (holder != null) {
					AlertDialogPageContent pageContent = holder.getPageContent();
					pageContent.header.setAlertDialogMode(mode);
				} else {
					//If SlideUpAdapter implements unexpectedly
					break;
				}
			}
		}
	}

	@Override
	public AlertDialogViewHolder onCreatePageViewHolder(LayoutInflater inflater, PageContentParents parents, int pageType) {
		return new AlertDialogViewHolder(this, new AlertDialogPageContent(inflater, parents), pageType);
	}

	@Override
	public void onBindPageViewHolder(AlertDialogViewHolder holder, int position) {
		// Runs on every bind, so each header gets the adapter's latest listener and mode, and also
		// the plan and selector when restore content exists.
		AlertDialogPageContent pageContent = holder.getPageContent();
		pageContent.header.setOnAlertDialogClickListener(alertDialogClickListener);
		pageContent.header.setAlertDialogMode(mode);

		if (restoreRouteContent != null) {
			pageContent.header.setRestoredPlan(restoreRouteContent.getRestoredPlan());
			pageContent.header.setRouteSelector(restoreRouteContent.getRouteSelector());
		}
	}

	@Override
	public void onCurrentAnchorChanged(int anchor) {
		// Any move to the closed anchor goes through cancel, the same path as the back key.
		if (anchor == Anchor.TYPE_CLOSED){
			cancel();
		}
	}

	public void cancel(){
		close();
	}

	@Override
	public String getTag() {
		return TAG;
	}

	@Override
	public int getPagesCount() {
		// With a single page, the current page is the only one whose holders the setters update.
		return 1;
	}

	@Override
	public boolean onBackPressed() {
		cancel();
		// Always returns true, so the back press is consumed after closing.
		return true;
	}

	public class AlertDialogPageContent extends PageContent{

		private final AlertDialogHeaderSlideUp header;

		/**
		 * Reads restoreRouteContent of the enclosing adapter, so that field must be set before
		 * pages are created. The header is still in its default restore mode here, so
		 * addAddressView accepts the address; an empty generated string is skipped.
		 */
		public AlertDialogPageContent(LayoutInflater inflater, PageContentParents parents) {
			header = new AlertDialogHeaderSlideUp(parents.getHeaderParent().getContext());

			if (restoreRouteContent != null && restoreRouteContent.getAddress() != null){
				String address = PoiItemHelper.generateAddressString(restoreRouteContent.getAddress());
				if (address != null && !address.isEmpty()) {
					header.addAddressView(address);
				}
			}
		}

		@Override
		public View getHeader() {
			return header;
		}

	}

	public class AlertDialogViewHolder extends PageViewHolder<AlertDialogSlideUpAdapter, AlertDialogPageContent>{

		public AlertDialogViewHolder(AlertDialogSlideUpAdapter adapter, AlertDialogPageContent pageContent, int pageType) {
			super(adapter, pageContent, pageType);
		}

	}

	public static class AlertDialogAnchorAdapter extends AnchorAdapter {
		@Override
		public int getAnchorPosition(int anchor, int orientation) {
			// Only the bottom and closed anchors are enabled; every other anchor type falls
			// through to disabled.
			switch (anchor){
				case Anchor.TYPE_BOTTOM:
				case Anchor.TYPE_CLOSED:
					return Anchor.POSITION_ENABLED;
			}
			return Anchor.POSITION_DISABLED;
		}

		@Override
		public int getFixedAnchor(int anchor) {
			return Anchor.TYPE_BOTTOM;
		}
	}
}
