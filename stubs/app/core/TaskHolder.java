package app.core;

import com.google.android.gms.ads.internal.client.zzm;

// Stand-in for an ads SDK internal (the ads service is not rebuilt; README "Stand-ins").
public final class TaskHolder {
    public final int kind;
    public final Object target;
    public final String adUnit;

    public TaskHolder(int kind, Object target, String adUnit) {
        this.kind = kind;
        this.target = target;
        this.adUnit = adUnit;
    }

    public Object current;
    public zzm request;
    public int timeout;

    /** Keeps the request for the ads service, which is not rebuilt. */
    public synchronized void load(zzm request, int timeout) {
        this.request = request;
        this.timeout = timeout;
    }
}
