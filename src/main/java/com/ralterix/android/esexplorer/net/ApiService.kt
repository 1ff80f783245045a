/*
 * Retrofit service for the external IP lookup and the advert endpoints: switch check, log uploads,
 * and IP blacklist add and check. Each call is a suspend GET whose arguments become query
 * parameters, and every advert call returns a BaseResp envelope holding an ApiAdOpenBean or a
 * Boolean.
 */
package com.ralterix.android.esexplorer.net

import retrofit2.http.GET
import retrofit2.http.Query

interface ApiService {

    /**
     * Unlike the advert calls, this response is read directly rather than through BaseResp.
     */
    @GET("/ip")
    suspend fun getExternalIP(
        ): ExternalIpResp

    // 广告渠道判断接口
    @GET("/app-api/adverts/switches/check")
    suspend fun adSwitches(
        @Query("app") appName: String,
        @Query("channel") channel: String,
        @Query("code") code: String,
    ): BaseResp<ApiAdOpenBean>

    // 广告日志接口
    @GET("/app-api/adverts/upload-log/token")
    suspend fun adUploadLog(
        @Query("oaid") oaid: String,
        @Query("channel") channel: String,
        @Query("app") appName: String,
        @Query("ip") ip: String,
        @Query("code") code: String,
        @Query("ua") ua: String,
    ): BaseResp<Boolean>

    // 广告日志接口
    @GET("/app-api/adverts/upload-log/user")
    suspend fun adUploadLogUser(
        @Query("oaid") oaid: String,
        @Query("channel") channel: String,
        @Query("app") appName: String,
        @Query("ip") ip: String,
    ): BaseResp<Boolean>

    // 广告 添加到IP黑名单
    @GET("/app-api/adverts/blacklist/add")
    suspend fun addBlacklistCheck(
        @Query("oaid") oaid: String,
        @Query("channel") channel: String,
        @Query("app") appName: String,
        @Query("ip") ip: String,
    ): BaseResp<ApiAdOpenBean>

    // 广告 IP黑名单检查
    @GET("/app-api/adverts/blacklist/check")
    suspend fun getBlacklistCheck(
        @Query("oaid") oaid: String,
        @Query("channel") channel: String,
        @Query("app") appName: String,
        @Query("ip") ip: String,
    ): BaseResp<ApiAdOpenBean>
}
