/*
 * Performs WeChat's OAuth code exchange over OkHttp. One call trades the code for an access token
 * and openid; a second uses both to fetch the profile, whose fields fill WechatLoginParam. Both
 * calls go through get, which turns a non-zero errcode into an IOException.
 */
package com.talmefen.app.wxapi

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.talmefen.app.login.bean.WechatLoginParam
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

/** 微信开放平台授权：用授权码换 access_token 与 openid，再取用户信息，得到微信登录参数 */
object WechatOAuth {
    const val APP_ID = "YOUR_WECHAT_APP_ID"
    private const val APP_SECRET = "YOUR_WECHAT_APP_SECRET"

    /** 设置 wechat.host（系统属性，如 http://127.0.0.1:8080）时，授权接口改连这台服务 */
    private val host get() = HttpUrl.parse(System.getProperty("wechat.host") ?: "https://api.weixin.qq.com")!!

    private val client = OkHttpClient()

    /** Blocking: call it off the main thread. Throws IOException with WeChat's errmsg on failure. */
    fun userInfo(code: String): WechatLoginParam {
        val token = get("sns/oauth2/access_token", "appid" to APP_ID, "secret" to APP_SECRET,
            "code" to code, "grant_type" to "authorization_code")
        // This call needs the first call's access_token and openid, so the order of the two calls
        // is fixed.
        val info = get("sns/userinfo", "access_token" to token.text("access_token"), "openid" to token.text("openid"))
        return WechatLoginParam(info.text("unionid"), info.text("openid"), info.text("nickname"),
            info.text("headimgurl"), info.text("city"), info.text("country"), info.text("province"))
    }

    private fun get(path: String, vararg query: Pair<String, String?>): JsonObject {
        // addPathSegments splits the path on slashes, and the query pairs are appended in the
        // order given.
        val url = host.newBuilder().addPathSegments(path).apply { query.forEach { addQueryParameter(it.first, it.second) } }.build()
        val json = client.newCall(Request.Builder().url(url).build()).execute().use {
            JsonParser.parseString(it.body()?.string().orEmpty()).asJsonObject
        }
        // A reply without errcode, or with errcode 0, counts as success.
        if (json.has("errcode") && json["errcode"].asInt != 0) throw IOException(json.text("errmsg"))
        return json
    }

    /**
     * Missing keys and JSON nulls both read as null.
     */
    private fun JsonObject.text(key: String): String? = get(key)?.takeUnless { it.isJsonNull }?.asString
}
