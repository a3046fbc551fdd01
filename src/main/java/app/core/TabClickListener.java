/*
 * Handles a tap on one tab of the web view activity. If that tab is already selected and the page
 * shown matches its URL after normalization, the page scrolls smoothly to the top; otherwise the
 * tab is selected and its URL is loaded. Taps on a missing tab index, on a tab without a URL, or
 * before the web view exists do nothing.
 */
package app.core;

import android.view.View;
import android.webkit.WebView;

import com.dorletec.template.NavKeywords;
import com.dorletec.template.WebViewActivity;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class TabClickListener implements View.OnClickListener {
    public final WebViewActivity activity;
    public final int index;

    public TabClickListener(WebViewActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        WebViewActivity webViewActivity = this.activity;
        // getOrNull returns null for an index outside the list, so a stale index left after the
        // tabs change is ignored.
        WebViewActivity.Tab tab = (WebViewActivity.Tab) CollectionsKt.getOrNull(webViewActivity.tabs, this.index);
        if (tab == null) {
            return;
        }
        String url = tab.url;
        if (url == null) {
            return;
        }
        WebView currentView = webViewActivity.webView;
        if (currentView == null) {
            return;
        }
        String currentUrl = currentView.getUrl();
        // A null current URL counts as a mismatch and leads to a reload.
        if (this.index == webViewActivity.selectedTab && currentUrl != null && Intrinsics.areEqual(NavKeywords.normalizeUrl(currentUrl), NavKeywords.normalizeUrl(url))) {
            WebView webView = webViewActivity.webView;
            if (webView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("webView");
                throw null;
            }
            webView.evaluateJavascript("window.scrollTo({top:0,behavior:'smooth'})", null);
        } else {
            webViewActivity.selectTab(this.index);
            WebView webView = webViewActivity.webView;
            if (webView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("webView");
                throw null;
            }
            webView.loadUrl(url);
        }
    }
}
