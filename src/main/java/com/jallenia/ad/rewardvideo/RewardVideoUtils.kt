/*
 * Helpers for the reward-video page: one resolves its ViewModel class from the page's generic
 * superclass, the other runs a one-second countdown in a scope the caller supplies.
 */
package com.jallenia.ad.rewardvideo

import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 取页面父类声明的第一个泛型参数（ViewModel 类型），带泛型的参数取其原始类型
 */
@Suppress("UNCHECKED_CAST")
fun <VM> getClazz(obj: Any): Class<VM> {
    val type = (obj.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
    return (if (type is ParameterizedType) type.rawType else type) as Class<VM>
}

/**
 * 倒计时：每秒回调剩余秒数 total..0，正常走完才回调 onFinish，取消 Job 则停止且不回调
 */
fun countDownCoroutines(
    total: Int,
    onTick: (Int) -> Unit,
    onFinish: () -> Unit,
    scope: CoroutineScope
): Job = scope.launch {
    // With total 3, onTick gets 3, 2, 1, 0 with three one-second waits and no wait after 0; a
    // negative total ticks nothing and finishes at once.
    for (i in total downTo 0) {
        onTick(i)
        if (i > 0) delay(1000)
    }
    onFinish()
}
