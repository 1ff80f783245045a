// Stand-in for com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo of the Pangle ad
// SDK (not served by any registry here): the fallback network of a mediated splash; the app
// subclasses it anonymously.
package com.bytedance.sdk.openadsdk.mediation.ad;

public abstract class MediationSplashRequestInfo {
    private final String adnName;
    private final String adnSlotId;
    private final String appId;
    private final String appKey;

    /**
     * Stored only; no fallback network is ever tried here.
     */
    public MediationSplashRequestInfo(String adnName, String adnSlotId, String appId, String appKey) {
        this.adnName = adnName;
        this.adnSlotId = adnSlotId;
        this.appId = appId;
        this.appKey = appKey;
    }
}
