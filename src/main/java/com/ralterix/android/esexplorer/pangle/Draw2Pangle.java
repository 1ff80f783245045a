/*
 * Loads Pangle feed ads through the ByteDance open ad SDK and shows them. loadFeedAd first checks
 * gating flags in Values and a flag persisted through MMKVUtils, then builds an AdSlot and reports
 * the result asynchronously through Callback. showFeedAd takes one loaded TTFeedAd and, depending
 * on whether mediation marks it as express, either renders it and places the result in a container
 * or builds a self-rendered view through FeedAdUtils. showFeedAd2 only signals through
 * CallbackShow when the ad is ready, leaving display to the caller. Callers load first, show
 * individual ads, and finally pass the loaded list to onDestroy.
 */
package com.ralterix.android.esexplorer.pangle;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;
import com.ralterix.android.esexplorer.utils.MMKVUtils;

import java.util.List;

public class Draw2Pangle {

    /**
     * Load outcome: onFail gets "close" when loading is blocked by the flags, the SDK message
     * followed by its code on an SDK error, or a fixed text when no ads came back.
     */
    public interface Callback {
        void onSuccess(List<TTFeedAd> list);

        void onFail(String msg);
    }

    /**
     * Receives an ad once it is ready to display; showFeedAd2 uses it to hand the ad back to the
     * caller.
     */
    public interface CallbackShow {
        void onShowList(TTNativeAd list);
    }


    /**
     * adWidth and adHeight set both the image size and the express view size the slot accepts; num
     * is the number of ads requested.
     */
    public void loadFeedAd(int adWidth, int adHeight, int num, Activity activity, Callback callback) {
        // If any of the three in-memory flags blocks ads, the method fails with "close" without
        // ever reaching the SDK.
        if (!Values.INSTANCE.isAddPangle() || Values.INSTANCE.isBlackPeople() || !Values.INSTANCE.isInitPangle()) {
            callback.onFail("close");
            return;
        }
        // The persisted flag is checked separately and defaults to false when the key was never
        // stored, so a fresh install is not blocked here.
        if (MMKVUtils.INSTANCE.get(Values.INSTANCE.getIS_BLACK_PEOPLE(), false)) {
            callback.onFail("close");
            return;
        }
        // A new TTAdNative is created from the given activity on every call; nothing is cached
        // between loads.
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        TTAdNative mTTAdNative = ttAdManager.createAdNative(activity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(Values.INSTANCE.getDrawPangleId())
                .setImageAcceptedSize(adWidth, adHeight)
                .setExpressViewAcceptedSize(adWidth, adHeight)
                .setAdCount(num)
                .build();
        mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                // The log tags and messages in this file are Chinese labels for ad load and
                // display events.
                Log.d("穿山甲广告日志", "feed load fail, errCode: " + code + ", errMsg: " + message);
                // Message and code are joined with no separator; for example, "timeout" with code
                // 20001 becomes "timeout20001".
                callback.onFail(message + code);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                // A null or empty list counts as a failure, so onSuccess is only ever called with
                // at least one ad.
                if (ads == null || ads.size() <= 0) {
                    Log.d("穿山甲广告日志", "feed load success, but list is null");
                    callback.onFail("没有数据");
                    return;
                }
                Log.d("穿山甲广告日志", "feed load success" + ads.size());
                callback.onSuccess(ads);

            }
        });
    }

    /**
     * Returns silently when the ad or its mediation manager is null, leaving the container
     * untouched.
     */
    public void showFeedAd(TTFeedAd mTTFeedAd, FrameLayout mFeedContainer, Activity activity, CallbackShow callbackShow) {
        if (mTTFeedAd == null) {
            Log.i("穿山甲广告日志", "请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }

        MediationNativeManager manager = mTTFeedAd.getMediationManager();
        if (manager == null) return;
        // Express ads are added to the container only from onRenderSuccess, which the render()
        // call below triggers; a render failure leaves the container as it was.
        if (manager.isExpress()) {
            //设置模版渲染监听器
            mTTFeedAd.setExpressRenderListener(new MediationExpressRenderListener() {
                @Override
                public void onAdClick() {

                }

                @Override
                public void onAdShow() {
                    // Logs the winning eCPM, ad network name and slot id when the ad is shown, if
                    // mediation reports them.
                    if (manager != null && manager.getShowEcpm() != null) {
                        Log.d("TMe穿山甲广告日志", "信息------广告展示,价格:" + manager.getShowEcpm().getEcpm()+
                                ",adn名称:" + manager.getShowEcpm().getSdkName() +
                                ",代码为id:" + manager.getShowEcpm().getSlotId()+
                                "");
                    }
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                }

                @Override
                public void onRenderSuccess(View view, float width, float height, boolean b4) {
                    Log.d("穿山甲广告日志", "feed express render success");
                    if (mTTFeedAd != null) {
                        View view1 = mTTFeedAd.getAdView();
                        // Detaching first is required because a View can have only one parent;
                        // addView on a view that is still attached throws IllegalStateException.
                        removeFromParent(view1);
                        // Clears any previously shown ad so that the container holds exactly this
                        // one.
                        mFeedContainer.removeAllViews();
                        mFeedContainer.addView(view1);
                    }
                }
            });
            //调用render开始渲染广告
            mTTFeedAd.render();
        } else {
            Log.d("穿山甲广告日志", "自渲染广告feed express render success");
            // Self-rendered ads are built synchronously by FeedAdUtils from the ad's data, with no
            // container view passed in.
            View view = FeedAdUtils.getFeedAdFromFeedInfo(mTTFeedAd, activity, null, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ttNativeAd) {

                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {

                }

                @Override
                public void onAdShow(TTNativeAd ttNativeAd) {
                    if (manager != null && manager.getShowEcpm() != null) {
                        Log.d("TMe穿山甲广告日志", "信息------广告展示,价格:" + manager.getShowEcpm().getEcpm()+
                                ",adn名称:" + manager.getShowEcpm().getSdkName() +
                                ",代码为id:" + manager.getShowEcpm().getSlotId()+
                                "");
                    }
                }
            });
            // If FeedAdUtils returns null, the container keeps whatever it showed before.
            if (view != null) {
                removeFromParent(view);
                mFeedContainer.removeAllViews();
                mFeedContainer.addView(view);
            }
        }
    }

    /**
     * Like showFeedAd but with no container. Express ads notify the caller only after a successful
     * render, so a render failure produces no callback. Other ads notify the caller at once.
     */
    public void showFeedAd2(TTFeedAd mTTFeedAd, CallbackShow callbackShow) {
        if (mTTFeedAd == null) {
            Log.i("穿山甲广告日志", "请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }

        MediationNativeManager manager = mTTFeedAd.getMediationManager();
        if (manager == null) return;
        if (manager.isExpress()) {
            //设置模版渲染监听器
            mTTFeedAd.setExpressRenderListener(new MediationExpressRenderListener() {
                @Override
                public void onAdClick() {

                }

                @Override
                public void onAdShow() {
                    if (manager != null && manager.getShowEcpm() != null) {
                        Log.d("TMe穿山甲广告日志", "信息------广告展示,价格:" + manager.getShowEcpm().getEcpm()+
                                ",adn名称:" + manager.getShowEcpm().getSdkName() +
                                ",代码为id:" + manager.getShowEcpm().getSlotId()+
                                "");
                    }
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                }

                @Override
                public void onRenderSuccess(View view, float width, float height, boolean b4) {
                    callbackShow.onShowList(mTTFeedAd);
                }
            });
            //调用render开始渲染广告
            mTTFeedAd.render();
        } else {
            callbackShow.onShowList(mTTFeedAd);

        }
    }

    /**
     * Null-safe; does nothing when the view has no parent or its parent is not a ViewGroup.
     */
    private static void removeFromParent(View view) {
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ViewGroup adContainer = (ViewGroup) parent;
                adContainer.removeView(view);
            }
        }
    }

    /**
     * Calls destroy on each loaded ad so the SDK can release its resources; a null or empty list
     * is a no-op.
     */
    public void onDestroy(List<TTFeedAd> mTTFeedAdList) {
        if (mTTFeedAdList != null && mTTFeedAdList.size() > 0) {
            for (int i = 0; i < mTTFeedAdList.size(); i++) {
                TTFeedAd ad = mTTFeedAdList.get(i);
                ad.destroy();
            }
        }
    }


}
