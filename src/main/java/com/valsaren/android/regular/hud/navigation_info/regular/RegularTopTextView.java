/*
 * Text view for time or distance to the destination that draws digits, commas and dashes at twice
 * the size of the surrounding unit text. The two convert methods build those spannables, coloring
 * the whole string and sizing each character. setAnimatedText swaps text through a
 * SwitchPropertyAnimation, while updateText sets it directly. Both skip text whose plain string
 * equals the last one shown. While recalculating, "--" is shown in the current mode's style.
 */
package com.valsaren.android.regular.hud.navigation_info.regular;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.valsaren.android.R;
import com.valsaren.android.base.common.animation.SwitchPropertyAnimation;
import com.valsaren.android.base.hud.controllers.HudController;
import com.valsaren.android.base.hud.controllers.HudData;

public class RegularTopTextView extends TextView {

    /**
     * Created on the first animated update and reused after that.
     */
    private SwitchPropertyAnimation mSwitchPropertyAnimation;
    /**
     * Points at this view. It is set on the first animated update and read inside the runnable
     * that applies the text.
     */
    private RegularTopTextView mView;
    /**
     * Plain string of the last applied text. Comparison ignores spans, so a color change alone,
     * such as switching to night, does not re-apply identical text.
     */
    private String lastText;

    public RegularTopTextView(Context context) {
        super(context);
    }

    public RegularTopTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RegularTopTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setAnimatedText(HudData hudData) {
        CharSequence text;
        // Recalculating takes priority over the time/distance choice. The "--" placeholder still
        // follows getShowTime for its color.
        if (hudData.getShowRecalculating()) {
            text = convertRecalculating("--", hudData.getShowTime());
        } else if (hudData.getShowTime()) {
            text = convertTimeToDestination(hudData.getTimeToDestination());
        } else {
            text = convertDistanceToDestination(hudData.getDistanceToDestination());
        }

        setAnimatedText(text);
    }

    public void updateText(HudData hudData) {
        if (hudData == null) return;

        CharSequence text;

        // Unlike the animated HudData path, this ignores the recalculating state and always shows
        // the real value.
        if (hudData.getShowTime()) {
            text = convertTimeToDestination(hudData.getTimeToDestination());
        } else {
            text = convertDistanceToDestination(hudData.getDistanceToDestination());
        }

        if (text == null || text.toString().equals(lastText)) return;

        setText(text);

        lastText = text.toString();
    }

    private CharSequence convertRecalculating(String stub, boolean isTime) {
        if (isTime){
            return convertTimeToDestination(stub);
        } else {
            return convertDistanceToDestination(stub);
        }
    }

    public void setAnimatedText(final CharSequence text) {
        if (mSwitchPropertyAnimation == null) {
            mSwitchPropertyAnimation = new SwitchPropertyAnimation(this);
        }

        if (mView == null) {
            mView = this;
        }

        // Null or repeated text returns after the animation has been created but before any work
        // is started.
        if (text == null || text.toString().equals(lastText)) {
            return;
        }

        // lastText is updated before the animation runs, so the same text arriving mid-animation
        // is ignored.
        lastText = text.toString();

        // The new text is applied inside the runnable given to SwitchPropertyAnimation.start, not
        // here.
        mSwitchPropertyAnimation.start(new Runnable() {
            @Override
            public void run() {
                mView.setText(text);
            }
        });
    }

    public CharSequence convertTimeToDestination(String measureValueText) {
        SpannableStringBuilder sb = new SpannableStringBuilder(measureValueText);

        int color;

        // Time text takes a night or day color from HudController.isNight, whereas distance text
        // always uses one color.
        if (HudController.isNight) {
            color = ContextCompat.getColor(getContext(), R.color.regular_top_nav_bar_text_color_night);
        } else {
            color = ContextCompat.getColor(getContext(), R.color.regular_top_nav_bar_time_font_color_left);
        }

        sb.setSpan(new ForegroundColorSpan(color), 0, sb.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // Each character gets its own RelativeSizeSpan. For "12 min", '1' and '2' get 2f, while
        // the space and "min" get 1f. For "--", both dashes get 2f.
        for (int i = 0; i < sb.length(); i++) {
            if (Character.isDigit(sb.charAt(i)) || sb.charAt(i) == ',' || sb.charAt(i) == '-') {
                sb.setSpan(new RelativeSizeSpan(2f), i, i + 1, 0);
            } else {
                sb.setSpan(new RelativeSizeSpan(1f), i, i + 1, 0);
            }
        }

        return sb;
    }

    public CharSequence convertDistanceToDestination(String measureValueText) {
        SpannableStringBuilder sb = new SpannableStringBuilder(measureValueText);

        sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.regular_top_nav_bar_dist_left_font_color)),
                0,
                sb.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        for (int i = 0; i < sb.length(); i++) {
            // Distance also enlarges the fraction characters. For "1½ mi", '1' and '½' get 2f, and
            // the space and "mi" stay at 1f.
            if (Character.isDigit(sb.charAt(i))
                    || sb.charAt(i) == ','
                    || sb.charAt(i) == '¾'
                    || sb.charAt(i) == '½'
                    || sb.charAt(i) == '¼'
                    || sb.charAt(i) == '-') {
                sb.setSpan(new RelativeSizeSpan(2f), i, i + 1, 0);
            } else {
                sb.setSpan(new RelativeSizeSpan(1f), i, i + 1, 0);
            }
        }

        return sb;
    }
}
