/*
 * Exposes the phone number stored in AppData to WebView JavaScript as a string.
 */
package app.account

import android.webkit.JavascriptInterface

class PhoneNumberBridge {
    @JavascriptInterface
    fun getUserPhoneNum(): String {
        return com.talmefen.app.base.network.AppData.instance.getPhoneNumber()
    }
}
