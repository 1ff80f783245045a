// Stand-in for com.bytedance.sdk.openadsdk.TTAdNative of the Pangle ad SDK (not served by any
// registry here): the loads. Each answers later on the main looper with a plain ad, or with its
// error callback when the SDK was not started or PangleStandIn.loadSucceeds is false.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class TTAdNative {

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        /** Older form of the cached event; the stand-in reports the form with the ad. */
        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        /** Older form of the cached event; the stand-in reports the form with the ad. */
        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    /** Load, then render: a delivered splash is rendered at once. The timeout is never reached. */
    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeout) {
        PangleStandIn.post(() -> {
            int error = PangleStandIn.loadError();
            if (error != 0) {
                listener.onSplashLoadFail(new CSJAdError(error, PangleStandIn.errorMessage(error)));
                return;
            }
            CSJSplashAd ad = new CSJSplashAd(slot.getCodeId());
            listener.onSplashLoadSuccess(ad);
            PangleStandIn.post(() -> listener.onSplashRenderSuccess(ad));
        });
    }

    /** Load, then cached (the video is a plain one, cached at once). */
    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        PangleStandIn.post(() -> {
            int error = PangleStandIn.loadError();
            if (error != 0) {
                listener.onError(error, PangleStandIn.errorMessage(error));
                return;
            }
            TTRewardVideoAd ad = new TTRewardVideoAd(slot.getCodeId());
            listener.onRewardVideoAdLoad(ad);
            PangleStandIn.post(() -> listener.onRewardVideoCached(ad));
        });
    }

    /** Load, then cached (the video is a plain one, cached at once). */
    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        PangleStandIn.post(() -> {
            int error = PangleStandIn.loadError();
            if (error != 0) {
                listener.onError(error, PangleStandIn.errorMessage(error));
                return;
            }
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd(slot.getCodeId());
            listener.onFullScreenVideoAdLoad(ad);
            PangleStandIn.post(() -> listener.onFullScreenVideoCached(ad));
        });
    }

    /** Delivers as many feed ads as the slot asks for (at least one). */
    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        PangleStandIn.post(() -> {
            int error = PangleStandIn.loadError();
            if (error != 0) {
                listener.onError(error, PangleStandIn.errorMessage(error));
                return;
            }
            List<TTFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, slot.getAdCount()); i++) {
                ads.add(new TTFeedAd(context, slot, PangleStandIn.feedExpress));
            }
            listener.onFeedAdLoad(ads);
        });
    }
}
