/*
 * Base activity built on QMUIActivity. It pins font scale at 1.0 so sp text ignores the system
 * font-size setting, switches the status bar to light mode, and plays a still/slide-out-right
 * transition when finishing.
 */
package com.ralterix.android.esexplorer.ui

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import com.qmuiteam.qmui.arch.QMUIActivity
import com.qmuiteam.qmui.arch.R
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

open class BaseActivity : QMUIActivity() {

    /**
     * Created on first use and bound to the main looper, so subclasses can post work to the UI
     * thread.
     */
    protected val mHandler by lazy { Handler(Looper.getMainLooper()) }

    override fun attachBaseContext(newBase: Context?) {
        val configuration = newBase?.resources?.configuration
        val localConfiguration = Configuration(configuration) // 复制当前配置
        localConfiguration.fontScale = 1.0f // 默认字体大小缩放比例，布局中字体大小单位默认是sp，比如 例如14 修改默认为14
        // Must happen before super.attachBaseContext, because an override configuration cannot be
        // applied once the context's resources are in use.
        applyOverrideConfiguration(localConfiguration)
        super.attachBaseContext(newBase)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        QMUIStatusBarHelper.setStatusBarLightMode(this)

    }

    override fun finish() {
        // Called after super.finish() so it replaces the default exit animation: the closing
        // screen slides out to the right while the one beneath stays still.
        super.finish()
        overridePendingTransition(
            R.anim.slide_still,
            R.anim.slide_out_right
        )
    }
}
