/*
 * Interstitial ad callback whose success and failure handlers both do nothing.
 */
package com.ralterix.android.esexplorer.ui.explorer

import com.ralterix.android.esexplorer.pangle.InsertPangle

class StorageExplorerInsertAdCallback internal constructor() : InsertPangle.Callback {
    override fun onFail(msg: String) {
    }

    override fun onSuccess() {
    }
}
