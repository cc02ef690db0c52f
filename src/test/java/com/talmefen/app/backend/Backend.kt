package com.talmefen.app.backend

import com.talmefen.app.base.network.ApiClient
import com.talmefen.backend.BackendServer

/** The backend replacement, started once for the test run; the app's API host points at it. */
object Backend {
    val server: BackendServer by lazy { BackendServer.start(0) }

    init {
        ApiClient.setBaseUrl(server.baseUrl())
    }
}
