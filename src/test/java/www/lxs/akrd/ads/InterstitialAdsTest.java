/*
 * Drives InterstitialAds.load against the local HTTPS ad server and watches three things: the
 * callbacks recorded in calls, the ad dialog, and the tracking requests the server records.
 * Answers come from HTTP threads through the main looper, so tests wait with idleUntil. setUp and
 * tearDown give each test a reset SDK, a fresh server and Activity, and a released loader.
 */
package www.lxs.akrd.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.lxs.akrd.AdTestSupport.idleUntil;
import static www.lxs.akrd.AdTestSupport.resetSdk;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import adserver.AdServer;

/**
 * Loads against the ad server stand-in, whose units file lists type 1 (mediation), type 3
 * (express, channel 3), type 5 (empty aid) and type 7 (express, never ready); other types are refused with 40303.
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdsTest {

    private AdServer server;
    private Activity activity;
    private final List<String> calls = new ArrayList<>();
    /**
     * Records every callback in order, so the list equality also rules out extra or repeated
     * calls.
     */
    private final InterstitialAds.AdCallback callback = new InterstitialAds.AdCallback() {
        @Override
        public void onFail() {
            calls.add("onFail");
        }

        @Override
        public void onShow() {
            calls.add("onShow");
        }

        @Override
        public void onClose() {
            calls.add("onClose");
        }
    };

    @Before
    public void setUp() throws Exception {
        resetSdk();
        server = new AdServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        InterstitialAds.getInstance().release();
        server.stop();
    }

    /**
     * Calls init before load, so the SDK's config load is already posted when the load needs it.
     */
    private void loadWithSdkStarted(int adType) throws Exception {
        AdSdkHelper.init(activity);
        InterstitialAds.getInstance().load(activity, adType, callback);
    }

    /**
     * The shown ad is a dialog whose message names its unit, so this returns the unit that was
     * loaded.
     */
    private static String shownUnit() throws InterruptedException {
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    private String tracked(String action) throws InterruptedException {
        idleUntil(() -> server.events.stream().anyMatch(event -> event.startsWith(action)));
        return server.events.stream().filter(event -> event.startsWith(action)).findFirst().get();
    }

    @Test
    public void mediationAdShowsAndReportsShowClickAndClose() throws Exception {
        loadWithSdkStarted(1);

        assertEquals("Ad unit mediation-unit-1", shownUnit());
        assertEquals(List.of("onShow"), calls);
        // The tid is t1 because this is the fresh server's first load answer; ecpm=0 matches the
        // SDK's fixed eCPM.
        assertTrue(tracked("showed").contains("&type=1&ecpm=0&tid=t1&"));

        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tracked("clicked").contains("&type=1&ecpm=0&tid=t1&"));
        assertEquals(List.of("onShow", "onClose"), calls);
    }

    @Test
    public void channelThreeShowsTheExpressAdAfterThePoll() throws Exception {
        // Channel 3 in the server's answer must route the load to the express SDK, whose dialog
        // names express-unit-3.
        loadWithSdkStarted(3);

        assertEquals("Ad unit express-unit-3", shownUnit());
        assertEquals(List.of("onShow"), calls);
        assertTrue(tracked("showed").contains("&type=3&"));
    }

    @Test
    public void expressAdThatNeverGetsReadyFails() throws Exception {
        loadWithSdkStarted(7);

        idleUntil(() -> !calls.isEmpty());
        assertEquals(List.of("onFail"), calls);
    }

    @Test
    public void refusalShowsTheServerMessageAndFails() throws Exception {
        // Type 2 is not listed, so the server refuses it; the Toast shows that the refusal's msg
        // reached the default onFailure.
        loadWithSdkStarted(2);

        idleUntil(() -> !calls.isEmpty());
        assertEquals(List.of("onFail"), calls);
        assertEquals("No ad for this type", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyAidFailsWithoutLoading() throws Exception {
        loadWithSdkStarted(5);

        idleUntil(() -> !calls.isEmpty());
        // One more idle, so that any late dialog or Toast would already be there for the null
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("onFail"), calls);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutServerTheFixedInterstitialUnitIsLoaded() throws Exception {
        // Stopping the server first makes the request fail; the test expects a fallback to the
        // fixed interstitial unit rather than onFail.
        server.stop();
        loadWithSdkStarted(1);

        assertEquals("Ad unit YOUR_INTERSTITIAL_AD_UNIT_ID", shownUnit());
    }

    @Test
    public void releaseDropsTheLoadThatWaitsForTheConfig() throws Exception {
        // Loads without init, so the load must register for the SDK config; the wait confirms that
        // it did.
        InterstitialAds.getInstance().load(activity, 1, callback);
        idleUntil(() -> ShadowLog.getLogsForTag("GMMediationAdSdk").stream()
                .anyMatch(item -> item.msg.startsWith("registerConfigCallback")));

        // Releases before init, which completes the config; after that, nothing may be called or
        // shown.
        InterstitialAds.getInstance().release();
        AdSdkHelper.init(activity);
        // The sleep and idle give any work started by the late config time to post back before the
        // checks.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(calls.isEmpty());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
