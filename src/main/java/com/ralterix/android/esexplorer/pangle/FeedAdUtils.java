/*
 * Turns a TTFeedAd into a ready list-item view. The ad's fields are copied into the binding's text
 * views, the dislike icon is wired or hidden, and the SDK is given the root and the creative
 * button for interaction tracking.
 */
package com.ralterix.android.esexplorer.pangle;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.ralterix.android.esexplorer.databinding.TestMediationListitemAdVerticalPicBinding;

import java.util.Collections;
import java.util.List;

/**
 * Lays out a self-rendered feed ad in the vertical-picture list item and binds it to the SDK, so
 * clicks and the show are reported to the listener.
 */
public class FeedAdUtils {

    /**
     * The dislike button is shown only when onDislike is given. The whole item counts as a click,
     * the creative button as a creative click.
     */
    public static View getFeedAdFromFeedInfo(TTFeedAd ad, Activity activity, View.OnClickListener onDislike,
                                             TTNativeAd.AdInteractionListener listener) {
        // Inflated without a parent, so the returned root has no layout params until the caller
        // adds it to a container.
        TestMediationListitemAdVerticalPicBinding binding =
                TestMediationListitemAdVerticalPicBinding.inflate(activity.getLayoutInflater());
        binding.tvListitemAdTitle.setText(ad.getTitle());
        binding.tvListitemAdDesc.setText(ad.getDescription());
        binding.tvListitemAdSource.setText(ad.getSource());
        binding.btnListitemCreative.setText(ad.getButtonText());
        // The download-app details (name, author, version, permissions) belong to app-install ads only.
        binding.appInfo.setVisibility(View.GONE);
        if (onDislike != null) {
            binding.ivListitemDislike.setOnClickListener(onDislike);
        } else {
            binding.ivListitemDislike.setVisibility(View.GONE);
        }
        // singletonList is immutable; the SDK receives one click view and one creative view.
        List<View> clickViews = Collections.singletonList(binding.getRoot());
        List<View> creativeViews = Collections.singletonList(binding.btnListitemCreative);
        // Registration comes after all texts and visibility are set, and binding.getRoot() serves
        // both as the container and as the click view.
        ad.registerViewForInteraction(binding.getRoot(), clickViews, creativeViews, listener);
        return binding.getRoot();
    }
}
