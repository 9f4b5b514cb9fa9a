// Stand-in for the mediation ad SDK (com.bytedance.msdk.api), not served: called members only.
package com.bytedance.msdk.api.v2;

import org.json.JSONObject;

public class GMAdConfig {

    String appId;
    String appName;
    String publisherDid;
    JSONObject customLocalConfig;

    @Override
    public String toString() {
        return "appId=" + appId + " appName=" + appName + " publisherDid=" + publisherDid
                + " localConfig=" + customLocalConfig;
    }

    public static class Builder {

        private final GMAdConfig config = new GMAdConfig();

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setAppName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder setPublisherDid(String publisherDid) {
            config.publisherDid = publisherDid;
            return this;
        }

        public Builder setCustomLocalConfig(JSONObject customLocalConfig) {
            config.customLocalConfig = customLocalConfig;
            return this;
        }

        /**
         * Ignores the option in this stub, unlike the SDK's builder, which keeps it in the config
         * it builds.
         */
        public Builder setPangleOption(GMPangleOption option) {
            return this;
        }

        public GMAdConfig build() {
            return config;
        }
    }
}
