package app.core;

import com.google.android.gms.ads.internal.client.zzr;

// Stand-in for an ads SDK internal (the ads service is not rebuilt; README "Stand-ins").
public class AdSizes {
    public static LayoutSpec convert(zzr size) {
        return new LayoutSpec(size.zze, size.zzb, size.zzi);
    }
}
