/*
 * Subclasses must supply onSuccess and may override onFailure; the default shows msg as a short
 * Toast.
 */
package www.lxs.akrd.net;

import android.content.Context;
import android.util.ArrayMap;
import android.widget.Toast;

/**
 * Receives the ad server's answer on the main thread: the "data" object on success, the whole
 * answer on a refusal, or a map without "code" when no answer could be read.
 */
public abstract class RequestCallback {

    public abstract void onSuccess(ArrayMap<String, Object> data);

    /**
     * By default shows the answer's "msg" to the user.
     */
    public void onFailure(ArrayMap<String, Object> answer, Context context) {
        // String.valueOf turns a missing msg into the text "null" instead of throwing.
        Toast.makeText(context, String.valueOf(answer.get("msg")), Toast.LENGTH_SHORT).show();
    }
}
