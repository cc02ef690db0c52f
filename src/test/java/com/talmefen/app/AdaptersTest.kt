/*
 * Renders each list adapter into a real RecyclerView inside a Robolectric activity. Row by row, it
 * checks the texts, colors, visibilities and drawable resources that the binding picks from the
 * beans' fields. show and relayout replace a real frame pass: they attach the list, then measure
 * and lay it out at a fixed size so that view holders exist for every row. The small View
 * extensions read one property of a child found by id, and childClick captures what an adapter's
 * child-click listener receives. Each test builds its own adapter and list, so the tests share no
 * state beyond the activity.
 */
package com.talmefen.app

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.talmefen.app.chat.adapter.ChatQuestionAdapter
import com.talmefen.app.chat.bean.ChatQuestionItemBean
import com.talmefen.app.chat.bean.ChatQuestionItemStatus
import com.talmefen.app.home.adapter.MasterSlaveCardAuthenticationAdapter
import com.talmefen.app.home.bean.RealNameCardItemBean
import com.talmefen.app.multiple.adapter.NetworkOptimizationAdapter
import com.talmefen.app.multiple.bean.NetworkOptimizationBean
import com.talmefen.app.promotion.adapter.ActWithCouponAdapter
import com.talmefen.app.promotion.adapter.CommonPromotionAdapter
import com.talmefen.app.promotion.adapter.DataClassificationAdapter
import com.talmefen.app.promotion.bean.CommonPromotionItemBean
import com.talmefen.app.promotion.bean.CommonPromotionListBean
import com.talmefen.app.promotion.bean.DataClassificationItemBean
import com.talmefen.app.refund.adapter.RefundAdapter
import com.talmefen.app.refund.bean.RefundBean
import com.talmefen.app.shopping.adapter.LogisticsListAdapter
import com.talmefen.app.shopping.bean.LogisticsItemBean
import com.talmefen.app.utils.ColorUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdaptersTest {
    /**
     * setup() drives the activity through create, start and resume, so the lists shown later are
     * attached to a resumed window.
     */
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Setting the list as the activity's content and laying it out at once makes its rows exist
     * without waiting for a frame.
     */
    private fun show(adapter: RecyclerView.Adapter<*>): RecyclerView {
        val rv = RecyclerView(activity)
        rv.layoutManager = LinearLayoutManager(activity)
        rv.adapter = adapter
        activity.setContentView(rv)
        relayout(rv)
        return rv
    }

    private fun relayout(rv: RecyclerView) {
        val spec = { size: Int -> View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY) }
        // An exact height of 4000 px leaves room for every row of these short lists;
        // findViewHolderForAdapterPosition finds only rows that were laid out, so a row outside
        // that space would fail the !! in row.
        rv.measure(spec(1080), spec(4000))
        rv.layout(0, 0, 1080, 4000)
    }

    private fun row(rv: RecyclerView, position: Int): View = rv.findViewHolderForAdapterPosition(position)!!.itemView
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun View.textColor(id: Int) = findViewById<TextView>(id).currentTextColor
    private fun View.visibility(id: Int) = findViewById<View>(id).visibility
    /**
     * createdFromResId is the resource id Robolectric recorded when the drawable was loaded, so
     * icons compare by R id rather than by pixels.
     */
    private fun View.imageRes(id: Int) = shadowOf(findViewById<ImageView>(id).drawable).createdFromResId
    /**
     * With no id, the row view's own background is read, which is where the chat question and
     * coupon rows keep theirs.
     */
    private fun View.backgroundRes(id: Int = View.NO_ID) =
        shadowOf((if (id == View.NO_ID) this else findViewById<View>(id)).background).createdFromResId

    /** Taps a child view and returns the (view id, position) the adapter's child listener got. */
    private fun childClick(adapter: BaseQuickAdapter<*, *>, rv: RecyclerView, position: Int, id: Int): Pair<Int, Int>? {
        // got stays null when no listener call happened, so a null result shows that the tapped
        // view was never wired to the child-click listener.
        var got: Pair<Int, Int>? = null
        adapter.setOnItemChildClickListener { _, view, pos -> got = view.id to pos }
        // The rows are rebound and laid out again after the listener is set, so the tap reaches
        // rows bound with it in place.
        adapter.notifyDataSetChanged()
        relayout(rv)
        row(rv, position).findViewById<View>(id).performClick()
        return got
    }

    @Test
    fun networkOptimizationNamesTheOperatorAndOffersSwitchOnlyOnIdleCards() {
        val adapter = NetworkOptimizationAdapter()
        // The first field picks the operator name and icon, and the third marks the card in use:
        // true shows the current-card group and hides the switch, while false does the reverse.
        adapter.setList(listOf(NetworkOptimizationBean("1", "A", true), NetworkOptimizationBean("4", "B", false)))
        val rv = show(adapter)
        with(row(rv, 0)) {
            assertEquals("中国移动", text(R.id.network_optimization_adapter_operator_name))
            assertEquals(R.mipmap.china_mobile, imageRes(R.id.network_optimization_adapter_operator_icon))
            assertEquals(View.VISIBLE, visibility(R.id.network_optimization_adapter_current_card_group))
            assertEquals(View.GONE, visibility(R.id.network_optimization_adapter_switch_iv))
        }
        with(row(rv, 1)) {
            assertEquals("中国广电", text(R.id.network_optimization_adapter_operator_name))
            assertEquals(R.mipmap.china_broadnet, imageRes(R.id.network_optimization_adapter_operator_icon))
            assertEquals(View.GONE, visibility(R.id.network_optimization_adapter_current_card_group))
            assertEquals(View.VISIBLE, visibility(R.id.network_optimization_adapter_switch_iv))
        }
        // getActiveIccid returns the second field of the row marked as in use, here the first
        // bean.
        assertEquals("A", adapter.getActiveIccid())
        // Only the idle card is tapped, since the switch on the card in use is gone.
        assertEquals(R.id.network_optimization_adapter_switch_iv to 1,
            childClick(adapter, rv, 1, R.id.network_optimization_adapter_switch_iv))
    }

    @Test
    fun refundRowShowsReviewCountdownOrHotlineAndCancelOnlyUnderReview() {
        // The seventh field is the status key and the eighth the countdown. Key 1 with a countdown
        // above zero shows the countdown, key 1 with zero shows the hotline instead, and key 0
        // shows neither and also hides cancel.
        fun bean(key: String, countdown: Long?) =
            RefundBean("流量包", "NO$key", "微信", "9.90", "状态$key", "2024-01-01", key, countdown, "400-100-2000")
        val adapter = RefundAdapter()
        adapter.setList(listOf(bean("1", 90061), bean("1", 0), bean("0", null)))
        val rv = show(adapter)
        with(row(rv, 0)) {
            assertEquals("NO1", text(R.id.refund_order_num_value))
            assertEquals("9.90", text(R.id.refund_money_value))
            assertEquals(View.VISIBLE, visibility(R.id.refund_review_countdown_group))
            assertEquals(View.VISIBLE, visibility(R.id.refund_review_countdown_value))
            // Read as seconds, 90061 is one day (86400), one hour (3600) and 61 seconds, and the
            // expected text shows those 61 seconds as 2 minutes, so a partial minute rounds up.
            assertEquals("1天1小时2分", text(R.id.refund_review_countdown_value))
            assertEquals(View.GONE, visibility(R.id.refund_complaints_hotline_value))
            assertEquals(View.VISIBLE, visibility(R.id.cancel_refund_btn))
            // Under review the refund button gets the transparent background; key 0 gives it the
            // filled one, as row 2 checks.
            assertEquals(R.drawable.bg_app_color_trans_radius_5, backgroundRes(R.id.refund_btn))
        }
        with(row(rv, 1)) {
            assertEquals(View.GONE, visibility(R.id.refund_review_countdown_value))
            assertEquals(View.VISIBLE, visibility(R.id.refund_complaints_hotline_value))
            assertEquals("400-100-2000", text(R.id.refund_complaints_hotline_value))
        }
        with(row(rv, 2)) {
            assertEquals(R.drawable.bg_app_color_radius_5, backgroundRes(R.id.refund_btn))
            assertEquals(View.GONE, visibility(R.id.cancel_refund_btn))
            assertEquals(View.GONE, visibility(R.id.refund_review_countdown_value))
            assertEquals(View.GONE, visibility(R.id.refund_complaints_hotline_value))
        }
        assertEquals(R.id.cancel_refund_btn to 0, childClick(adapter, rv, 0, R.id.cancel_refund_btn))
    }

    @Test
    fun chatQuestionLooksFollowTheItemStatus() {
        // The status alone decides the look. The third bean has no status and a null title, which
        // binds as empty text with the black color and the normal background.
        val rv = show(ChatQuestionAdapter(mutableListOf(
            ChatQuestionItemBean("套餐", "https://127.0.0.1/logo.png", ChatQuestionItemStatus.SELECTED),
            ChatQuestionItemBean("实名", null, ChatQuestionItemStatus.DISABLE),
            ChatQuestionItemBean(null, null)
        )))
        val black = ColorUtils.getColor(R.color.black_text_color)
        with(row(rv, 0)) {
            assertEquals("套餐", text(R.id.item_chat_question_title))
            assertEquals(black, textColor(R.id.item_chat_question_title))
            assertEquals(R.mipmap.bg_question_selected, backgroundRes())
        }
        with(row(rv, 1)) {
            // A disabled question greys its title and uses the unselected background.
            assertEquals(ColorUtils.getColor(R.color.grey_text_color_tip), textColor(R.id.item_chat_question_title))
            assertEquals(R.drawable.bg_question_unselected_radius_5, backgroundRes())
        }
        with(row(rv, 2)) {
            assertEquals("", text(R.id.item_chat_question_title))
            assertEquals(black, textColor(R.id.item_chat_question_title))
            assertEquals(R.drawable.bg_question_normal_radius_5, backgroundRes())
        }
    }

    @Test
    fun logisticsRowShowsTheShipmentAndTheEndViewFollowsIt() {
        // showEndView adds one row after the data: a bare TextView with the end-of-list string,
        // which is why row 1 is cast directly below.
        val adapter = LogisticsListAdapter(activity)
        adapter.setList(listOf(LogisticsItemBean("O1", "2024-01-01", "已发货", "顺丰", "SF1", "2024-01-02", "运输中")))
        adapter.showEndView()
        val rv = show(adapter)
        with(row(rv, 0)) {
            assertEquals("O1", text(R.id.item_logistics_order_num))
            assertEquals("顺丰", text(R.id.item_logistics_company))
            assertEquals("SF1", text(R.id.item_logistics_tracking_number))
            assertEquals("运输中", text(R.id.item_logistics_status))
        }
        assertEquals(activity.getString(R.string.list_end), (row(rv, 1) as TextView).text.toString())
        // The copy button on the tracking number reports its own id and the row position to the
        // child listener.
        assertEquals(R.id.item_logistics_tracking_number_copy to 0,
            childClick(adapter, rv, 0, R.id.item_logistics_tracking_number_copy))
    }

    @Test
    fun dataClassificationHighlightsTheCheckedTab() {
        val adapter = DataClassificationAdapter()
        // The second tab starts with a null checked value, and only after it is set to true below
        // is its marker asserted visible.
        val tabs = listOf(DataClassificationItemBean("通用", true), DataClassificationItemBean("定向", null))
        adapter.setList(tabs)
        val rv = show(adapter)
        with(row(rv, 0)) {
            assertEquals(ColorUtils.getColor(R.color.white), textColor(R.id.item_data_classification_name))
            assertEquals(R.drawable.bg_app_color_radius_4, backgroundRes(R.id.item_data_classification_name))
            assertEquals(View.VISIBLE, visibility(R.id.item_data_classification_tri_view))
        }
        // The beans are changed in place; the adapter reads the same objects, so notifying and
        // laying out again shows the new state without a new setList.
        tabs[0].checked = false
        tabs[1].checked = true
        adapter.notifyDataSetChanged()
        relayout(rv)
        with(row(rv, 0)) {
            assertEquals(ColorUtils.getColor(R.color.grey_text_color), textColor(R.id.item_data_classification_name))
            assertEquals(R.drawable.bg_f7f7f7_radius_4, backgroundRes(R.id.item_data_classification_name))
            // An unchecked tab keeps its marker INVISIBLE rather than GONE, so the marker's space
            // stays in the row.
            assertEquals(View.INVISIBLE, visibility(R.id.item_data_classification_tri_view))
        }
        assertEquals(View.VISIBLE, row(rv, 1).visibility(R.id.item_data_classification_tri_view))
    }

    @Test
    fun masterSlaveCardRowShowsOperatorAndRealNameState() {
        val adapter = MasterSlaveCardAuthenticationAdapter()
        // The first field is the operator code and the second the real-name state: 2 gives the
        // done text with the passed color and success icon, and 1 gives the pending text in grey
        // with a forward arrow.
        adapter.setList(listOf(RealNameCardItemBean("2", "2"), RealNameCardItemBean("3", "1")))
        val rv = show(adapter)
        with(row(rv, 0)) {
            assertEquals("中国联通", text(R.id.master_slave_card_authentication_item_operator))
            assertEquals(R.mipmap.china_unicom, imageRes(R.id.master_slave_card_authentication_item_operator_icon))
            assertEquals("已实名", text(R.id.master_slave_card_authentication_item_status))
            assertEquals(ColorUtils.getColor(R.color.app_main_passed), textColor(R.id.master_slave_card_authentication_item_status))
            assertEquals(R.mipmap.authentication_success, imageRes(R.id.master_slave_card_authentication_item_right_iv))
        }
        with(row(rv, 1)) {
            assertEquals("中国电信", text(R.id.master_slave_card_authentication_item_operator))
            assertEquals("待实名", text(R.id.master_slave_card_authentication_item_status))
            assertEquals(ColorUtils.getColor(R.color.grey_text_color), textColor(R.id.master_slave_card_authentication_item_status))
            assertEquals(R.mipmap.icon_arrow_forword_grey, imageRes(R.id.master_slave_card_authentication_item_right_iv))
        }
    }

    @Test
    fun commonPromotionShowsAmountsCouponsAndOneSelectedRow() {
        // The fields used here are the top-up amount, the instant credit, the coupon total, the
        // reduction flag and the coupons; a coupon bean's second field is its spending threshold,
        // and null means none.
        val reduction = CommonPromotionListBean("100", "0", "20.50", true, listOf(CommonPromotionItemBean("10", "50")))
        val plain = CommonPromotionListBean("50.5", "5", "10", false, listOf(CommonPromotionItemBean("10", null)))
        val adapter = CommonPromotionAdapter()
        val picked = mutableListOf<CommonPromotionListBean>()
        adapter.setOnClickAction { picked += it }
        adapter.setList(listOf(reduction, plain))
        val rv = show(adapter)
        // A second layout pass runs so the nested coupon lists bound in the first pass have laid
        // out their own rows before they are read.
        relayout(rv)
        with(row(rv, 0)) {
            assertEquals("充值100元", text(R.id.tv_title))
            assertEquals("立即到账", text(R.id.tv_info))
            // The coupon total 20.50 shows as 20.5 because trailing zeros are dropped, and an
            // instant credit of 0 leaves only the label in tv_info, while row 1's credit of 5 adds
            // the amount.
            assertEquals("20.5元优惠券", text(R.id.tv_info_more))
            assertEquals("￥100", text(R.id.tv_money))
            assertEquals(R.drawable.reduction_shape, backgroundRes(R.id.top_ll))
            // No row starts selected, so even the reduction row shows the unselected icon.
            assertEquals(R.mipmap.promotiom_unselect, imageRes(R.id.iv_select))
            val coupon = findViewById<RecyclerView>(R.id.coupon_list).findViewHolderForAdapterPosition(0)!!.itemView
            assertEquals("满减券", coupon.text(R.id.tv_top))
            assertEquals("满50可用", coupon.text(R.id.coupon_info))
            // A coupon with a threshold gets the reduction label, the threshold text and the
            // reduction item background; row 1's coupon with a null threshold gets the other label
            // and hides the info.
            assertEquals(R.drawable.reduction_item_shape, coupon.backgroundRes())
        }
        with(row(rv, 1)) {
            assertEquals("立即到账5元 + ", text(R.id.tv_info))
            assertEquals("￥50.5", text(R.id.tv_money))
            val coupon = findViewById<RecyclerView>(R.id.coupon_list).findViewHolderForAdapterPosition(0)!!.itemView
            assertEquals("无门槛", coupon.text(R.id.tv_top))
            assertEquals(View.GONE, coupon.visibility(R.id.coupon_info))
        }
        // Tapping a row selects it. The first tap selects row 1; the second selects row 0 and
        // clears row 1, so at most one row is selected, and each tapped bean reaches the click
        // action in order.
        row(rv, 1).findViewById<View>(R.id.ll_promotion).performClick()
        relayout(rv)
        assertEquals(R.mipmap.promotion_selected, row(rv, 1).imageRes(R.id.iv_select))
        assertEquals(R.drawable.not_reduction_select_shape, row(rv, 1).backgroundRes(R.id.ll_promotion))
        row(rv, 0).findViewById<View>(R.id.ll_promotion).performClick()
        relayout(rv)
        // The reduction flag also picks the selected look: true uses its own selected icon, and
        // false uses the not-reduction shape shown above.
        assertEquals(R.mipmap.reduction_promotion_selected, row(rv, 0).imageRes(R.id.iv_select))
        assertEquals(R.mipmap.promotiom_unselect, row(rv, 1).imageRes(R.id.iv_select))
        assertEquals(listOf(plain, reduction), picked)
    }

    @Test
    fun actWithCouponMarksTheCheckedActivity() {
        val items = listOf(
            CommonPromotionListBean(null, null, null, null, null, checked = true),
            CommonPromotionListBean(null, null, null, null, null, checked = false)
        )
        // The constructor argument picks the layout. null gives a triangle marker that is visible
        // only under the checked item, while 1 gives a layout without the marker; both mark the
        // checked item with the same stroke.
        val adapter = ActWithCouponAdapter(null)
        adapter.setList(items)
        val rv = show(adapter)
        with(row(rv, 0)) {
            assertEquals(R.drawable.bg_stroke_2_deba92, backgroundRes(R.id.act_coupon_item_iv_container))
            assertEquals(View.VISIBLE, visibility(R.id.act_coupon_item_tri_view))
        }
        with(row(rv, 1)) {
            assertEquals(R.drawable.bg_stroke_2_fbefcb, backgroundRes(R.id.act_coupon_item_iv_container))
            assertEquals(View.GONE, visibility(R.id.act_coupon_item_tri_view))
        }
        val wide = ActWithCouponAdapter(1).apply { setList(items) }
        with(row(show(wide), 0)) {
            assertNull(findViewById<View>(R.id.act_coupon_item_tri_view))
            assertEquals(R.drawable.bg_stroke_2_deba92, backgroundRes(R.id.act_coupon_item_iv_container))
        }
    }
}
