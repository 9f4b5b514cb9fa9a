// Stand-in for the mediation ad SDK (com.bytedance.msdk.api), not served: called members only.
// A loaded ad is shown as a plain dialog that names its unit.
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

import stubs.AdDialog;

public class GMInterstitialFullAd {

    private final String unitId;
    private boolean ready;
    private GMInterstitialFullAdListener listener;

    public GMInterstitialFullAd(Activity activity, String unitId) {
        this.unitId = unitId;
    }

    /**
     * Answers on the main looper: an empty unit id fails, any other loads.
     */
    public void loadAd(GMAdSlotInterstitialFull slot, GMInterstitialFullAdLoadCallback callback) {
        // The slot is ignored in this stub, while the SDK requests the ad with the slot's
        // settings.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (unitId == null || unitId.isEmpty()) {
                callback.onInterstitialFullLoadFail(new AdError("no unit id"));
                return;
            }
            ready = true;
            callback.onInterstitialFullAdLoad();
            callback.onInterstitialFullCached();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        ready = false;
        AdDialog.show(activity, unitId, listener::onInterstitialFullClick, listener::onInterstitialFullClosed);
        listener.onInterstitialFullShow();
    }

    public GMAdEcpmInfo getShowEcpm() {
        return new GMAdEcpmInfo();
    }

    /**
     * Always 0 in this stub, unlike the SDK, which reports the ad network that served the ad.
     */
    public int getAdNetworkPlatformId() {
        return 0;
    }
}
