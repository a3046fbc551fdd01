package com.unity3d.ads;

// Stand-in for the Unity Ads SDK's IUnityAdsShowListener: the completion callback.
public interface IUnityAdsShowListener {
    void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state);
}
