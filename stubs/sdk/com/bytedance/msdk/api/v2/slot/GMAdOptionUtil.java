// Stand-in for the mediation ad SDK (com.bytedance.msdk.api), not served: called members only.
package com.bytedance.msdk.api.v2.slot;

public class GMAdOptionUtil {

    public static Option.Builder getGMAdSlotGDTOption() {
        return new Option.Builder();
    }

    public static Option.Builder getGMAdSlotBaiduOption() {
        return new Option.Builder();
    }

    /**
     * The settings of one ad network inside a slot; the stand-in keeps none.
     */
    public static class Option {

        public static class Builder {

            public Option build() {
                return new Option();
            }
        }
    }
}
