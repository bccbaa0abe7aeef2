/*
 * Builds intents that open the dialer with a number or view a web address.
 */
package com.valsaren.android.base.common.utils;

import android.content.Intent;
import android.net.Uri;
import android.webkit.URLUtil;

public class IntentUtils {
    public static Intent getPhoneCallIntent(String phoneNumber) {
        return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
    }

    public static Intent getOpenUrlIntent(String url) {
        url = URLUtil.guessUrl(url);
        Uri webSiteUri = Uri.parse(url);
        if (webSiteUri.getScheme() == null) {
            url = "http://" + url;
            webSiteUri = Uri.parse(url);
        }
        return new Intent(Intent.ACTION_VIEW, webSiteUri);
    }
}
