/*
 * Loads and creates rewarded ads from RTB responses. loadRewardedAd gathers the listener, ad
 * proxy, server parameters and ad format, then starts the load through the proxy, passing a
 * RewardedLoadListener bound to this loader and the same rtbParams. createAd wraps the proxy,
 * builds an AdComponent through the factory, hands a RewardedBidResponse to the listener and
 * returns the component's rewarded ad. RemoteExceptions during loading are logged and not
 * rethrown.
 */
package app.core;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.internal.util.zze;

import org.json.JSONObject;

public final class RewardedRtbLoader implements RtbLoader {
    public final Context context;
    public final ThreadPolicy adLoaderFactory;

    public RewardedRtbLoader(Context context, ThreadPolicy adLoaderFactory) {
        this.context = context;
        this.adLoaderFactory = adLoaderFactory;
    }

    @Override
    public final Object createAd(AdRequest request, AdResponse response, RtbParams rtbParams) {
        RewardedAdWrapper rewardedAdWrapper = new RewardedAdWrapper(response, (RewardedAdProxy) rtbParams.adObject, AdFormat.REWARDED);
        RequestInfo requestInfo = new RequestInfo(request, response, rtbParams.requestId);
        AdComponent component = this.adLoaderFactory.create(requestInfo, new AdListenerPair(rewardedAdWrapper, null));
        // adInfo is set on the wrapper before the bid response reaches the listener.
        rewardedAdWrapper.adInfo = component.getAdInfo();
        ((RewardedBidCallback) rtbParams.listener).onBidReady(new RewardedBidResponse(component.impressionProvider.get(), component.clickProvider.get(), component.assetProvider.get(), component.trackingProvider.get(), component.errorSinks.get(), component.formatProvider.get(), component.parent.configProvider.get(), component.cacheProvider.get(), component.errorSink.get(), component.viewProvider.get(), component.reportProvider.get()));
        return component.getRewardedAd();
    }

    @Override
    public final void loadRewardedAd(AdRequest request, AdResponse response, RtbParams rtbParams) {
        Object callbackHolder;
        RewardedAdProxy rewardedAdProxy;
        JSONObject serverParams;
        Preferences preferences;
        int formatType;
        try {
            callbackHolder = rtbParams.listener;
            rewardedAdProxy = (RewardedAdProxy) rtbParams.adObject;
            serverParams = response.serverParams;
            // setAdapterData can throw RemoteException; the first try block catches it, so the
            // load is skipped after logging.
            rewardedAdProxy.setAdapterData(response.adapterData);
            preferences = (Preferences) request.session.params;
            formatType = preferences.adFormat.type;
        } catch (RemoteException e) {
            zze.zzb("Remote exception loading a rewarded RTB ad", e);
            return;
        }
        try {
            // Format type 3 uses loadAdV3, and every other type uses loadAd, with identical
            // arguments.
            if (formatType == 3) {
                rewardedAdProxy.loadAdV3(response.bidResponse, serverParams.toString(), preferences.adUnitId, new ObjectWrapper<>(context), new RewardedLoadListener(this, rtbParams), (RewardedCallback) callbackHolder);
                return;
            }
            rewardedAdProxy.loadAd(response.bidResponse, serverParams.toString(), preferences.adUnitId, new ObjectWrapper<>(context), new RewardedLoadListener(this, rtbParams), (RewardedCallback) callbackHolder);
        } catch (RemoteException e) {
            zze.zzb("Remote exception loading a rewarded RTB ad", e);
        }
    }
}
