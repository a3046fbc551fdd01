/*
 * A client-side binder proxy for a mediation adapter interface. Each method packs its arguments
 * into a Parcel from obtainData in a fixed order and sends it with its own transaction code
 * through RemoteProxy. Calls without a result use transactVoid; calls with a result use
 * transactAndRead, read the reply and recycle it before returning. The mapper getters return null
 * for a null binder, return the in-process object when queryLocalInterface finds one, and
 * otherwise wrap the binder. Because Parcel data has no field names, the write order and codes
 * must match the remote side exactly.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.ads.internal.client.zzdz;
import com.google.android.gms.ads.internal.client.zzea;
import com.google.android.gms.ads.internal.client.zzm;
import com.google.android.gms.ads.internal.client.zzr;

import java.util.ArrayList;
import java.util.List;

public final class MediationAdProxy extends RemoteProxy implements MediationAdapter {
    @Override
    public final void destroy(RemoteWrapper remoteWrapper) {
        Parcel data = obtainData();
        ParcelHelper.writeInterface(data, remoteWrapper);
        transactVoid(39, data);
    }

    @Override
    public final void loadInterscrollerAd(RemoteWrapper remoteWrapper, zzr sizeParcel, zzm requestParcel, String str, String str2, AdapterListener listener) {
        Parcel data = obtainData();
        ParcelHelper.writeInterface(data, remoteWrapper);
        // The size parcel goes before the request parcel here and in loadBannerAd. Then come the
        // two strings, with the listener last; this layout is the same for both calls and differs
        // only in the transaction code.
        ParcelHelper.writeParcelable(data, sizeParcel);
        ParcelHelper.writeParcelable(data, requestParcel);
        data.writeString(str);
        data.writeString(str2);
        ParcelHelper.writeInterface(data, listener);
        transactVoid(35, data);
    }

    @Override
    public final void setNativeAdOptions(RemoteWrapper remoteWrapper, InitCallback initCallback, ArrayList arrayList) {
        Parcel data = obtainData();
        ParcelHelper.writeInterface(data, remoteWrapper);
        ParcelHelper.writeInterface(data, initCallback);
        // writeTypedList writes the element count followed by each element's own parcel form. A
        // null list is written as a count of -1.
        data.writeTypedList(arrayList);
        transactVoid(31, data);
    }

    @Override
    public final void loadAppOpenAd(RemoteWrapper remoteWrapper, zzm requestParcel, String str, AdapterListener listener) {
        Parcel data = obtainData();
        ParcelHelper.writeInterface(data, remoteWrapper);
        ParcelHelper.writeParcelable(data, requestParcel);
        data.writeString(str);
        ParcelHelper.writeInterface(data, listener);
        transactVoid(28, data);
    }

    @Override
    public final void loadRewardedAd(RemoteWrapper remoteWrapper, zzm requestParcel, RewardedVideoListener rewardListener, String str) {
        Parcel data = obtainData();
        ParcelHelper.writeInterface(data, remoteWrapper);
        ParcelHelper.writeParcelable(data, requestParcel);
        // A null string always fills the third slot, and str is written after the listener
        // instead. The remote side must read the fields in exactly this order.
        data.writeString(null);
        ParcelHelper.writeInterface(data, rewardListener);
        data.writeString(str);
        transactVoid(10, data);
    }

    @Override
    public final void loadInterstitialAd(RemoteWrapper remoteWrapper, zzm requestParcel, String str, String str2, AdapterListener listener) {
        Parcel data = obtainData();
        ParcelHelper.writeInterface(data, remoteWrapper);
        ParcelHelper.writeParcelable(data, requestParcel);
        data.writeString(str);
        data.writeString(str2);
        ParcelHelper.writeInterface(data, listener);
        transactVoid(7, data);
    }

    @Override
    public final void loadBannerAd(RemoteWrapper remoteWrapper, zzr sizeParcel, zzm requestParcel, String str, String str2, AdapterListener listener) {
        Parcel data = obtainData();
        ParcelHelper.writeInterface(data, remoteWrapper);
        ParcelHelper.writeParcelable(data, sizeParcel);
        ParcelHelper.writeParcelable(data, requestParcel);
        data.writeString(str);
        data.writeString(str2);
        ParcelHelper.writeInterface(data, listener);
        transactVoid(6, data);
    }

    @Override
    public final void loadRewardedInterstitialAd(RemoteWrapper remoteWrapper, zzm requestParcel, String str, AdapterListener listener) {
        Parcel data = obtainData();
        ParcelHelper.writeInterface(data, remoteWrapper);
        ParcelHelper.writeParcelable(data, requestParcel);
        data.writeString(str);
        ParcelHelper.writeInterface(data, listener);
        transactVoid(38, data);
    }

    @Override
    public final void showAd(RemoteWrapper remoteWrapper) {
        Parcel data = obtainData();
        ParcelHelper.writeInterface(data, remoteWrapper);
        transactVoid(37, data);
    }

    @Override
    public final InterscrollerAd getInterscrollerAdMapper() {
        InterscrollerAd mapper;
        // No arguments are written. The reply holds one strong binder, which may be null.
        Parcel reply = transactAndRead(36, obtainData());
        IBinder binder = reply.readStrongBinder();
        if (binder == null) {
            mapper = null;
        } else {
            // queryLocalInterface returns an object only when the binder lives in this process
            // under this descriptor, so calls inside the same process skip marshalling.
            IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationInterscrollerAd");
            if (local instanceof InterscrollerAd) {
                mapper = (InterscrollerAd) local;
            } else {
                mapper = new InterscrollerAdProxy(binder);
            }
        }
        // The IBinder reference read earlier stays usable after the reply parcel is recycled, so
        // the proxy built from it is still valid.
        reply.recycle();
        return mapper;
    }

    @Override
    public final AdapterInfo getAdInfo() {
        Parcel reply = transactAndRead(34, obtainData());
        AdapterInfo info = ParcelHelper.readParcelable(reply, AdapterInfo.CREATOR);
        reply.recycle();
        return info;
    }

    @Override
    public final void loadNativeAd(RemoteWrapper remoteWrapper, zzm requestParcel, String str, String str2, AdapterListener listener, NativeAdOptions nativeOptions, ArrayList arrayList) {
        Parcel data = obtainData();
        ParcelHelper.writeInterface(data, remoteWrapper);
        ParcelHelper.writeParcelable(data, requestParcel);
        data.writeString(str);
        data.writeString(str2);
        ParcelHelper.writeInterface(data, listener);
        ParcelHelper.writeParcelable(data, nativeOptions);
        // writeStringList writes the count and then each string, so the remote side gets the list
        // in its iteration order.
        data.writeStringList(arrayList);
        transactVoid(14, data);
    }

    @Override
    public final void setAppMuted(boolean muted) {
        Parcel data = obtainData();
        // The boolean travels as an int: 1 for true and 0 for false.
        data.writeInt(muted ? 1 : 0);
        transactVoid(25, data);
    }

    @Override
    public final void loadInterstitialForMediation(RemoteWrapper remoteWrapper, zzm requestParcel, String str, AdapterListener listener) {
        Parcel data = obtainData();
        ParcelHelper.writeInterface(data, remoteWrapper);
        ParcelHelper.writeParcelable(data, requestParcel);
        data.writeString(str);
        ParcelHelper.writeInterface(data, listener);
        transactVoid(32, data);
    }

    @Override
    public final NativeAppInstallAdMapper getNativeAppInstallAdMapper() {
        NativeAppInstallAdMapper mapper;
        Parcel reply = transactAndRead(15, obtainData());
        IBinder binder = reply.readStrongBinder();
        if (binder == null) {
            mapper = null;
        } else {
            IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.INativeAppInstallAdMapper");
            if (local instanceof NativeAppInstallAdMapper) {
                mapper = (NativeAppInstallAdMapper) local;
            } else {
                // Unlike the interscroller and unified getters, this fallback builds the mapper
                // type itself from the binder and its descriptor instead of using a separate proxy
                // class.
                mapper = new NativeAppInstallAdMapper(binder, "com.google.android.gms.ads.internal.mediation.client.INativeAppInstallAdMapper");
            }
        }
        reply.recycle();
        return mapper;
    }

    @Override
    public final void setAdInfo(zzm requestParcel, String str) {
        Parcel data = obtainData();
        ParcelHelper.writeParcelable(data, requestParcel);
        data.writeString(str);
        transactVoid(11, data);
    }

    @Override
    public final void pause(RemoteWrapper remoteWrapper) {
        Parcel data = obtainData();
        ParcelHelper.writeInterface(data, remoteWrapper);
        transactVoid(21, data);
    }

    @Override
    public final void resume(RemoteWrapper remoteWrapper) {
        Parcel data = obtainData();
        ParcelHelper.writeInterface(data, remoteWrapper);
        transactVoid(30, data);
    }

    @Override
    public final void initializeMediation(RemoteWrapper remoteWrapper, RewardedVideoListener rewardListener, List list) {
        Parcel data = obtainData();
        ParcelHelper.writeInterface(data, remoteWrapper);
        ParcelHelper.writeInterface(data, rewardListener);
        data.writeStringList(list);
        transactVoid(23, data);
    }

    @Override
    public final zzea getVideoController() {
        Parcel reply = transactAndRead(26, obtainData());
        zzea controller = zzdz.zzb(reply.readStrongBinder());
        reply.recycle();
        return controller;
    }

    @Override
    public final UnifiedNativeAdMapper getUnifiedNativeAdMapper() {
        UnifiedNativeAdMapper mapper;
        Parcel reply = transactAndRead(27, obtainData());
        IBinder binder = reply.readStrongBinder();
        if (binder == null) {
            mapper = null;
        } else {
            IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IUnifiedNativeAdMapper");
            if (local instanceof UnifiedNativeAdMapper) {
                mapper = (UnifiedNativeAdMapper) local;
            } else {
                mapper = new UnifiedNativeAdMapperProxy(binder);
            }
        }
        reply.recycle();
        return mapper;
    }

    @Override
    public final AdapterInfo getRequestedAdSize() {
        // This reads the same AdapterInfo type as getAdInfo; only the transaction code differs, 33
        // here and 34 there.
        Parcel reply = transactAndRead(33, obtainData());
        AdapterInfo info = ParcelHelper.readParcelable(reply, AdapterInfo.CREATOR);
        reply.recycle();
        return info;
    }

    @Override
    public final NativeContentAdMapper getNativeContentAdMapper() {
        NativeContentAdMapper mapper;
        Parcel reply = transactAndRead(16, obtainData());
        IBinder binder = reply.readStrongBinder();
        if (binder == null) {
            mapper = null;
        } else {
            IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.INativeContentAdMapper");
            if (local instanceof NativeContentAdMapper) {
                mapper = (NativeContentAdMapper) local;
            } else {
                mapper = new NativeContentAdMapper(binder, "com.google.android.gms.ads.internal.mediation.client.INativeContentAdMapper");
            }
        }
        reply.recycle();
        return mapper;
    }

    @Override
    public final RemoteWrapper getWrappedAdView() {
        return RemoteWrappers.fromReply(transactAndRead(2, obtainData()));
    }

    @Override
    public final void startAd() {
        // The no-argument calls send an empty data parcel, so the transaction code alone selects
        // the remote action.
        transactVoid(4, obtainData());
    }

    @Override
    public final void stopAd() {
        transactVoid(5, obtainData());
    }

    @Override
    public final void recordImpression() {
        transactVoid(8, obtainData());
    }

    @Override
    public final void reportClick() {
        transactVoid(9, obtainData());
    }

    @Override
    public final void cancelAd() {
        transactVoid(12, obtainData());
    }

    @Override
    public final boolean isReady() {
        // The reply carries a single boolean and nothing else, and the parcel is recycled before
        // the value is returned.
        Parcel reply = transactAndRead(13, obtainData());
        boolean ready = ParcelHelper.readBoolean(reply);
        reply.recycle();
        return ready;
    }

    @Override
    public final boolean isInitialized() {
        Parcel reply = transactAndRead(22, obtainData());
        boolean initialized = ParcelHelper.readBoolean(reply);
        reply.recycle();
        return initialized;
    }

    /**
     * Every transaction made by this proxy goes to the given remote binder under the given
     * interface descriptor.
     */
    public MediationAdProxy(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
