/*
 * Test helpers that reset private static state by reflection and drive Robolectric's paused main
 * looper, where results from background threads arrive.
 */
package www.lxs.akrd;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import www.lxs.akrd.ads.AdSdkHelper;

/**
 * The SDK starts once per process, which the tests share: resetSdk undoes a start.
 */
public final class AdTestSupport {

    public static void resetSdk() throws Exception {
        field(AdSdkHelper.class, "initialized").set(null, false);
        // Also clears the SDK's config flag and its waiting callbacks, so a later load waits for
        // the config again.
        field(GMMediationAdSdk.class, "configLoaded").set(null, false);
        ((List<?>) field(GMMediationAdSdk.class, "callbacks").get(null)).clear();
    }

    /**
     * Runs the paused main looper until the condition holds, for at most ten seconds.
     */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // The 20 ms sleep lets background threads post their results between rounds; the condition
        // is checked after each idle.
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
        }
        fail("timed out");
    }

    /**
     * Fields are looked up by name, so renaming initialized, configLoaded or callbacks breaks
     * resetSdk only at run time.
     */
    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
