// Stand-in for com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager of the Pangle
// ad SDK (not served by any registry here): the mediation manager of one feed ad.
package com.bytedance.sdk.openadsdk.mediation.manager;

public final class MediationNativeManager extends MediationBaseManager {
    private final boolean express;

    public MediationNativeManager(String slotId, boolean express) {
        super(slotId);
        this.express = express;
    }

    /** Express ads render their own view; the others are laid out by the app from their fields. */
    public boolean isExpress() {
        return express;
    }
}
