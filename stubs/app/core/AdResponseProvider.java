package app.core;

import com.google.android.gms.ads.internal.client.zzea;

// Stand-in for an ads SDK internal (the ads service is not rebuilt; README "Stand-ins").
public interface AdResponseProvider {
    zzea getResponseInfo() throws ResponseException;
}
