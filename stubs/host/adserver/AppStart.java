// Stand-in for the phone that runs the app: starts the ad server stand-in, then the app's launcher
// Activity under Robolectric, runs its main looper for a few seconds, prints the app's log and the
// ad that shows, and destroys the Activity. The README's start command runs it.
package adserver;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import www.lxs.akrd.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        System.out.println("Shown: " + start());
    }

    /**
     * Returns the message of the ad dialog that the app showed, or null.
     */
    public static CharSequence start() throws Exception {
        AdServer server = new AdServer();
        try {
            ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
            for (int i = 0; i < 60; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
            app.destroy();
            return ad == null ? null : shadowOf(ad).getMessage();
        } finally {
            server.stop();
        }
    }
}
