/*
 * Drives the profile panel at the top of the menu. A ViewAnimator switches between a sign-in
 * button and an authorized block that shows an avatar and a display name. updateData picks the
 * mode from ProfileManager's login state and fills the name and avatar. Clicks on the two areas
 * are reported through OnButtonsClickListener, which MainMenuView implements.
 */
package com.valsaren.android.regular.menu.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.rentanex.android.navmiiviews.controllers.StatusBarUtils;
import com.valsaren.android.R;
import com.valsaren.android.base.common.ViewBehavior;
import com.valsaren.android.base.user_profile.ProfileManager;
import com.valsaren.android.base.user_profile.UserProfileUtils;

import mivono.android.navigationsystem.userprofile.UserProfile;

public class MenuProfileInfoView implements ViewBehavior, View.OnClickListener {
  /**
   * Child indexes for the ViewAnimator: 0 shows the sign-in layout and 1 the authorized layout.
   */
  public static final int UNAUTHORIZED_MODE = 0;
  public static final int AUTHORIZED_MODE = 1;

  private View view;
  private ViewAnimator modeSwitcher;
  private Button logIn;
  private ViewGroup userAuthorized;
  private TextView username;
  private ImageView icon;

  private OnButtonsClickListener listener;

  @Override
  public void onCreateView(View view) {
    this.view = view;

    StatusBarUtils.setStatusBarPadding(view);
    // This call runs before any field is looked up, so its null checks skip every view and setMode
    // does nothing; the panel is filled on later updateData calls.
    updateData();

    modeSwitcher = (ViewAnimator) view.findViewById(R.id.mode_switcher);

    icon = (ImageView) view.findViewById(R.id.icon);
    username = (TextView) view.findViewById(R.id.username);

    logIn = (Button) view.findViewById(R.id.signin);
    logIn.setOnClickListener(this);

    userAuthorized = (ViewGroup) view.findViewById(R.id.authorized);
    userAuthorized.setOnClickListener(this);
  }

  /**
   * logIn and userAuthorized are dereferenced here, so onCreateView must have run first.
   */
  @Override
  public void onDestroyView() {
    view = null;

    listener = null;

    icon = null;
    username = null;

    modeSwitcher = null;

    logIn.setOnClickListener(null);
    logIn = null;

    userAuthorized.setOnClickListener(null);
    userAuthorized = null;
  }

  @Override
  public View getView() {
    return view;
  }

  public void setMode(int mode) {
    if (modeSwitcher != null) {
      modeSwitcher.setDisplayedChild(mode);
    }
  }

  public void updateData() {
    boolean loggedIn = ProfileManager.getInstance().isLoggedIn();

    if (loggedIn) {
      UserProfile userProfile = ProfileManager.getInstance().getUserProfile();
      // Logged in without a profile returns before setMode, leaving whichever panel was last
      // shown.
      if (userProfile == null) {
        return;
      }

      if (icon != null) {
        UserProfileUtils.loadAvatarTo(icon, userProfile);
      }

      if (username != null) {
        username.setText(userProfile.getDisplayName());
      }

    } else {
      if (username != null) {
        // When signed out, the name shows a placeholder string formatted with the app label.
        username.setText(
            username.getContext().getString(R.string.MainMenu_ValsarenUser_new,
                username.getContext().getString(R.string.app_label)));
      }
    }

    setMode(loggedIn ? AUTHORIZED_MODE : UNAUTHORIZED_MODE);
  }

  private void notifyOnLogInButtonClicked() {
    if (listener != null) {
      listener.onLogInButtonClicked();
    }
  }

  private void notifyOnProfileInfoClicked() {
    if (listener != null) {
      listener.onProfileInfoClicked();
    }
  }

  @Override
  public void onClick(View v) {
    // Dispatches by view id, since one handler serves both the sign-in button and the authorized
    // block.
    switch (v.getId()) {
      case R.id.signin:
        notifyOnLogInButtonClicked();
        break;
      case R.id.authorized:
        notifyOnProfileInfoClicked();
        break;
      default:
        break;
    }
  }

  public void setOnButtonsClickListener(OnButtonsClickListener listener) {
    this.listener = listener;
  }

  public interface OnButtonsClickListener {
    void onLogInButtonClicked();

    void onProfileInfoClicked();
  }
}
