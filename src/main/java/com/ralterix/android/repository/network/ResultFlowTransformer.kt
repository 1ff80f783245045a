/*
 * Turns suspend calls that return an ApiResponse into Result values, either as one suspended
 * result or as flows that start with Loading. On a successful response, the caller's callback is
 * launched in the injected appScope, so the Success value is produced without waiting for that
 * callback. A response that is not successful becomes Result.Error with the response's code and
 * msg. Thrown exceptions go through handleException, which turns HTTP failures and any other
 * throwable into Result.Error. asBoundedResultFlow also reads a cache flow before and after the
 * network call, so its Success values come from the cache rather than from the response.
 */
package com.ralterix.android.repository.network

import com.google.gson.Gson
import com.ralterix.android.repository.datastore.UserDataStore
import com.ralterix.android.repository.network.api.ApiResponse
import com.ralterix.android.utils.LOG
import java.net.HttpURLConnection
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.HttpException

class ResultFlowTransformer : KoinComponent {
    private val gson: Gson by inject()
    private val userDataStore: UserDataStore by inject()
    /**
     * Callbacks launched in this scope belong to it rather than to the caller, so cancelling the
     * caller's coroutine or flow collector does not cancel them.
     */
    private val appScope: CoroutineScope by inject()

    suspend fun <T, R> asResult(
        executable: suspend () -> ApiResponse<T>,
        onSucceeded: suspend (ApiResponse<T>) -> Unit = {},
        transform: (T) -> R,
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ): Result<R> = withContext(dispatcher) {
        // Exceptions from executable and transform, including anything thrown inside withContext,
        // end up here and are mapped by handleException.
        try {
            val response = executable()
            if (response.isSuccessful()) {
                // Exceptions thrown by onSucceeded surface in appScope, not in this try, so they
                // never turn the result into an Error.
                appScope.launch { onSucceeded(response) }
                Result.Success(transform(response.data))
            } else {
                Result.Error(BusinessException(response.code, response.msg))
            }
        } catch (e: Throwable) {
            handleException(e)
        }
    }

    /**
     * flowOn moves the flow block onto dispatcher. Because catch comes after flowOn, it handles
     * exceptions from executable and transform and emits the mapped Error as the last value; catch
     * does not handle exceptions thrown by the downstream collector.
     */
    fun <T, R> asResultFlow(
        executable: suspend () -> ApiResponse<T>,
        onSucceeded: suspend (ApiResponse<T>) -> Unit = {},
        transform: (T) -> R,
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ): Flow<Result<R>> = flow {
        // Loading is emitted before executable runs, so a collector always sees at least Loading
        // and then a Success or an Error.
        emit(Result.Loading())
        val response = executable()
        if (response.isSuccessful()) {
            appScope.launch { onSucceeded(response) }
            emit(Result.Success(transform(response.data)))
        } else {
            emit(Result.Error(BusinessException(response.code, response.msg)))
        }
    }.flowOn(dispatcher).catch { e ->
        emit(handleException(e))
    }

    /**
     * Same sequence as the transforming overload, except that response.data is emitted unchanged.
     */
    fun <T> asResultFlow(
        networkCall: suspend () -> ApiResponse<T>,
        successCall: suspend (ApiResponse<T>) -> Unit = {},
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ): Flow<Result<T>> = flow {
        emit(Result.Loading())
        val response = networkCall()
        if (response.isSuccessful()) {
            appScope.launch { successCall(response) }
            emit(Result.Success(response.data))
        } else {
            emit(Result.Error(BusinessException(response.code, response.msg)))
        }
    }.flowOn(dispatcher).catch { e ->
        emit(handleException(e))
    }

    /**
     * Every path returns Result.Error. Code -100 stands in whenever no server-supplied code can be
     * read.
     */
    private suspend fun handleException(e: Throwable): Result.Error {
        LOG.e("Network", e)
        return when (e) {
            is HttpException -> {
                when (e.code()) {
                    HttpURLConnection.HTTP_FORBIDDEN -> {
                        // A 403 clears everything in userDataStore before returning, and the error
                        // body is not read in this case.
                        userDataStore.clearAll()
                        Result.Error(BusinessException(-100, e.message))
                    }

                    else -> try {
                        // The error body is parsed as an ApiResponse so that the server's own code
                        // and msg are reported. If there is no body, or the parse yields null, the
                        // result falls back to -100 with the HttpException message.
                        e.response()?.errorBody()?.let {
                            val errorResponse =
                                gson.fromJson(
                                    it.charStream(),
                                    ApiResponse::class.java
                                )
                            errorResponse?.let { errorResponse ->
                                Result.Error(
                                    BusinessException(
                                        errorResponse.code,
                                        errorResponse.msg,
                                    )
                                )
                            } ?: Result.Error(BusinessException(-100, e.message))
                        } ?: Result.Error(BusinessException(-100, e.message))
                    } catch (parseError: Exception) {
                        // A malformed error body gives -100 with the parser's message instead of
                        // the HTTP one.
                        Result.Error(BusinessException(-100, parseError.message))
                    }
                }
            }

            else -> Result.Error(BusinessException(-100, e.message))
        }
    }

    /**
     * 组合数据库缓存流和网络请求结果
     *
     * 该函数实现了“单一数据源”模式：
     * 1. 首先尝试从数据库获取缓存数据 (Loading 状态携带当前缓存值)。
     * 2. 如果需要发起网络请求，执行请求并处理响应。
     * 3. 无需请求或请求成功时，以数据库数据为准持续向外转发成功状态；请求失败时发送 Error 后结束。
     *
     * @param cacheFlow         返回本地数据库缓存数据的流。
     * @param networkCall       实际发起网络请求的挂起函数。
     * @param successCall       网络请求成功后的回调（通常用于将网络数据写入数据库）。
     * @param shouldRequest     是否需要发起网络请求的判定逻辑。
     * @return 包含 [Result] 状态（Loading, Success, Error）的 [Flow]。
     */
    fun <T : Any, A> asBoundedResultFlow(
        cacheFlow: () -> Flow<T>,
        networkCall: suspend () -> ApiResponse<A>,
        successCall: suspend (ApiResponse<A>) -> Unit = {},
        shouldRequest: suspend () -> Boolean = { true },
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ): Flow<Result<T>> = channelFlow {
        // [第一阶段] 发送加载状态
        // 这里不使用 suspend 调用 networkCall，确保 UI 可以立即进入 Loading 并显示硬盘缓存
        send(Result.Loading(cacheFlow().firstOrNull()))

        // [第二阶段] 判定是否需要发起网络请求
        if (!shouldRequest()) {
            // 如果不需要请求网络（例如：缓存未过期），直接进入数据库流转发阶段
            cacheFlow().collectLatest { data ->
                send(Result.Success(data))
            }
            // This line is reached only after the cache flow completes. A database flow that never
            // completes keeps the channel open until the collector cancels, and networkCall is
            // never invoked on this path.
            return@channelFlow
        }

        // [第三阶段] 发起并处理网络请求
        val response = networkCall()

        // [第四阶段] 请求结果分发与持久化观察
        if (response.isSuccessful()) {
            // 4.1 成功后执行持久化回调。
            // 此时数据库会发生变化，从而触发下方收集的 Success 流转发
            appScope.launch {
                // Because successCall runs in appScope, the collection below starts at once. Its
                // first Success can still carry the cache as it was before the write, and the next
                // emission after the write carries the fresh data.
                successCall(response)
            }

            // 4.2 转发后续的数据库变化直到 Flow 关闭。
            // 这样当 insert 发生时，UI 会自动更新（Single Source of Truth）
            cacheFlow().collectLatest { data ->
                send(Result.Success(data))
            }
        } else {
            // 4.3 网络或业务错误。
            // 此时结束 Flow，最后一条状态是 Error
            send(Result.Error(BusinessException(response.code, response.msg)))
        }
    }.flowOn(dispatcher).catch { e ->
        emit(handleException(e))
    }
}
