package app.core;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;

// Stand-in for a Play services API client (Google's device services are not rebuilt; README "Stand-ins"): it only keeps its context.
public final class PlayServicesClient {
    /** The service's API description; none here, as the service is not rebuilt. */
    public static final Api API = null;
    public final Context context;

    public PlayServicesClient(Context context, Activity activity, Api api, Api.ApiOptions options, GoogleApi.Settings settings) {
        this.context = context;
    }
}
