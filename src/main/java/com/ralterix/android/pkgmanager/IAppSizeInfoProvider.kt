/*
 * Common contract for suspend lookups of an app's size, nullable when unavailable.
 */
package com.ralterix.android.pkgmanager

import android.content.Context

interface IAppSizeInfoProvider {
    suspend fun getAppSizeInfo(context: Context, packageName: String): AppSizeInfo?
}
