/*
 * Reports analytics events to Umeng through MobclickAgent.
 */
package com.talmefen.app.push

import android.content.Context
import com.umeng.analytics.MobclickAgent

object EventReporter {

    /**
     * 实名认证事件上报
     */
    fun reportRealNameEvent(context: Context) {
        reportEvent(context, "norranex_real_name")
    }

    fun reportEvent(context: Context, eventId: String, map: Map<String, String>? = null) {
        // A null map uses the plain overload, but an empty map still uses the attributed one.
        if (map == null) {
            MobclickAgent.onEvent(context, eventId)
        } else {
            MobclickAgent.onEvent(context, eventId, map)
        }
    }
}
