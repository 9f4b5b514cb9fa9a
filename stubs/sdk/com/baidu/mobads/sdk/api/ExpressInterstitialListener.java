// Stand-in for the express ad SDK (com.baidu.mobads.sdk.api), not served: called members only.
package com.baidu.mobads.sdk.api;

public interface ExpressInterstitialListener {

    void onNoAd(int code, String message);

    void onADLoaded();

    void onADExposed();

    void onAdClick();

    void onAdClose();

    void onAdFailed(int code, String message);

    void onLpClosed();

    void onVideoDownloadSuccess();

    void onVideoDownloadFailed();

    void onAdCacheSuccess();

    void onAdCacheFailed();
}
