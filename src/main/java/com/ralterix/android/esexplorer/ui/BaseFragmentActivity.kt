/*
 * Fragment-hosting counterpart of BaseActivity, built on QMUIFragmentActivity with the same setup:
 * font scale pinned to 1.0 before the base context attaches, light status bar mode after creation,
 * and a still/slide-out-right transition on finish.
 */
package com.ralterix.android.esexplorer.ui

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle

import com.qmuiteam.qmui.arch.QMUIFragmentActivity
import com.qmuiteam.qmui.arch.R
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

open class BaseFragmentActivity : QMUIFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
    }

    override fun attachBaseContext(newBase: Context?) {
        val configuration = newBase?.resources?.configuration
        val localConfiguration = Configuration(configuration) // 复制当前配置
        // Pinning fontScale keeps sp sizes at their layout values even when the user enlarges
        // system fonts.
        localConfiguration.fontScale = 1.0f // 默认字体大小缩放比例，布局中字体大小单位默认是sp，比如 例如14 修改默认为14
        applyOverrideConfiguration(localConfiguration)
        super.attachBaseContext(newBase)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(
            R.anim.slide_still,
            R.anim.slide_out_right
        )
    }

}
