/*
 * Adds one footer row after the data while the end view is shown and the list is not empty. The
 * footer has its own view type and layout and is never bound to a data item.
 */
package com.talmefen.app.base.list

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talmefen.app.R

/** 列表适配器：数据全部加载完后，末尾显示“没有更多了” */
abstract class EndViewBaseAdapter<T, VH : BaseViewHolder>(layoutResId: Int, private val activity: Activity) :
    BaseQuickAdapter<T, VH>(layoutResId) {
    private var endViewShown = false

    fun showEndView() {
        // The guard skips a full notifyDataSetChanged when the flag is already set; hideEndView
        // does the same for clearing it.
        if (!endViewShown) {
            endViewShown = true
            notifyDataSetChanged()
        }
    }

    fun hideEndView() {
        if (endViewShown) {
            endViewShown = false
            notifyDataSetChanged()
        }
    }

    /**
     * data.size is the first index past the data; with 5 items, the footer sits at position 5 and
     * the count is 6.
     */
    private fun isEndView(position: Int) = endViewShown && data.isNotEmpty() && position == data.size

    override fun getItemCount() = super.getItemCount() + if (endViewShown && data.isNotEmpty()) 1 else 0

    override fun getItemViewType(position: Int) = if (isEndView(position)) END_VIEW else super.getItemViewType(position)

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        if (viewType == END_VIEW) BaseViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_end_view, parent, false)) as VH
        else super.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: VH, position: Int) {
        // The footer has no data item, so super's binding is skipped for it.
        if (holder.itemViewType != END_VIEW) super.onBindViewHolder(holder, position)
    }

    private companion object {
        /**
         * Compared in getItemViewType and onCreateViewHolder; it must differ from every type that
         * super returns.
         */
        const val END_VIEW = 0x10000556
    }
}
