package com.unity3d.services.ads.operation.show;

import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

// Stand-in for the Unity Ads SDK's ShowOperationState: one show of a placement, told to its listener.
public final class ShowOperationState {
    public final String placementId;
    public final IUnityAdsShowListener listener;

    public ShowOperationState(String placementId, IUnityAdsShowListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void onUnityAdsShowStart() {
        listener.onUnityAdsShowStart(placementId);
    }

    public void onUnityAdsShowComplete(UnityAds.UnityAdsShowCompletionState state) {
        listener.onUnityAdsShowComplete(placementId, state);
    }
}
