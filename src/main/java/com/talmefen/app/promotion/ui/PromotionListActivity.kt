/*
 * Lists promotions on a default list page, with the title taken from a string resource. Tapping a
 * promotion opens it through ActivityRouter with its popupImagesPlace and id.
 */
package com.talmefen.app.promotion.ui

import app.route.ActivityRouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talmefen.app.R
import com.talmefen.app.base.list.DefaultSimpleBaseListActivity
import com.talmefen.app.promotion.adapter.ActivityListAdapter
import com.talmefen.app.promotion.bean.PromotionListBean
import com.talmefen.app.promotion.viewmodel.PromotionListViewModel
import com.talmefen.app.utils.ColorUtils

/**
 * 活动列表页面
 *
 */
class PromotionListActivity :
    DefaultSimpleBaseListActivity<PromotionListViewModel, PromotionListBean, BaseViewHolder>() {
    override fun getPageTitle(): String = ColorUtils.getString(R.string.act_center)

    override fun createAdapter(): BaseQuickAdapter<PromotionListBean, BaseViewHolder> {
        return ActivityListAdapter().apply {
            setOnItemClickListener { adp, _, index ->
                val item = adp.data[index] as PromotionListBean
                // Only a status starting with "1" opens the promotion. A null status or any other
                // prefix leaves the tap without effect.
                if (item.activityStatus?.startsWith("1") == true) {
                    ActivityRouter.openActivity(this@PromotionListActivity, item.popupImagesPlace, item.id)
                }
            }
        }
    }
}
