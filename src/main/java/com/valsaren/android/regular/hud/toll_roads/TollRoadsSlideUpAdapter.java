package com.valsaren.android.regular.hud.toll_roads;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsaren.android.R;
import com.valsaren.android.base.hud.contents_v2.ContentManager;
import com.valsaren.android.base.hud.contents_v2.elements.RouteFreeTollRoadsContent;
import com.valsaren.android.base.hud.toll_roads.OnTollRoadsClickedListener;
import com.valsaren.components.slideup.AdapterBehaviour;
import com.valsaren.components.slideup.Anchor;
import com.valsaren.components.slideup.AnchorAdapter;
import com.valsaren.components.slideup.PageContent;
import com.valsaren.components.slideup.PageContentParents;
import com.valsaren.components.slideup.PageViewHolder;
import com.valsaren.components.slideup.SlideUpAdapter;

/**
 * Single-page slide-up of the regular HUD asking whether the route should avoid toll roads; the
 * answer goes to the listener with the content's route selector, then the slide-up closes.
 */
public class TollRoadsSlideUpAdapter extends SlideUpAdapter<TollRoadsSlideUpAdapter.TollRoadsViewHolder> {

    public static final String TAG = RouteFreeTollRoadsContent.TAG;

    private final RouteFreeTollRoadsContent content;
    private OnTollRoadsClickedListener listener;

    public TollRoadsSlideUpAdapter(RouteFreeTollRoadsContent content, ContentManager.ReshowData reshowData) {
        super(new TollRoadsAnchorAdapter(), new AdapterBehaviour());
        this.content = content;
    }

    public void setTollRoadsClickedListener(OnTollRoadsClickedListener listener) {
        this.listener = listener;
    }

    public RouteFreeTollRoadsContent getContent() {
        return content;
    }

    @Override
    public int getPagesCount() {
        return 1;
    }

    @Override
    public TollRoadsViewHolder onCreatePageViewHolder(LayoutInflater inflater, PageContentParents parents, int pageType) {
        return new TollRoadsViewHolder(this, new TollRoadsPageContent(parents.getHeaderParent().getContext()), pageType);
    }

    @Override
    public void onBindPageViewHolder(TollRoadsViewHolder holder, int position) {
    }

    private void notifyClicked(boolean avoidTollRoads) {
        if (listener != null) {
            if (avoidTollRoads) {
                listener.onTollRoadsPositiveClicked(content.getSelector());
            } else {
                listener.onTollRoadsNegativeClicked(content.getSelector());
            }
        }
        close();
    }

    @Override
    public void onCurrentAnchorChanged(int anchor) {
        // anchor 3 is the hidden state
        if (anchor == Anchor.TYPE_CLOSED) {
            close();
        }
    }

    @Override
    public boolean onBackPressed() {
        notifyClicked(false);
        return true;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    public static class TollRoadsAnchorAdapter extends AnchorAdapter {
        @Override
        public int getFixedAnchor(int anchor) {
            return Anchor.TYPE_BOTTOM;
        }

        @Override
        public int getAnchorPosition(int anchor, int orientation) {
            return anchor == Anchor.TYPE_BOTTOM || anchor == Anchor.TYPE_CLOSED ? Anchor.POSITION_ENABLED : Anchor.POSITION_DISABLED;
        }
    }

    public class TollRoadsPageContent extends PageContent {
        private final LinearLayout header;

        TollRoadsPageContent(Context context) {
            header = new LinearLayout(context);
            header.setOrientation(LinearLayout.VERTICAL);
            header.setBackgroundColor(0xFFFFFFFF);
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            header.setPadding(padding, padding, padding, padding);

            TextView question = new TextView(context);
            question.setText(context.getString(R.string.InCar_AvoidTollRoadsDialog_Title).replace("\n\n", " "));
            question.setTextColor(0xFF212121);
            header.addView(question);

            LinearLayout buttons = new LinearLayout(context);
            buttons.setGravity(Gravity.END);
            Button no = new Button(context);
            no.setText(R.string.Global_Questions_No);
            no.setOnClickListener(v -> notifyClicked(false));
            Button yes = new Button(context);
            yes.setText(R.string.Button_OK);
            yes.setOnClickListener(v -> notifyClicked(true));
            buttons.addView(no);
            buttons.addView(yes);
            header.addView(buttons);
        }

        @Override
        public View getHeader() {
            return header;
        }
    }

    public class TollRoadsViewHolder extends PageViewHolder<TollRoadsSlideUpAdapter, TollRoadsPageContent> {
        public TollRoadsViewHolder(TollRoadsSlideUpAdapter adapter, TollRoadsPageContent pageContent, int pageType) {
            super(adapter, pageContent, pageType);
        }
    }
}
