/*
 * Shows the signed-in user's profile screen: avatar, names, rank, either a driver score or a total
 * distance, and trip statistics, all read from the UserProfile that getUserProfile returns.
 * onCreateView looks up every view once and wires the click and swipe-refresh listeners. onResume
 * registers for trip and profile updates and then fills the views, and onPause unregisters both.
 * updateData is the one refresh path: it runs on resume, on swipe refresh and when a profile
 * update finishes. It picks a score layout or a distance-only layout depending on whether the trip
 * recorder is enabled. Taps on the avatar, the score and the trips row open other pages through
 * the page manager.
 */
package com.valsaren.android.regular.user_profile.profile;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valsaren.android.R;
import com.valsaren.android.base.common.BindingAdapters;
import com.valsaren.android.base.common.units.UnitsHelper;
import com.valsaren.android.base.hud.controllers.HudDataConverter;
import com.valsaren.android.base.user_profile.ProfileListener;
import com.valsaren.android.base.user_profile.UserProfileUtils;
import com.valsaren.android.regular.user_profile.ProfileProgressHelper;
import com.valsaren.android.regular.user_profile.ScoreDetailHelper;
import com.valsaren.components.units.UnitsFormatterProvider;
import com.valsaren.components.units.ValueWithUnits;

import mivono.android.navigationsystem.userprofile.RequestResult;
import mivono.android.navigationsystem.userprofile.TripsListener;
import mivono.android.navigationsystem.userprofile.TripsManager;
import mivono.android.navigationsystem.userprofile.UserProfile;
import mivono.android.navigationsystem.userprofile.UserStatistics;

import java.util.Locale;

public class ProfileFragment
    extends ProfBaseFragment
    implements View.OnClickListener, TripsListener, SwipeRefreshLayout.OnRefreshListener {

  /**
   * Bundle key written by newInstance and read by shouldShowRank; when the key is absent the rank
   * is shown.
   */
  private static final String ARG_SHOW_RANK = "show_rank";
  private View contentView;
  private SwipeRefreshLayout refreshLayout;
  private ProgressBar progressBar;
  private ImageView avatarView;

  private TextView displayedNameView;
  private TextView fullNameView;
  private TextView scoreChangeView;
  private TextView rankView;

  private TextView scoreView;
  private TextView scoreTitleView;
  private ProfileProgressHelper progressHelper;
  private ImageView analyzingIcon;
  private View driverScoreLayout;

  private TextView distanceView;
  private TextView tripsView;
  private TextView durationView;
  private TextView topSpeedView;
  private TextView aveSpeedView;
  private TextView distanceToGoValueView;
  private TextView distanceToGoTextView;
  private TextView distanceToSeeScoreView;
  private TextView averageValuesNotice;

  private ScoreDetailHelper scoreDetailsHelper;
  private TripsManager tripsManager;
  /**
   * One instance for the fragment's lifetime, so the object removed in onPause is the same one
   * added in onResume.
   */
  private ProfileUpdateListener profileUpdateListener = new ProfileUpdateListener();

  private View distanceTripsContainer;
  private View statisticsView;
  private View driverScoreView;
  private View driverScoreToGoView;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without this, onCreateOptionsMenu is not called and the edit item never appears.
    setHasOptionsMenu(true);
  }

  @Override
  public View onCreateView(LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_profile, container, false);
    contentView = view.findViewById(R.id.root_layout);
    refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
    progressBar = (ProgressBar) view.findViewById(R.id.progress);

    avatarView = (ImageView) view.findViewById(R.id.avatar);
    displayedNameView = (TextView) view.findViewById(R.id.displayed_name);
    fullNameView = (TextView) view.findViewById(R.id.full_name);
    scoreChangeView = (TextView) view.findViewById(R.id.score_change_text);
    rankView = (TextView) view.findViewById(R.id.rank_value);

    scoreView = (TextView) view.findViewById(R.id.driver_score_value);
    scoreTitleView = (TextView) view.findViewById(R.id.driver_score_title);
    analyzingIcon = (ImageView) view.findViewById(R.id.analyzing);
    progressHelper = new ProfileProgressHelper(view);
    driverScoreLayout = view.findViewById(R.id.driver_score_layout);

    distanceTripsContainer = view.findViewById(R.id.distance_trips_container);
    statisticsView = view.findViewById(R.id.statistics);
    distanceView = (TextView) view.findViewById(R.id.distance_value);
    tripsView = (TextView) view.findViewById(R.id.trips_value);
    durationView = (TextView) view.findViewById(R.id.duration_value);
    topSpeedView = (TextView) view.findViewById(R.id.top_speed_value);
    aveSpeedView = (TextView) view.findViewById(R.id.ave_speed_value);
    distanceToGoValueView = (TextView) view.findViewById(R.id.miles_to_go_value);
    distanceToGoTextView = (TextView) view.findViewById(R.id.miles_to_go_text);
    distanceToSeeScoreView = (TextView) view.findViewById(R.id.miles_to_see_driver_score);
    averageValuesNotice = ((TextView) view.findViewById(R.id.average_values_notice));

    scoreDetailsHelper = new ScoreDetailHelper(view);

    TextView textView = ((TextView) view.findViewById(R.id.valsaren_rank_text));
    textView.setText(getString(R.string.Profile_ValsarenRank_new, getString(R.string.app_label)));

    TextView noticeTitle = ((TextView) view.findViewById(R.id.important_notice_title));
    // Copies the title text from the layout so the underline spans its whole length, whatever the
    // string is.
    SpannableString similarToYourNumbersNoticeHeader = new SpannableString(noticeTitle.getText());
    similarToYourNumbersNoticeHeader.setSpan(new UnderlineSpan(), 0, similarToYourNumbersNoticeHeader.length(), 0);
    noticeTitle.setText(similarToYourNumbersNoticeHeader);
    TextView noticeText = ((TextView) view.findViewById(R.id.important_notice_text));
    noticeText.setText(getString(R.string.Profile_CommentText_new, getString(R.string.app_label)));

    avatarView.setOnClickListener(this);
    refreshLayout.setOnRefreshListener(this);

    driverScoreView = view.findViewById(R.id.driver_score);
    // When the rank is hidden, the score card gets no click listener, so it cannot open the users
    // table, and the whole rank row is removed from the layout.
    if (shouldShowRank()) {
      driverScoreView.setOnClickListener(this);
    } else {
      view.findViewById(R.id.rank_layout).setVisibility(View.GONE);
    }

    driverScoreToGoView = view.findViewById(R.id.driver_score_to_go);
    view.findViewById(R.id.trips).setOnClickListener(this);
    return view;
  }

  @Override
  public void onPause() {
    super.onPause();
    // Null when getTripsManager returned null at resume; in that case no listener was added.
    if (tripsManager != null) {
      tripsManager.removeListener(this);
    }
    getProfileManager().removeUserProfileListener(profileUpdateListener);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Fetched again on each resume rather than cached from creation.
    tripsManager = getTripsManager();
    if (tripsManager != null) {
      tripsManager.addListener(this);
    }
    getProfileManager().addUserProfileListener(profileUpdateListener);
    // Fills the views at once with the current profile; later changes arrive through the two
    // listeners registered above.
    updateData();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // isLoggedOut is inherited state; when it is set, leaving this screen opens the authorization
    // page.
    if (isLoggedOut) {
      getPageManager().openAuthorizationPage();
    }
  }

  @Override
  protected String getTitle() {
    return getString(R.string.Profile_MyValsaren_new, getString(R.string.app_label));
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.menu_profile, menu);
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.edit) {
      getPageManager().openEditProfilePage();
    }
    // The edit item is still passed to super, and super's result is returned for every item.
    return super.onOptionsItemSelected(item);
  }

  private void updateData() {
    UserProfile userProfile = getUserProfile();
    // With no profile the views keep whatever they showed before.
    if (userProfile == null) {
      return;
    }
    UserStatistics userStatistics = userProfile.getStatistics();
    // Total distance is multiplied by 1000 before formatting, e.g. 12.5 becomes 12500.0. The
    // formatted string is used for distanceView and, when the recorder is off, for the score card.
    String formattedDistance = HudDataConverter.toStringDistance(
        ((float) userStatistics.getTotalDistance() * 1000), getActivity());
    UserProfileUtils.loadAvatarTo(avatarView, userProfile);
    displayedNameView.setText(userProfile.getDisplayName());
    fullNameView.setText(userProfile.getFullName());

    // Recorder on: statistics, the average notice and the score or distance-to-go card are shown.
    // Recorder off: the score card is reused to show total distance over a full, uncoloured
    // progress ring.
    if (getUserProfile().isTripRecorderEnabled()) {
      distanceTripsContainer.setVisibility(View.VISIBLE);
      statisticsView.setVisibility(View.VISIBLE);
      averageValuesNotice.setVisibility(View.VISIBLE);
      progressHelper.setAutomaticColoringEnabled(true);
      scoreTitleView.setText(R.string.Profile_DriverScore);
      updateScoreViews(userProfile);
    } else {
      driverScoreView.setVisibility(View.VISIBLE);
      driverScoreToGoView.setVisibility(View.GONE);
      driverScoreLayout.setVisibility(View.VISIBLE);
      distanceTripsContainer.setVisibility(View.GONE);
      statisticsView.setVisibility(View.GONE);
      averageValuesNotice.setVisibility(View.GONE);
      progressHelper.setAutomaticColoringEnabled(false);
      // 1.f fills the ring completely, because in this mode it stands for no score.
      progressHelper.setProgress(1.f);
      scoreTitleView.setText(R.string.Profile_Distance);

      scoreView.setText(formattedDistance);
      analyzingIcon.setVisibility(View.GONE);
    }

    durationView.setText(
        HudDataConverter.toStringTimeSpan(
            getActivity(), userStatistics.getTotalTime(), 2));
    if (shouldShowRank()) {
      rankView.setText(String.valueOf(userProfile.getRank()));
    }
    BindingAdapters.setTextWithSmallChar(distanceView, formattedDistance);

    String formattedTopSpeed = HudDataConverter
        .toStringSpeed((float) userStatistics.getMaxSpeed(), getActivity());

    BindingAdapters.setTextWithSmallChar(topSpeedView, formattedTopSpeed);

    String formattedAverageSpeed = HudDataConverter
        .toStringSpeed((float) userStatistics.getAverageSpeed(), getActivity());
    BindingAdapters.setTextWithSmallChar(aveSpeedView, formattedAverageSpeed);

    // During a pull-to-refresh the spinner stays until isUpdating turns false, and the content
    // stays visible. Otherwise, while updating, the full-screen progress bar replaces the content
    // and swiping is disabled, so a pull cannot start during an update.
    if (refreshLayout.isRefreshing()) {
      refreshLayout.setRefreshing(userProfile.isUpdating());
      contentView.setVisibility(View.VISIBLE);
      progressBar.setVisibility(View.GONE);
    } else {
      refreshLayout.setEnabled(!userProfile.isUpdating());
      progressBar.setVisibility(userProfile.isUpdating() ? View.VISIBLE : View.GONE);
      contentView.setVisibility(!userProfile.isUpdating() ? View.VISIBLE : View.GONE);
    }
  }

  private void updateScoreViews(UserProfile userProfile) {
    UserStatistics userStatistics = userProfile.getStatistics();
    // A score exists only once the remaining distance has reached zero; before that the distance
    // still needed is shown instead.
    if (hasRating()) {
      driverScoreView.setVisibility(View.VISIBLE);
      driverScoreToGoView.setVisibility(View.GONE);
      setScore(userStatistics.getScore());
      scoreDetailsHelper.fillScoreDetails(userStatistics.getEventsStatistics());
      scoreDetailsHelper.showDates(false);
    } else {
      driverScoreView.setVisibility(View.GONE);
      driverScoreToGoView.setVisibility(View.VISIBLE);
      ValueWithUnits distanceToGo = new ValueWithUnits();
      // The remaining distance is scaled by 1000 and truncated to int, e.g. 3.2 gives 3200. The
      // formatter writes both the number and its unit into distanceToGo.
      UnitsFormatterProvider.getUnitsFormatterInstance().formatDistance((int) (userStatistics
          .getRemainingDistanceForScore() * 1000), distanceToGo);
      distanceToGoValueView.setText(distanceToGo.getValue());

      // The unit chosen by the formatter picks the label, so the caption matches the unit of the
      // shown number.
      String unitString = getString(UnitsHelper.getDistanceUnitStringRes(distanceToGo.getUnits()));

      distanceToGoTextView.setText(
          getResources().getString(R.string.Profile_DriverScore_DistanceToGo, unitString));

      distanceToSeeScoreView.setText(getResources()
          .getString(R.string.Profile_DriverScore_RemainingDistance,
              UnitsHelper.getDistanceString(distanceToGo, getActivity())));
      scoreDetailsHelper.fillEmptyScores();
    }

    // Set in both branches, but only reached when the trip recorder is enabled.
    tripsView.setText(String.valueOf(userProfile.getStatistics().getTripCount()));
  }

  private boolean hasRating() {
    UserProfile userProfile = getUserProfile();
    // Exact comparison with 0, so any positive remaining distance means no rating. A null profile
    // also gives false.
    return userProfile != null && userProfile.getStatistics().getRemainingDistanceForScore() == 0;
  }

  private void setScore(double score) {
    // A negative converted score shows the analyzing icon in place of the score layout. Progress
    // is the score over 100, e.g. 87 gives 0.87.
    float scoreVal = UserProfileUtils.calculateScore(score);
    scoreView.setText(String.valueOf(Math.round(scoreVal)));
    analyzingIcon.setVisibility(scoreVal < 0 ? View.VISIBLE : View.GONE);
    driverScoreLayout.setVisibility(scoreVal < 0 ? View.GONE : View.VISIBLE);
    progressHelper.setProgress(scoreVal / 100);
  }

  private void setScoreChange(int scoreNow) {
    if (scoreNow == 0) {
      scoreChangeView.setVisibility(View.GONE);
    } else {
      scoreChangeView.setVisibility(View.VISIBLE);
      String scoreChangeStr = String.format(Locale.US, "%+d", scoreNow);
      String text = getString(R.string.Profile_Changes, scoreChangeStr);
      int offset = text.indexOf(scoreChangeStr);
      SpannableStringBuilder spanStr = new SpannableStringBuilder(text);
      ForegroundColorSpan span = new ForegroundColorSpan(
          ContextCompat.getColor(getActivity(),
              scoreNow > 0 ? R.color.green_mountain_meadow : R.color.red_cinnabar));
      spanStr.setSpan(span, offset, offset + scoreChangeStr.length(), 0);
      scoreChangeView.setText(spanStr);
    }
  }

  /**
   * Passes the flag through the arguments bundle so it is still there when the system recreates
   * the fragment.
   */
  public static ProfileFragment newInstance(boolean showRank) {
    ProfileFragment fragment = new ProfileFragment();
    Bundle arguments = new Bundle();
    arguments.putBoolean(ARG_SHOW_RANK, showRank);
    fragment.setArguments(arguments);
    return fragment;
  }

  private boolean shouldShowRank() {
    // Defaults to true when the key is missing from the arguments.
    return getArguments().getBoolean(ARG_SHOW_RANK, true);
  }

  @Override
  public void onClick(View v) {
    // These ids are the three views given this listener in onCreateView; driver_score only gets it
    // when the rank is shown.
    switch (v.getId()) {
      case R.id.avatar: {
        getPageManager().openChooseAvatarPage();
        break;
      }
      case R.id.driver_score: {
        getPageManager().openUsersTablePage();
        break;
      }
      case R.id.trips: {
        getPageManager().openTripsPage();
        break;
      }
    }
  }

  @Override
  public void onTripsUpdateStarted() {

  }

  @Override
  public void onTripsUpdated(int fromIndex, int toIndex) {

  }

  /**
   * Only the trip count is refreshed here; the other statistics wait for a profile update.
   */
  @Override
  public void onTripsUpdateFinished() {
    UserProfile userProfile = getUserProfile();
    if (userProfile != null) {
      tripsView.setText(String.valueOf(userProfile.getStatistics().getTripCount()));
    }
  }

  @Override
  public void onAllTripsLoaded() {

  }

  @Override
  public void onTripsReloaded() {

  }

  @Override
  public void onTripsAdded(int fromIndex, int toIndex) {

  }

  @Override
  public void onTripsRemoved(int fromIndex, int toIndex) {

  }

  @Override
  public void onRefresh() {
    // updateData runs right after update() so the spinner and visibility follow isUpdating at
    // once. ProfileUpdateListener calls updateData again when the update finishes.
    UserProfile userProfile = getUserProfile();
    if (userProfile != null) {
      userProfile.update();
      updateData();
    }
  }

  /**
   * Calls super before refreshing the views so the base listener's handling still runs.
   */
  private class ProfileUpdateListener extends ProfileListener {
    @Override
    public void onProfileUpdateFinished(RequestResult result) {
      super.onProfileUpdateFinished(result);
      updateData();
    }
  }
}
