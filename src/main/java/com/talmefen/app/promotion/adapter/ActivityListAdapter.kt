/*
 * Fills promotion list rows from PromotionListBean with the image (using a load_empty
 * placeholder), the activity name, the end time prefixed with "截止：", and a status label.
 */
package com.talmefen.app.promotion.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talmefen.app.R
import com.talmefen.app.promotion.bean.PromotionListBean
import com.talmefen.app.utils.ImageLoader

class ActivityListAdapter : BaseQuickAdapter<PromotionListBean, BaseViewHolder>(R.layout.item_promotion_list) {
    override fun convert(holder: BaseViewHolder, item: PromotionListBean) {
        val ivActivity = holder.getView<ImageView>(R.id.activity_image)
        // With a null url no load is made, so a recycled row keeps the image it last showed.
        item.url?.let {
            ImageLoader.loadImageWithPlaceholder(context, it, ivActivity, R.mipmap.load_empty)
        }
        holder.getView<TextView>(R.id.title).text = item.activityName
        holder.getView<TextView>(R.id.time).text = "截止：" + item.activityEndTime
        // Codes "0" to "3" map to not started, in progress, paused and ended; a null or other code
        // leaves the label text from the recycled row.
        item.activityStatus?.let { status ->
            when (status) {
                "0" -> holder.getView<TextView>(R.id.status).text = "待开始"
                "1" -> holder.getView<TextView>(R.id.status).text = "进行中"
                "2" -> holder.getView<TextView>(R.id.status).text = "暂停中"
                "3" -> holder.getView<TextView>(R.id.status).text = "已结束"
            }
        }
    }
}
