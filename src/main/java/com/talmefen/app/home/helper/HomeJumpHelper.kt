/*
 * Routes home-screen taps to other activities, deciding each route from whether AppData reports
 * that a card still needs binding, read at call time. Two methods stop after showing the bind-card
 * tip toast; openBindCardOrDiagnosis shows the same tip but still opens BindCardActivity.
 */
package com.talmefen.app.home.helper

import androidx.appcompat.app.AppCompatActivity
import com.talmefen.app.R
import com.talmefen.app.base.ext.navigate
import com.talmefen.app.base.network.AppData
import com.talmefen.app.diagnosis.ui.DiagnosisActivity
import com.talmefen.app.home.ui.BindCardActivity
import com.talmefen.app.personal.ui.BalanceActivity
import com.talmefen.app.personal.ui.TrafficBuyRecordActivity
import com.talmefen.app.promotion.ui.PreCardRechargeActivity
import com.talmefen.app.utils.ColorUtils
import com.talmefen.app.utils.ToastUtils

class HomeJumpHelper {

    fun openTrafficRecord(activity: AppCompatActivity) {
        if (AppData.instance().needBindCard()) {
            ToastUtils.show(ColorUtils.getString(R.string.app_main_bind_card_tip))
            return
        }
        activity.navigate(TrafficBuyRecordActivity::class.java)
    }

    fun openBalanceOrRecharge(activity: AppCompatActivity, balance: Long) {
        // A zero balance leads to recharge after the bind check; any nonzero value, negative
        // included, opens BalanceActivity without checking binding.
        if (balance == 0L) {
            if (AppData.instance().needBindCard()) {
                ToastUtils.show(ColorUtils.getString(R.string.app_main_bind_card_tip))
                return
            }
            activity.navigate(PreCardRechargeActivity::class.java)
        } else {
            activity.navigate(BalanceActivity::class.java)
        }
    }

    fun openBindCardOrDiagnosis(activity: AppCompatActivity) {
        if (AppData.instance().needBindCard()) {
            ToastUtils.show(ColorUtils.getString(R.string.app_main_bind_card_tip))
            // Unlike the other two methods, the tip here comes before navigation instead of ending
            // the call.
            activity.navigate(BindCardActivity::class.java)
        } else {
            activity.navigate(DiagnosisActivity::class.java)
        }
    }
}
