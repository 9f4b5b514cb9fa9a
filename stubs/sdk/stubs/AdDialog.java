// Part of the ad SDK stand-ins: the plain dialog that both show in place of an ad.
package stubs;

import android.app.Activity;
import android.app.AlertDialog;

public class AdDialog {

    /**
     * The button reports a click; closing the dialog, by the button or otherwise, reports a close.
     */
    public static void show(Activity activity, String unitId, Runnable onClick, Runnable onClose) {
        new AlertDialog.Builder(activity)
                .setTitle("Ad")
                .setMessage("Ad unit " + unitId)
                .setPositiveButton("Open", (dialog, which) -> onClick.run())
                .setOnDismissListener(dialog -> onClose.run())
                .show();
    }
}
