package com.ralterix.android.repository.network.api.model

/**
 * Reply of the guest, phone and WeChat logins.
 */
data class LoginResponse(
    val id: Int,
    val token: String,
    val nickname: String?,
    val avatar: String?,
)
