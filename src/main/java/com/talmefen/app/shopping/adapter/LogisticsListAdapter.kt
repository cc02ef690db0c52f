/*
 * Binds each LogisticsItemBean to one row of item_logistics_info, writing order and shipment
 * fields as text. Clicks on the two copy views go to the adapter's child-click listener, which is
 * attached elsewhere.
 */
package com.talmefen.app.shopping.adapter

import android.app.Activity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talmefen.app.R
import com.talmefen.app.base.list.EndViewBaseAdapter
import com.talmefen.app.shopping.bean.LogisticsItemBean

/**
 * Rows use item_logistics_info; the two copy view ids are passed to addChildClickViewIds once at construction rather
 * than on each bind.
 */
class LogisticsListAdapter(activity: Activity):EndViewBaseAdapter<LogisticsItemBean, BaseViewHolder>(
    R.layout.item_logistics_info, activity = activity){
    init {
        this.addChildClickViewIds(R.id.item_logistics_copy,R.id.item_logistics_tracking_number_copy)
    }
    /**
     * Each bind sets every text view of the row again, so a recycled row keeps no text from the
     * item it showed before. The field values go in unchanged.
     */
    override fun convert(holder: BaseViewHolder, item: LogisticsItemBean) {
        holder.setText(R.id.item_logistics_order_num,item.orderNo)
        holder.setText(R.id.item_logistics_place_order_time,item.payTime)
        holder.setText(R.id.item_logistics_order_status,item.orderStatus)
        holder.setText(R.id.item_logistics_company,item.logisticsCompany)
        holder.setText(R.id.item_logistics_place_order_time,item.payTime)
        holder.setText(R.id.item_logistics_tracking_number,item.logisticsNo)
        holder.setText(R.id.item_logistics_delivery_time,item.startTime)
        holder.setText(R.id.item_logistics_status,item.logisticsStatus)
    }
}
