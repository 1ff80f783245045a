/*
 * Stand-in for the device's per-app storage statistics (test scope). Robolectric's
 * StorageStatsManager answers queryStatsForPackage from the stats a test adds (addStorageStats) but
 * returns null from queryStatsForUid, which the app's CompatAppSizeInfoProvider calls. This shadow
 * answers queryStatsForUid with the stats added for the package that owns the uid
 * (PackageManager.getPackagesForUid), and with empty stats for a uid that has none added, as a device
 * answers for any app. Register it with @Config(shadows = [StorageStatsStandIn::class]).
 */
package com.ralterix.android.storagestats

import android.app.usage.StorageStats
import android.app.usage.StorageStatsManager
import android.content.pm.PackageManager
import android.os.UserHandle
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowStorageStatsManager
import java.util.UUID

@Implements(StorageStatsManager::class)
class StorageStatsStandIn : ShadowStorageStatsManager() {

    @Implementation
    protected fun queryStatsForUid(storageUuid: UUID, uid: Int): StorageStats {
        // Only the first package of a shared uid is counted here, while the device's figures for a
        // uid cover every package that shares it.
        val packageName = RuntimeEnvironment.getApplication().packageManager.getPackagesForUid(uid)
            ?.firstOrNull() ?: return StorageStats()
        return try {
            queryStatsForPackage(storageUuid, packageName, UserHandle.getUserHandleForUid(uid))
        } catch (e: PackageManager.NameNotFoundException) {
            StorageStats()
        }
    }
}
