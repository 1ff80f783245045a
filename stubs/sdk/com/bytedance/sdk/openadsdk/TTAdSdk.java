// Stand-in for com.bytedance.sdk.openadsdk.TTAdSdk of the Pangle ad SDK (not served by any registry
// here): init stores the config, start answers through the callback on the main looper.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    private static volatile TTAdConfig config;
    private static volatile boolean started;
    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    /**
     * The context is ignored and only the config is kept, where the real SDK uses the context to
     * begin its setup.
     */
    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    /** Succeeds once init was called, unless PangleStandIn.initSucceeds is false. */
    public static void start(Callback callback) {
        PangleStandIn.post(() -> {
            if (config == null) {
                started = false;
                callback.fail(4000, "init was not called");
            } else if (!PangleStandIn.initSucceeds) {
                started = false;
                callback.fail(4001, "sdk start failed");
            } else {
                started = true;
                callback.success();
            }
        });
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    static boolean isStarted() {
        return started;
    }
}
