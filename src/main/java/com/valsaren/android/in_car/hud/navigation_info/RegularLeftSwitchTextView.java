/*
 * Builds styled distance or remaining-time text for a HUD side panel and swaps it in with a switch
 * animation. Each conversion colours the numeric characters and shrinks every other character to
 * 60% size, with a dark pink colour for time and a sky blue one for distance. setAnimatedText runs
 * the change through a lazily created SwitchPropertyAnimation, while updateText sets the text
 * directly. Both share lastText, so an unchanged string is never applied again. The show-time flag
 * on HudData chooses which of its two strings is rendered.
 */
package com.valsaren.android.in_car.hud.navigation_info;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.valsaren.android.R;
import com.valsaren.android.base.common.animation.SwitchPropertyAnimation;
import com.valsaren.android.base.hud.controllers.HudData;

public class RegularLeftSwitchTextView extends TextView {

    /**
     * Created on the first setAnimatedText(CharSequence) call and then reused, so repeated updates
     * all go through one animation object bound to this view.
     */
    private SwitchPropertyAnimation mSwitchPropertyAnimation;

    /**
     * Plain-string form of the last text applied; it is compared by content, so differences in
     * spans alone never trigger an update.
     */
    private String lastText;

    public RegularLeftSwitchTextView(Context context) {
        super(context);
    }

    public RegularLeftSwitchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RegularLeftSwitchTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Picks time or distance from the flag on hudData, formats it and hands the result to the
     * animated overload; null data is ignored.
     */
    public void setAnimatedText(HudData hudData) {
        if (hudData == null) return;

        CharSequence text = hudData.getShowTime()
                ? convertTimeToDestination(hudData.getTimeToDestination())
                : convertDistanceToDestination(hudData.getDistanceToDestination());

        setAnimatedText(text);
    }

    private CharSequence convertRecalculating(String text, boolean isTimeCoef) {
        if (isTimeCoef) {
            return convertTimeToDestination(text);
        } else {
            return convertDistanceToDestination(text);
        }
    }

    /**
     * The text is applied inside the runnable given to the animation, so setText happens whenever
     * SwitchPropertyAnimation runs it, not immediately. lastText is updated before that, so a
     * second call with the same string while the animation runs is skipped.
     */
    public void setAnimatedText(final CharSequence text) {
        if (mSwitchPropertyAnimation == null) {
            mSwitchPropertyAnimation = new SwitchPropertyAnimation(this);
        }

        if (text != null
                && !text.toString().equals(lastText)) {
            lastText = text.toString();

            mSwitchPropertyAnimation.start(new Runnable() {
                @Override
                public void run() {
                    setText(text);
                }
            });
        }
    }

    /**
     * Formats the same way as setAnimatedText(HudData) but sets the text at once without
     * animating; it still skips a string equal to lastText and records the new one.
     */
    public void updateText(HudData hudData) {
        if (hudData == null) return;

        CharSequence text = hudData.getShowTime()
                ? convertTimeToDestination(hudData.getTimeToDestination())
                : convertDistanceToDestination(hudData.getDistanceToDestination());

        if (text != null
                && !text.toString().equals(lastText)) {
            setText(text);
            lastText = text.toString();
        }
    }

    /**
     * Sets a span on each character: for "12 min", '1' and '2' get the colour span, while ' ',
     * 'm', 'i' and 'n' get RelativeSizeSpan(0.6f). Digits, commas and hyphens count as the number
     * part. The colour is read from the view's context on every call.
     */
    public CharSequence convertTimeToDestination(String time) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(time);
        int primaryColor = ContextCompat.getColor(getContext(), R.color.red_dark_pink);
        for (int charIndex = 0; charIndex < spannableStringBuilder.length(); charIndex++) {
            if (Character.isDigit(spannableStringBuilder.charAt(charIndex))
                    || spannableStringBuilder.charAt(charIndex) == ','
                    || spannableStringBuilder.charAt(charIndex) == '-'
                    ) {
                spannableStringBuilder.setSpan(new ForegroundColorSpan(primaryColor), charIndex, charIndex + 1, 0);
            } else {
                spannableStringBuilder.setSpan(new RelativeSizeSpan(0.6f), charIndex, charIndex + 1, 0);
            }
        }
        return spannableStringBuilder;
    }

    /**
     * Works like convertTimeToDestination but uses the blue colour and a wider number set that
     * also includes the three fraction characters and '.', so in "2.5 km" the "2.5" stays full
     * size and coloured while " km" shrinks.
     */
    public CharSequence convertDistanceToDestination(String distance) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(distance);
        int primaryColor = ContextCompat.getColor(getContext(), R.color.blue_sky);
        for (int charIndex = 0; charIndex < spannableStringBuilder.length(); charIndex++) {
            if (Character.isDigit(spannableStringBuilder.charAt(charIndex))
                    || spannableStringBuilder.charAt(charIndex) == ','
                    || spannableStringBuilder.charAt(charIndex) == '¾'
                    || spannableStringBuilder.charAt(charIndex) == '½'
                    || spannableStringBuilder.charAt(charIndex) == '¼'
                    || spannableStringBuilder.charAt(charIndex) == '-'
                    || spannableStringBuilder.charAt(charIndex) == '.'

                    ) {
                spannableStringBuilder.setSpan(new ForegroundColorSpan(primaryColor), charIndex, charIndex + 1, 0);
            } else {
                spannableStringBuilder.setSpan(new RelativeSizeSpan(0.6f), charIndex, charIndex + 1, 0);
            }
        }
        return spannableStringBuilder;
    }
}
