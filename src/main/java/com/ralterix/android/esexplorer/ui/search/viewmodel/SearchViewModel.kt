package com.ralterix.android.esexplorer.ui.search.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.ralterix.android.filemanager.model.FileItem
import com.ralterix.android.filemanager.repository.FileRepository
import com.ralterix.android.repository.db.entity.SearchHistoryEntity
import com.ralterix.android.repository.repo.search.SearchRepository
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * 搜索界面 ViewModel
 *
 * 职责:
 * - 管理搜索关键词状态
 * - 响应关键词变化,触发搜索
 * - 管理搜索历史记录(保存、删除)
 * - 管理搜索状态(是否正在搜索)
 *
 * 核心特性:
 * 1. 响应式搜索: 使用 Flow 操作符实现自动搜索
 * 2. 状态管理: 区分"搜索历史"和"搜索结果"两种状态
 * 3. 数据持久化: 搜索历史保存到本地数据库
 *
 * 使用 Flow 实现响应式搜索:
 * - 用户输入关键词 → Flow 发射新值
 * - Flow 自动触发搜索操作符
 * - 搜索结果通过 Flow 对外暴露
 * - UI 自动响应数据变化
 *
 * @see SearchRepository 搜索仓库(保存搜索历史)
 */

@OptIn(ExperimentalCoroutinesApi::class)
class SearchViewModel : ViewModel(), KoinComponent {

    /**
     * 搜索仓库
     * 通过 Koin 依赖注入,用于保存搜索历史
     */
    private val searchRepository : SearchRepository by inject()

    /**
     * 文件仓库
     * 通过 Koin 依赖注入,用于搜索文件
     */
    private val fileRepository: FileRepository by inject()

    /**
     * 搜索关键词的 StateFlow
     */
    private val searchFileKeywordFlow = MutableStateFlow("")

    /**
     * 刷新触发器,当需要手动刷新数据时使用
     */
    private val refreshTrigger = MutableStateFlow(0)

    /**
     * 合并关键词和触发器的 Flow
     * 用于 Paging 数据源
     */
    private val conditionFlow: Flow<String> = combine(
        searchFileKeywordFlow,
        refreshTrigger
    ) { keyword, _ ->
        keyword
    }

    /**
     * 搜索文件的 Pager
     * 使用 Paging 3 处理分页逻辑
     * transformLatest 确保每次关键词变化时取消旧的 Pager
     */
    val searchFilesFlow: Flow<PagingData<FileItem>> = conditionFlow.transformLatest { keyword ->
        emitAll(fileRepository.searchFilePager(keyword, 5).flow)
    }.cachedIn(viewModelScope)

    /**
     * 搜索状态标志
     * true: 当前处于搜索结果状态
     * false: 当前处于搜索历史状态
     */
    private var isSearching: Boolean = false

    /**
     * 当前的关键词
     */
    val keyWord: String
        get() = searchFileKeywordFlow.value

    /**
     * 设置关键词
     * 设置后，Flow 会自动触发，重新搜索数据
     */
    fun setKeyWord(keyword: String) {
        // 在 ViewModel 中设置关键词，主线程安全，不会涉及到磁盘 IO 或 网络 IO
        // 会自动在主线程中执行
        viewModelScope.launch {
            // StateFlow drops a value equal to the current one, so setting the same keyword again
            // does not restart the search; only a new refreshTrigger value would. Emitting to a
            // StateFlow never suspends, so the launch only defers the update.
            searchFileKeywordFlow.emit(keyword)
        }
    }

    /**
     * 保存搜索关键词到数据库
     * @param keyword 要保存的搜索关键词
     */
    fun saveSearchHistory(keyword: String) {
        // Runs in viewModelScope, so this returns before the write finishes, and the write is
        // cancelled if the ViewModel is cleared first.
        viewModelScope.launch {
            searchRepository.saveSearchHistory(keyword)
        }
    }

    /**
     * 删除所有搜索历史记录
     */
    fun deleteAllSearchHistory(){
        // The caller returns before the deletion completes, so reading history right after this
        // call may still show the old entries.
        viewModelScope.launch {
            searchRepository.deleteAllSearchHistory()
        }
    }

    /**
     * 删除单条搜索历史记录
     */
    fun deleteSearchHistory(searchHistoryEntity: SearchHistoryEntity){
        // Asynchronous like the bulk delete; two quick calls may finish in either order.
        viewModelScope.launch {
            searchRepository.deleteSearchHistory(searchHistoryEntity)
        }
    }

    /**
     * 设置搜索状态
     * @param flag true: 搜索结果状态, false: 搜索历史状态
     */
    fun setSearchState(flag: Boolean){
        // A plain field rather than a flow, so changing it notifies no collector.
        this.isSearching = flag
    }

    /**
     * 获取搜索历史列表的 StateFlow
     * 返回搜索历史的 StateFlow
     * stateIn 确保只有一个实例被创建
     */
    val searchHistoryFlow: StateFlow<List<SearchHistoryEntity>> =
        searchRepository.searchList().stateIn(
            viewModelScope,
            // 状态流开始和停止监听的策略
            //当至少有1个collector时, 保持 flow 活跃
            //最后一个订阅者离开 5 秒后，取消上游订阅
            SharingStarted.WhileSubscribed(5000),
            // 在第一次 value 出现前使用的初始值
            emptyList()
        )
}
