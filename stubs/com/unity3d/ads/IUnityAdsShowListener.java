package com.unity3d.ads;

// Stand-in for the Unity Ads SDK's IUnityAdsShowListener: the start and completion callbacks.
public interface IUnityAdsShowListener {
    void onUnityAdsShowStart(String placementId);

    void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state);
}
