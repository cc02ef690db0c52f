/*
 * Binds each recharge promotion row: its title, info and price text come from the bean's amounts,
 * its header style from thresholdFlag, and it holds a nested horizontal coupon list. Each bind
 * creates a fresh CommonProtionItemAdapter and passes it the row's threshold mode through
 * updateReduction before setList, so the coupon cells draw in that mode. Selection lives in each
 * bean's selectItem together with lastPosition. A click on a different row flips the previous
 * bean's flag, calls the registered clickAction, records the new position and then redraws every
 * row with notifyDataSetChanged.
 */
package com.talmefen.app.promotion.adapter

import android.graphics.Color
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talmefen.app.R
import com.talmefen.app.base.base.MyBaseAdapter
import com.talmefen.app.promotion.bean.CommonPromotionListBean
import com.talmefen.app.utils.AppUtils

class CommonPromotionAdapter :
    MyBaseAdapter<CommonPromotionListBean, BaseViewHolder>(R.layout.item_common_promotion) {
    /**
     * Written from the current item's thresholdFlag in convert and read later in the same call to
     * pick the selected artwork, so it holds the mode of the row bound most recently.
     */
    var reduction = false
    /**
     * Adapter position of the selected row, or -1 before any choice; while it is -1 every row is
     * drawn unselected, whatever its selectItem says.
     */
    var lastPosition = -1
    /**
     * Starts as a no-op, so a click before setOnClickAction is called only changes the selection.
     */
    private var clickAction: (CommonPromotionListBean) -> Unit = {}

    override fun convert(holder: BaseViewHolder, item: CommonPromotionListBean) {
        val parentLayout = holder.getView<LinearLayout>(R.id.ll_promotion)
        val selectIcon = holder.getView<ImageView>(R.id.iv_select)
        // A new layout manager and coupon adapter are built on every bind, so the nested list
        // never keeps the adapter or mode of the row this view showed before.
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        val couponAdapter = CommonProtionItemAdapter()
        holder.getView<TextView>(R.id.tv_title).text =
            "充值${item.rechargeAmount?.let { AppUtils.formatAmount(it.toDouble()) }}元"
        // A null immediateAmount leaves tv_info as it is.
        item.immediateAmount?.let {
            // A value equal to 0.0 shows the bare label with no amount; a value such as 5 shows
            // the formatted amount followed by " + ", which leads into the coupon text in
            // tv_info_more.
            when (it.toDouble()) {
                0.0 ->
                    holder.getView<TextView>(R.id.tv_info).text = "立即到账"
                else ->
                    holder.getView<TextView>(R.id.tv_info).text =
                        "立即到账${AppUtils.formatAmount(it.toDouble())}元 + "
            }
        }
        item.couponAmount?.let {
            holder.getView<TextView>(R.id.tv_info_more).text = "${AppUtils.formatAmount(it.toDouble())}元优惠券"
        }
        holder.getView<TextView>(R.id.tv_money).text =
            "￥${item.rechargeAmount?.let { AppUtils.formatAmount(it.toDouble()) }}"

        // 根据thresholdFlag的值来动态设置背景和文本颜色
        if (item.thresholdFlag == true) {
            reduction = true
            holder.getView<LinearLayout>(R.id.top_ll)
                .setBackgroundResource(R.drawable.reduction_shape)
            holder.getView<TextView>(R.id.tv_title).setTextColor(Color.parseColor("#FF600F15"))
            // Has to run before setList further down so that the coupon cells bind in this row's
            // mode.
            couponAdapter.updateReduction(true)
        } else {
            holder.getView<LinearLayout>(R.id.top_ll)
                .setBackgroundResource(R.drawable.not_reduction_shape)
            holder.getView<TextView>(R.id.tv_title).setTextColor(Color.parseColor("#FF60450F"))
            couponAdapter.updateReduction(false)
            reduction = false
        }

        val recyclerView = holder.getView<RecyclerView>(R.id.coupon_list)
        recyclerView.setOnTouchListener { _, _ ->
            // 不拦截 RecyclerView 的触摸事件
            false
        }
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = couponAdapter
        couponAdapter.setList(item.couponInfoList)
        parentLayout.setOnClickListener {
            // Clicking the row that is already selected skips both flips, so it stays selected,
            // but it still triggers the full redraw below.
            if (lastPosition != getItemPosition(item)) {
                if (lastPosition != -1) {
                    // Flips the previous row's flag by indexing data with the stored position.
                    data[lastPosition].selectItem = !data[lastPosition].selectItem
                }
                // The callback runs before lastPosition and this item's flag are updated.
                clickAction.invoke(item)
                lastPosition = getItemPosition(item)
                item.selectItem = !item.selectItem
            }
            // A full redraw lets both the old and the new row pick up their changed flags.
            notifyDataSetChanged()
        }
        if (lastPosition != -1) {
            if (item.selectItem) {
                // Reads the reduction value set above from this item's thresholdFlag to choose
                // between the reduction and the plain selected artwork.
                if (reduction) {
                    selectIcon.setImageResource(R.mipmap.reduction_promotion_selected)
                    parentLayout.setBackgroundResource(R.drawable.reduction_select_shape)
                } else {
                    selectIcon.setImageResource(R.mipmap.promotion_selected)
                    parentLayout.setBackgroundResource(R.drawable.not_reduction_select_shape)
                }
            } else {
                selectIcon.setImageResource(R.mipmap.promotiom_unselect)
                parentLayout.setBackgroundResource(R.drawable.bg_home_top_shape)
            }
        } else {
            selectIcon.setImageResource(R.mipmap.promotiom_unselect)
            parentLayout.setBackgroundResource(R.drawable.bg_home_top_shape)
        }
    }

    /**
     * Stores the handler that receives the bean when a different row is selected; a later call
     * replaces the earlier handler.
     */
    fun setOnClickAction(action: (CommonPromotionListBean) -> Unit) {
        clickAction = action
    }
}
