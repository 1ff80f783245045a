package com.qmuiteam.qmui.arch.scheme

import android.os.Bundle
import com.qmuiteam.qmui.arch.QMUIFragment

/**
 * Holds a fragment class, its optional arguments and the factory used to create it.
 */
class FragmentAndArg(
    val fragmentClass: Class<out QMUIFragment>,
    val arg: Bundle?,
    val factory: QMUISchemeFragmentFactory
)
