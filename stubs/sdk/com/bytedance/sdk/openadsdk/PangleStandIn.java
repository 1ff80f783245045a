// Stand-in for the ByteDance Pangle ad SDK (com.bytedance.sdk.openadsdk.*), which no registry here
// serves: the switches a test sets, and the main-looper posting every SDK callback goes through.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

/**
 * Switches of the stand-in SDK. By default init succeeds and every load delivers a plain ad; a test
 * sets {@code initSucceeds = false} to make {@link TTAdSdk#start} report {@code fail}, or
 * {@code loadSucceeds = false} to make every load report its error callback. These are static, so
 * a test that changes one sets it back afterwards.
 */
public final class PangleStandIn {
    /** Whether TTAdSdk.start reports success (after init was called). */
    public static volatile boolean initSucceeds = true;
    /** Whether splash, interstitial, reward and feed loads deliver an ad. */
    public static volatile boolean loadSucceeds = true;
    /** Whether delivered feed ads are express (template) ads rather than self-rendered ones. */
    public static volatile boolean feedExpress = false;
    /** How long a shown splash, interstitial or reward ad stays up before it closes, in ms. */
    public static volatile long showMillis = 1000L;
    /** How many shown splash ads have closed: the stand-in's own record, for a test to read. */
    public static volatile int splashesClosed = 0;

    static final int ERROR_NOT_STARTED = 40000;
    static final int ERROR_NO_AD = 20001;

    private PangleStandIn() {
    }

    /** Error code of a load now, or 0 when the load delivers. */
    static int loadError() {
        if (!TTAdSdk.isStarted()) return ERROR_NOT_STARTED;
        return loadSucceeds ? 0 : ERROR_NO_AD;
    }

    static String errorMessage(int code) {
        return code == ERROR_NOT_STARTED ? "sdk not started" : "no ad fill";
    }

    /** Callbacks come later on the main looper, as from the real SDK, never from inside the call. */
    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static void postDelayed(Runnable r, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delayMillis);
    }

    /**
     * Shows a full-screen ad once: one that is no longer ready (shown or destroyed) does nothing;
     * otherwise {@code shown} runs, then {@code ended} after {@link #showMillis}.
     */
    static void showOnce(MediationBaseManager ad, Runnable shown, Runnable ended) {
        if (!ad.isReady()) return;
        ad.onShown();
        post(shown);
        postDelayed(ended, showMillis);
    }
}
