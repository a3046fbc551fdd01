/*
 * Binder interface that calls on a mediation adapter go through. Each ad format has a load call
 * that takes a wrapped object, a zzm request parcel, string arguments and a listener. Lifecycle
 * calls take only the wrapper or nothing, and query calls return remote mappers, the ad info or
 * the video controller.
 */
package app.core;

import android.os.IInterface;

import com.google.android.gms.ads.internal.client.zzea;
import com.google.android.gms.ads.internal.client.zzm;
import com.google.android.gms.ads.internal.client.zzr;

import java.util.ArrayList;
import java.util.List;

/** The mediation adapter binder interface that MediationAdProxy calls. */
public interface MediationAdapter extends IInterface {
    /**
     * Each RemoteWrapper argument can be an ObjectWrapper; WrappedObjects.unwrap gets the wrapped
     * object back.
     */
    void destroy(RemoteWrapper remoteWrapper);
    /**
     * Calls that carry a size pass the zzr size parcel before the zzm request parcel.
     */
    void loadInterscrollerAd(RemoteWrapper remoteWrapper, zzr sizeParcel, zzm requestParcel, String str, String str2, AdapterListener listener);
    void setNativeAdOptions(RemoteWrapper remoteWrapper, InitCallback initCallback, ArrayList arrayList);
    void loadAppOpenAd(RemoteWrapper remoteWrapper, zzm requestParcel, String str, AdapterListener listener);
    /**
     * The rewarded load passes a RewardedVideoListener before its string argument, where the other
     * loads pass an AdapterListener last.
     */
    void loadRewardedAd(RemoteWrapper remoteWrapper, zzm requestParcel, RewardedVideoListener rewardListener, String str);
    void loadInterstitialAd(RemoteWrapper remoteWrapper, zzm requestParcel, String str, String str2, AdapterListener listener);
    /**
     * Takes the same arguments as the interscroller load: wrapper, size, request, two strings,
     * listener.
     */
    void loadBannerAd(RemoteWrapper remoteWrapper, zzr sizeParcel, zzm requestParcel, String str, String str2, AdapterListener listener);
    void loadRewardedInterstitialAd(RemoteWrapper remoteWrapper, zzm requestParcel, String str, AdapterListener listener);
    void showAd(RemoteWrapper remoteWrapper);
    InterscrollerAd getInterscrollerAdMapper();
    AdapterInfo getAdInfo();
    /**
     * The native load adds NativeAdOptions and a list after the usual listener.
     */
    void loadNativeAd(RemoteWrapper remoteWrapper, zzm requestParcel, String str, String str2, AdapterListener listener, NativeAdOptions nativeOptions, ArrayList arrayList);
    void setAppMuted(boolean muted);
    void loadInterstitialForMediation(RemoteWrapper remoteWrapper, zzm requestParcel, String str, AdapterListener listener);
    /**
     * Returns a RemoteProxy over the remote binder and its descriptor.
     */
    NativeAppInstallAdMapper getNativeAppInstallAdMapper();
    void setAdInfo(zzm requestParcel, String str);
    void pause(RemoteWrapper remoteWrapper);
    void resume(RemoteWrapper remoteWrapper);
    /**
     * Setup call that takes the reward listener and a list of further data.
     */
    void initializeMediation(RemoteWrapper remoteWrapper, RewardedVideoListener rewardListener, List list);
    zzea getVideoController();
    UnifiedNativeAdMapper getUnifiedNativeAdMapper();
    AdapterInfo getRequestedAdSize();
    NativeContentAdMapper getNativeContentAdMapper();
    RemoteWrapper getWrappedAdView();
    void startAd();
    void stopAd();
    void recordImpression();
    void reportClick();
    void cancelAd();
    boolean isReady();
    boolean isInitialized();
}
