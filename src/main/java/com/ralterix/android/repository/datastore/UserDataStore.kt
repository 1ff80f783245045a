package com.ralterix.android.repository.datastore

import com.ralterix.android.repository.network.api.model.LoginResponse
import com.ralterix.android.repository.network.api.model.UserInfo
import kotlinx.coroutines.flow.Flow

/**
 * Persisted login state, exposed as flows so observers see token, user and VIP changes.
 */
interface UserDataStore {
    /**
     * 返回一个 Flow，用于观察登录 Token
     */
    fun tokenFlow(): Flow<String?>

    /**
     * 返回一个 Flow，用于观察用户信息
     */
    fun userInfoFlow(): Flow<UserInfo?>

    /**
     * 返回一个 Flow，用于观察 VIP 状态
     */
    fun vipFlow(): Flow<Boolean>

    /**
     * 保存登录返回数据
     */
    suspend fun saveLoginResponse(loginResponse: LoginResponse, guestLogin: Boolean)

    /**
     * 更新 VIP 状态
     */
    suspend fun updateVip(isVip: Boolean)

    /**
     * 清空所有数据
     */
    suspend fun clearAll()
}
