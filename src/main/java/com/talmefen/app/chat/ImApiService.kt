/*
 * Declares the Retrofit suspend calls the chat module makes for satisfaction ratings, initial
 * operating settings, app info and image upload. Each call returns a nullable ImApiResponse
 * wrapping its typed payload. Saving a rating and reading rating history share one path and differ
 * only by POST versus GET. Uploads are sent as multipart with the code as a query parameter.
 */
package com.talmefen.app.chat

import com.talmefen.app.chat.bean.EvaluateBean
import com.talmefen.app.chat.bean.EvaluateHistoryBean
import com.talmefen.app.chat.bean.ImAppInfo
import com.talmefen.app.chat.bean.ImSettingBean
import com.talmefen.app.chat.bean.ImUploadBean
import com.talmefen.app.data.bean.ImApiResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * Paths are relative, so the Retrofit base URL chooses the host; all query arguments are non-null
 * strings, so an empty value is still sent as an empty parameter.
 */
interface ImApiService {
    //保存评价
    @POST("im/system/api/im/satisfaction")
    suspend fun postSatisfaction(@Body params: RequestBody): ImApiResponse<Any>?
    //获取评价类型
    @GET("im/system/api/im/satisfactionType")
    suspend fun getSatisfactionTypes(): ImApiResponse<List<EvaluateBean>>?
    //查询评价记录
    @GET("im/system/api/im/satisfaction")
    suspend fun getSatisfaction(
        @Query("visitorId") visitorId: String
    ): ImApiResponse<EvaluateHistoryBean>?

    //根据appid等相关信息查询运营配置信息
    @GET("im/system/api/im/init/setting")
    suspend fun getInitSetting(
        @Query("appid") appId: String,
        @Query("clientId") clientId: String,
        @Query("phone") phone: String,
        @Query("iccid") iccid: String
    ): ImApiResponse<ImSettingBean>?

    //查询 im 系统应用信息
    @GET("im/system/api/im/app/info/fromApp")
    suspend fun getAppInfo(): ImApiResponse<ImAppInfo>?

    //上传图片
    @Multipart
    @POST("im/system/api/im/upload")
    suspend fun uploadFile(
        @Query("code") code: String,
        @Part body: MultipartBody.Part
    ): ImApiResponse<ImUploadBean>?

}
