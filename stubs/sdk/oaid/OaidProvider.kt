// Stand-in for the device's OAID provider (the MSA OAID SDK is not served by any registry here and
// needs a native library of its own): answers a stable id for this install, kept in the app's
// preferences, delivered later on the main looper through a listener.
package oaid

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.UUID

object OaidProvider {

    fun interface Listener {
        fun onOaid(oaid: String)
    }

    private const val PREFS = "oaid_provider"
    private const val KEY_OAID = "oaid"

    @JvmStatic
    fun requestOaid(context: Context, listener: Listener) {
        val appContext = context.applicationContext
        Handler(Looper.getMainLooper()).post { listener.onOaid(oaidOf(appContext)) }
    }

    /** The id made on the first request of this install, the same on every later one. */
    private fun oaidOf(context: Context): String {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        prefs.getString(KEY_OAID, null)?.let { return it }
        // A random UUID kept in app preferences, so clearing app data gives a new id, unlike the
        // system-issued device OAID.
        val oaid = UUID.randomUUID().toString()
        prefs.edit().putString(KEY_OAID, oaid).apply()
        return oaid
    }
}
