// Stand-in for com.bytedance.sdk.openadsdk.TTAdManager of the Pangle ad SDK (not served by any
// registry here): makes the loader for one context.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
