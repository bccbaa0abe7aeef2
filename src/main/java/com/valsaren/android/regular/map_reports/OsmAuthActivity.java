/*
 * Runs an OAuth-style authorization in a WebView as a three-step State machine. NONE asks
 * OsmOAuthManager for a first token and an authorization URL, and success moves to
 * FIRST_TOKEN_RECEIVED, which loads that URL. When the page redirects to a URL with the navmiiosm
 * scheme, the client switches to AUTHORIZED, which requests the access token and finishes with
 * RESULT_OK. setState reruns handleCurrentState only when the state really changes. Any failure
 * shows a toast and a retry button that reruns the current step. State and URL are saved with the
 * instance, so a recreated activity resumes at the same step.
 */
package com.valsaren.android.regular.map_reports;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.valsaren.android.R;

import evtavo.mapreports.OsmOAuthManager;

public class OsmAuthActivity extends Activity {

    private static final String KEY_AUTHORIZATION_URL = "authorization_url";
    private static final String KEY_STATE = "state";

    /**
     * A redirect with this scheme marks the end of the user's sign-in; it is matched exactly, and
     * case counts.
     */
    private static final String VALSAREN_OSM_AUTH_SCHEME = "navmiiosm";

    private ProgressBar progressBar;
    private WebView webView;
    private Button retryButton;
    /**
     * A fresh launch starts here, which means the first step requests a first token.
     */
    private State state = State.NONE;
    /**
     * Empty until the first token arrives; it is saved and restored together with the state.
     */
    private String authorizationUrl = "";

    private enum State {
        NONE,
        FIRST_TOKEN_RECEIVED,
        AUTHORIZED,
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_osm_auth);

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        webView = (WebView) findViewById(R.id.web_view);
        webView.setWebViewClient(new CustomWebViewClient());
        retryButton = (Button) findViewById(R.id.retry_button);
        retryButton.setOnClickListener(v -> {
            retryButton.setVisibility(View.GONE);
            handleCurrentState();
        });

        // Runs only on a fresh start; after recreation, onRestoreInstanceState calls
        // handleCurrentState instead, so the step is not started twice.
        if (savedInstanceState == null) {
            handleCurrentState();
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_AUTHORIZATION_URL, authorizationUrl);
        outState.putSerializable(KEY_STATE, state);
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        authorizationUrl = savedInstanceState.getString(KEY_AUTHORIZATION_URL, "");
        try {
            // A saved value of another type falls back to NONE, which restarts the flow from the
            // first-token request.
            state = (State) savedInstanceState.getSerializable(KEY_STATE);
        } catch (final ClassCastException ex) {
            state = State.NONE;
        }
        handleCurrentState();
    }

    private void setState(final State state) {
        // The equality guard keeps a repeated setState with the current value, for example a
        // second redirect while already AUTHORIZED, from starting the step again.
        if (this.state != state) {
            this.state = state;
            handleCurrentState();
        }
    }

    private void handleCurrentState() {
        switch (state) {
            case NONE:
                webView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                OsmOAuthManager.getInstance().requestFirstToken((success, authorizationUrl) -> {
                    if (success) {
                        // The URL is stored before setState so that the FIRST_TOKEN_RECEIVED
                        // branch loads the new value.
                        this.authorizationUrl = authorizationUrl;
                        setState(State.FIRST_TOKEN_RECEIVED);
                    } else {
                        onError();
                    }
                });
                break;
            case FIRST_TOKEN_RECEIVED:
                // The spinner is not hidden here; onPageFinished hides it once the page loads.
                webView.setVisibility(View.VISIBLE);
                webView.loadUrl(authorizationUrl);
                break;
            case AUTHORIZED:
                webView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                OsmOAuthManager.getInstance().requestAccessToken(success -> {
                    if (success) {
                        // The result is set before finish so the caller receives RESULT_OK.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        onError();
                    }
                });
                break;
        }
    }

    /**
     * Leaves the state unchanged, so the retry button repeats the failed step; in NONE, for
     * example, it requests a new first token.
     */
    private void onError() {
        Toast.makeText(this, getString(R.string.OSM_Authorization_Failed), Toast.LENGTH_SHORT).show();
        progressBar.setVisibility(View.GONE);
        retryButton.setVisibility(View.VISIBLE);
    }

    private class CustomWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            final Uri uri = Uri.parse(url);
            // Returning true stops the WebView from loading the redirect URL itself.
            if (TextUtils.equals(uri.getScheme(), VALSAREN_OSM_AUTH_SCHEME)) {
                setState(State.AUTHORIZED);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(final WebView view, final String url) {
            // In AUTHORIZED the spinner stays visible, because the access-token request is still
            // running.
            if (state != State.AUTHORIZED) {
                progressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
            onError();
        }

    }

}
