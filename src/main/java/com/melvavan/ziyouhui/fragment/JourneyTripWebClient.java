/*
 * Takes over every link the fragment's WebView would load: it opens the route map, and returning
 * true stops the WebView loading the URL.
 */
package com.melvavan.ziyouhui.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class JourneyTripWebClient extends WebViewClient {
    final JourneyTripFragment fragment;

    JourneyTripWebClient(JourneyTripFragment paramJourneyTripFragment) {
        this.fragment = paramJourneyTripFragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString) {
        this.fragment.openRouteMap();
        return true;
    }
}
