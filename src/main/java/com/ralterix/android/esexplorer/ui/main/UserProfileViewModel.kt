/*
 * Exposes the stored user and VIP state as flows from LoginRepository, and runs logout and account
 * removal on the IO dispatcher. Callers collect the flows and call the suspend functions from a
 * coroutine.
 */
package com.ralterix.android.esexplorer.ui.main

import androidx.lifecycle.ViewModel
import com.ralterix.android.repository.network.Result
import com.ralterix.android.repository.network.api.model.UserInfo
import com.ralterix.android.repository.repo.login.LoginRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * LoginRepository is resolved lazily through Koin, on first access.
 */
class UserProfileViewModel : ViewModel(), KoinComponent {
    private val loginRepository: LoginRepository by inject()

    /**
     * 本地保存的用户信息与 VIP 状态
     */
    val localUserInfoFlow: Flow<UserInfo?> = loginRepository.localUserInfo()
    val vipFlow: Flow<Boolean?> = loginRepository.vipFlow()

    /**
     * The switch to IO lets callers on the main thread suspend here without blocking.
     */
    suspend fun logout() = withContext(Dispatchers.IO) { loginRepository.logout() }

    /**
     * The repository's Result is handed back unchanged, so the caller decides how to handle a
     * failure.
     */
    suspend fun unregister(): Result<Unit> = withContext(Dispatchers.IO) { loginRepository.unregister() }
}
