/*
 * Shows a user-profile score breakdown in the views of one root view, which the constructor looks
 * up once. fillScoreDetails writes each driving event's count into the view for its event type,
 * and fillEmptyScores fills the same four views with an enlarged placeholder instead. setDates and
 * showDates handle the separate row of two dates.
 */
package com.valsaren.android.regular.user_profile;

import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valsaren.android.R;
import com.valsaren.android.base.hud.controllers.HudDataConverter;

import mivono.android.navigationsystem.userprofile.TripEventStatistics;
import mivono.android.navigationsystem.userprofile.TripEventStatisticsArray;

import java.util.Date;

public class ScoreDetailHelper {

    /**
     * Placeholder shown in place of a count when there is no score; fillEmptyScore draws it at 1.5
     * times the normal text size.
     */
    private static final String EMPTY_VALUE = "- -";

    private TextView speedingView;
    private TextView phoneView;
    private TextView breakingView;
    private TextView accelerationView;
    private TextView firstDateView;
    private TextView secondDateView;
    private ViewGroup dateLayout;

    public ScoreDetailHelper(View v) {
        this.speedingView = (TextView) v.findViewById(R.id.speeding_value);
        this.phoneView = (TextView) v.findViewById(R.id.phone_value);
        this.breakingView = (TextView) v.findViewById(R.id.braking_value);
        this.accelerationView = (TextView) v.findViewById(R.id.acceleration_value);
        this.firstDateView = (TextView) v.findViewById(R.id.first_date);
        this.secondDateView = (TextView) v.findViewById(R.id.second_date);
        this.dateLayout = (ViewGroup) v.findViewById(R.id.date_layout);
    }

    /**
     * Entries are handled in array order, so if two entries share an event type, the later one's
     * count is the one left shown. Event types not listed in the switch are ignored. A view whose
     * type has no entry keeps whatever text it had before.
     */
    public void fillScoreDetails(TripEventStatisticsArray statisticsArray) {
        int size = statisticsArray.size();
        for (int i = 0; i < size; i++) {
            TripEventStatistics scoreDetail = statisticsArray.get(i);
            switch (scoreDetail.getEventType()) {
                case AGGRESSIVE_ACCELERATION: {
                    fillStatisticsValue(accelerationView, scoreDetail);
                    break;
                }
                case SPEEDING: {
                    fillStatisticsValue(speedingView, scoreDetail);
                    break;
                }
                case HARD_BRAKE: {
                    fillStatisticsValue(breakingView, scoreDetail);
                    break;
                }
                case PHONE_USE: {
                    fillStatisticsValue(phoneView, scoreDetail);
                    break;
                }
            }
        }
    }

    public void fillEmptyScores() {
        fillEmptyScore(speedingView);
        fillEmptyScore(phoneView);
        fillEmptyScore(breakingView);
        fillEmptyScore(accelerationView);
    }

    public void setDates(Date firstDate, Date secondDate) {
        // Both dates go through the same month-day formatter, so the pair always reads in one
        // format.
        firstDateView.setText(HudDataConverter.formatMonthDay(firstDate));
        secondDateView.setText(HudDataConverter.formatMonthDay(secondDate));
    }

    public void showDates(boolean show) {
        // GONE also frees the row's layout space, which INVISIBLE would keep.
        dateLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void fillStatisticsValue(TextView view, TripEventStatistics statistics) {
        // A null entry leaves the view's current text unchanged rather than clearing it.
        if (statistics == null) {
            return;
        }
        // The count is shown as a plain decimal, so a count of 3 displays as "3".
        view.setText(String.valueOf(statistics.getEventCount()));
    }

    private void fillEmptyScore(TextView view) {
        SpannableStringBuilder builder = new SpannableStringBuilder(EMPTY_VALUE);
        // The span runs from 0 to the builder's length, so the whole placeholder is enlarged.
        builder.setSpan(new RelativeSizeSpan(1.5f), 0, builder.length(), 0);
        view.setText(builder);
    }
}
