/*
 * Shows one row per operator card. A card whose using() is true shows its current-card group, and
 * any other card shows a switch icon instead. Taps on that icon reach the adapter's child-click
 * listener, and getActiveIccid finds the card in use.
 */
package com.talmefen.app.multiple.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talmefen.app.R
import com.talmefen.app.multiple.bean.NetworkOptimizationBean

class NetworkOptimizationAdapter :
    BaseQuickAdapter<NetworkOptimizationBean, BaseViewHolder>(R.layout.item_network_optimization) {

    init {
        // Registering this id is what routes switch-icon taps to the child-click listener.
        addChildClickViewIds(R.id.network_optimization_adapter_switch_iv)
    }

    override fun convert(holder: BaseViewHolder, item: NetworkOptimizationBean) {
        // These two calls are complementary, so a row shows either the current-card group or the
        // switch icon, never both.
        holder.setGone(R.id.network_optimization_adapter_current_card_group, !item.using())
        holder.setGone(R.id.network_optimization_adapter_switch_iv, item.using())
        // Only codes "1" to "4" set a name and icon; any other code leaves whatever the reused
        // holder last showed.
        when (item.operator) {
            "1" -> {
                holder.setText(R.id.network_optimization_adapter_operator_name, "中国移动")
                holder.setImageResource(R.id.network_optimization_adapter_operator_icon, R.mipmap.china_mobile)
            }

            "2" -> {
                holder.setText(R.id.network_optimization_adapter_operator_name, "中国联通")
                holder.setImageResource(R.id.network_optimization_adapter_operator_icon, R.mipmap.china_unicom)
            }

            "3" -> {
                holder.setText(R.id.network_optimization_adapter_operator_name, "中国电信")
                holder.setImageResource(R.id.network_optimization_adapter_operator_icon, R.mipmap.china_telecom)
            }

            "4" -> {
                holder.setText(R.id.network_optimization_adapter_operator_name, "中国广电")
                holder.setImageResource(R.id.network_optimization_adapter_operator_icon, R.mipmap.china_broadnet)
            }

        }
    }

    /**
     * 获取当前使用中卡片的iccid
     */
    fun getActiveIccid(): String? {
        // Returns the first card in use in list order, or null when the list is empty or none is
        // in use.
        for (info in data) {
            if (info.using()) {
                return info.iccid
            }
        }
        return null
    }
}
