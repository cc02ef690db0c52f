/*
 * Switches the app's current card to a chosen list entry. It writes the entry's values into the
 * shared AppData instance and stores the ICCID in IccidCache and in PrefsStore under "iccid". It
 * then has the fragment redraw the card UI, reload its data and refresh the signal.
 */
package com.talmefen.app.home

import android.text.TextUtils
import com.talmefen.app.base.network.AppData
import com.talmefen.app.common.IccidCache
import com.talmefen.app.home.bean.CardListBean
import com.talmefen.app.utils.AppUtils
import com.talmefen.app.utils.PrefsStore
import kotlin.jvm.functions.Function1

internal class ChangeCardAction(private val fragment: BaseHomeFragment) :
    Function1<CardListBean, Unit> {
    override fun invoke(it: CardListBean) {
        val pendingIccid = it.iccid.orEmpty()
        // An entry with a null or empty ICCID is ignored and nothing changes.
        if (TextUtils.isEmpty(pendingIccid)) {
            return
        }
        // Picking the card that is already current returns early, so no state is written and no
        // refresh runs.
        if (pendingIccid == AppData.instance.iccid) {
            return
        }
        AppData.instance.iccid = pendingIccid
        IccidCache.save(pendingIccid)
        // A null precharge or autoRenewal counts as false, and a null participateCardType becomes
        // "0".
        AppData.instance.precharge =
            it.precharge == true
        AppData.instance.participateCardType = it.participateCardType ?: "0"
        AppData.instance.autoRenewal = it.autoRenewal == true
        // updateCardUi runs before showCardNum is set on the next line.
        fragment.updateCardUi(true)
        AppData.instance.showCardNum = AppUtils.formatCardNum(it.iccid, it.iccidShort)
        PrefsStore.putString("iccid", pendingIccid)
        fragment.refreshData()
        fragment.refreshSignal()
    }
}
