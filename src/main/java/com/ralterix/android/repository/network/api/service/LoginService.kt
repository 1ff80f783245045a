/*
 * Declares the Retrofit endpoints for sending a verification code, registering by mobile, WeChat
 * or as a guest, fetching account info and unregistering. Each call is a form-encoded POST, and
 * its suspend result comes back wrapped in ApiResponse.
 */
package com.ralterix.android.repository.network.api.service

import com.ralterix.android.repository.network.api.ApiResponse
import com.ralterix.android.repository.network.api.model.LoginResponse
import com.ralterix.android.repository.network.api.model.UserInfoResponse
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface LoginService {
    @POST("/login/sendVerifyCode")
    @FormUrlEncoded
    suspend fun sendVerifyCode(@Field("mobile") phoneNumber: String): ApiResponse<Any>

    @POST("/login/doRegisterByMobile")
    @FormUrlEncoded
    suspend fun phoneRegister(
        @Field("mobile") phoneNumber: String,
        @Field("verifyCode") verifyCode: String
    ): ApiResponse<LoginResponse>

    @POST("/login/doRegisterByWechat")
    @FormUrlEncoded
    suspend fun wechatRegister(@Field("code") code: String): ApiResponse<LoginResponse>

    /**
     * Each map entry is sent as its own form field, so the caller supplies the whole parameter
     * set.
     */
    @POST("/login/doRegisterTourist")
    @FormUrlEncoded
    suspend fun guestRegister(@FieldMap params: Map<String, String>): ApiResponse<LoginResponse>

    /**
     * The payload is a map of string keys to UserInfoResponse values, not a single user object.
     */
    @POST("/center/centerInfo")
    @FormUrlEncoded
    suspend fun getUserInfo(@FieldMap map: Map<String, String>): ApiResponse<Map<String, UserInfoResponse>>

    @POST("/center/unregister")
    @FormUrlEncoded
    suspend fun unregister(@FieldMap map: Map<String, String>): ApiResponse<LoginResponse>
}
