package com.ralterix.android.kit.pdf.view.layoutmanager

/**
 * 内容页改变 listener
 */
interface PagerChangedListener {

    /**
     * 页面被选中
     * @param position 当前页 index
     * @param isBottom 是否处于底部
     */
    fun onPageSelected(position: Int,isBottom: Boolean)

    /**
     * 页面被释放回调
     * @param isNext 是否是下一页
     * @param position 当前页 index
     */
    fun onPageRelease(isNext: Boolean, position: Int)

    /**
     * 初始化完成
     */
    fun onInitComplete()
}
