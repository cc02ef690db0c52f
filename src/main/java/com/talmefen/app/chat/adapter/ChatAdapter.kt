/*
 * Renders chat messages with BaseQuickAdapter. convert sets the row alignment from itemType and
 * shows the agent avatar and name only on agent rows. It then shows an image, a nested question
 * list or the text. The name and avatar come from kfInfo, which all rows share, so setKfInfo
 * redraws the whole list. Each question row gets its own ChatQuestionAdapter, whose clicks go to
 * the listener set through setOnQuestionClickListener.
 */
package com.talmefen.app.chat.adapter

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talmefen.app.R
import com.talmefen.app.chat.bean.ChatItemBean
import com.talmefen.app.chat.bean.ChatQuestionItemBean
import com.talmefen.app.chat.bean.ImKfInfo
import com.talmefen.app.utils.ImageLoader

/**
 * 聊天消息列表：客服消息（itemType 0）靠左并带客服头像与名称，自己的消息（1）靠右，
 * 系统提示（2）居中；带问题分类的消息显示分类列表，点击分类回调 setOnQuestionClickListener。
 */
class ChatAdapter(private val activity: Activity, list: MutableList<ChatItemBean>) :
    BaseQuickAdapter<ChatItemBean, BaseViewHolder>(R.layout.item_chat_message, list) {
    /**
     * Has no name or avatar until setKfInfo is called, so agent rows show an empty name until
     * then.
     */
    private var kfInfo = ImKfInfo(null, null)
    /**
     * Null until set. Until then, question clicks do nothing.
     */
    private var onQuestionClick: ((ChatQuestionItemBean) -> Unit)? = null

    fun setKfInfo(info: ImKfInfo) {
        kfInfo = info
        notifyDataSetChanged()
    }

    fun setOnQuestionClickListener(listener: (ChatQuestionItemBean) -> Unit) {
        onQuestionClick = listener
    }

    fun removeMessage(id: String) {
        // Finds the first message with this id. An unknown id returns without changes.
        val index = data.indexOfFirst { it.id == id }
        if (index < 0) return
        (data as MutableList).removeAt(index)
        // An item-level notification animates just this removal instead of redrawing the list.
        notifyItemRemoved(index)
    }

    override fun convert(holder: BaseViewHolder, item: ChatItemBean) {
        // Only itemType 0 counts as an agent message. Any type other than 0 or 1 is centred.
        val agent = item.itemType == 0
        (holder.itemView as LinearLayout).gravity = when (item.itemType) {
            0 -> Gravity.START
            1 -> Gravity.END
            else -> Gravity.CENTER_HORIZONTAL
        }
        val avatar = holder.getView<ImageView>(R.id.item_chat_avatar)
        avatar.visibility = if (agent) View.VISIBLE else View.GONE
        // The avatar is loaded only for agent rows that have an avatar URL.
        if (agent && !kfInfo.agentAvatar.isNullOrEmpty()) ImageLoader.loadImage(activity, kfInfo.agentAvatar!!, avatar)
        holder.setText(R.id.item_chat_name, kfInfo.agentName ?: "")
        holder.setGone(R.id.item_chat_name, !agent)

        val questions = item.questions
        val image = holder.getView<ImageView>(R.id.item_chat_image)
        // imageUrl is non-null, so an empty string marks a message without an image.
        image.visibility = if (item.imageUrl.isNotEmpty()) View.VISIBLE else View.GONE
        if (item.imageUrl.isNotEmpty()) ImageLoader.loadImage(activity, item.imageUrl, image)
        // A classification message shows its list; its text only says that the list is empty.
        holder.setText(R.id.item_chat_content, item.content)
        // The text is hidden on image messages and on messages with questions. For example, an
        // image message with content "hi" shows only the image.
        holder.setGone(R.id.item_chat_content, item.imageUrl.isNotEmpty() || !questions.isNullOrEmpty())

        val questionList = holder.getView<RecyclerView>(R.id.item_chat_questions)
        questionList.visibility = if (questions.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (!questions.isNullOrEmpty()) {
            // A new adapter is built on every bind, from a copy of the message's questions.
            val questionAdapter = ChatQuestionAdapter(questions.toMutableList())
            // position indexes the nested adapter's own data, which is that copied list.
            questionAdapter.setOnItemClickListener { _, _, position -> onQuestionClick?.invoke(questionAdapter.data[position]) }
            questionList.layoutManager = LinearLayoutManager(activity)
            questionList.adapter = questionAdapter
        }
    }
}
