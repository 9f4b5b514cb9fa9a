// Stand-in for the mediation ad SDK (com.bytedance.msdk.api), not served: called members only.
package com.bytedance.msdk.api.v2;

import com.bytedance.msdk.api.v2.slot.GMAdSlotBase;

import java.util.List;

public class GMPreloadRequestInfo {

    final List<String> unitIds;

    /**
     * Drops the slot in this stub; the SDK's class keeps it for the preload.
     */
    public GMPreloadRequestInfo(GMAdSlotBase slot, List<String> unitIds) {
        this.unitIds = unitIds;
    }
}
