package com.unity3d.services.core.webview;

import android.content.Context;

// Stand-in for the Unity Ads SDK's WebView: the platform WebView its ad pages run in.
public class WebView extends android.webkit.WebView {
    public WebView(Context context) {
        super(context);
    }
}
