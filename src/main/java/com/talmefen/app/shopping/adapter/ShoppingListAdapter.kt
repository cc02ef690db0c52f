package com.talmefen.app.shopping.adapter

import android.app.Activity
import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talmefen.app.R
import com.talmefen.app.base.list.EndViewBaseAdapter
import com.talmefen.app.shopping.bean.CommodityBean
import com.talmefen.app.utils.ImageLoader

class ShoppingListAdapter(activity: Activity) : EndViewBaseAdapter<CommodityBean, BaseViewHolder>(
    R.layout.item_shopping_list,
    activity = activity,

    ) {


    override fun convert(holder: BaseViewHolder, item: CommodityBean) {
        val shoppingListCommodity: ImageView =
            holder.getView<ImageView>(R.id.item_shopping_list_commodity)
        // Nothing is loaded when thumbnailId is null.
        item.thumbnailId?.let { ImageLoader.loadImage(context, it, shoppingListCommodity) }
        holder.setText(R.id.item_shopping_list_title, item.goodsName)
        holder.setText(R.id.item_shopping_list_content, item.goodsExplain)
        // The sales count follows a fixed prefix, e.g. salesVolume 12 gives "销量12".
        holder.setText(R.id.item_shopping_list_buy_num, "销量${item.salesVolume ?: 0}")
        holder.setText(R.id.item_shopping_list_money, (item.sellingPriceYuan ?: 0.0).toString())
        // a label flag stays gone unless its label is in the list
        var flag_one_b = true
        var flag_two_b = true
        var flag_three_b = true
        var flag_four_b = true
        var flag_five_b = true
        // A null list or null entry hides every flag; values other than "1" to "5" are ignored,
        // and repeats change nothing.
        item.goodsLabelList?.forEach {
            it?.let {
                when (it) {
                    "1" -> {
                        flag_one_b = false
                    }
                    "2" -> {
                        flag_two_b = false
                    }
                    "3" -> {
                        flag_three_b = false
                    }
                    "4" -> {
                        flag_four_b = false
                    }
                    "5" -> {
                        flag_five_b = false
                    }
                }
            }


        }
        // All five visibilities are set on every bind, so a recycled row never keeps flags from an
        // earlier item.
        holder.setGone(R.id.item_shopping_list_flag_one, flag_one_b)
        holder.setGone(R.id.item_shopping_list_flag_two, flag_two_b)
        holder.setGone(R.id.item_shopping_list_flag_three, flag_three_b)
        holder.setGone(R.id.item_shopping_list_flag_four, flag_four_b)
        holder.setGone(R.id.item_shopping_list_flag_five, flag_five_b)


    }

}
