package com.ralterix.android.repository.network.api.model

/**
 * The user kept in the local store after a login.
 */
data class UserInfo(
    val id: Int,
    val avatar: String?,
    val nickname: String?,
    val isGuest: Boolean,
)
