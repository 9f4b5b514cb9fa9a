// Stand-in for the mediation ad SDK (com.bytedance.msdk.api), not served: called members only.
// initialize logs the config and completes the config load on the main looper, as the real SDK
// does once its remote settings arrive; the callbacks registered by then are called once.
package com.bytedance.msdk.api.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GMMediationAdSdk {

    private static final String TAG = "GMMediationAdSdk";
    private static boolean configLoaded;
    private static final List<GMSettingConfigCallback> callbacks = new ArrayList<>();

    public static void initialize(Context context, GMAdConfig adConfig) {
        Log.i(TAG, "initialize " + adConfig);
        new Handler(Looper.getMainLooper()).post(() -> {
            configLoaded = true;
            List<GMSettingConfigCallback> waiting = new ArrayList<>(callbacks);
            callbacks.clear();
            for (GMSettingConfigCallback callback : waiting) {
                callback.configLoad();
            }
        });
    }

    public static boolean configLoadSuccess() {
        return configLoaded;
    }

    public static void registerConfigCallback(GMSettingConfigCallback callback) {
        callbacks.add(callback);
        Log.i(TAG, "registerConfigCallback: waiting for the config");
    }

    public static void unregisterConfigCallback(GMSettingConfigCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * Only logs each unit id here and ignores parallelNum and requestIntervalS, whereas the SDK
     * requests ads for the listed units ahead of use.
     */
    public static void preload(Context context, List<GMPreloadRequestInfo> requests, int parallelNum, int requestIntervalS) {
        for (GMPreloadRequestInfo request : requests) {
            for (String unitId : request.unitIds) {
                Log.i(TAG, "preload " + unitId);
            }
        }
    }
}
