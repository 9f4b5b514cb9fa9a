/*
 * Each send call starts its own thread, so one instance can send several requests, and their
 * callbacks may arrive in any order. The instance keeps only the HTTP method, the callback and a
 * Context. The Context goes only to onFailure, where the default handler needs it for a Toast.
 */
package www.lxs.akrd.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.ArrayMap;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

/**
 * One request to the ad server on a background thread. An answer {"code":200,"data":{…}} goes to
 * onSuccess as the data map; any other code goes to onFailure as the whole answer; no readable
 * JSON answer goes to onFailure without a code. The callback runs on the main thread; without a
 * callback the request is only sent.
 */
public class HttpRequest {

    private final Context context;
    private final RequestCallback callback;
    private final String method;

    public HttpRequest(Context context, RequestCallback callback, String method) {
        this.context = context;
        this.callback = callback;
        this.method = method;
    }

    /**
     * Sends params, when given, as a JSON body.
     */
    public void send(String url, ArrayMap<String, Object> params) {
        // All network work runs on this thread, since Android refuses it on the main thread; send
        // itself returns at once.
        new Thread(() -> {
            ArrayMap<String, Object> answer;
            // Stays false unless a JSON answer with code 200 was parsed, so every exception ends
            // in onFailure.
            boolean success = false;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod(method);
                if (params != null) {
                    connection.setDoOutput(true);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(new JSONObject(params).toString().getBytes(StandardCharsets.UTF_8));
                    }
                }
                ByteArrayOutputStream text = new ByteArrayOutputStream();
                // getInputStream throws for HTTP statuses of 400 and above, so such answers reach
                // the catch, and their body is never read.
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        text.write(buffer, 0, n);
                    }
                }
                JSONObject json = new JSONObject(text.toString("UTF-8"));
                // optInt gives 0 when code is missing or not numeric, so such answers count as
                // failures.
                success = json.optInt("code") == 200;
                // A success without a data object makes optJSONObject return null, which toMap
                // turns into an empty map.
                answer = toMap(success ? json.optJSONObject("data") : json);
            } catch (Exception e) {
                answer = new ArrayMap<>();
                answer.put("msg", e.toString());
            }
            if (callback != null) {
                // These are final copies, because the lambda cannot capture answer and success,
                // which are reassigned above.
                ArrayMap<String, Object> result = answer;
                boolean succeeded = success;
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (succeeded) {
                        callback.onSuccess(result);
                    } else {
                        callback.onFailure(result, context);
                    }
                });
            }
        }).start();
    }

    /**
     * Copies top-level keys only, so nested objects stay JSONObject or JSONArray values.
     */
    private static ArrayMap<String, Object> toMap(JSONObject json) throws JSONException {
        ArrayMap<String, Object> map = new ArrayMap<>();
        if (json != null) {
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.get(key));
            }
        }
        return map;
    }
}
