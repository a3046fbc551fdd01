package com.unity3d.ads;

// Stand-in for the Unity Ads SDK's IUnityAdsInitializationListener: the failed-initialisation callback.
public interface IUnityAdsInitializationListener {
    void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message);
}
