/*
 * Maps a marketing type code to an analytics event and a target screen, then opens that screen
 * with the activity ID in its extras. Types "1" to "4" are handled; any other value, including
 * null, does nothing. The event is reported only when actId is non-null, but the screen still
 * launches with a null ID.
 */
package app.route

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.talmefen.app.base.ext.launchActivity
import com.talmefen.app.promotion.ui.OrderPackageNewActivity
import com.talmefen.app.promotion.ui.PromotionWithCouponActivity
import com.talmefen.app.promotion.ui.SalePromotionOneActivity
import com.talmefen.app.push.EventReporter

/**
 * 营销活动路由.
 *
 * 根据营销类型（actType）和活动 ID（actId）
 * 打开各自对应的活动页面。
 */
object ActivityRouter {

    /**
     * 打开营销活动.
     *
     * @param activity 宿主 Activity（埋点上下文）.
     * @param actType 营销类型.
     * @param actId 营销 ID.
     */
    fun openActivity(activity: AppCompatActivity, actType: String?, actId: String?) {
        // actType is compared as a string, so values such as "01" or " 1" match no branch.
        when (actType) {
            "1" -> {
                actId?.let { id ->
                    val eventParams = mapOf<String, String>("norranex_id" to id)
                    // The ID goes under the key norranex_id; e.g. type "1" with actId "88" reports
                    // norranex_home_act_one with {norranex_id=88}.
                    EventReporter.reportEvent(activity, "norranex_home_act_one", eventParams)
                }

                val extras = Bundle().apply {
                    // A null actId is still put, so the target receives a null activityId.
                    putString("activityId", actId)
                }
                launchActivity(activity, extras, SalePromotionOneActivity::class.java)
            }
            "2" -> {
                actId?.let { id ->
                    val eventParams = mapOf<String, String>("norranex_id" to id)
                    EventReporter.reportEvent(activity, "norranex_home_act_two", eventParams)
                }

                val extras = Bundle().apply {
                    putString("activityId", actId)
                    putString("source", "act")
                }
                launchActivity(activity, extras, OrderPackageNewActivity::class.java)
            }
            "3" -> {
                // Type "3" reports the same event name as "2" and builds identical extras, so both
                // reach OrderPackageNewActivity the same way.
                actId?.let { id ->
                    val eventParams = mapOf<String, String>("norranex_id" to id)
                    EventReporter.reportEvent(activity, "norranex_home_act_two", eventParams)
                }

                val extras = Bundle().apply {
                    putString("activityId", actId)
                    putString("source", "act")
                }
                launchActivity(activity, extras, OrderPackageNewActivity::class.java)
            }
            "4" -> {
                actId?.let { id ->
                    val eventParams = mapOf<String, String>("norranex_id" to id)
                    EventReporter.reportEvent(activity, "norranex_home_act_three", eventParams)
                }

                val extras = Bundle().apply {
                    putString("activityId", actId)
                    // Only type "4" sets closePageAfterPay, passed to PromotionWithCouponActivity.
                    putBoolean("closePageAfterPay", true)
                }
                launchActivity(activity, extras, PromotionWithCouponActivity::class.java)
            }
        }
    }
}
