/*
 * Stores the chosen package in the shared AppData singleton and launches the next purchase screen,
 * choosing it from the card type and ordering state kept there. openNextStep writes its fields
 * before launching, since the bundles carry only a few extras while the package name, price and
 * type are left in AppData. openOrderPackage works out a source string that it passes to
 * OrderPackageNewActivity.
 */
package com.talmefen.app.home.helper

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.talmefen.app.base.ext.launchActivity
import com.talmefen.app.base.network.AppData
import com.talmefen.app.home.ui.PreCardPayActivity
import com.talmefen.app.promotion.ui.OrderPackageNewActivity
import com.talmefen.app.promotion.ui.SureOrderActivity
import device.DeviceActivation

object OrderPackageHelper {

    /**
     * 套餐类型标签
     */
    fun packageTypeLabel(type: String): String = when (type) {
        "3" -> "加餐包"
        "4" -> "体验包"
        else -> "基础包"
    }

    /**
     * 保存所选套餐信息，并按卡类型跳转到支付或确认订单页面。
     *
     * @return true 表示已跳转；false 表示卡类型未识别，未跳转。
     */
    fun openNextStep(
        activity: AppCompatActivity,
        effectType: String,
        agentPackageId: String,
        packageId: String,
        packageName: String,
        packageMoney: String,
        packageType: String,
        noticeText: String,
        isReal: Boolean,
        billType: String,
        discountFlag: Boolean = false
    ): Boolean {
        // Adds the yuan suffix only when it is missing, so "30" and "30元" both store "30元".
        val packagePrice = if (packageMoney.endsWith("元")) packageMoney else "${packageMoney}元"
        // These writes happen before the card-type check, so they remain even when the method
        // returns false without navigating.
        AppData.instance.effectType = effectType
        AppData.instance.agentPackageId = agentPackageId
        AppData.instance.packageId = packageId
        AppData.instance.packageName = packageName
        AppData.instance.packagePrice = packagePrice
        AppData.instance.packageType = packageType

        // Card type "1" gets the package ids and isReal for PreCardPayActivity; "0", "2", "3" and
        // "10001" get notice, bill type and discount flag for SureOrderActivity; any other value
        // returns false.
        when (AppData.instance.participateCardType) {
            "1" -> {
                val bundle = Bundle().apply {
                    putString("agentPackageId", agentPackageId)
                    putString("packageId", packageId)
                    putBoolean("isreal", isReal)
                }
                launchActivity(activity, bundle, PreCardPayActivity::class.java)
                return true
            }
            "0", "2", "3", "10001" -> {
                val bundle = Bundle().apply {
                    putString("noticeText", noticeText)
                    putString("billType", billType)
                    putBoolean("discountFlag", discountFlag)
                }
                launchActivity(activity, bundle, SureOrderActivity::class.java)
                return true
            }
            else -> return false
        }
    }

    /**
     * Whether the next period can be ordered comes from DeviceActivation when AppData says device
     * activation is in use, and from AppData.canOrderNext otherwise.
     */
    fun openOrderPackage(activity: AppCompatActivity, selectedCurrent: Boolean) {
        val bundle = Bundle()
        val canShowCurrent = if (AppData.instance.useDeviceActivation()) {
            DeviceActivation.canOrderNext()
        } else {
            AppData.instance.canOrderNext
        }
        // Either condition overrides selectedCurrent: with canOrderNext true, cardStatus 5 and
        // selectedCurrent false, the source is still packageOnlyCurrent.
        if (!canShowCurrent || AppData.instance.cardStatus == 5) {
            bundle.putString("source", "packageOnlyCurrent")
        } else if (selectedCurrent) {
            bundle.putString("source", "packageInitCurrent")
        } else {
            bundle.putString("source", "packageInitNext")
        }
        launchActivity(activity, bundle, OrderPackageNewActivity::class.java)
    }
}
