// Stand-in for the mediation ad SDK (com.bytedance.msdk.api), not served: called members only.
package com.bytedance.msdk.api.reward;

public interface RewardItem {
}
