// Stand-in for com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener of the Pangle
// ad SDK (not served by any registry here): render and show events of an express feed ad.
package com.bytedance.sdk.openadsdk.mediation.ad;

import android.view.View;

public interface MediationExpressRenderListener {
    void onAdClick();

    void onAdShow();

    void onRenderFail(View view, String msg, int code);

    void onRenderSuccess(View view, float width, float height, boolean isExpress);
}
