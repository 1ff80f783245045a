/*
 * Provides a base screen that sets the layout, gets a ViewModel and then runs the subclass hooks
 * from onCreate in a fixed order: initVar, initView, initDataObserver, loadData. It also drops a
 * repeat launch of the same target if it comes within 500 ms of the previous attempt.
 */
package com.jallenia.ad.rewardvideo

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

abstract class LocalBaseActivity<VM : BaseViewModel<*>> : AppCompatActivity() {

    protected lateinit var mViewModel: VM
    private var mStartActivityTag: String? = null
    private var mStartActivityTime = 0L

    protected abstract fun getLayoutId(): Int

    protected open fun initVar() {}

    protected abstract fun initView()

    protected abstract fun initDataObserver()

    protected open fun loadData() {}

    open fun requireActivity(): LocalBaseActivity<VM> = this

    open fun requireContext(): LocalBaseActivity<VM> = requireActivity()

    /**
     * 初始化函数,不能多次调用
     */
    protected open fun init() {
        initVar()
        initView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        // Set before init so the hooks can read mViewModel. setContentView runs first so initView
        // can find views.
        mViewModel = ViewModelProvider(this).get(getClazz(this))
        init()
        initDataObserver()
        loadData()
    }

    //防止多次快速点击按钮打开多个Activity
    @Deprecated("Deprecated in Java")
    override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
        if (startActivitySelfCheck(intent)) {
            super.startActivityForResult(intent, requestCode, options)
        }
    }

    private fun startActivitySelfCheck(intent: Intent): Boolean {
        // The target is the component class name, or else the action. An intent with neither is
        // never throttled.
        val tag: String =
            if (intent.component != null) intent.component!!.className else if (intent.action != null) intent.action!! else return true
        // Example: the same target at uptime 1000 and then 1300 is blocked. The blocked call also
        // moves the time to 1300, so another attempt at 1700 is blocked too.
        if (tag == mStartActivityTag
            && mStartActivityTime >= SystemClock.uptimeMillis() - 500
        ) {
            mStartActivityTag = tag
            mStartActivityTime = SystemClock.uptimeMillis()
            return false
        }
        mStartActivityTag = tag
        mStartActivityTime = SystemClock.uptimeMillis()
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
