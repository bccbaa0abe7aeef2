package com.valsaren.android.regular.fullscreen.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsaren.android.R;

import mivono.android.navigationsystem.inappstore.Product;

/**
 * The offer shown over a paid fullscreen HUD page that is not bought: the product's name and
 * price, and a button that asks the listener to open it in the store.
 */
public class BuyingPanel extends LinearLayout {

    public interface BuyingPanelListener {
        void onBuyButtonClicked();
    }

    private final TextView titleView;
    private final Button buyButton;
    private BuyingPanelListener listener;

    public BuyingPanel(Context context) {
        this(context, null);
    }

    public BuyingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xCC263238);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);

        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(20);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        buyButton = new Button(context);
        buyButton.setText(context.getString(R.string.InAppStore_ProductDialog_BuyAndDownload, ""));
        buyButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onBuyButtonClicked();
            }
        });
        addView(buyButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setListener(BuyingPanelListener listener) {
        this.listener = listener;
    }

    /**
     * The product this page sells; null while the store has not listed it.
     */
    public void setType(Product product) {
        titleView.setText(product != null ? product.getName() : "");
        String price = product != null && product.getPrice() != null ? product.getPrice() : "";
        buyButton.setText(getContext().getString(R.string.InAppStore_ProductDialog_BuyAndDownload, price));
    }
}
