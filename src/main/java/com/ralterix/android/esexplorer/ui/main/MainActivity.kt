/*
 * Hosts the app's main tab pager and a full-screen search overlay, and runs a chain of startup
 * steps when it is created. The steps run in this order: an interstitial ad, a VIP dialog, an
 * optional reward ad, a second interstitial, the privacy agreement, a device-id lookup, and
 * finally a blacklist-check network call followed by a log upload. Every branch of the ad step
 * continues to the privacy step, so the chain goes on whether each ad loads or fails. Tab
 * selection also triggers an interstitial, once per distinct tab position. The steps share state
 * through the Values object and keys stored with MMKVUtils.
 */
package com.ralterix.android.esexplorer.ui.main

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.annotation.CallSuper
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ralterix.android.esexplorer.R
import com.ralterix.android.esexplorer.databinding.ActivityMainBinding
import com.ralterix.android.esexplorer.dialog.PrivacyDialog
import com.ralterix.android.esexplorer.dialog.VipDialog
import com.ralterix.android.esexplorer.net.getAdApi
import com.ralterix.android.esexplorer.pangle.DemoHelper
import com.ralterix.android.esexplorer.pangle.IncentivePangle
import com.ralterix.android.esexplorer.pangle.InsertPangle
import com.ralterix.android.esexplorer.pangle.Values
import com.ralterix.android.esexplorer.pangle.Values.IS_ACCEPT_AGREEMENT
import com.ralterix.android.esexplorer.pangle.Values.IS_BLACK_PEOPLE
import com.ralterix.android.esexplorer.pangle.Values.IS_EXTERNAL_IP
import com.ralterix.android.esexplorer.pangle.Values.IS_OAID_DATA
import com.ralterix.android.esexplorer.pangle.Values.IS_OPEN_FRIST_AD
import com.ralterix.android.esexplorer.pangle.Values.IS_PRIVACY_URL
import com.ralterix.android.esexplorer.pangle.Values.IS_SERVE_URL
import com.ralterix.android.esexplorer.pangle.Values.AppName
import com.ralterix.android.esexplorer.pangle.Values.channelName
import com.ralterix.android.esexplorer.pangle.Values.externalIP
import com.ralterix.android.esexplorer.pangle.Values.isAddPangle
import com.ralterix.android.esexplorer.pangle.Values.isBlackPeople
import com.ralterix.android.esexplorer.pangle.Values.isClearData
import com.ralterix.android.esexplorer.pangle.Values.isOpenNotBackAd
import com.ralterix.android.esexplorer.ui.BaseActivity
import com.ralterix.android.esexplorer.ui.search.SearchFragment
import com.ralterix.android.esexplorer.ui.search.SearchPage
import com.ralterix.android.esexplorer.utils.LoadingUtils
import com.ralterix.android.esexplorer.utils.MMKVUtils
import com.ralterix.android.utils.LOG
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.activityScope
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.scope.Scope

class MainActivity : BaseActivity(), SearchPage, AndroidScopeComponent {
    /**
     * Koin scope bound to this activity's lifecycle, required by AndroidScopeComponent;
     * onCloseScope below simply defers to the interface's default.
     */
    override val scope: Scope by activityScope()

    private lateinit var binding: ActivityMainBinding
    private lateinit var pagerAdapter: MainPagerAdapter

    private val userProfileViewModel by viewModel<UserProfileViewModel>()

    private val tabSwitchInsertAdViewModel by viewModel<TabSwitchInsertAdViewModel>()

    private val vipDialog: VipDialog by inject()

    /**
     * Refreshed from MMKV in onResume; the tab listener reads its own local copy instead of this
     * field.
     */
    var isOpenFristAd = false

    private val onTabSelectedListener =
        object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val position = tab.position // 获取当前选中的位置
                LOG.d("Main", "onTabSelected $position")
                // The view model keeps the last selected position across configuration changes,
                // unlike the array below.
                tabSwitchInsertAdViewModel.lastPosition = position
                val isOpenFristAd = MMKVUtils.get<Boolean>(IS_OPEN_FRIST_AD, false) as Boolean // 是否开启第一次广告
                // When both flags are set, the record of tabs that already showed an ad is wiped
                // once. isClearData is then reset, so the wipe repeats only after other code sets
                // it again.
                if (isOpenFristAd && isClearData) {
                    array.clear()
                    isClearData = false
                }
                // An ad is requested only on the first selection of each position. For example,
                // selecting tabs 0, 1, 0 requests ads for 0 and 1 only.
                if (findElementIndex(array, position) == -1) {
                    array.add(position)
                    startInterstitialAd()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // 可以处理取消选中逻辑
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                // 可以处理重新选中逻辑
            }
        }
    /**
     * Positions that have already triggered a tab-switch interstitial; it grows by at most one
     * entry per distinct position and lives only as long as this activity instance.
     */
    var array = arrayListOf<Int>()

    @CallSuper
    override fun onCloseScope() {
        super<AndroidScopeComponent>.onCloseScope()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // binding must be assigned before initView, which reads binding.tabLayout and
        // binding.viewPager; onDestroy also relies on it.
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initView()
        insertPangleStart()
    }

    @SuppressLint("DiscouragedApi", "UseCompatLoadingForDrawables")
    private fun initView() {
        pagerAdapter = MainPagerAdapter(this)
        binding.viewPager.adapter = pagerAdapter
        // Keeps the tabs in step with the pager pages; each tab's label and icon come from
        // MainPagerAdapter.itemData at the same index, so itemData needs an entry for every page.
        TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager,
        ) { tab, position ->
            val itemData = MainPagerAdapter.itemData[position]
            tab.text = itemData.first
            tab.setIcon(itemData.second)
        }.attach()
        binding.tabLayout.addOnTabSelectedListener(onTabSelectedListener)
    }

    override fun onResume() {
        super.onResume()
        isOpenFristAd = MMKVUtils.get<Boolean>(IS_OPEN_FRIST_AD, false) as Boolean // 是否开启第一次广告
        // The extra interstitial needs all three flags. Both callbacks clear isOpenNotBackAd, so
        // it shows at most once until something sets that flag again. onResume also runs right
        // after onCreate, so this can coincide with the startup ad.
        if (isOpenFristAd && isOpenNotBackAd && isAddPangle) {
            InsertPangle.INSTANCE.loadInterstitialFullAd(this, object : InsertPangle.Callback {
                override fun onSuccess() {
                    isOpenNotBackAd = false
                }

                override fun onFail(error: String) {
                    isOpenNotBackAd = false
                }

            })
        }
    }

    override fun showSearchFragment() {
        // allowStateLoss lets the commit go through even after the state has been saved; the
        // back-stack entry makes Back pop the search fragment and restore the pager.
        supportFragmentManager.commit(allowStateLoss = true) {
            setReorderingAllowed(true)
            addToBackStack(null)
            replace(R.id.full_fragment_container, SearchFragment.newInstance())
        }
    }

    private fun hideSearchFragment() {
        val fragmentManager = this.supportFragmentManager
        // Pops synchronously, removing the entry pushed by showSearchFragment.
        fragmentManager.popBackStackImmediate()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the listener so the TabLayout stops calling into this destroyed activity.
        binding.tabLayout.removeOnTabSelectedListener(onTabSelectedListener)
    }

    /**
     * Linear scan returning the first index of element, or -1 when it is absent or the list is
     * empty; for example, [2, 0] with element 0 gives 1.
     */
    fun findElementIndex(
        array: ArrayList<Int>,
        element: Int,
    ): Int {
        for (i in array.indices) { // 遍历数组
            if (array[i] == element) { // 如果找到元素
                return i // 返回其下标
            }
        }
        return -1 // 如果没有找到，返回-1
    }


    /**
     * Entry of the startup chain. With isAddPangle off, the ads are skipped and the chain goes
     * straight to prepareStart. If the first interstitial fails, the VIP dialog is skipped.
     */
    private fun insertPangleStart() {
        if (isAddPangle) {
            InsertPangle.INSTANCE.loadInterstitialFullAd(this@MainActivity, object : InsertPangle.Callback {
                override fun onSuccess() {
                    // The first callback gets the user's choice and a dismiss function. true leads
                    // to a reward ad and then an interstitial; false dismisses the dialog and goes
                    // to an interstitial only.
                    vipDialog.showVipDialog(this@MainActivity,
                        { status: Boolean, dismiss: () -> Unit ->
                            if (status) {
                                dismiss()
                                LoadingUtils.showLoadingDialog(this@MainActivity, "加载中")
                                // Guards against the reward callbacks firing more than once, or
                                // firing both success and failure. Only the first one continues,
                                // so prepareStart is not started twice from here.
                                var isGoto = false
                                IncentivePangle.INSTANCE.loadRewardAd(this@MainActivity, object :
                                    IncentivePangle.Callback {
                                    override fun onSuccess() {
                                        // The loading dialog opened above is closed on both
                                        // outcomes, before the guard check.
                                        LoadingUtils.closeDialog()
                                        if (isGoto)
                                            return
                                        isGoto = true
                                        InsertPangle.INSTANCE.loadInterstitialFullAd(this@MainActivity,
                                            object : InsertPangle.Callback {
                                                override fun onSuccess() {
                                                    prepareStart()
                                                }

                                                override fun onFail(error: String) {
                                                    prepareStart()
                                                }
                                            })
                                    }

                                    override fun onFail(error: String) {
                                        LoadingUtils.closeDialog()
                                        if (isGoto)
                                            return
                                        isGoto = true
                                        InsertPangle.INSTANCE.loadInterstitialFullAd(this@MainActivity,
                                            object : InsertPangle.Callback {
                                                override fun onSuccess() {
                                                    prepareStart()
                                                }

                                                override fun onFail(error: String) {
                                                    prepareStart()
                                                }
                                            })
                                    }

                                })
                            } else {
                                dismiss()
                                InsertPangle.INSTANCE.loadInterstitialFullAd(this@MainActivity,
                                    object : InsertPangle.Callback {
                                        override fun onSuccess() {
                                            prepareStart()
                                        }

                                        override fun onFail(error: String) {
                                            prepareStart()
                                        }
                                    })
                            }
                        }) {
                        // Trailing lambda for VipDialog's other callback; what triggers it is
                        // decided inside VipDialog, and it also ends with an interstitial and then
                        // prepareStart.
                        InsertPangle.INSTANCE.loadInterstitialFullAd(this@MainActivity,
                            object : InsertPangle.Callback {
                                override fun onSuccess() {
                                    prepareStart()
                                }

                                override fun onFail(error: String) {
                                    prepareStart()
                                }
                            })
                    }
                }

                override fun onFail(error: String) {
                    prepareStart()
                }
            })
        } else {
            prepareStart()
        }
    }

    /**
     * Fire-and-forget request for a tab-switch ad; both outcomes are ignored.
     */
    private fun startInterstitialAd() {
        InsertPangle.INSTANCE.loadInterstitialFullAd(this@MainActivity, object : InsertPangle.Callback {
            override fun onSuccess() {
            }

            override fun onFail(error: String) {
            }
        })
    }

    private fun prepareStart() {
        // On first run the privacy dialog appears. Accepting saves the flag, so later launches
        // skip the dialog. Declining finishes the activity, so the rest of the chain never runs.
        val isAcceptAgreement =  MMKVUtils.get<Boolean>(IS_ACCEPT_AGREEMENT, false) as Boolean
        if (!isAcceptAgreement) {
            PrivacyDialog(this, false, {
                MMKVUtils.save(IS_ACCEPT_AGREEMENT, true)
                // 同意隐私政策 设置为true
                goToMainActivity()
            }, {

                finish()
            }).show()
        } else {
            goToMainActivity()
        }
    }

    private fun goToMainActivity() {
        var activity = this
        // The callback must deliver a non-null id, since Values.oaid!! throws otherwise. The id is
        // kept both in memory and in MMKV before the chain continues to isGoto.
        DemoHelper({ oaid ->
            oaid.let {
                Values.oaid = it
                MMKVUtils.save(IS_OAID_DATA, Values.oaid!!)
                activity.isGoto()
            }
        }, "msaoaidsec").getDeviceIds(this, true, false, false)
    }

    private fun isGoto() {
        // Both stored flags must be true to use addBlacklistCheck; otherwise goto() uses
        // getBlacklistCheck. The external IP falls back to the string "0" when none is stored.
        val isServeUrl = MMKVUtils.get<Boolean>(IS_SERVE_URL, false) as Boolean
        val isPrivacyUrl = MMKVUtils.get<Boolean>(IS_PRIVACY_URL, false) as Boolean
        externalIP = MMKVUtils.get<String>(IS_EXTERNAL_IP, "0") as String
        var isconitun = isServeUrl && isPrivacyUrl
        if (isconitun) {
            // The request runs on IO, and runCatching turns any thrown exception into the failure
            // branch. Results are handled on Main because they write Values and MMKV. A failure
            // falls back to goto(), which tries the other endpoint.
            lifecycleScope.launch(Dispatchers.IO) {
                runCatching {
                    getAdApi().addBlacklistCheck(
                        Values.oaid,
                        channelName,
                        AppName,
                        externalIP,
                    )
                }.onSuccess { resp ->
                    withContext(Dispatchers.Main) {
                        // Only code 200 updates state: the returned status goes into memory and
                        // MMKV, upXiaoMiTime is set to 300, and a log of type "1" is uploaded.
                        if (resp.code == 200) {
                            isBlackPeople = resp.data.stauts
                            MMKVUtils.save(IS_BLACK_PEOPLE, resp.data.stauts)
                            Values.upXiaoMiTime = 300
                            uploadType("1")
                        }
                    }
                }.onFailure {
                    withContext(Dispatchers.Main) {
                        goto()
                    }
                }
            }
        } else {
            goto()
        }

    }

    private fun goto() {
        externalIP = MMKVUtils.get<String>(IS_EXTERNAL_IP, "0") as String
        // Same handling as isGoto's success path, but against getBlacklistCheck; a failure here is
        // swallowed with no retry.
        lifecycleScope.launch(Dispatchers.IO) {
            runCatching {
                getAdApi().getBlacklistCheck(
                    Values.oaid,
                    channelName,
                    AppName,
                    externalIP,
                )
            }.onSuccess { resp ->
                withContext(Dispatchers.Main) {
                    if (resp.code == 200) {
                        isBlackPeople = resp.data.stauts
                        MMKVUtils.save(IS_BLACK_PEOPLE, resp.data.stauts)
                        Values.upXiaoMiTime = 300
                        uploadType("1")
                    }
                }
            }.onFailure {

            }
        }
    }

    fun uploadType(value: String) {
        // System.getProperty returns null when http.agent is unset, so ua may be null when passed
        // along.
        val ua = System.getProperty("http.agent")
        lifecycleScope.launch(Dispatchers.IO) {
            runCatching {
                // The upload's response and any failure are both ignored; this call only reports
                // value with the stored id, channel, app name, IP and user agent.
                getAdApi().adUploadLog(
                    Values.oaid,
                    channelName,
                    AppName,
                    externalIP,
                    value,
                    ua
                )
            }.onSuccess { resp ->

                    resp?.code

            }.onFailure {

            }
        }
    }
}
