/*
 * Binds each card row: name, a type badge styled by whether the card is a device card, a formatted
 * card number, a select button, and a usage and expiry area. The only adapter state is
 * currentIccidOrSn; convert compares each row's iccid with it to style the select button as
 * current. setOnCardSelectListener ties the select button's child click, registered in init, to a
 * caller callback. While checkable is true it also stores the tapped iccid and redraws all rows.
 * The usage area depends on billEndDate, the unlimited flag and showExpireDays.
 */
package com.talmefen.app.home.adapter

import android.annotation.SuppressLint
import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talmefen.app.R
import com.talmefen.app.home.bean.CardListBean
import com.talmefen.app.utils.AppUtils
import com.talmefen.app.utils.ColorUtils
import com.talmefen.app.utils.CommonUtil
import com.talmefen.app.widget.StraightLineProgress

/**
 * The nullable list is handed to the base adapter as the row data, and each row is inflated from
 * item_home_card_list.
 */
class CardListAdapter(list: MutableList<CardListBean>?) :
    BaseQuickAdapter<CardListBean, BaseViewHolder>(R.layout.item_home_card_list, list) {

    /**
     * Empty means no row is marked current. It changes only through setCurrentIccidOrSn, which the
     * select listener also calls.
     */
    private var currentIccidOrSn: String = ""

    /**
     * Child clicks reach setOnItemChildClickListener only for views registered here. The
     * change-name view is registered too, but the select listener returns early for it.
     */
    init {
        addChildClickViewIds(R.id.card_list_select_button)
        addChildClickViewIds(R.id.card_list_change_name)
    }

    @SuppressLint("ResourceAsColor")
    override fun convert(holder: BaseViewHolder, item: CardListBean) {
        holder.setText(R.id.card_list_card_name, "名称：" + item.cardRemark)
        val deviceCard = item.deviceCard()
        holder.setBackgroundResource(
            R.id.card_list_type,
            if (deviceCard) R.drawable.bg_list_dialog_device_type else R.drawable.bg_list_dialog_card_type
        )
        holder.setTextColor(
            R.id.card_list_type,
            ColorUtils.getColor(if (deviceCard) R.color.app_main_device_list_type_color else R.color.app_main_card_list_type_color)
        )
        holder.setText(R.id.card_list_type, item.showTypeName)

        holder.setText(
            R.id.card_list_card_num,
            AppUtils.formatCardNum(item.iccid, item.iccidShort)
        )
        // An empty current value never matches, so a card with an empty iccid is never marked
        // current. For example, a current value of "A1" marks only the row whose iccid is "A1".
        val selected = if (TextUtils.isEmpty(currentIccidOrSn)) false else {
            currentIccidOrSn == item.iccid
        }
        holder.setBackgroundResource(
            R.id.card_list_select_button,
            if (selected) R.drawable.bg_card_list_current_button_text else R.drawable.bg_card_list_select_card
        )
        holder.setTextColor(
            R.id.card_list_select_button,
            ColorUtils.getColor(if (selected) R.color.app_main_card_list_current_button_text else R.color.white)
        )
        holder.setText(
            R.id.card_list_select_button,
            if (selected) "当前" else (ColorUtils.getString(R.string.app_main_card_list_select_text))
        )
        //账期结束日期
        val billEndDate = item.billEndDate
        // With no bill end date the progress, expiry and flow views are all hidden. Every branch
        // sets all three because rows are reused for other items.
        if (billEndDate.isNullOrBlank()) {
            holder.setGone(R.id.progress_group, true)
            holder.setGone(R.id.expiry_group, true)
            holder.setGone(R.id.card_list_flow_value, true)
        } else {
            //已用流量
            val cmeFlowUsedStr = CommonUtil.formatFlowUsed(item.cmeFlowUsed)
            //剩余流量
            val cmeFlowSurplusStr = CommonUtil.formatFlowSurplus(item.cmeFlowSurplus)
            // Only an explicit true counts as unlimited; null and false both take the progress
            // branch.
            if (item.boundlessFlag == true) {
                holder.setGone(R.id.progress_group, true)
                holder.setGone(R.id.expiry_group, false)
                holder.setGone(R.id.card_list_flow_value, false)
                holder.setText(R.id.card_list_flow_value, "已使用：" + cmeFlowUsedStr)
            } else {
                holder.setGone(R.id.progress_group, false)
                holder.setGone(R.id.expiry_group, false)
                holder.setGone(R.id.card_list_flow_value, false)
                val progress = item.progress
                // A missing or non-numeric progress string draws 0: "37.5" draws 37.5 and "abc"
                // draws 0. The label below still shows the raw string followed by %.
                var progressValue = 0f
                if (null != progress) {
                    progressValue = progress.toFloatOrNull() ?: 0f
                }
                holder.getView<StraightLineProgress>(R.id.card_list_progress)
                    .setProgress(progressValue)
                holder.setText(R.id.card_list_progress_value, "${item.progress ?: 0}%")
                holder.setText(
                    R.id.card_list_flow_value,
                    "已使用：" + cmeFlowUsedStr + "    剩余：" + cmeFlowSurplusStr
                )
            }
            // A remindStyleStatus of exactly 0 shows a day count; null or any other value shows
            // the bill end date.
            if (item.showExpireDays()) {
                if (item.remindStyleStatus == null || item.remindStyleStatus != 0) {
                    holder.setText(R.id.card_list_expiry_date, "预计" + item.billEndDate + "到期")
                } else {
                    holder.setText(
                        R.id.card_list_expiry_date,
                        "预计${item.expireDays}" + "天后到期"
                    )
                }
            } else {
                // setVisible(false) hides the progress group and flow text but keeps their space.
                // The expiry group stays shown with the expired label.
                holder.setText(R.id.card_list_expiry_date, "已到期")
                holder.setVisible(R.id.progress_group, false)
                holder.setVisible(R.id.card_list_flow_value, false)
            }
        }
    }

    /**
     * This only stores the value; the caller must refresh the rows for the change to appear.
     */
    fun setCurrentIccidOrSn(iccidOrSn: String) {
        this.currentIccidOrSn = iccidOrSn
    }

    /** Checkable: a tapped card is marked current at once, not only after the list is reloaded. */
    private var checkable = true

    fun setCheckable(checkable: Boolean) {
        this.checkable = checkable
    }

    /** The select button of a row picks its card. */
    fun setOnCardSelectListener(listener: (CardListBean) -> Unit) {
        // Setting this replaces any earlier child click listener. The position indexes data
        // directly.
        setOnItemChildClickListener { _, view, position ->
            if (view.id != R.id.card_list_select_button) return@setOnItemChildClickListener
            val item = data[position]
            // The callback runs before the current mark moves, so it still sees the previous
            // currentIccidOrSn.
            listener(item)
            if (checkable) {
                // A null iccid stores an empty value, which clears the current mark from every
                // row.
                setCurrentIccidOrSn(item.iccid ?: "")
                notifyDataSetChanged()
            }
        }
    }
}
