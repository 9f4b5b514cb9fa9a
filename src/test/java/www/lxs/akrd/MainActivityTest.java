/*
 * Runs the whole app start against the local ad server after resetting the SDK, and expects the
 * dialog of the mediation unit that the server lists for type 1.
 */
package www.lxs.akrd;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import adserver.AppStart;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsTheInterstitialThatTheServerNames() throws Exception {
        AdTestSupport.resetSdk();

        assertEquals("Ad unit mediation-unit-1", String.valueOf(AppStart.start()));
    }
}
