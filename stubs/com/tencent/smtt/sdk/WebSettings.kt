// Stand-in for the Tencent X5 WebSettings (com.tencent.smtt.sdk; not served): the platform settings.
package com.tencent.smtt.sdk

typealias WebSettings = android.webkit.WebSettings
