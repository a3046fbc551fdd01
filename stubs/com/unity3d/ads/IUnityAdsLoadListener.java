package com.unity3d.ads;

// Stand-in for the Unity Ads SDK's IUnityAdsLoadListener: told when a placement fails to load.
public interface IUnityAdsLoadListener {
    void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message);
}
