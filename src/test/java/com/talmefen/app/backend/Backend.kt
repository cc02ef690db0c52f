package com.talmefen.app.backend

import com.talmefen.app.base.network.ApiClient
import com.talmefen.backend.BackendServer
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowLooper

/** The backend replacement, started once for the test run; the app's API host points at it. */
object Backend {
    val server: BackendServer by lazy { BackendServer.start(0) }

    init {
        ApiClient.setBaseUrl(server.baseUrl())
    }

    /** Runs the main looper until [done] holds: answers arrive on OkHttp's threads. */
    fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        assertTrue("timed out", done())
    }
}
