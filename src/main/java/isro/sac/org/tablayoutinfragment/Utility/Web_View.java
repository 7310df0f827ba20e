/*
 * Turns on JavaScript in a WebView and loads one page from Constant.URL, with lat, lon and unit
 * added as query parameters. A restored saved state takes the place of the load. For example, lat
 * 23.03, lon 72.58 and unit "unit" give Constant.URL + page + "?lat=23.03&lon=72.58&unit=unit".
 */
package isro.sac.org.tablayoutinfragment.Utility;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows one page of the web server at {@link Constant#URL} for a location in the given WebView.
 */
public class Web_View {

    public Web_View(WebView webView, Context context, String lat, String lon, String unit, String page,
                    Bundle savedInstanceState) {
        webView.getSettings().setJavaScriptEnabled(true);
        // keeps the links that the page follows inside the view
        webView.setWebViewClient(new WebViewClient());

        // a view restored from the saved state keeps its page; restoreState returns null without one
        if (savedInstanceState == null || webView.restoreState(savedInstanceState) == null) {
            // The values are joined into the URL as given, without encoding.
            webView.loadUrl(Constant.URL + page + "?lat=" + lat + "&lon=" + lon + "&unit=" + unit);
        }
    }
}
