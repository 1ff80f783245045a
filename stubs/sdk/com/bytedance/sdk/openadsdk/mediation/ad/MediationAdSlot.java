// Stand-in for com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot of the Pangle ad SDK (not
// served by any registry here): the mediation settings of one AdSlot.
package com.bytedance.sdk.openadsdk.mediation.ad;

public final class MediationAdSlot {
    private final boolean splashPreLoad;
    private final boolean muted;
    private final MediationSplashRequestInfo splashRequestInfo;

    /**
     * Only stored: muting, splash preload and the fallback request change nothing in this stub's
     * loads, unlike in the real SDK.
     */
    private MediationAdSlot(Builder b) {
        splashPreLoad = b.splashPreLoad;
        muted = b.muted;
        splashRequestInfo = b.splashRequestInfo;
    }

    public static final class Builder {
        private boolean splashPreLoad;
        private boolean muted;
        private MediationSplashRequestInfo splashRequestInfo;

        public Builder setSplashPreLoad(boolean splashPreLoad) {
            this.splashPreLoad = splashPreLoad;
            return this;
        }

        public Builder setMuted(boolean muted) {
            this.muted = muted;
            return this;
        }

        public Builder setMediationSplashRequestInfo(MediationSplashRequestInfo info) {
            this.splashRequestInfo = info;
            return this;
        }

        public MediationAdSlot build() {
            return new MediationAdSlot(this);
        }
    }
}
