// Stand-in for com.bytedance.sdk.openadsdk.TTAdConfig of the Pangle ad SDK (not served by any
// registry here): the settings handed to TTAdSdk.init.
package com.bytedance.sdk.openadsdk;

public final class TTAdConfig {
    private final String appId;
    private final boolean debug;
    private final boolean useMediation;
    private final boolean supportMultiProcess;

    /**
     * Settings are only stored; nothing reads them, so debug, mediation and multi-process change
     * nothing here, unlike in the real SDK.
     */
    private TTAdConfig(Builder b) {
        appId = b.appId;
        debug = b.debug;
        useMediation = b.useMediation;
        supportMultiProcess = b.supportMultiProcess;
    }

    public static final class Builder {
        private String appId;
        private boolean debug;
        private boolean useMediation;
        private boolean supportMultiProcess;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder useMediation(boolean useMediation) {
            this.useMediation = useMediation;
            return this;
        }

        public Builder supportMultiProcess(boolean supportMultiProcess) {
            this.supportMultiProcess = supportMultiProcess;
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(this);
        }
    }
}
