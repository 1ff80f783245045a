// Stand-in for com.bytedance.sdk.openadsdk.TTNativeAd of the Pangle ad SDK (not served by any
// registry here): the fields of a self-rendered ad and the binding of the app's views to it.
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class TTNativeAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    /**
     * Fixed text for every ad here, where the real SDK returns the delivered ad's own title; the
     * other getters below are fixed the same way.
     */
    public String getTitle() {
        return "示例广告";
    }

    public String getDescription() {
        return "这是一条示例广告";
    }

    public String getSource() {
        return "穿山甲";
    }

    public String getButtonText() {
        return "查看详情";
    }

    /**
     * Clicks on clickViews report onAdClicked, clicks on creativeViews onAdCreativeClick; the show
     * is reported once on the main looper.
     */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews,
                                           List<View> creativeViews, AdInteractionListener listener) {
        if (clickViews != null) {
            for (View v : clickViews) {
                v.setOnClickListener(clicked -> {
                    if (listener != null) listener.onAdClicked(clicked, this);
                });
            }
        }
        if (creativeViews != null) {
            for (View v : creativeViews) {
                v.setOnClickListener(clicked -> {
                    if (listener != null) listener.onAdCreativeClick(clicked, this);
                });
            }
        }
        PangleStandIn.post(() -> {
            onShown();
            if (listener != null) listener.onAdShow(this);
        });
    }

    public abstract void destroy();

    abstract void onShown();
}
