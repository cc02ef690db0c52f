/*
 * Handles taps on push notifications from the Umeng SDK. When the SDK asks to launch the app, it
 * logs the message fields and opens one fixed deep-link URI. For custom actions, it shows the
 * message's custom text in a toast and logs each extra entry. The two overrides share no state.
 */
package app.push

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.umeng.message.UmengNotificationClickHandler
import com.umeng.message.entity.UMessage
import com.milarix.basemvvm.util.LogUtil

/**
 * 点击事件的处理
 */
class PushClickHandler:UmengNotificationClickHandler(){

    override fun launchApp(context: Context?, msg: UMessage) {
        LogUtil.log("umsg.launchApp")
        LogUtil.log("umsg.launchApp"+msg.toString())
        LogUtil.log("umsg.launchApp"+msg.custom)
        LogUtil.log("umsg.launchApp"+msg.display_type)
        LogUtil.log("umsg.launchApp"+msg.extra)
        LogUtil.log("umsg.launchApp"+msg.extra?.get("key"))

        // The URI is fixed, so the message's contents never change where a tap leads.
        var intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("exampleapp://app.example:8000/showtitle?query1=1&title=carOwner"),
        )

        // NEW_TASK is required when starting an activity from a non-Activity context, and
        // SINGLE_TOP reuses the target if it is already on top.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
        context?.startActivity(intent)
    }

    override fun dealWithCustomAction(context: Context, umsg: UMessage) {
        LogUtil.log("umsg.toString")
        LogUtil.log("umsg.toString"+umsg.toString())
        LogUtil.log("umsg.toString"+umsg.custom)
        LogUtil.log("umsg.toString"+umsg.display_type)
        LogUtil.log("umsg.toString"+umsg.extra)
        Toast.makeText(context, umsg.custom, Toast.LENGTH_LONG).show()
        // Null extras skip the loop, so no entries are logged.
        umsg.extra?.let {
            for ((key,value) in it.entries){
                LogUtil.log("umsg.toString key:" +key+",value:"+value)
            }
        }
    }


}
