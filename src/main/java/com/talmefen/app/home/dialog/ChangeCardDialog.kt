/*
 * Shows cards in a vertical RecyclerView, remembers the card the adapter reports as selected, and
 * hands it to the registered listener when finish is tapped. Cancel only dismisses. updateCardList
 * swaps both the dialog's list and the adapter's data, so the finish check always tests against
 * the latest list.
 */
package com.talmefen.app.home.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talmefen.app.R
import com.talmefen.app.base.ui.BaseDialog
import com.talmefen.app.home.adapter.CardListAdapter
import com.talmefen.app.home.bean.CardListBean

class ChangeCardDialog @JvmOverloads constructor(
    activity: Activity,
) : BaseDialog(activity) {
    var cardList: ArrayList<CardListBean> = ArrayList()
        private set
    /**
     * Built lazily from whatever cardList holds on first use; later lists reach it through
     * setList.
     */
    val cardAdapter: CardListAdapter by lazy { CardListAdapter(cardList) }
    private var hostActivity: Activity = activity
    /**
     * The default empty bean is reported only if the list holds an equal item.
     */
    var selectedCard: CardListBean = CardListBean()
    private var onItemSelected: ((CardListBean) -> Unit)? = { }

    /** Dialog 只有 setCancelable：这里记下当前值 */
    var isCancelable = true
        /**
         * Without the rename this setter would compile to setCancelable(Boolean) and clash with
         * the Dialog method it calls.
         */
        @JvmName("updateCancelable")
        set(value) {
            field = value
            setCancelable(value)
        }

    override fun getLayoutId(): Int {
        return R.layout.dialog_change_card
    }

    override fun getDialogType(): Int {
        return 1
    }

    override fun initView() {
        val layoutManager = LinearLayoutManager(hostActivity)
        val container = findViewById<RecyclerView>(R.id.rv_card_list)
        container.layoutManager = layoutManager
        container.adapter = cardAdapter

        cardAdapter.setOnCardSelectListener {
            selectedCard = it
        }
        cardAdapter.setCheckable(false)

        findViewById<TextView>(R.id.cancle).setOnClickListener {
            dismiss()
        }

        // Only report a card that is still part of the current list
        findViewById<TextView>(R.id.finish).setOnClickListener {
            if (cardList.contains(selectedCard)) {
                onItemSelected?.invoke(selectedCard)
            }
            dismiss()
        }

    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateCardList(mDataList: List<CardListBean>) {
        // Callers must pass an ArrayList, since any other List implementation throws
        // ClassCastException here.
        cardList = mDataList as ArrayList<CardListBean>
        cardAdapter.setList(mDataList)
        cardAdapter.notifyDataSetChanged()
    }

    fun setOnItemSelectListener(item: (CardListBean) -> Unit) {
        onItemSelected = item
    }
}
