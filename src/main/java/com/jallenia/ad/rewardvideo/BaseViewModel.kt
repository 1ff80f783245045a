package com.jallenia.ad.rewardvideo

import androidx.lifecycle.ViewModel

/**
 * 本地激励视频页面的 ViewModel 基类，T 为页面数据类型
 */
open class BaseViewModel<T> : ViewModel()
