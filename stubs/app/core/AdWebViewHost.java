package app.core;

import android.content.Context;

// Stand-in for an ads SDK internal (the ads service is not rebuilt; README "Stand-ins").
public interface AdWebViewHost {
    Context getContext();
}
