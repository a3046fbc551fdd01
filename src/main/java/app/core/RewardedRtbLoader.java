package app.core;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.internal.util.zze;

import org.json.JSONObject;

public final class RewardedRtbLoader implements RtbLoader {
    public final Context context;
    public final ThreadPolicy adLoaderFactory;

    public RewardedRtbLoader(Context context, ThreadPolicy threadPolicy) {
        this.context = context;
        this.adLoaderFactory = threadPolicy;
    }

    /**
     * Expects adObject to be a RewardedAdProxy and listener a RewardedBidCallback. Ad info is
     * attached to the wrapper before the bid is reported, then the rewarded ad is returned.
     */
    @Override
    public final Object createAd(AdRequest db, AdResponse va, RtbParams rtbParams) {
        Object obj = rtbParams.adObject;
        RewardedAdWrapper rewardedAdWrapper = new RewardedAdWrapper(va, (RewardedAdProxy) obj, AdFormat.REWARDED);
        RequestInfo requestInfo = new RequestInfo(db, va, rtbParams.requestId);
        AdComponent componentCreate = this.adLoaderFactory.create(requestInfo, new AdListenerPair(rewardedAdWrapper, null));
        rewardedAdWrapper.adInfo = componentCreate.getAdInfo();
        ((RewardedBidCallback) rtbParams.listener).onBidReady(new RewardedBidResponse(componentCreate.impressionProvider.get(), componentCreate.clickProvider.get(), componentCreate.assetProvider.get(), componentCreate.trackingProvider.get(), componentCreate.errorSinks.get(), componentCreate.formatProvider.get(), componentCreate.parent.configProvider.get(), componentCreate.cacheProvider.get(), componentCreate.errorSink.get(), componentCreate.viewProvider.get(), componentCreate.reportProvider.get()));
        return componentCreate.getRewardedAd();
    }

    @Override
    public final void loadRewardedAd(AdRequest db, AdResponse va, RtbParams rtbParams) {
        Object callbackHolder;
        RewardedAdProxy rewardedAdProxy;
        JSONObject jSONObject;
        Preferences preferences;
        int i;
        // If setting adapter data fails remotely, the failure is logged and nothing is loaded. The
        // listener is not notified.
        try {
            Object obj = rtbParams.adObject;
            callbackHolder = rtbParams.listener;
            rewardedAdProxy = (RewardedAdProxy) obj;
            String str = va.adapterData;
            jSONObject = va.serverParams;
            rewardedAdProxy.setAdapterData(str);
            preferences = (Preferences) db.session.params;
            i = preferences.adFormat.type;
        } catch (RemoteException e) {
            zze.zzb("Remote exception loading a rewarded RTB ad", e);
            return;
        }
        Context context = this.context;
        try {
            // Format type 3 uses the V3 load call; every other type uses loadAd with the same
            // arguments.
            if (i == 3) {
                rewardedAdProxy.loadAdV3(va.bidResponse, jSONObject.toString(), preferences.adUnitId, new ObjectWrapper<>(context), new RewardedLoadListener(this, rtbParams), (RewardedCallback) callbackHolder);
                return;
            }
            rewardedAdProxy.loadAd(va.bidResponse, jSONObject.toString(), preferences.adUnitId, new ObjectWrapper<>(context), new RewardedLoadListener(this, rtbParams), (RewardedCallback) callbackHolder);
        } catch (RemoteException e) {
            zze.zzb("Remote exception loading a rewarded RTB ad", e);
        }
    }
}
