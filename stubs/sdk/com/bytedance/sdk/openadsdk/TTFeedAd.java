// Stand-in for com.bytedance.sdk.openadsdk.TTFeedAd of the Pangle ad SDK (not served by any
// registry here): a delivered feed ad, either self-rendered (the app lays out its fields) or
// express (render() makes a plain view of the slot's size and reports it on the main looper).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

public final class TTFeedAd extends TTNativeAd {
    private final Context context;
    private final AdSlot slot;
    private final MediationNativeManager mediationManager;
    private MediationExpressRenderListener expressRenderListener;
    private View adView;

    TTFeedAd(Context context, AdSlot slot, boolean express) {
        this.context = context;
        this.slot = slot;
        this.mediationManager = new MediationNativeManager(slot.getCodeId(), express);
    }

    public MediationNativeManager getMediationManager() {
        return mediationManager;
    }

    public void setExpressRenderListener(MediationExpressRenderListener listener) {
        this.expressRenderListener = listener;
    }

    /** Express ads only: makes the ad view, then reports render success and the show. */
    public void render() {
        if (!mediationManager.isExpress()) return;
        PangleStandIn.post(() -> {
            View view = getAdView();
            float width = slot.getExpressViewAcceptedWidth();
            float height = slot.getExpressViewAcceptedHeight();
            if (expressRenderListener != null) {
                expressRenderListener.onRenderSuccess(view, width, height, true);
            }
            PangleStandIn.post(() -> {
                onShown();
                if (expressRenderListener != null) expressRenderListener.onAdShow();
            });
        });
    }

    /** The express ad's view (sized as the slot asks), or null for a self-rendered ad. */
    public View getAdView() {
        if (!mediationManager.isExpress()) return null;
        if (adView == null) {
            // A plain grey text view with the ad's title, where the real SDK builds the rendered
            // template creative.
            TextView view = new TextView(context);
            view.setText(getTitle());
            view.setGravity(Gravity.CENTER);
            view.setBackgroundColor(Color.LTGRAY);
            int width = slot.getExpressViewAcceptedWidth() > 0
                    ? (int) slot.getExpressViewAcceptedWidth() : ViewGroup.LayoutParams.MATCH_PARENT;
            int height = slot.getExpressViewAcceptedHeight() > 0
                    ? (int) slot.getExpressViewAcceptedHeight() : ViewGroup.LayoutParams.WRAP_CONTENT;
            view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
            view.setOnClickListener(v -> {
                if (expressRenderListener != null) expressRenderListener.onAdClick();
            });
            adView = view;
        }
        return adView;
    }

    @Override
    public void destroy() {
        expressRenderListener = null;
        adView = null;
        mediationManager.destroy();
    }

    @Override
    void onShown() {
        mediationManager.onShown();
    }
}
