/*
 * Gathers the text form of every address on every network interface, including loopback and IPv6
 * entries. Blank strings are skipped.
 */
package com.talmefen.app.utils

import java.net.NetworkInterface
import java.util.Enumeration

object NetUtil{

    fun getIpAddresses(): List<String> {
        val ipList = mutableListOf<String>()
        try {
            val networkInterfaces: Enumeration<NetworkInterface> = NetworkInterface.getNetworkInterfaces()
            while (networkInterfaces.hasMoreElements()) {
                val networkInterface = networkInterfaces.nextElement()
                val addresses = networkInterface.interfaceAddresses.mapNotNull { interfaceAddress ->
                    interfaceAddress.address.hostAddress
                }.filter { it.isNotBlank() }
                addresses.forEach { address ->
                    ipList.add(address)
                }
            }
        } catch (e: Exception) {
            // On failure, only the addresses collected before the error are returned, possibly an
            // empty list.
            e.printStackTrace()
        }
        return ipList
    }
}
