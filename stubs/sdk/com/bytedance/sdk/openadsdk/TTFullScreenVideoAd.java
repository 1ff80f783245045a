// Stand-in for com.bytedance.sdk.openadsdk.TTFullScreenVideoAd of the Pangle ad SDK (not served by
// any registry here): a delivered interstitial. Showing it reports show, then after
// PangleStandIn.showMillis video complete and close, on the main looper.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public final class TTFullScreenVideoAd {

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private final MediationBaseManager mediationManager;
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(String codeId) {
        mediationManager = new MediationBaseManager(codeId);
    }

    public MediationBaseManager getMediationManager() {
        return mediationManager;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The activity is ignored: no ad page opens, just callbacks are posted, unlike the real SDK,
     * which shows its own full-screen page.
     */
    public void showFullScreenVideoAd(Activity activity) {
        PangleStandIn.showOnce(mediationManager, () -> {
            if (listener != null) listener.onAdShow();
        }, () -> {
            if (listener != null) {
                listener.onVideoComplete();
                listener.onAdClose();
            }
        });
    }
}
