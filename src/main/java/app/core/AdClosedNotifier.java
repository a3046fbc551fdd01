/*
 * Builds one JavaScript call from the ad kind and rewarded flag and runs it in the activity's
 * WebView when this Runnable runs.
 */
package app.core;

import com.dorletec.template.WebViewActivity;

/** Tells the page that a full-screen ad closed: window.onAppMintAdClosed(kind, rewarded) and the DOM event appmint:adclosed. */
public final class AdClosedNotifier implements Runnable {
    public final WebViewActivity activity;
    public final String quotedKind;
    public final Boolean rewarded;

    public AdClosedNotifier(WebViewActivity activity, String quotedKind, Boolean rewarded) {
        this.activity = activity;
        this.quotedKind = quotedKind;
        this.rewarded = rewarded;
    }

    @Override
    public final void run() {
        // quotedKind is spliced in as written, so it must already be a JavaScript string literal,
        // and rewarded prints as true, false or null. A throwing page handler is ignored, so the
        // event still fires.
        activity.webView.evaluateJavascript("(function(k,r){try{if(typeof window.onAppMintAdClosed==='function')window.onAppMintAdClosed(k,r);}"
                + "catch(e){}window.dispatchEvent(new CustomEvent('appmint:adclosed',{detail:{kind:k,rewarded:r}}));})("
                + quotedKind + "," + rewarded + ");", null);
    }
}
