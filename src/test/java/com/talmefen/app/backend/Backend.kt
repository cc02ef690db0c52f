/*
 * Starts one backend server for the whole test run and points the app's host settings and
 * ApiClient at it, so the code under test sends its requests there. It also logs in through the
 * app's own repository, can switch the API to a dead address for a block, and pumps the main
 * looper while it waits on results that other threads deliver.
 */
package com.talmefen.app.backend

import app.mvvm.result.ApiResult
import com.talmefen.app.base.network.ApiClient
import com.talmefen.app.base.network.AppData
import com.talmefen.app.login.bean.TokenBean
import com.talmefen.app.splash.source.TokenRepository
import kotlinx.coroutines.runBlocking
import com.talmefen.backend.BackendServer
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowLooper

/** The backend replacement, started once for the test run; the app's API host points at it. */
object Backend {
    /**
     * Port 0 lets the system pick a free port, and lazy delays the start until the init block
     * below first reads server.
     */
    val server: BackendServer by lazy { BackendServer.start(0) }

    init {
        // The app's API host setting: the splash's host probe then chooses this server.
        System.setProperty("api.host", server.baseUrl())
        // The WeChat sign-in setting: the backend replacement also serves that stand-in.
        System.setProperty("wechat.host", server.baseUrl())
        ApiClient.setBaseUrl(server.baseUrl())
    }

    /** Logs in through the app's own repository and returns the token the server issued. */
    fun login(phone: String): TokenBean = runBlocking {
        val tokens = TokenRepository()
        // The server records the code it sent, so lastSmsCode can read it back; an Error result
        // fails the cast to Success.
        tokens.getVerificationCode(phone)
        (tokens.getToken(phone, server.lastSmsCode(phone)) as ApiResult.Success).data!!
    }

    /** Logs in and keeps the token and phone in AppData, as the login screen does. */
    fun signIn(phone: String) {
        AppData.instance.token = login(phone).token
        AppData.instance.mobile = phone
    }

    /** Runs [block] with the app's API host on a closed port, so that each call in it fails as a network error. */
    inline fun <T> unreachable(block: () -> T): T {
        // Nothing listens on port 1 of the loopback address, so every connection is refused.
        ApiClient.setBaseUrl("http://127.0.0.1:1/")
        // finally restores the real server even when block throws; because the function is inline,
        // block can call suspend functions when used inside a coroutine.
        try { return block() } finally { ApiClient.setBaseUrl(server.baseUrl()) }
    }

    /** Runs the main looper until [done] holds: answers arrive on OkHttp's threads. */
    fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        // When 30 s pass without done holding, the assertion fails with the timed out message.
        assertTrue("timed out", done())
    }
}
