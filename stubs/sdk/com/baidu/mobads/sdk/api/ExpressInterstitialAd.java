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
     * Answers on the main looper: an empty unit id gets no ad, any other loads.
     */
    public void load() {
        mainHandler.post(() -> {
            if (unitId == null || unitId.isEmpty()) {
                listener.onNoAd(0, "no unit id");
                return;
            }
            ready = true;
            listener.onADLoaded();
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * May be called from any thread: the dialog is shown on the main looper.
     */
    public void show(Activity activity) {
        ready = false;
        mainHandler.post(() -> {
            AdDialog.show(activity, unitId, listener::onAdClick, listener::onAdClose);
            listener.onADExposed();
        });
    }

    public String getECPMLevel() {
        return "0";
    }
}
