/*
 * Shows the users' ranking table as a web page in a WebView. The page address is built from the
 * user profile, the device's unique ID and the default locale's language. A WebViewClient created
 * in onCreate shows a loading dialog whenever a page starts loading and hides it when the page
 * finishes.
 */
package com.valsaren.android.regular.user_profile.profile;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valsaren.android.R;
import com.valsaren.android.base.user_profile.UserProfileUtils;

import java.util.Locale;

public class UsersTableFragment
    extends ProfBaseFragment {

  private WebView webView;
  private WebViewClient webViewClient;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Created once per fragment and attached to each WebView that onCreateView inflates.
    webViewClient = new WebViewClient() {
      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        showLoadingDialog();
      }

      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        hideLoadingDialog();
      }
    };
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_users_table, container, false);
    webView = (WebView) view.findViewById(R.id.web_view);
    // Together these make the page start zoomed out to fit the screen width.
    webView.getSettings().setLoadWithOverviewMode(true);
    webView.getSettings().setUseWideViewPort(true);
    webView.setWebViewClient(webViewClient);

    // The language is the default locale's code, e.g. "en". The URL is rebuilt and loaded each
    // time the view is created.
    String url = UserProfileUtils.generateUsersTableUri(getUserProfile(),
        getValsarenControl().getUniqueID(),
        Locale.getDefault().getLanguage()).toString();
    webView.loadUrl(url);
    return view;
  }

  @Override
  protected String getTitle() {
    return getString(R.string.RanksDialog_Title);
  }

  public static UsersTableFragment newInstance() {
    return new UsersTableFragment();
  }
}
