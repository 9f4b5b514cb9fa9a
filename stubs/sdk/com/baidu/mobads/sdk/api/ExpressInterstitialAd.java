// Stand-in for the express ad SDK (com.baidu.mobads.sdk.api), not served: called members only.
// A loaded ad is shown as a plain dialog that names its unit.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import stubs.AdDialog;

public class ExpressInterstitialAd {

    private final String unitId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean ready;
    private ExpressInterstitialListener listener;

    public ExpressInterstitialAd(Context context, String unitId) {
        this.unitId = unitId;
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    /**
     * Answers on the main looper: an empty unit id gets no ad, any other loads; one starting with
     * "uncached" never gets ready.
     */
    public void load() {
        mainHandler.post(() -> {
            if (unitId == null || unitId.isEmpty()) {
                listener.onNoAd(0, "no unit id");
                return;
            }
            ready = !unitId.startsWith("uncached");
            listener.onADLoaded();
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Shows the dialog at once, so it must be called on the main thread.
     */
    public void show(Activity activity) {
        ready = false;
        AdDialog.show(activity, unitId, listener::onAdClick, listener::onAdClose);
        listener.onADExposed();
    }

    /**
     * Always "0" in this stub, whatever was loaded, unlike the SDK, which reports the loaded ad's
     * eCPM level.
     */
    public String getECPMLevel() {
        return "0";
    }
}
