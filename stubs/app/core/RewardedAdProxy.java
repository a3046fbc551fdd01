package app.core;

import android.os.RemoteException;

// Stand-in for an ads SDK internal (the ads service is not rebuilt; README "Stand-ins").
public interface RewardedAdProxy {
    void setAdapterData(String data) throws RemoteException;

    void loadAd(String bidResponse, String serverParams, String adUnitId, RemoteWrapper context, RewardedLoadListener listener, RewardedCallback callback) throws RemoteException;

    void loadAdV3(String bidResponse, String serverParams, String adUnitId, RemoteWrapper context, RewardedLoadListener listener, RewardedCallback callback) throws RemoteException;
}
