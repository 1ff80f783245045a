// Stand-in for the mediation manager of one ad in the Pangle ad SDK (not served by any registry
// here): readiness, the eCPM record of the shown ad, and destroy.
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationBaseManager {

    /** The price record of a shown ad; the stand-in's ads are unpaid, so the eCPM is "0". */
    public static final class EcpmInfo {
        private final String ecpm;
        private final String sdkName;
        private final String slotId;

        EcpmInfo(String ecpm, String sdkName, String slotId) {
            this.ecpm = ecpm;
            this.sdkName = sdkName;
            this.slotId = slotId;
        }

        public String getEcpm() {
            return ecpm;
        }

        public String getSdkName() {
            return sdkName;
        }

        public String getSlotId() {
            return slotId;
        }
    }

    private final String slotId;
    private boolean ready = true;
    private EcpmInfo showEcpm;

    public MediationBaseManager(String slotId) {
        this.slotId = slotId;
    }

    /** True from delivery until the ad is shown or destroyed. */
    public boolean isReady() {
        return ready;
    }

    /** Null until the ad has been shown. */
    public EcpmInfo getShowEcpm() {
        return showEcpm;
    }

    public void destroy() {
        ready = false;
    }

    /** Called by the stand-in's ads when they are shown. */
    public void onShown() {
        ready = false;
        showEcpm = new EcpmInfo("0", "pangle", slotId);
    }
}
