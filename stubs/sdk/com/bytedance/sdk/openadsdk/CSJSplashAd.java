// Stand-in for com.bytedance.sdk.openadsdk.CSJSplashAd of the Pangle ad SDK (not served by any
// registry here): a delivered splash. showSplashView puts a plain view into the container, reports
// the show, and closes after PangleStandIn.showMillis (the countdown), all on the main looper.
package com.bytedance.sdk.openadsdk;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public final class CSJSplashAd {

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    /** The close type the stand-in reports: the countdown ran out. */
    public static final int CLOSE_COUNTDOWN_OVER = 2;

    private final MediationBaseManager mediationManager;
    private SplashAdListener listener;

    CSJSplashAd(String codeId) {
        mediationManager = new MediationBaseManager(codeId);
    }

    public MediationBaseManager getMediationManager() {
        return mediationManager;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void showSplashView(ViewGroup container) {
        View view = new View(container.getContext());
        view.setBackgroundColor(Color.WHITE);
        view.setOnClickListener(v -> {
            if (listener != null) listener.onSplashAdClick(this);
        });
        container.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        PangleStandIn.post(() -> {
            mediationManager.onShown();
            if (listener != null) listener.onSplashAdShow(this);
        });
        PangleStandIn.postDelayed(() -> {
            PangleStandIn.splashesClosed++;
            if (listener != null) listener.onSplashAdClose(this, CLOSE_COUNTDOWN_OVER);
        }, PangleStandIn.showMillis);
    }
}
