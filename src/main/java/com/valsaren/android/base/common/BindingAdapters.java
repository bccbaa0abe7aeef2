/*
 * Static helpers that push one value onto an Android view: image and background resources,
 * visibility chosen from empty strings or flags, colors, and above all styled distance, time and
 * speed text. Most text helpers copy the input into a SpannableStringBuilder, walk it one
 * character at a time and attach a RelativeSizeSpan, and sometimes a ForegroundColorSpan, to each
 * character, so numerals (digits, separators, fraction glyphs) and unit letters render at
 * different sizes. Several return early when the TextView already shows equal text, which avoids
 * rebuilding spans. Some also read state outside their arguments: DayNightManager's night flag,
 * BaseHudController.hasRoute and AdvertManager's advert setting.
 */
package com.valsaren.android.base.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.NativeExpressAdView;
import com.valsaren.android.R;
import com.valsaren.android.base.common.ads.AdvertManager;
import com.valsaren.android.base.hud.controllers.BaseHudController;
import com.valsaren.android.base.hud.controllers.HudData;
import com.valsaren.android.regular.common.day_night.DayNightManager;
import com.valsaren.android.regular.common.day_night.DayPeriod;
import com.valsaren.android.regular.fullscreen.FullscreenHudData;
import com.valsaren.components.views.AutoResizeTextView;
import com.squareup.picasso.Picasso;

import evtavo.ValsarenControl;

public class BindingAdapters {
    /**
     * setBindAttrImage also ends here, after DayPeriod.getResId has mapped its id.
     */
    public static void loadImage(ImageView imageView, int drawableId) {
        imageView.setImageResource(drawableId);
    }

    /**
     * The int is a drawable resource id. View.setBackground exists only from API 16 (Jelly Bean),
     * so older devices go through the deprecated setBackgroundDrawable, which sets the same
     * drawable.
     */
    public static void loadImageBackground(final View view, final int drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(ContextCompat.getDrawable(view.getContext(), drawable));
        } else {
            view.setBackgroundDrawable(ContextCompat.getDrawable(view.getContext(), drawable));
        }
    }

    /**
     * color is a color resource id, not an ARGB value; ContextCompat resolves it against the
     * view's context.
     */
    public static void loadImageBackgroundColor(final View view, final int color) {
        view.setBackgroundColor(ContextCompat.getColor(view.getContext(), color));
    }

    /**
     * Null and "" both count as no junction. INVISIBLE keeps the view's space in the layout,
     * unlike the GONE used for road numbers below.
     */
    public static void setMotorwayExitVisibility(final View view, final String nextJunction) {
        if (nextJunction == null || nextJunction.equals("")) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * GONE removes the view from layout, so neighbouring views reflow when there is no road
     * number.
     */
    public static void setTopBannerRoadNumberVisibility(final View view, final String roadNumber) {
        if (roadNumber == null || roadNumber.equals("")) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Like loadImageBackground, the int is a drawable resource id and is applied as a background
     * drawable, not as a plain color.
     */
    public static void setBackgroundColor(final View view, final int drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(ContextCompat.getDrawable(view.getContext(), drawable));
        } else {
            view.setBackgroundDrawable(ContextCompat.getDrawable(view.getContext(), drawable));
        }
    }

    /**
     * color is a color resource id, resolved through the view's context.
     */
    public static void setTextColor(final TextView textView, final int color) {
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), color));
    }

    /**
     * Numerals (digits, ',', '.', '¼', '½', '¾') get 2.5x size and digitTextColor; every other
     * character gets 1.3x and textColor. Example: "1.5 km" gives '1', '.', '5' at 2.5x and ' ',
     * 'k', 'm' at 1.3x.
     */
    public static void setDistanceToDirectionTopBar(final TextView textView, final CharSequence text) {
        // TextUtils.equals compares characters only, so the spans set on the current text do not
        // stop a match, and identical text skips the rebuild.
        if (TextUtils.equals(textView.getText(), text.toString())) {
            return;
        }

        final SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
        final int textColor;
        final int digitTextColor;

        // At night numerals and units share the night color; by day numerals are black and units
        // use the units color.
        if (DayNightManager.getInstance().isNight()) {
            textColor = ContextCompat.getColor(textView.getContext(), R.color.regular_top_nav_bar_text_color_night);
            digitTextColor = textColor;
        } else {
            textColor = ContextCompat.getColor(textView.getContext(), R.color.regular_top_nav_bar_font_color_units);
            digitTextColor = Color.BLACK;
        }

        // Each span covers exactly [i, i+1), so every character carries its own size and color
        // span; flag 0 gives the default span behaviour.
        for (int i = 0; i < spannableString.length(); i++) {
            if (Character.isDigit(spannableString.charAt(i)) || spannableString.charAt(i) == ',' || spannableString.charAt(i) == '¾' || spannableString.charAt(i) == '½' || spannableString.charAt(i) == '¼' || spannableString.charAt(i) == '.') {
                spannableString.setSpan(new RelativeSizeSpan(2.5f), i, i + 1, 0);
                spannableString.setSpan(new ForegroundColorSpan(digitTextColor), i, i + 1, 0);
            } else {
                spannableString.setSpan(new RelativeSizeSpan(1.3f), i, i + 1, 0);
                spannableString.setSpan(new ForegroundColorSpan(textColor), i, i + 1, 0);
            }
        }

        textView.setText(spannableString);
    }

    /**
     * Halves the size of every character except digits, ':', ',' and '-'. Example: "14:35 pm"
     * keeps "14:35" at full size and shrinks " pm". Null input leaves the view unchanged.
     */
    public static void setArrivalTime(final TextView textView, final CharSequence text) {
        if (text == null) {
            return;
        }

        if (TextUtils.equals(textView.getText(), text.toString())) {
            return;
        }

        final SpannableStringBuilder spannableString = new SpannableStringBuilder(text);

        for (int i = 0; i < spannableString.length(); i++) {
            if (Character.isDigit(spannableString.charAt(i)) || spannableString.charAt(i) == ':' || spannableString.charAt(i) == ',' || spannableString.charAt(i) == '-') {
                continue;
            } else {
                spannableString.setSpan(new RelativeSizeSpan(0.5f), i, i + 1, 0);
            }
        }

        textView.setText(spannableString);
    }

    /**
     * Same styling as the CharSequence overload, but the text comes from hudData. While
     * recalculating it shows "--:--"; since '-' and ':' are both kept, that placeholder stays
     * entirely at normal size.
     */
    public static void setArrivalTime(final TextView textView, final HudData hudData) {
        final CharSequence text;

        if (hudData.getShowRecalculating()) {
            text = "--:--";
        } else {
            text = hudData.getArrivalTime();
        }

        if (TextUtils.equals(textView.getText(), text.toString())) {
            return;
        }

        final SpannableStringBuilder spannableString = new SpannableStringBuilder(text);

        for (int i = 0; i < spannableString.length(); i++) {
            if (Character.isDigit(spannableString.charAt(i)) || spannableString.charAt(i) == ':' || spannableString.charAt(i) == ',' || spannableString.charAt(i) == '-') {
                continue;
            } else {
                spannableString.setSpan(new RelativeSizeSpan(0.5f), i, i + 1, 0);
            }
        }

        textView.setText(spannableString);
    }

    /**
     * Enlarges digits, ':', ',' and '+' to 2x and sets all other characters to 1x. There is no
     * equality check, so spans are rebuilt on every call. Example: "+5 min" shows "+5" at 2x and "
     * min" at 1x.
     */
    public static void setNewArrivalTime(final TextView textView, final CharSequence text) {
        if (text == null) {
            return;
        }

        final SpannableStringBuilder spannableString = new SpannableStringBuilder(text);

        for (int i = 0; i < spannableString.length(); i++) {
            if (Character.isDigit(spannableString.charAt(i)) || spannableString.charAt(i) == ':' || spannableString.charAt(i) == ',' || spannableString.charAt(i) == '+') {
                spannableString.setSpan(new RelativeSizeSpan(2.0f), i, i + 1, 0);
            } else {
                spannableString.setSpan(new RelativeSizeSpan(1.0f), i, i + 1, 0);
            }
        }

        textView.setText(spannableString);
    }


    /**
     * A null typeface with a style keeps the default family and only switches between italic and
     * normal.
     */
    public static void setNextStreetTextItalic(final TextView textView, final boolean showRoadNumber) {
        if (showRoadNumber) {
            textView.setTypeface(null, Typeface.ITALIC);
        } else {
            textView.setTypeface(null, Typeface.NORMAL);
        }
    }

    /**
     * The incoming id is first passed through DayPeriod.getResId with the view's context, and the
     * id it returns is the one loaded.
     */
    public static void setBindAttrImage(final ImageView imageView, final int resId) {
        loadImage(imageView, DayPeriod.getResId(imageView.getContext(), resId));
    }

    /**
     * Numerals are 2.5x and everything else is 1.5x. Unlike the top-bar version, '.' counts as a
     * unit character here and no color spans are set.
     */
    public static void setMotorwayDistanceToDirection(final TextView textView, final CharSequence text) {
        if (text == null) {
            return;
        }

        final SpannableStringBuilder spannableString = new SpannableStringBuilder(text);

        for (int i = 0; i < spannableString.length(); i++) {
            if (Character.isDigit(spannableString.charAt(i)) || spannableString.charAt(i) == ',' || spannableString.charAt(i) == '¾' || spannableString.charAt(i) == '½' || spannableString.charAt(i) == '¼') {
                spannableString.setSpan(new RelativeSizeSpan(2.5f), i, i + 1, 0);
            } else {
                spannableString.setSpan(new RelativeSizeSpan(1.5f), i, i + 1, 0);
            }
        }

        textView.setText(spannableString);
    }

    /**
     * Shown only when the flag is true; otherwise INVISIBLE, which keeps the view's layout space.
     */
    public static void setVisibilityETA(final TextView textView, final boolean isFreeDriveState) {
        if (isFreeDriveState) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Null text returns before the route check, so the view keeps its old content. With no route,
     * a bold "  --  " replaces the text whatever it holds. With a route, characters other than
     * digits, ',', '.' and fraction glyphs shrink to 0.6x; for example, "12.4 mi" keeps "12.4" and
     * shrinks " mi".
     */
    public static void setTextWithSmallChars(final TextView textView, final String text) {
        if (text == null) {
            return;
        }

        final SpannableStringBuilder spannableString;

        if (!BaseHudController.hasRoute) {
            spannableString = new SpannableStringBuilder("  --  ");
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            spannableString = new SpannableStringBuilder(text);

            for (int i = 0; i < spannableString.length(); i++) {
                if (Character.isDigit(spannableString.charAt(i)) || spannableString.charAt(i) == ',' || spannableString.charAt(i) == '.' || spannableString.charAt(i) == '¾' || spannableString.charAt(i) == '½' || spannableString.charAt(i) == '¼') {
                    continue;
                } else {
                    spannableString.setSpan(new RelativeSizeSpan(0.6f), i, i + 1, 0);
                }
            }
        }

        textView.setText(spannableString);
    }

    /**
     * Picks one of two string resources from the saved flag.
     */
    public static void setTypeTimeChanged(final TextView textView, final boolean saved) {
        if (saved) {
            textView.setText(textView.getResources().getString(R.string.Hud_TimeSaved));
        } else {
            textView.setText(textView.getResources().getString(R.string.Hud_TimeAdded));
        }
    }

    /**
     * Red when time was added (saved is false), green when saved. The right-hand helper below uses
     * the other shade of each pair.
     */
    public static void setTypeTimeChangedBackgroundLeft(final View view, final boolean saved) {
        if (!saved) {
            view.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.red_fire_engine));
        } else {
            view.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.green_jade));
        }
    }

    public static void setTypeTimeChangedBackgroundRight(final View view, final boolean saved) {
        if (!saved) {
            view.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.red_salmon));
        } else {
            view.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.green_medium_spring));
        }
    }

    /**
     * Same 0.6x shrink as setTextWithSmallChars, but with no route placeholder, and ':' also stays
     * full size. Example: "1:25 h" keeps "1:25".
     */
    public static void setTextWithSmallChar(final TextView textView, final CharSequence text) {
        if (text == null) {
            return;
        }
        final SpannableStringBuilder spannableString = new SpannableStringBuilder(text);

        for (int i = 0; i < spannableString.length(); i++) {
            if (Character.isDigit(spannableString.charAt(i)) || spannableString.charAt(i) == ',' || spannableString.charAt(i) == '.' || spannableString.charAt(i) == '¾' || spannableString.charAt(i) == '½' || spannableString.charAt(i) == '¼' || spannableString.charAt(i) == ':') {
                continue;
            } else {
                spannableString.setSpan(new RelativeSizeSpan(0.6f), i, i + 1, 0);
            }
        }
        textView.setText(spannableString);
    }

    /**
     * Chooses one of three contents. With a route and ETA shown, the arrival time is used as
     * given. With a route and ETA hidden, the time to destination is shown in fullscreen green
     * with non-numerals at half size. With no route, a bold " -- " at 1.2x is shown.
     */
    public static void setLeftSideText(final TextView textView, final FullscreenHudData hudData) {
        final CharSequence text;

        if (hudData.getHasRoute()) {
            if (hudData.getShowETA()) {
                text = hudData.getArrivalTime();
            } else {
                final String time = hudData.getTimeToDestination();
                final SpannableStringBuilder spannableString = new SpannableStringBuilder(time);
                // The color span covers the whole string first; the per-character size spans are
                // then layered on top.
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(textView.getContext(), R.color.fullscreen_hud_green)), 0, spannableString.length(), 0);

                for (int i = 0; i < spannableString.length(); i++) {
                    if (Character.isDigit(spannableString.charAt(i)) || spannableString.charAt(i) == ',' || spannableString.charAt(i) == '¾' || spannableString.charAt(i) == '½' || spannableString.charAt(i) == '¼') {
                        continue;
                    } else {
                        spannableString.setSpan(new RelativeSizeSpan(0.5f), i, i + 1, 0);
                    }
                }
                text = spannableString;
            }
        } else {
            final SpannableStringBuilder spannableString = new SpannableStringBuilder(" -- ");
            spannableString.setSpan(new RelativeSizeSpan(1.2f), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            text = spannableString;
        }

        textView.setText(text);
    }

    /**
     * With a route, this shows the distance to destination with non-numerals at 0.6x. With no
     * route it shows "--  --" (six characters): indices 0–2 ("--") at 1.2x, indices 2–6 ("  --")
     * at 0.8x, all bold.
     */
    public static void setFullscreenHudBottomRightText(final TextView textView, final FullscreenHudData hudData) {
        final SpannableStringBuilder spannableStringBuilder;

        if (hudData.getHasRoute()) {
            final String distanceToDestination = hudData.getDistanceToDestination();
            spannableStringBuilder = new SpannableStringBuilder(distanceToDestination);
            for (int i = 0; i < spannableStringBuilder.length(); i++) {
                if (!(Character.isDigit(spannableStringBuilder.charAt(i)) || spannableStringBuilder.charAt(i) == ',' || spannableStringBuilder.charAt(i) == '¾' || spannableStringBuilder.charAt(i) == '½' || spannableStringBuilder.charAt(i) == '¼')) {
                    spannableStringBuilder.setSpan(new RelativeSizeSpan(0.6f), i, i + 1, 0);
                }
            }
        } else {
            spannableStringBuilder = new SpannableStringBuilder("--  --");
            spannableStringBuilder.setSpan(new RelativeSizeSpan(1.2f), 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableStringBuilder.setSpan(new RelativeSizeSpan(0.8f), 2, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        textView.setText(spannableStringBuilder);
    }

    /**
     * No null check here. Characters other than digits, ',' and fraction glyphs shrink to 0.6x;
     * for example, "300 m" keeps "300".
     */
    public static void setFullscreenHudDistanceToDirection(final TextView textView, final CharSequence text) {
        final SpannableStringBuilder spannableString = new SpannableStringBuilder(text);

        for (int i = 0; i < spannableString.length(); i++) {
            if (Character.isDigit(spannableString.charAt(i)) || spannableString.charAt(i) == ',' || spannableString.charAt(i) == '¾' || spannableString.charAt(i) == '½' || spannableString.charAt(i) == '¼') {
                continue;
            } else {
                spannableString.setSpan(new RelativeSizeSpan(0.6f), i, (i + 1), 0);
            }
        }
        textView.setText(spannableString);
    }

    /**
     * Same styling as the fullscreen distance: units shrink to 0.6x while the numerals stay full
     * size.
     */
    public static void setFullscreenHudSpeedWithUnits(final TextView textView, final CharSequence text) {
        final SpannableStringBuilder spannableString = new SpannableStringBuilder(text);

        for (int i = 0; i < spannableString.length(); i++) {
            if (Character.isDigit(spannableString.charAt(i)) || spannableString.charAt(i) == ',' || spannableString.charAt(i) == '¾' || spannableString.charAt(i) == '½' || spannableString.charAt(i) == '¼') {
                continue;
            } else {
                spannableString.setSpan(new RelativeSizeSpan(0.6f), i, (i + 1), 0);
            }
        }
        textView.setText(spannableString);
    }

    public static void setFullscreenHudSpeed(final TextView textView, final CharSequence text) {
        textView.setText(text);
    }

    /**
     * Yellow when isBeyond is true, white otherwise.
     */
    public static void setFullscreenHudSpeedColor(final TextView textView, final boolean isBeyond) {
        if (isBeyond) {
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.fullscreen_hud_yellow));
        } else {
            textView.setTextColor(Color.WHITE);
        }
    }

    /**
     * Visible when the flag is true; INVISIBLE otherwise, keeping its layout space.
     */
    public static void setLayoutVisibility(final View view, final boolean cancelShowing) {
        if (cancelShowing) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Same 0.6x unit shrink as the fullscreen distance, except that null text returns early.
     */
    public static void setSafetyCameraAlertDistance(final TextView textView, final CharSequence text) {
        if (text == null) {
            return;
        }
        final SpannableStringBuilder spannableString = new SpannableStringBuilder(text);

        for (int i = 0; i < spannableString.length(); i++) {
            if (Character.isDigit(spannableString.charAt(i)) || spannableString.charAt(i) == ',' || spannableString.charAt(i) == '¾' || spannableString.charAt(i) == '½' || spannableString.charAt(i) == '¼') {
                continue;
            } else {
                spannableString.setSpan(new RelativeSizeSpan(0.6f), i, i + 1, 0);
            }
        }

        textView.setText(spannableString);
    }

    /**
     * Every character other than digits, ',' and ':' becomes 0.6x and white. ':' keeps full size
     * but is also colored white, so only digits and ',' keep the view's own text color. Example:
     * "1:45 h" gives '1', '4', '5' in the default color, ':' white at full size, and " h" white at
     * 0.6x.
     */
    public static void setInCarRouteOverviewTextView(final TextView textView, final CharSequence text) {
        if (text == null) {
            return;
        }
        final SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
        int defaultTextColor = ContextCompat.getColor(textView.getContext(), R.color.white);

        for (int i = 0; i < spannableString.length(); i++) {
            if (!(Character.isDigit(spannableString.charAt(i)) || spannableString.charAt(i) == ',' || spannableString.charAt(i) == ':')) {
                spannableString.setSpan(new RelativeSizeSpan(0.6f), i, i + 1, 0);
                spannableString.setSpan(new ForegroundColorSpan(defaultTextColor), i, i + 1, 0);
            }
            if (spannableString.charAt(i) == ':') {
                spannableString.setSpan(new ForegroundColorSpan(defaultTextColor), i, i + 1, 0);
            }
        }

        textView.setText(spannableString);
    }

    /**
     * A null or empty path leaves the current image in place; otherwise Picasso loads the path
     * into the view asynchronously.
     */
    public static void setFlagPath(final ImageView imageView, final String flagPath) {
        if (TextUtils.isEmpty(flagPath)) {
            return;
        }

        Picasso.with(imageView.getContext())
               .load(flagPath)
               .into(imageView);
    }

    /**
     * Visibility is written only when it changes, so repeated calls in the same state make no
     * setVisibility call.
     */
    public static void setVisibilityByText(final TextView textView, final String text) {
        if (TextUtils.isEmpty(text)) {
            if (textView.getVisibility() != View.GONE) {
                textView.setVisibility(View.GONE);
            }
            return;
        }

        if (textView.getVisibility() != View.VISIBLE) {
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Redlight and RedlightSpeed share one drawable; any other type falls back to the generic
     * safety-camera drawable.
     */
    public static void setCameraImage(final ImageView view, final ValsarenControl.SafetyCameraType cameraType) {
        int drawable;
        switch (cameraType) {
            case Fixed:
                drawable = R.drawable.fullscreen_camera_fixed;
                break;
            case Average:
                drawable = R.drawable.fullscreen_camera_average;
                break;
            case Redlight:
            case RedlightSpeed:
                drawable = R.drawable.fullscreen_camera_redlight;
                break;
            case Mobile:
                drawable = R.drawable.fullscreen_camera_mobile;
                break;
            default:
                drawable = R.drawable.fullscreen_hud_safetycam;
        }
        view.setImageResource(drawable);

    }

    /**
     * Zero or negative ids leave the text unchanged; any other id is looked up through the view's
     * context.
     */
    public static void setTextByStringRes(final TextView textView, final int stringRes) {
        if (stringRes <= 0) {
            return;
        }
        final Context context = textView.getContext();
        textView.setText(context.getString(stringRes));
    }

    /**
     * state is a View visibility constant. The advert is shown only when the manager allows
     * adverts, VISIBLE is requested and the ad is loaded. An INVISIBLE request is honoured only if
     * the advert is not already GONE, so a GONE advert stays GONE. Anything else, such as VISIBLE
     * requested before loading, yields GONE.
     */
    public static void setAdvertVisibility(NativeExpressAdView advert, int state) {
        if (AdvertManager.getInstance().shouldShowAdvert() && state == View.VISIBLE && AdvertManager.IsLoaded(advert)) {
            advert.setVisibility(View.VISIBLE);
        } else if (state == View.INVISIBLE && advert.getVisibility() != View.GONE) {
            advert.setVisibility(View.INVISIBLE);
        } else {
            advert.setVisibility(View.GONE);
        }
    }


    /**
     * Returns early only when the view already holds non-empty text equal to the new text. Empty
     * or null text clears the view and hides it with GONE; any other text is set and shown.
     */
    public static void setNextStreet(AutoResizeTextView nextStreet, CharSequence text) {
        if (!TextUtils.isEmpty(nextStreet.getText())) {
            if (text != null && TextUtils.equals(nextStreet.getText(), text.toString())) {
                return;
            }
        }

        if (TextUtils.isEmpty(text)) {
            nextStreet.setText("");
            nextStreet.setVisibility(View.GONE);
        } else {
            nextStreet.setText(text);
            nextStreet.setVisibility(View.VISIBLE);
        }
    }
}
