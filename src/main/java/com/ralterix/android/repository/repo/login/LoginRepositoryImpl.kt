/*
 * Implements login and account actions by wrapping LoginService network calls in
 * ResultFlowTransformer and storing their outcomes in UserDataStore. The guest, WeChat and phone
 * logins each run a request and save the returned data in their onSucceeded callback. Each passes
 * a flag that marks whether the login was a guest login, and each returns the response unchanged.
 * The token, VIP and local user-info flows read directly from the data store, so they expose
 * whatever these calls saved.
 */
package com.ralterix.android.repository.repo.login

import com.ralterix.android.repository.datastore.UserDataStore
import com.ralterix.android.repository.network.Result
import com.ralterix.android.repository.network.ResultFlowTransformer
import com.ralterix.android.repository.network.api.model.LoginResponse
import com.ralterix.android.repository.network.api.model.UserInfo
import com.ralterix.android.repository.network.api.model.UserInfoResponse
import com.ralterix.android.repository.network.api.service.LoginService
import kotlinx.coroutines.flow.Flow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Desc 登录Repository实现类。
 */
class LoginRepositoryImpl : LoginRepository, KoinComponent {
  /**
   * Koin resolves these lazily on first access, so its modules must provide LoginService,
   * UserDataStore and ResultFlowTransformer before any method here runs.
   */
  private val loginService: LoginService by inject()
  private val userDataStore: UserDataStore by inject()
  private val transformer: ResultFlowTransformer by inject()

  /** 游客登录 */
  override suspend fun guestLogin(): Result<LoginResponse> = transformer.asResult(
    executable = {
      loginService.guestRegister(emptyMap())
    },
    onSucceeded = {
      // 处理登录成功后的仓库内部逻辑
      userDataStore.saveLoginResponse(it.data, guestLogin = true)
    },
    transform = {
      it
    }
  )

  /** 获取Token流 */
  override fun tokenFlow(): Flow<String?> = userDataStore.tokenFlow()

  /** 微信登录 */
  override suspend fun wechatLogin(code: String): Result<LoginResponse> = transformer.asResult(
    executable = {
      loginService.wechatRegister(code)
    },
    onSucceeded = {
      // 处理登录成功后的仓库内部逻辑
      userDataStore.saveLoginResponse(
        it.data,
        guestLogin = false,
      )
    },
    transform = {
      it
    }
  )

  /** 手机号登录 */
  override suspend fun phoneLogin(
    phoneNumber: String,
    verifyCode: String
  ): Result<LoginResponse> = transformer.asResult(
    executable = {
      loginService.phoneRegister(phoneNumber, verifyCode)
    },
    onSucceeded = {
      // 处理登录成功后的仓库内部逻辑
      userDataStore.saveLoginResponse(
        it.data,
        guestLogin = false,
      )
    },
    transform = {
      it
    }
  )

  /** 发送验证码 */
  override suspend fun sendVerifyCode(phoneNumber: String): Result<Unit> = transformer.asResult(
    executable = {
      loginService.sendVerifyCode(phoneNumber)
    },
    transform = { }
  )

  /**
   * Unlike the login calls, this returns a flow. The transform looks up the "userInfo" key and
   * falls back to a default-constructed UserInfoResponse when the key is missing.
   */
  override fun getUserInfo(): Flow<Result<UserInfoResponse>> {
    return transformer.asResultFlow(
      executable = {
        loginService.getUserInfo(emptyMap())
      },
      transform = {
        it.getOrDefault("userInfo", UserInfoResponse())
      }
    )
  }

  /** 监听本地用户信息 */
  override fun localUserInfo(): Flow<UserInfo?> {
    return userDataStore.userInfoFlow()
  }

  /**
   * Only the locally stored VIP flag changes here; no network request is made.
   */
  override suspend fun updateVip(isVip: Boolean) {
    userDataStore.updateVip(isVip)
  }

  override fun vipFlow(): Flow<Boolean> = userDataStore.vipFlow()


  /** 退出登录 */
  override suspend fun logout() {
    // Clears local data without contacting the server, unlike unregister.
    userDataStore.clearAll()
  }

  /**
   * The server request runs first and local data is cleared only in onSucceeded. The transform
   * discards the response, so callers receive a Unit result.
   */
  override suspend fun unregister(): Result<Unit> = transformer.asResult(
    executable = {
      loginService.unregister(emptyMap())
    },
    onSucceeded = {
      // 注销成功后的逻辑
      userDataStore.clearAll()
    },
    transform = {
      // 注销成功
    }
  )
}
