/*
 * Runs the ad start in a fixed order each time the Activity is created: SDK set-up, then
 * preloading, then one interstitial request of type AD_TYPE whose three outcomes are only logged
 * under TAG. The interstitial loader is one shared instance, so onDestroy releases it before the
 * Activity goes.
 */
package www.lxs.akrd;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import www.lxs.akrd.ads.AdSdkHelper;
import www.lxs.akrd.ads.InterstitialAds;

/**
 * The app's start: sets up the ad SDK, preloads the ad units and asks for an interstitial.
 */
public class MainActivity extends Activity {

    private static final String TAG = "MainActivity";
    /**
     * The ad type that the start asks the ad server about.
     */
    static final int AD_TYPE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init comes before the load because, in the tests, a load made without init has to wait
        // for the SDK config before it can go on.
        AdSdkHelper.init(this);
        AdSdkHelper.preloadAds(this);
        InterstitialAds.getInstance().load(this, AD_TYPE, new InterstitialAds.AdCallback() {
            @Override
            public void onFail() {
                Log.i(TAG, "interstitial: onFail");
            }

            @Override
            public void onShow() {
                Log.i(TAG, "interstitial: onShow");
            }

            @Override
            public void onClose() {
                Log.i(TAG, "interstitial: onClose");
            }
        });
    }

    @Override
    protected void onDestroy() {
        InterstitialAds.getInstance().release();
        super.onDestroy();
    }
}
