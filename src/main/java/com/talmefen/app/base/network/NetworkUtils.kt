/*
 * Checks connectivity in two ways: the system's active network flag, and a real TCP connect to a
 * host.
 */
package com.talmefen.app.base.network

import android.content.Context
import android.net.ConnectivityManager
import java.net.InetSocketAddress
import java.net.Socket

object NetworkUtils {
    @Suppress("DEPRECATION")
    fun isConnected(context: Context): Boolean =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true

    /** 能否连上该主机（host 或 host:port，默认 443），3 秒超时 */
    fun isReachable(host: String): Boolean = try {
        // With no colon, substringAfter returns the default, so the port becomes 443. A
        // non-numeric port throws, and the catch turns that into false.
        val port = host.substringAfter(':', "443").toInt()
        Socket().use { it.connect(InetSocketAddress(host.substringBefore(':'), port), 3000) }
        true
    } catch (e: Exception) {
        false
    }
}
