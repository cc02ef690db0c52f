/*
 * Wraps the app's sign-in endpoints: requesting a verification code, getting and refreshing a
 * token, logging out or off, WeChat login, binding or unbinding a phone to WeChat, and looking up
 * a mobile number from an access token. Methods that send a body first build a Gson JsonObject,
 * then serialize it into an application/json RequestBody. The other methods pass their string
 * argument, or nothing, straight to the service. The methods share no state and can be called in
 * any order.
 */
package com.talmefen.app.splash.source

import app.mvvm.result.ApiResult
import com.google.gson.JsonObject
import com.talmefen.app.data.repository.request.HttpRequestManger
import com.talmefen.app.login.bean.TokenBean
import com.talmefen.app.login.bean.WechatBindUserPhoneParam
import com.talmefen.app.login.bean.WechatLoginBean
import com.talmefen.app.login.bean.WechatLoginParam
import com.milarix.basemvvm.base.repository.BaseRepository
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * Each call here goes through executeRequest, so callers receive an ApiResult rather than the raw
 * service response.
 */
class TokenRepository : BaseRepository() {

    suspend fun getVerificationCode(
        phoneNum: String,
    ): ApiResult<Any?> {
        return executeRequest {
            HttpRequestManger.apiService().getVerificationCode(phoneNum)
        }
    }

    suspend fun getToken(
        phone: String,
        code: String,
    ): ApiResult<TokenBean> {
        // The service's field names differ from the parameter names: phone is sent as phoneNo and
        // code as verificationCode.
        val formatJson = JsonObject().apply {
            addProperty("phoneNo", phone)
            addProperty("verificationCode", code)
        }
        // The media type names no charset, so OkHttp encodes the string as UTF-8.
        val body: RequestBody =
            RequestBody.create(MediaType.parse("application/json"), formatJson.toString())

        return executeRequest {
            HttpRequestManger.apiService().getToken(body)
        }
    }

    /**
     * Takes no arguments, so nothing sent with this request is built here.
     */
    suspend fun refresh(): ApiResult<TokenBean> = executeRequest {
        HttpRequestManger.apiService().refresh()
    }

    suspend fun logout(): ApiResult<Any?> = executeRequest {
        HttpRequestManger.apiService().logout()
    }

    suspend fun logoff(): ApiResult<Any?> = executeRequest {
        HttpRequestManger.apiService().logoff()
    }

    // 微信登录
    suspend fun appLoginByWechat(
        param: WechatLoginParam
    ): ApiResult<WechatLoginBean?> {
        // Optional fields are omitted when null or blank, so the server sees no key rather than an
        // empty one; for example, a city of "  " sends no city key.
        val jsonObject = JsonObject().apply {
            param.city?.takeIf { it.isNotBlank() }
                ?.let { addProperty("city", it) }
            param.country?.takeIf { it.isNotBlank() }
                ?.let { addProperty("country", it) }
            param.headImgUrl?.takeIf { it.isNotBlank() }
                ?.let { addProperty("headImgUrl", it) }
            param.province?.takeIf { it.isNotBlank() }
                ?.let { addProperty("province", it) }
            param.wxNickname?.takeIf { it.isNotBlank() }
                ?.let { addProperty("wxNickname", it) }

            // Unlike the fields around it, this one skips the null and blank filter and is always
            // written.
            addProperty("wxUnionId", param.wxUnionId)
            param.wxOpenId?.takeIf { it.isNotBlank() }
                ?.let { addProperty("wxOpenId", it) }
        }

        val body: RequestBody =
            RequestBody.create(MediaType.parse("application/json"), jsonObject.toString())

        return executeRequest {
            HttpRequestManger.apiService().appLoginByWechat(body)
        }
    }

    /**
     * 微信绑定手机号
     */
    suspend fun appWechatBindUserPhone(
        param: WechatBindUserPhoneParam
    ): ApiResult<TokenBean?> {
        val jsonObject = JsonObject().apply {
            // These three fields are always written; only thirdPartyInfoId below is optional and
            // dropped when null or blank.
            addProperty("verificationCode", param.verificationCode)
            addProperty("userPhone", param.userPhone)
            addProperty("thirdPartyWechatLoginId", param.thirdPartyWechatLoginId)

            param.thirdPartyInfoId?.takeIf { it.isNotBlank() }
                ?.let { addProperty("thirdPartyInfoId", it) }
        }

        val body: RequestBody =
            RequestBody.create(MediaType.parse("application/json"), jsonObject.toString())

        return executeRequest {
            HttpRequestManger.apiService().appWechatBindUserPhone(body)
        }
    }

    suspend fun appWechatUnbind(phoneNum: String): ApiResult<Any?> {
        // The body carries only the phone number, under the key userPhone.
        val jsonObject = JsonObject().apply {
            addProperty("userPhone", phoneNum)
        }
        val body: RequestBody =
            RequestBody.create(MediaType.parse("application/json"), jsonObject.toString())
        return executeRequest {
            HttpRequestManger.apiService().appWechatUnbind(body)
        }
    }

    /**
     * The access token goes to the service as an argument, not inside a JSON body.
     */
    suspend fun aliYunGetMobile(accessToken: String): ApiResult<TokenBean?> = executeRequest {
        HttpRequestManger.apiService().aliYunGetMobile(accessToken)
    }
}
