/*
 * Binds FeedBackPhoneBean items into photo tiles, where the photoKey "default_add" marks the
 * add-photo placeholder. convert picks the image source, then sets delete and add visibility and
 * listeners from the item's position against n() - 1 and from mode. For real photos it stores the
 * bean in itemView.tag. The attach and detach hooks read that tag to put the tile's image view
 * into, and take it out of, the "page_main" map in PreloadResourceManager under bigImageId.
 */
package com.talmefen.app.personal.adapter

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.talmefen.app.R
import com.talmefen.app.personal.adapter.viewholder.RepairePhotoViewHolder
import com.talmefen.app.personal.bean.BaseImageBean
import com.talmefen.app.personal.bean.FeedBackPhoneBean
import g0.e_2
import image.PreloadResourceManager
import image.RoundedCornerTransform
import j0.c_2
import log.LogUtil
import u0.g_2

class PhotoGridAdapter protected constructor() :
    BaseQuickAdapter<FeedBackPhoneBean, RepairePhotoViewHolder>(0, null) {
    /**
     * Used only as the LogUtil tag.
     */
    var tag: String? = null

    /**
     * Both listeners are lateinit, and every call is guarded by isInitialized, so a tap does
     * nothing while they are unset.
     */
    lateinit var addPhotoListener: (FeedBackPhoneBean) -> Unit

    lateinit var  deletePhotoListener: (FeedBackPhoneBean) -> Unit

    override fun convert(holder: RepairePhotoViewHolder, item: FeedBackPhoneBean) {
        //0是编辑，1是查看
        LogUtil.log(tag, "00000")
        // The placeholder uses the feedback_repaire_add mipmap. Other items use photoUrl with a
        // rounded-corner transform of radius 10f.
        var requestBuilder: g0.h_2<Drawable> = if ("default_add" == item.photoKey){
            e_2.t(context).r(R.mipmap.feedback_repaire_add)
        }else{
            // Only real photos set this tag, which the attach and detach hooks read.
            holder.itemView.tag = item
            holder.image_rl?.visibility = View.VISIBLE
            val transformation = c_2(
                g_2(), RoundedCornerTransform(
                    context,
                    10f
                )
            )
            e_2.t(context).s(item.photoUrl).a(d1.e_2.c(transformation))
        }

        val imageView =  if ("default_add" == item.photoKey)  holder.repaire_photo_imageview!! else holder.getView(R.id.repaire_photo_imageview) as ImageView
        requestBuilder.k(imageView)

        val itemPosition = getItemPosition(item)
        // The placeholder's delete button is hidden only at position n() - 1. At any other
        // position, delete shows for every item.
        if (itemPosition == n() - 1) {
            if ("default_add" == item.photoKey) {
                holder.repaire_photo_del?.visibility = View.GONE
            } else {
                holder.repaire_photo_del?.visibility = View.VISIBLE
            }
            holder.repaire_photo_del?.bringToFront()
            LogUtil.log(tag, "1111 itemPosition:$itemPosition")

            // In mode 0, only a placeholder at that position gets a click that fires
            // addPhotoListener.
            if (mode == 0) {
                LogUtil.log(tag, "2222")
                if ("default_add" == item.photoKey) {
                    holder.repaire_photo_imageview?.setOnClickListener {
                        LogUtil.log(tag, "3333")
                        if (::addPhotoListener.isInitialized) {
                            addPhotoListener.invoke(item)
                        }
                    }
                } else {
                    holder.repaire_photo_imageview?.isClickable = false
                }
            }
        } else {
            LogUtil.log(tag, "444")
            holder.repaire_photo_del?.visibility = View.VISIBLE
            holder.repaire_photo_imageview?.isClickable = false
        }
        // This listener is set for every item, but a hidden delete button cannot be tapped.
        holder.repaire_photo_del?.setOnClickListener {
            if (::deletePhotoListener.isInitialized) {
                deletePhotoListener.invoke(item)
            }
        }
        if (n() > 0) {
            holder.repaire_phone_add?.visibility = View.GONE
        } else {
            holder.repaire_phone_add?.visibility = View.VISIBLE
        }
        // This runs after all the earlier visibility choices, so mode 1 always hides delete.
        if(mode == 1){
            holder.repaire_photo_del?.visibility=View.GONE
        }
    }

    /**
     * Read only inside convert, so a change shows on rebind.
     */
    var mode = 0

    /**
     * Beans left at the default bigImageId 0 share one key, so the view attached last replaces the
     * earlier one in the map.
     */
    override fun onViewAttachedToWindow(holder: RepairePhotoViewHolder) {
        super.onViewAttachedToWindow(holder)
        val view = holder.getView<ImageView>(R.id.repaire_photo_imageview)
        holder.itemView.tag.run {
            if (this is BaseImageBean) {
                PreloadResourceManager.instance.waitPreloadTasks("page_main")[bigImageId] =
                    view

            }
        }
    }

    override fun onViewDetachedFromWindow(holder: RepairePhotoViewHolder) {
        super.onViewDetachedFromWindow(holder)

        // This clears whatever view is stored under this bean's bigImageId.
        holder.itemView.tag.run {
            if (this is BaseImageBean) {
                PreloadResourceManager.instance.waitPreloadTasks("page_main")
                    .remove(bigImageId)

            }
        }
    }
}
