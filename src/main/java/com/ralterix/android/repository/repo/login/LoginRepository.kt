/*
 * Declares login and account operations. Verification codes, guest, phone and WeChat login and
 * unregistration are suspend calls returning Result. Locally held user info, the token and the VIP
 * state are exposed as Flows for callers to observe.
 */
package com.ralterix.android.repository.repo.login

import com.ralterix.android.repository.network.Result
import com.ralterix.android.repository.network.api.model.LoginResponse
import com.ralterix.android.repository.network.api.model.UserInfo
import com.ralterix.android.repository.network.api.model.UserInfoResponse
import kotlinx.coroutines.flow.Flow

/**
 * 登录模块
 */
interface LoginRepository {
    suspend fun sendVerifyCode(phoneNumber: String): Result<Unit>
    suspend fun guestLogin(): Result<LoginResponse>
    suspend fun phoneLogin(phoneNumber: String, verifyCode: String): Result<LoginResponse>
    suspend fun wechatLogin(code: String): Result<LoginResponse>
    fun localUserInfo(): Flow<UserInfo?>
    suspend fun logout()
    fun tokenFlow(): Flow<String?>
    /**
     * Unlike the other remote calls, user info is delivered as a Flow of Result instead of a
     * single suspend result.
     */
    fun getUserInfo(): Flow<Result<UserInfoResponse>>
    suspend fun unregister(): Result<Unit>
    fun vipFlow(): Flow<Boolean?>
    suspend fun updateVip(isVip: Boolean)
}
