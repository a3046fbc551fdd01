package app.core;

import android.content.Context;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

// Stand-in for Play services' App Set ID client (Google's device services are not rebuilt; README "Stand-ins").
public final class RemoteIdClient {
    public RemoteIdClient(Context context, ApiOptions options) {
    }

    /** Play services is not on this device: the call fails as it does without it. */
    public Task<IdInfo> getInfo() {
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED)));
    }
}
