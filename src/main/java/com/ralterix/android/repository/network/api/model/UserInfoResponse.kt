package com.ralterix.android.repository.network.api.model

/**
 * The "userInfo" entry of /center/centerInfo; the defaults stand when the entry is missing.
 */
data class UserInfoResponse(
    val id: Int = 0,
    val nickname: String? = null,
    val avatar: String? = null,
    val isVip: Boolean = false,
)
