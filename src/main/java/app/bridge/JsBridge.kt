/*
 * Exposes native calls to a WebView page: closing the activity, handing it a parsed payment
 * request, and reading the token, phone number, package name and status bar height. Calls that
 * need the activity read it from the weak reference. If the reference has been cleared, they post
 * a toast and stop, or return 0 for the height. Any work that touches the UI is posted to the main
 * thread rather than run on the calling thread.
 */
package app.bridge

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.webkit.JavascriptInterface
import androidx.appcompat.app.AppCompatActivity
import com.talmefen.app.base.MyApplication
import com.talmefen.app.base.network.AppData
import com.talmefen.app.home.bean.PayInfoBean
import com.talmefen.app.utils.JsonUtils
import com.talmefen.app.utils.ToastUtils
import com.talmefen.app.web.PayInfoCallback
import com.milarix.basemvvm.util.StatusBarUtil
import java.lang.ref.WeakReference

/**
 * JavaScript interface for the web page; holds the activity only through a weak reference.
 */
class JsBridge(activity: AppCompatActivity
) {
    /**
     * JavascriptInterface methods run on a WebView background thread, so toasts, finish and the
     * payment callback are posted through this main-looper handler.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val activityRef = WeakReference<AppCompatActivity>(activity)

    private fun postToast(msg: String) {
        mainHandler.post { ToastUtils.showToast(msg) }
    }

    @JavascriptInterface
    fun finishPage() {
        val activity = activityRef.get()
        if (activity == null) {
            postToast("activity为空")
        } else {
            mainHandler.post { activity.finish() }
        }

    }

    @JavascriptInterface
    fun pay(payInfo: String) {
        Log.e("PayDebug", "payInfo is $payInfo")
        if (TextUtils.isEmpty(payInfo)) {
            postToast("payInfo为空")
            return
        }
        val activity = activityRef.get()
        if (null == activity) {
            postToast("activity为空")
            return
        }
        // Only an activity that implements PayInfoCallback receives the payment. If parsing throws
        // or yields null, the user sees a toast and no callback is made.
        if (activity is PayInfoCallback) {
            var payInfoBean: PayInfoBean? = null
            try {
                payInfoBean = JsonUtils.fromJson(payInfo, PayInfoBean::class.java)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                postToast("payInfo解析失败")
            }
            if (null != payInfoBean) {
                // Copied into a val so the lambda captures a non-null PayInfoBean, because a
                // captured var cannot be smart-cast.
                val bean = payInfoBean
                mainHandler.post { activity.onPayInfo(bean) }
            } else {
                postToast("bean 为空")
            }
        } else {
            postToast("activity不是IPayFun")
        }
    }

    @JavascriptInterface
    fun getToken(): String {
        return AppData.instance.token
    }


    @JavascriptInterface
    fun getUserPhoneNum(): String {
        return AppData.instance.getPhoneNumber()
    }


    @JavascriptInterface
    fun getPackageName(): String {
        return MyApplication.instance.packageName

    }

    @JavascriptInterface
    fun getStatusBarHeight(): Int {
        val activity = activityRef.get()
        if (activity == null) {
            postToast("activity为空")
            return 0
        } else {
            return StatusBarUtil.getStatusBarHeight(activity)
        }
    }
}
