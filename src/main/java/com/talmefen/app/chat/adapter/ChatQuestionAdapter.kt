/*
 * Binds question-category rows in a list: each row's background and title color follow the item's
 * itemStatus, its logo is loaded or cleared, and its name is shown. The adapter only reads item
 * state, so a row changes look when its item's status changes and the row is bound again.
 */
package com.talmefen.app.chat.adapter

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talmefen.app.R
import com.talmefen.app.chat.bean.ChatQuestionItemBean
import com.talmefen.app.chat.bean.ChatQuestionItemStatus
import com.talmefen.app.utils.ColorUtils
import com.talmefen.app.utils.ImageLoader
import android.widget.TextView

class ChatQuestionAdapter(list: MutableList<ChatQuestionItemBean>?) :
    BaseQuickAdapter<ChatQuestionItemBean, BaseViewHolder>(
        R.layout.item_chat_question,
        list
    ) {
    /**
     * Called on every bind, so each view is set each time; a reused holder keeps no look from an
     * earlier row.
     */
    override fun convert(holder: BaseViewHolder, item: ChatQuestionItemBean) {
        val container = holder.getView<ConstraintLayout>(R.id.item_chat_question_container)
        val title = holder.getView<TextView>(R.id.item_chat_question_title)
        // Only SELECTED and DISABLE get their own look; any other status falls to the normal
        // background with black text.
        when (item.itemStatus) {
            ChatQuestionItemStatus.SELECTED -> {
                container.setBackgroundResource(R.mipmap.bg_question_selected)
                title.setTextColor(ColorUtils.getColor(R.color.black_text_color))
            }

            // Disabled rows use grey tip text, while selected and normal rows share black text and
            // differ only in background.
            ChatQuestionItemStatus.DISABLE -> {
                container.setBackgroundResource(R.drawable.bg_question_unselected_radius_5)
                title.setTextColor(ColorUtils.getColor(R.color.grey_text_color_tip))
            }

            else -> {
                container.setBackgroundResource(R.drawable.bg_question_normal_radius_5)
                title.setTextColor(ColorUtils.getColor(R.color.black_text_color))
            }
        }
        val logoView = holder.getView<AppCompatImageView>(R.id.item_chat_question_iv)
        // A row without a logo is cleared, so a reused holder shows no earlier logo.
        item.classificationLogo?.let { logo ->
            ImageLoader.loadImage(context, logo, logoView)
        } ?: logoView.setImageDrawable(null)
        // A null name is shown as an empty string, so a recycled row never keeps the previous
        // title.
        holder.setText(R.id.item_chat_question_title, item.classificationName ?: "")
    }
}
