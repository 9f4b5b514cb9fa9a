// Stand-in for the mediation ad SDK (com.bytedance.msdk.api), not served: called members only.
package com.bytedance.msdk.api;

public class AdError {

    public final String message;

    public AdError(String message) {
        this.message = message;
    }
}
