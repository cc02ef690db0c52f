/*
 * Builds a request signature by flattening the JSON body into key-sorted key=value pairs. Those
 * pairs are joined by '&' with the app id, nonce, timestamp and secret, and the result is hashed
 * by md5 into lowercase hex. randomString supplies a six-character nonce drawn from a shared
 * SecureRandom-backed source.
 */
package com.talmefen.app.base.network

import com.alibaba.fastjson.JSON
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import kotlin.random.asKotlinRandom
import org.json.JSONObject
import config.AppConfig

fun md5(text: String): String {
    return try {
        val secretBytes = MessageDigest.getInstance("MD5").digest(
            text.toByteArray()
        )
        val md5code = StringBuffer()
        for (b in secretBytes) {
            // Masking with 0xff turns negative bytes into 0–255, so byte -1 becomes "ff". Byte 10
            // gives "a" and is padded to "0a", which makes a successful digest 32 characters long.
            var hex = Integer.toHexString(b.toInt() and 0xff)
            // pad each byte to two hex characters
            if (hex.length < 2) {
                hex = "0$hex"
            }
            md5code.append(hex)
        }
        md5code.toString()
    } catch (e: NoSuchAlgorithmException) {
        e.printStackTrace()
        ""
    }
}

/**
 * Shared by all randomString calls and backed by SecureRandom.
 */
private val nonceRandom = SecureRandom().asKotlinRandom()

fun randomString(): String {
    return (1..6)
        .map {
            ("ABCDEFGHIJKLMNOPQRSTUVWXTZabcdefghiklmnopqrstuvwxyz").random(nonceRandom)
        }
        .joinToString("")
}

fun sign(jsonObject: JSONObject?, nonce: String, timeStamp: String): String {
    val appId: String
    val secret: String
    // AppConfig.MODE_DEBUG alone decides which app id and secret pair goes into the signed string.
    if (AppConfig.MODE_DEBUG) {
        appId = "YOUR_DEBUG_APP_ID"
        secret = "YOUR_DEBUG_APP_SECRET"
    } else {
        appId = "YOUR_RELEASE_APP_ID"
        secret = "YOUR_RELEASE_APP_SECRET"
    }
    // For example, body {"b":2,"a":1} with nonce "AbCdEf" and timestamp "123" gives
    // appId&a=1&b=2&AbCdEf&123&secret before hashing.
    val sign = "$appId&${buildQueryString(jsonObject)}&$nonce&$timeStamp&$secret"
    return md5(sign)
}

fun buildQueryString(jsonObject: JSONObject?): String {
    val jsonStr: String? = jsonObject?.toString()
    val map = JSON.parseObject(jsonStr).innerMap
    val keys: Array<String> = map.keys.toTypedArray()
    // Sorting keys makes the string independent of JSON field order. Values are written with their
    // toString and no encoding, and only the last pair lacks a trailing '&'.
    keys.sort()
    var result = ""
    for (i in 0 until map.size) {
        result += if (i == map.size - 1) {
            "${keys[i]}=${map[keys[i]]}"
        } else {
            "${keys[i]}=${map[keys[i]]}&"
        }
    }
    return result
}
