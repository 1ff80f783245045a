/*
 * Wraps OaidProvider behind a callback-based helper; each getDeviceIds call issues a fresh request
 * and forwards the OAID string the provider returns.
 */
package com.ralterix.android.esexplorer.pangle

import android.content.Context
import oaid.OaidProvider

/**
 * Reads the device's OAID and hands it to callback on the main thread. libName names the vendor
 * SDK's native library; the provider used here needs none. Only the OAID is read: no caller uses
 * the VAID or AAID.
 */
class DemoHelper(private val callback: (String) -> Unit, val libName: String) {

    @Suppress("UNUSED_PARAMETER")
    fun getDeviceIds(context: Context, isGetOAID: Boolean, isGetVAID: Boolean, isGetAAID: Boolean) {
        // Nothing is cached here; every call makes its own request.
        OaidProvider.requestOaid(context) { oaid -> callback(oaid) }
    }
}
