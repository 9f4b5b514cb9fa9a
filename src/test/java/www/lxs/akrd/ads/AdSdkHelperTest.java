/*
 * Checks AdSdkHelper only through the SDK's log lines. init must call initialize exactly once,
 * with the app name and an empty local config. preloadAds must name the reward unit and then the
 * interstitial unit.
 */
package www.lxs.akrd.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

import www.lxs.akrd.AdTestSupport;

@RunWith(RobolectricTestRunner.class)
public class AdSdkHelperTest {

    /**
     * Returns the messages under the SDK's tag that start with prefix, in logging order.
     */
    private static List<String> sdkLog(String prefix) {
        return ShadowLog.getLogsForTag("GMMediationAdSdk").stream().map(item -> item.msg)
                .filter(msg -> msg.startsWith(prefix)).collect(Collectors.toList());
    }

    @Test
    public void initHandsTheSdkTheAppNameAndLocalConfigOnce() throws Exception {
        // Reset first: if an earlier test had started the SDK, neither init would log, and the
        // size check would fail.
        AdTestSupport.resetSdk();
        AdSdkHelper.init(RuntimeEnvironment.getApplication());
        AdSdkHelper.init(RuntimeEnvironment.getApplication());

        List<String> starts = sdkLog("initialize");
        assertEquals(1, starts.size());
        assertTrue(starts.get(0), starts.get(0).contains("appName=Akrd"));
        assertTrue(starts.get(0), starts.get(0).contains("localConfig={}"));
    }

    @Test
    public void preloadRequestsTheRewardAndInterstitialUnits() {
        // No init is needed, because the check reads only the preload log lines.
        AdSdkHelper.preloadAds(Robolectric.buildActivity(Activity.class).setup().get());

        assertEquals(List.of("preload YOUR_REWARD_AD_UNIT_ID", "preload YOUR_INTERSTITIAL_AD_UNIT_ID"), sdkLog("preload"));
    }
}
