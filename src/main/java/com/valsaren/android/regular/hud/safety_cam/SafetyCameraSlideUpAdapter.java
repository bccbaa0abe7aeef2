/*
 * Slide-up adapter with a single safety camera page, whose header is a SafetyCameraHeaderSlideUp
 * built from the HUD data and mode info given to the constructor. Closing comes from the header's
 * close button, which is routed to onClick at bind time, and from the panel reaching the closed
 * anchor. Back presses step down through the anchors, and SafetyCameraAnchorAdapter limits the
 * panel to the bottom and closed positions.
 */
package com.valsaren.android.regular.hud.safety_cam;

import android.view.LayoutInflater;
import android.view.View;

import com.valsaren.android.base.hud.controllers.HudData;
import com.valsaren.android.base.hud.controllers.HudModeInfo;
import com.valsaren.components.slideup.AdapterBehaviour;
import com.valsaren.components.slideup.Anchor;
import com.valsaren.components.slideup.AnchorAdapter;
import com.valsaren.components.slideup.PageContent;
import com.valsaren.components.slideup.PageContentParents;
import com.valsaren.components.slideup.PageViewHolder;
import com.valsaren.components.slideup.SlideUpAdapter;

public class SafetyCameraSlideUpAdapter extends SlideUpAdapter<SafetyCameraSlideUpAdapter.SafetyCameraViewHolder> implements View.OnClickListener {

  /**
   * Shares the content's tag, so the adapter and its SafetyCameraContent report the same
   * identifier.
   */
  public static final String TAG = SafetyCameraContent.TAG;

  private HudData cameraHudData;
  private HudModeInfo cameraHudModeInfo;

  private SafetyCameraContent content;

  public SafetyCameraSlideUpAdapter(SafetyCameraContent content, HudData cameraHudData, HudModeInfo cameraHudModeInfo) {
    super(new SafetyCameraAnchorAdapter(), new AdapterBehaviour());

    this.content = content;
    this.cameraHudData = cameraHudData;
    this.cameraHudModeInfo = cameraHudModeInfo;
  }

  public SafetyCameraContent getContent() {
    return content;
  }

  @Override
  public int getPagesCount() {
    return 1;
  }

  @Override
  public SafetyCameraViewHolder onCreatePageViewHolder(LayoutInflater inflater, PageContentParents parents, int pageType) {
    return new SafetyCameraViewHolder(this, new SafetyCameraPageContent(inflater, parents), pageType);
  }

  @Override
  public void onBindPageViewHolder(SafetyCameraViewHolder holder, int position) {
    SafetyCameraPageContent content = holder.getPageContent();
    content.header.setCloseCameraListener(this);
  }

  @Override
  public String getTag() {
    return TAG;
  }

  @Override
  public void onClick(View v) {
    close();
  }

  /**
   * Any anchor change other than reaching the closed anchor is ignored here.
   */
  @Override
  public void onCurrentAnchorChanged(int currentAnchor) {
    if (currentAnchor == Anchor.TYPE_CLOSED) {
      close();
    }
  }

  /**
   * Moves to the previous anchor given by the anchor adapter and always returns true, so the back
   * press is consumed.
   */
  @Override
  public boolean onBackPressed() {
    setCurrentAnchor(getAnchorAdapter().getPreviousAnchor(getCurrentAnchor()));
    return true;
  }

  public static class SafetyCameraAnchorAdapter extends AnchorAdapter {

    @Override
    public int getAnchorPosition(int anchor, int orientation) {
      // Anchors 2 and 3 are enabled; all others are disabled.
      switch (anchor) {
        case Anchor.TYPE_BOTTOM:
        case Anchor.TYPE_CLOSED:
          return Anchor.POSITION_ENABLED;
      }
      return Anchor.POSITION_DISABLED;
    }

    @Override
    public int getFixedAnchor(int currentAnchor) {
      return Anchor.TYPE_BOTTOM;
    }
  }

  public class SafetyCameraViewHolder extends PageViewHolder<SafetyCameraSlideUpAdapter, SafetyCameraPageContent> {

    public SafetyCameraViewHolder(SafetyCameraSlideUpAdapter adapter, SafetyCameraPageContent pageContent, int pageType) {
      super(adapter, pageContent, pageType);
    }
  }

  /**
   * Non-static, so the header constructor can use the outer adapter's HUD fields.
   */
  public class SafetyCameraPageContent extends PageContent {

    private final SafetyCameraHeaderSlideUp header;

    public SafetyCameraPageContent(LayoutInflater inflater, PageContentParents parentRoutines) {
      header = new SafetyCameraHeaderSlideUp(parentRoutines.getHeaderParent().getContext(), cameraHudData, cameraHudModeInfo);
    }

    @Override
    public View getHeader() {
      return header;
    }
  }
}
