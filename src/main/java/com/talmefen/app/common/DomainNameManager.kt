/*
 * Selects the API host for the app and points ApiClient at it. checkDomainType runs selectDomain
 * on the IO dispatcher, which checks connectivity, then on Android 10 and above the reachability
 * of baiduDomain, then the host saved under the "domain" preference, then the rest of domainList
 * in order. The first host that passes a probe is stored in reachableDomain and persisted.
 * currentDomain reads that shared field, so it only reflects a probed host after checkDomainType
 * has run.
 */
package com.talmefen.app.common

import android.os.Build
import android.text.TextUtils
import com.talmefen.app.base.MyApplication
import com.talmefen.app.base.network.ApiClient
import com.talmefen.app.base.network.NetworkUtils
import com.talmefen.app.utils.PrefsStore
import com.talmefen.app.utils.ToastUtils
import config.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

object DomainNameManager {
    const val defaultDomain = "api.primary.example"
    // The api.host setting (AppConfig) replaces every probed host with that one server.
    val baiduDomain = AppConfig.API_HOST ?: "www.baidu.com"
    private val domainList = AppConfig.API_HOST?.let { listOf(it) } ?: listOf("api.primary.example","api.secondary.example","api.tertiary.example")
    private var reachableDomain =""
    /**
     * Connect, read and write are each limited to 4 seconds, so one dead host cannot stall the
     * probe sequence indefinitely.
     */
    private val client = OkHttpClient().newBuilder()
        .connectTimeout(4, java.util.concurrent.TimeUnit.SECONDS)
        .readTimeout(4, java.util.concurrent.TimeUnit.SECONDS)
        .writeTimeout(4, java.util.concurrent.TimeUnit.SECONDS)
        .build()


    suspend fun checkDomainType() : DomainCheckType{
        val domainCheckType = withContext(Dispatchers.IO) {
            val domainCheckType = selectDomain()
            val baseUrl = "${AppConfig.API_SCHEME}://${currentDomain()}/"
            ApiClient.setBaseUrl(baseUrl)
            domainCheckType
        }
        // Any result other than a usable host shows its tips text, switching to the main
        // dispatcher for the toast.
        if(domainCheckType != DomainCheckType.NET_USABLE_DOMAIN){
            withContext(Dispatchers.Main) {
                ToastUtils.showToast(domainCheckType.tips)
            }
        }
        return domainCheckType
    }

    private fun selectDomain(): DomainCheckType {
        //Android 10及以上先用百度域名校验网络是否可达
        if (!NetworkUtils.isConnected(MyApplication.context)) {
            // Only the no-connection case clears the field; the other failure results keep any
            // host found earlier.
            reachableDomain = ""
            return DomainCheckType.NET_UN_CONNECTION
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if(!NetworkUtils.isReachable(baiduDomain)){
                return DomainCheckType.NET_UN_REACHABLE
            }
        }
        // 1) 上次可用优先
        val saved = PrefsStore.getString("domain")
        // With nothing saved, the first listed host is tried first.
        var target = if(!TextUtils.isEmpty(saved)) saved else domainList[0]
        if (isDomainReachable(target)) {
            reachableDomain = target
            // 确保 prefs 有最终
            if (target != saved) PrefsStore.putString("domain", target)
            return DomainCheckType.NET_USABLE_DOMAIN
        }
        // 2) 顺序遍历
        for (domain in domainList) {
            // Skips the host already probed above, so no host is tested twice.
            if (domain == target) continue
            if (isDomainReachable(domain)) {
                reachableDomain = domain
                PrefsStore.putString("domain", domain)
                return DomainCheckType.NET_USABLE_DOMAIN
            }
        }
        return DomainCheckType.NET_UN_USABLE_DOMAIN
    }

    fun currentDomain(): String {
        return if(TextUtils.isEmpty(reachableDomain)){
            defaultDomain
        }else{
            reachableDomain
        }
    }

    private fun isDomainReachable(domain: String): Boolean {
        val url = "${AppConfig.API_SCHEME}://$domain/appConfig/test/info"
        val req = Request.Builder().url(url).get().build()
        return try {
            val code = client.newCall(req).execute().code()
            // Only status 200 counts as reachable; other codes and any exception give false.
            code == 200
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
