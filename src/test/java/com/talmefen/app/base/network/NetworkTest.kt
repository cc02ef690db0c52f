/*
 * Exercises the app's network layer against the shared Backend server: login and error mapping
 * through TokenRepository, the request signature, token renewal after expiry, and the version
 * check. Each test logs in with its own phone number and overwrites the token in AppData, so no
 * test relies on another's login. The server's state lasts for the whole run, which is why the
 * version test sets its changes back.
 */
package com.talmefen.app.base.network

import app.mvvm.result.ApiResult
import bus.LiveDataBus
import com.talmefen.app.backend.Backend
import com.talmefen.app.splash.source.TokenRepository
import com.talmefen.app.version.repository.VersionRepository
import config.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class NetworkTest {
    /**
     * Reading Backend.server here starts the server and sets the app's hosts before any request is
     * made.
     */
    private val server = Backend.server
    private val tokens = TokenRepository()

    private fun login(phone: String) = Backend.login(phone).also { AppData.instance.token = it.token }

    @Test
    fun signedLoginReachesTheBackendAndComesBackAsSuccess() {
        val token = login("13800000001")
        assertEquals("13800000001", token.mobile)
        // A token the server issued is accepted on a call that needs a login.
        assertTrue(runBlocking { tokens.refresh() } is ApiResult.Success)
    }

    @Test
    fun businessAndNetworkFailuresBecomeErrors() = runBlocking {
        tokens.getVerificationCode("13800000002")
        // A wrong code makes the server answer with a business failure, which comes back as an
        // Error carrying code 500 and the server's message.
        val wrongCode = tokens.getToken("13800000002", "000000x") as ApiResult.Error
        assertEquals("500", wrongCode.code)
        assertEquals("验证码错误", wrongCode.throwable.message)
        // A refused connection maps to code -1, apart from any code the server sends.
        Backend.unreachable { assertEquals("-1", (tokens.refresh() as ApiResult.Error).code) }
    }

    @Test
    fun signSortsTheKeysAndHashesWithTheAppSecret() {
        val json = JSONObject().put("b", 2).put("a", "x")
        // The expected input lists the keys sorted, a before b even though b was put first,
        // between the app id and the nonce, timestamp and secret, all joined with &.
        assertEquals(md5("YOUR_RELEASE_APP_ID&a=x&b=2&n0nce&123&YOUR_RELEASE_APP_SECRET"), sign(json, "n0nce", "123"))
    }

    @Test
    fun expiredTokenIsRefreshedAndAnUnknownOneAsksForLogin() {
        val old = login("13800000003").token
        server.expireTokens()
        // The call waits for the new token (stored on the main thread) and is sent again, signed.
        val call = GlobalScope.async(Dispatchers.IO) { tokens.refresh() }
        Backend.waitFor { call.isCompleted }
        assertTrue(runBlocking { call.await() } is ApiResult.Success)
        assertNotEquals(old, AppData.instance.token)
        // This deadline bounds the later wait, which allows up to 20 s counted from here.
        val deadline = System.currentTimeMillis() + 10_000

        val login = LiveDataBus.getInstance().with("start_login", Int::class.java)
        AppData.instance.token = "unknown"
        // The server does not know this token; the call's own result is ignored, and only the
        // login request that follows is checked.
        runBlocking { tokens.refresh() }
        // Idling the main looper lets the login event reach the bus.
        while (login.value == null && System.currentTimeMillis() < deadline + 10_000) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        // 0 is the value the login request carries on start_login.
        assertEquals(0, login.value)
    }

    @Test
    fun tenCallsAtOnceAfterExpiryAllRenewTheToken() {
        login("13800000004")
        server.expireTokens()
        // More calls than OkHttp runs at once for one host each wait for their own renewal.
        val calls = List(10) { GlobalScope.async(Dispatchers.IO) { tokens.refresh() } }
        // waitFor idles the main looper, where each renewal stores its token.
        Backend.waitFor { calls.all { it.isCompleted } }
        calls.forEach { assertTrue(runBlocking { it.await() } is ApiResult.Success) }
    }

    @Test
    fun versionCheckOffersAnUpdateOnlyWhenTheServerIsNewer() = runBlocking {
        val repository = VersionRepository()
        // With the server's default version, the repository reports that no update is needed.
        assertEquals("当前已是最新版本", repository.getVersion().message)
        server.setLatestVersion(2, "1.1", "修复问题", "https://download.example/app.apk", true)
        // Only the first market flag is set, and the other three stay null.
        server.setMarketConfig(true, null, null, null)
        try {
            val update = repository.getVersion()
            assertTrue(update.showDialog && update.forceUpdateFlag)
            assertEquals("https://download.example/app.apk", update.apkDownloadUrl)
            assertEquals(true, update.marketUpdateStrategy.vivoUpdateByMarket)
            // Switching this global flag on still leaves the update dialog offered.
            AppConfig.NEW_OPERATIONAL_CONFIGURATION = true
            assertTrue(repository.getVersion().showDialog)
            server.setLatestVersion(1, "1.0", "", "", false)
            assertEquals("当前已是最新版本", repository.getVersion().message)
        } finally {
            AppConfig.NEW_OPERATIONAL_CONFIGURATION = false
            server.setLatestVersion(1, "1.0", "", "", false)
        }
    }
}
