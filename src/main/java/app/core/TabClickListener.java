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

    public TabClickListener(WebViewActivity webViewActivity, int i) {
        this.activity = webViewActivity;
        this.index = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        WebViewActivity webViewActivity = this.activity;
        int i = this.index;
        WebViewActivity.Tab tab = (WebViewActivity.Tab) CollectionsKt.getOrNull(webViewActivity.tabs, i);
        if (tab == null) {
            return;
        }
        String str = tab.url;
        if (str == null) {
            return;
        }
        WebView currentView = webViewActivity.webView;
        if (currentView == null) {
            return;
        }
        String currentUrl = currentView.getUrl();
        if (i == webViewActivity.selectedTab && currentUrl != null && Intrinsics.areEqual(NavKeywords.normalizeUrl(currentUrl), NavKeywords.normalizeUrl(str))) {
            WebView webView = webViewActivity.webView;
            if (webView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("webView");
                throw null;
            }
            webView.evaluateJavascript("window.scrollTo({top:0,behavior:'smooth'})", null);
        } else {
            webViewActivity.selectTab(i);
            WebView webView = webViewActivity.webView;
            if (webView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("webView");
                throw null;
            }
            webView.loadUrl(str);
        }
    }
}
