package com.unity3d.ads;

// Stand-in for the Unity Ads SDK's UnityAds (the ads service is not rebuilt; README "Stand-ins"): the show completion states,
// a load error and the initialisation error type.
public final class UnityAds {
    public enum UnityAdsShowCompletionState {
        SKIPPED,
        COMPLETED
    }

    public enum UnityAdsLoadError {
        NO_FILL
    }

    public enum UnityAdsInitializationError {
    }
}
