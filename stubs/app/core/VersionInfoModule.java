package app.core;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

// Stand-in for an ads SDK internal (the ads service is not rebuilt; README "Stand-ins").
public interface VersionInfoModule extends ValueSource {
    VersionInfoParcel getVersionInfo();
}
