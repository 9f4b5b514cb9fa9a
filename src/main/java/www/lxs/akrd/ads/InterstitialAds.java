/*
 * Asks the ad server for an interstitial ad unit, shows the ad and reports the outcome through an
 * AdCallback. load() sends a GET request, and the answer decides the path. Channel 3 goes to a
 * polled ExpressInterstitialAd. Any other answer with an ad ID, or any failure except two codes,
 * goes to the mediation SDK's full-screen interstitial, which waits through configCallback when
 * the SDK config has not loaded yet. Both paths send show and click events back to the server with
 * the tracking ID. One shared instance holds the context, callback, ad ID and tracking ID of the
 * latest load, and the context must be an Activity because the show paths cast it.
 */
package www.lxs.akrd.ads;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.ArrayMap;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

import java.util.Timer;
import java.util.TimerTask;

import www.lxs.akrd.config.AdConstants;
import www.lxs.akrd.net.HttpRequest;
import www.lxs.akrd.net.RequestCallback;
import www.lxs.akrd.util.StringUtils;

/**
 * 使用示例：
 * InterstitialAds.getInstance().load(context, adType, callback);
 * 没有展示广告时回调onFail()
 */
public class InterstitialAds {

    /**
     * The ad unit for whichever path runs next; it is set from the server's aid, or from the fixed
     * fallback unit, before any load starts.
     */
    private String adId = "";
    private int adType = 0;
    private Context context;
    private AdCallback listener;
    /**
     * Sent as tid in show and click reports. When the server request fails, it keeps its last
     * value, which starts at "0".
     */
    private String trackingId = "0";
    private ExpressInterstitialAd expressAd;
    /**
     * The express path's poll timer; it is non-null only while a loaded express ad is being waited
     * on.
     */
    private Timer timer;
    /**
     * Kept in a field so that release() can unregister this very instance. It runs loadFullAd once
     * the SDK config has loaded.
     */
    private GMSettingConfigCallback configCallback = () -> loadFullAd();
    /**
     * Milliseconds spent waiting for the express ad to become ready. Each poll that finds the ad
     * not ready adds 500, and each loadExpressAd resets it.
     */
    private long waitedMs = 0;
    /**
     * Static, so a cached ad outlives individual load calls; loadFullAd uses it only while
     * fullAdCached is also true.
     */
    private static GMInterstitialFullAd cachedFullAd;
    private static boolean fullAdCached = false;
    /**
     * volatile, so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile InterstitialAds instance;

    public static InterstitialAds getInstance() {
        if (instance == null) {
            synchronized (InterstitialAds.class) {
                if (instance == null) {
                    instance = new InterstitialAds();
                }
            }
        }
        return instance;
    }

    /**
     * Only onFail must be implemented; onShow and onClose do nothing unless overridden.
     */
    public static abstract class AdCallback {
        public abstract void onFail();

        public void onShow() {
        }

        public void onClose() {
        }
    }

    private void loadExpressAd() {
        // Resetting the counter and cancelling a leftover timer gives each load a fresh 3 s
        // window. It also stops an earlier poll from showing the new ad or timing out on it.
        waitedMs = 0L;
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
        this.expressAd = new ExpressInterstitialAd(context, adId);
        this.expressAd.setLoadListener(new ExpressInterstitialListener() {
            @Override
            public void onNoAd(int code, String message) {
                // No timer has been started at this point, so this is the only failure report for
                // an express ad that never loads.
                if (listener != null) {
                    listener.onFail();
                }
            }

            @Override
            public void onADLoaded() {
                // With a 500 ms period, the runs at 0, 500, ..., 2500 ms may show the ad, six
                // checks in all. The run at 3000 ms cancels the timer and reports onFail.
                timer = new Timer();

                // poll every 500 ms until the ad is ready, giving up after 3 s
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (waitedMs >= 3000) {
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                            }
                            if (listener != null) {
                                ((Activity) context).runOnUiThread(listener::onFail);
                            }
                        } else {
                            // The show is posted to the UI thread, and the timer is cancelled
                            // right after posting. No later poll can then post a second show or
                            // report a timeout.
                            if (expressAd != null && expressAd.isReady()) {
                                ((Activity) context).runOnUiThread(() -> expressAd.show((Activity) context));
                                if (timer != null) {
                                    timer.cancel();
                                    timer = null;
                                }
                            } else {
                                waitedMs += 500;
                            }
                        }
                    }
                }, 0, 500);
            }

            @Override
            public void onADExposed() {
                if (listener != null) {
                    listener.onShow();
                }
                // When getECPMLevel returns null, ecpm is sent empty. The express path also always
                // leaves platformname empty.
                String ecpm = "";
                if (expressAd.getECPMLevel() != null) {
                    ecpm = expressAd.getECPMLevel();
                }
                new HttpRequest(context, null, "GET").send("https://api.adserver.example/api/v2/ads/action/showed?class=10001&channel=" + AdConstants.channel + "&type=" + adType + "&ecpm=" + ecpm + "&tid=" + trackingId + "&platformname=", null);
            }

            @Override
            public void onAdClick() {
                String ecpm = "";
                if (expressAd.getECPMLevel() != null) {
                    ecpm = expressAd.getECPMLevel();
                }
                new HttpRequest(context, null, "GET").send("https://api.adserver.example/api/v2/ads/action/clicked?class=10001&channel=" + AdConstants.channel + "&type=" + adType + "&ecpm=" + ecpm + "&tid=" + trackingId + "&platformname=", null);
            }

            @Override
            public void onAdClose() {
                if (listener != null) {
                    listener.onClose();
                }
            }

            @Override
            public void onAdFailed(int code, String message) {
                if (listener != null) {
                    listener.onFail();
                }
            }

            @Override
            public void onLpClosed() {

            }

            @Override
            public void onVideoDownloadSuccess() {

            }

            @Override
            public void onVideoDownloadFailed() {

            }

            @Override
            public void onAdCacheSuccess() {

            }

            @Override
            public void onAdCacheFailed() {

            }
        });
        // The listener is attached before load() runs, so even early load results reach it.
        this.expressAd.load();
    }


    // shows the cached ad if it is ready, otherwise loads a new one
    private void loadFullAd() {
        // fullAdCached is cleared before showing, so a later call cannot pick up the same cached
        // ad again.
        if (fullAdCached && cachedFullAd != null && cachedFullAd.isReady()) {
            fullAdCached = false;
            showFullAd(cachedFullAd);
            return;
        }

        // Cleared here as well, so a flag that was set without a ready ad does not carry over into
        // the next call.
        fullAdCached = false;

        // The cast means load() must have received an Activity. Each call creates a new ad object,
        // and the ad is shown directly from its load callback.
        GMInterstitialFullAd fullAd = new GMInterstitialFullAd((Activity) context, this.adId);
        fullAd.loadAd(new GMAdSlotInterstitialFull.Builder()
                // 广告位配置参数：
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setImageAdSize(600, 600)
                .setVolume(0.5f)
                .setUserID(AdConstants.userId)
                .setOrientation(2)
                // 广告位配置参数
                .build(), new GMInterstitialFullAdLoadCallback() {
            @Override
            public void onInterstitialFullAdLoad() {
                // The ad appears as soon as it loads. If it is somehow not ready, showFullAd
                // reports onFail instead.
                showFullAd(fullAd);
            }

            @Override
            public void onInterstitialFullLoadFail(AdError adError) {
                if (listener != null) {
                    listener.onFail();
                }
            }

            @Override
            public void onInterstitialFullCached() {
            }

        });
    }

    /**
     * A null or not-ready ad reports onFail without showing. The event listener is attached before
     * showAd, so the show event, which triggers onShow and the server report, is not missed.
     */
    private void showFullAd(GMInterstitialFullAd fullAd) {
        if (fullAd != null) {
            if (fullAd.isReady()) {
                fullAd.setAdInterstitialFullListener(new GMInterstitialFullAdListener() {
                    @Override
                    public void onInterstitialFullShow() {
                        if (listener != null) {
                            listener.onShow();
                        }
                        String ecpm = "";
                        if (fullAd.getShowEcpm() != null) {
                            // Uses the pre-ECPM from getShowEcpm and leaves it empty when that is
                            // null. Unlike the express path, platformname carries the ad network
                            // platform ID.
                            ecpm = fullAd.getShowEcpm().getPreEcpm();
                        }
                        new HttpRequest(context, null, "GET").send("https://api.adserver.example/api/v2/ads/action/showed?class=10001&channel=" + AdConstants.channel + "&type=" + adType + "&ecpm=" + ecpm + "&tid=" + trackingId + "&platformname=" + fullAd.getAdNetworkPlatformId(), null);
                    }

                    @Override
                    public void onInterstitialFullShowFail(@NonNull AdError adError) {
                        if (listener != null) {
                            listener.onFail();
                        }
                    }

                    @Override
                    public void onInterstitialFullClick() {
                        String ecpm = "";
                        if (fullAd.getShowEcpm() != null) {
                            ecpm = fullAd.getShowEcpm().getPreEcpm();
                        }
                        new HttpRequest(context, null, "GET").send("https://api.adserver.example/api/v2/ads/action/clicked?class=10001&channel=" + AdConstants.channel + "&type=" + adType + "&ecpm=" + ecpm + "&tid=" + trackingId + "&platformname=" + fullAd.getAdNetworkPlatformId(), null);
                    }

                    @Override
                    public void onSkippedVideo() {

                    }

                    @Override
                    public void onVideoComplete() {


                    }

                    @Override
                    public void onVideoError() {
                        // A video error is reported to the caller as onFail, the same way as a
                        // failed show.
                        if (listener != null) {
                            listener.onFail();
                        }
                    }

                    @Override
                    public void onInterstitialFullClosed() {
                        if (listener != null) {
                            listener.onClose();
                        }
                    }

                    @Override
                    public void onRewardVerify(@NonNull RewardItem rewardItem) {

                    }

                    @Override
                    public void onAdLeftApplication() {

                    }

                    @Override
                    public void onAdOpened() {

                    }
                });
                fullAd.showAd((Activity) context);
            } else {
                if (listener != null) {
                    listener.onFail();
                }
            }
        } else {
            if (listener != null) {
                listener.onFail();
            }
        }
    }


    /**
     * The HTTP callbacks below call the callback argument directly. Later ad events read the
     * listener field instead, and a newer load() replaces that field. The server's answer picks
     * the ad unit, the tracking ID and the path.
     */
    public void load(Context context, int adType, AdCallback callback) {
        this.context = context;
        this.adType = adType;
        this.listener = callback;
        new HttpRequest(this.context, new RequestCallback() {
            @Override
            public void onFailure(ArrayMap<String, Object> answer, Context context) {
                // Defaults to -1 when the answer has no code. A code that is not an integer makes
                // parseInt throw out of this callback.
                int code = -1;
                if (answer.containsKey("code")) {
                    code = Integer.parseInt(String.valueOf(answer.get("code")));
                }

                // Only these two codes pass the answer to the base handler and report onFail. Any
                // other failure, including a missing code (-1), falls back to the fixed
                // interstitial unit on the mediation path. In that case trackingId keeps its
                // previous value, for example "0" on a first load.
                if (code == 40303 || code == 40304) {
                    super.onFailure(answer, context);
                    if (callback != null) {
                        callback.onFail();
                    }
                } else {
                    adId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
                    // If the SDK config has not loaded yet, loading is deferred to configCallback,
                    // which calls loadFullAd once the config arrives.
                    if (GMMediationAdSdk.configLoadSuccess()) {
                        loadFullAd();
                    } else {
                        GMMediationAdSdk.registerConfigCallback(configCallback);
                    }
                }
            }

            @Override
            public void onSuccess(ArrayMap<String, Object> data) {
                // A missing or empty aid means there is no ad to show, so onFail is reported and
                // trackingId and adId are left unchanged.
                if (!data.containsKey("aid") || StringUtils.isEmpty(String.valueOf(data.get("aid")))) {
                    if (callback != null) {
                        callback.onFail();
                    }
                } else {
                    trackingId = String.valueOf(data.get("tid"));
                    adId = String.valueOf(data.get("aid"));
                    // Channel 3 selects the express ad; a missing channel or any other value takes
                    // the mediation path. A channel that is not an integer makes parseInt throw.
                    if (data.containsKey("channel") && Integer.parseInt(String.valueOf(data.get("channel"))) == 3) {
                        loadExpressAd();
                    } else {
                        if (GMMediationAdSdk.configLoadSuccess()) {
                            loadFullAd();
                        } else {
                            GMMediationAdSdk.registerConfigCallback(configCallback);
                        }
                    }
                }
            }
        }, "GET").send("https://api.adserver.example/api/v2/ads/action/load?class=10001&&channel=0&type=" + adType, null);
    }

    /**
     * Unregisters the config callback, so a late config load no longer starts loadFullAd with the
     * stored context. Also cancels any express poll in progress, so it neither shows the ad nor
     * reports a timeout.
     */
    public void release() {
        if (configCallback != null) {
            GMMediationAdSdk.unregisterConfigCallback(configCallback);
        }
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
    }
}
