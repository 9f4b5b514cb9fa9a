// Stand-in for the mediation ad SDK (com.bytedance.msdk.api), not served: called members only.
package com.bytedance.msdk.api.v2;

public class GMAdEcpmInfo {

    /**
     * Fixed "0" in this stub; the SDK reports the shown ad's eCPM.
     */
    public String getPreEcpm() {
        return "0";
    }
}
