package com.unity3d.services.ads.operation.load;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;

// Stand-in for the Unity Ads SDK's LoadOperationState: one load of a placement, its failure told to its listener.
public final class LoadOperationState {
    public final String placementId;
    public final IUnityAdsLoadListener listener;

    public LoadOperationState(String placementId, IUnityAdsLoadListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void onUnityAdsFailedToLoad(UnityAds.UnityAdsLoadError error, String message) {
        listener.onUnityAdsFailedToLoad(placementId, error, message);
    }
}
