package com.talmefen.app.base.network.intercepter

import android.text.TextUtils
import com.talmefen.app.base.network.AppData
import com.talmefen.app.login.bean.TokenBean
import com.talmefen.app.data.repository.request.HttpRequestManger
import com.milarix.basemvvm.network.BaseResponse
import com.milarix.basemvvm.network.interceptor.logging.LogInterceptor
import com.milarix.basemvvm.util.LogUtil
import com.talmefen.app.utils.JsonUtils
import com.talmefen.app.utils.PrefsStore
import bus.LiveDataBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import org.json.JSONObject
import sign.SignUtils

class TokenAuthenticator : Interceptor {
    fun getNewToken(block: suspend () -> BaseResponse<TokenBean>): String {
        try {
            // The refresh runs on the IO dispatcher, and this method waits for it, so the new token
            // is stored before the retry below is sent. It is sent with execute() on that thread, so
            // it needs no slot of OkHttp's dispatcher, where the calls that wait here hold theirs.
            runBlocking(Dispatchers.IO) {
                //请求体定义为函数参数，使用的时候就可以直接传进来
                val requestResult = runCatching {
                    // An answer without a token is a failed refresh too.
                    block().responseData.token
                }
                requestResult.onSuccess {
                    // The token is stored on the main thread, and the IO coroutine waits until
                    // that is done.
                    runBlocking(Dispatchers.Main) {
                        AppData.instance.token = it
                    }
                }
                // Refresh failed: ask the app to show the login screen
                requestResult.onFailure {
                    LogUtil.log("token refresh failed: ${it.message}")
                    // Posting 0 on the "start_login" channel asks the app to open the login
                    // screen.
                    runBlocking { LiveDataBus.getInstance().with("start_login", Int::class.java).postValue(0) }
                }
            }
        } catch (e: Exception) {
            LogUtil.log("getNewToken", "error :$e")
        }
        return ""
    }


    /**
     * token是否过期
     */
    fun isTokenExpired(responseBody: String?): Boolean {
        // A missing or empty response body counts as an expired token and triggers a refresh.
        if (responseBody.isNullOrEmpty()) return true
        try {
            LogUtil.log("getNewToken", "isTokenExpired token code" + responseBody)
            val response = JsonUtils.fromJson(responseBody, BaseResponse::class.java)
            val code = response.code
            return if (401 == code) {
                true
            } else {
                false
            }
        } catch (e: Exception) {
            LogUtil.log("getNewToken", "responseBody" + responseBody)
            e.printStackTrace()
        }
        // A body that cannot be parsed is treated as not expired.
        return false
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // Each request gets a fresh timestamp and nonce, kept here (and in the session) so the sign
        // and the headers below use the same values even when requests run at the same time.
        val timestamp = AppData.instance.generateTimestamp()
        val nonce = SignUtils.nonce()
        AppData.instance.timestamp = timestamp
        AppData.instance.nonce = nonce
        var sign = ""

        if (request.method() == "POST") {
            try {
                // An empty body, or the logger's placeholder text, is signed as an empty JSON
                // object.
                val jsonPost = if ("Empty/Null json content" == LogInterceptor.requestBody(request) || TextUtils.isEmpty(
                        LogInterceptor.requestBody(request)
                    )
                ) JSONObject() else JSONObject(LogInterceptor.requestBody(request))
                sign = com.talmefen.app.base.network.sign(jsonPost, nonce, timestamp)
            } catch (e: Exception) {
                // An unparseable body is sent with an empty sign
            }
        } else if (request.method() == "GET") {
            val urlBuilder = request.url().newBuilder()
            val url: HttpUrl = urlBuilder.build()
            val queryName: Set<String> = url.queryParameterNames()
            val getParams = JSONObject()
            for (name in queryName) {
                // Query parameters are signed as a flat JSON object; a repeated name contributes
                // only its first value.
                getParams.put(name, url.queryParameter(name))
            }
            sign = com.talmefen.app.base.network.sign(getParams, nonce, timestamp)
        }

        val requestBuilder = request.newBuilder().header("token", PrefsStore.getString("token"))

        // Add header parameters
        val response = chain.proceed(
            requestBuilder
                // 提供 appId 参数
                .header("appId", AppData.instance.appId)

                .header("sign", sign)

                .addHeader("timestamp", timestamp)

                .addHeader("nonce", nonce)
                .method(request.method(), request.body()).build()
        )
        val mediaType = response.body()?.contentType()
        // string() consumes the body, so it is read once here and rebuilt from this text further
        // down.
        val content = response.body()?.string()
        if (isTokenExpired(content)) {
            getNewToken {
                HttpRequestManger.apiService().requestNewToken().execute().body()!!
            }
            LogUtil.log("getNewToken", "new token :" + AppData.instance.token)

            // The retry carries the sign, appId, timestamp and nonce headers added above, with the
            // new token.
            return chain.proceed(
                requestBuilder.header("token", AppData.instance.token)
                    .build()
            )
        }
        return response.newBuilder()
            .body(ResponseBody.create(mediaType, content))
            .build()

    }
}
