// Stand-in for the mediation ad SDK (com.bytedance.msdk.api), not served: called members only.
// The slot settings only matter to the real SDK, so the stand-in keeps none of them.
package com.bytedance.msdk.api.v2.slot;

public abstract class GMAdSlotBase {

    @SuppressWarnings("unchecked")
    public abstract static class Builder<B extends Builder<B>> {

        public B setGMAdSlotGDTOption(GMAdOptionUtil.Option option) {
            return (B) this;
        }

        public B setGMAdSlotBaiduOption(GMAdOptionUtil.Option option) {
            return (B) this;
        }

        public B setVolume(float volume) {
            return (B) this;
        }

        public B setUserID(String userId) {
            return (B) this;
        }

        public B setOrientation(int orientation) {
            return (B) this;
        }
    }
}
