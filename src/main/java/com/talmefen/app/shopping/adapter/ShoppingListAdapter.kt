/*
 * Binds each CommodityBean to a row of item_shopping_list: a thumbnail, title, description, sales
 * count, price and up to five label flags. Null numbers show as zero, and each flag view shows
 * only when its label code is in the item's goodsLabelList.
 */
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
        // When thumbnailId is null no load starts, and the ImageView is left as it was.
        item.thumbnailId?.let { ImageLoader.loadImage(context, it, shoppingListCommodity) }
        holder.setText(R.id.item_shopping_list_title, item.goodsName)
        holder.setText(R.id.item_shopping_list_content, item.goodsExplain)
        // A null salesVolume shows as "销量0".
        holder.setText(R.id.item_shopping_list_buy_num, "销量${item.salesVolume ?: 0}")
        // The price is formatted with Double.toString: 12.5 shows as "12.5", 10.0 as "10.0", and
        // null as "0.0".
        holder.setText(R.id.item_shopping_list_money, (item.sellingPriceYuan ?: 0.0).toString())
        // a label flag stays gone unless its label is in the list
        var hideFlagOne = true
        var hideFlagTwo = true
        var hideFlagThree = true
        var hideFlagFour = true
        var hideFlagFive = true
        // Each of the codes "1" to "5" turns on one flag. Null entries, repeated codes and any
        // other strings change nothing, and a null list keeps all five flags hidden. For example,
        // ["2", "5"] shows flags two and five only.
        item.goodsLabelList?.forEach {
            it?.let {
                when (it) {
                    "1" -> {
                        hideFlagOne = false
                    }
                    "2" -> {
                        hideFlagTwo = false
                    }
                    "3" -> {
                        hideFlagThree = false
                    }
                    "4" -> {
                        hideFlagFour = false
                    }
                    "5" -> {
                        hideFlagFive = false
                    }
                }
            }


        }
        // All five views are set on every bind, so a recycled row never keeps a flag from another
        // item.
        holder.setGone(R.id.item_shopping_list_flag_one, hideFlagOne)
        holder.setGone(R.id.item_shopping_list_flag_two, hideFlagTwo)
        holder.setGone(R.id.item_shopping_list_flag_three, hideFlagThree)
        holder.setGone(R.id.item_shopping_list_flag_four, hideFlagFour)
        holder.setGone(R.id.item_shopping_list_flag_five, hideFlagFive)


    }

}
