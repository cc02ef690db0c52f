/*
 * Shows a product whose details come in as intent extras, and drives ordering through
 * ShoppingPageVm, which loads the addresses, handlers, areas and whether an ID holder is needed.
 * Submit creates an order: for a paid item its pay info goes to PayManager, and for a free item
 * the order status is queried at once. Every PayManager callback queries the status again, and a
 * paid result broadcasts a refresh and closes the page. orderNo is shared by the order observer
 * and those callbacks, so it must be set before payment starts.
 */
package com.talmefen.app.shopping.ui

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import androidx.core.text.HtmlCompat
import bus.LiveDataBus
import com.talmefen.app.R
import com.talmefen.app.area.bean.AreaBean
import com.talmefen.app.base.network.AppData
import com.talmefen.app.base.ui.mvi.MviBaseActivity
import com.talmefen.app.databinding.ActivityShoppingPageBinding
import com.talmefen.app.pay.PayManager
import com.talmefen.app.shopping.viewmodel.ShoppingPageVm
import com.talmefen.app.utils.DensityUtils
import com.talmefen.app.utils.ImageLoader
import com.talmefen.app.utils.ToastUtils
import topbar.TopBarView

/** 商品详情页：展示商品信息，填写地址（和办理人）后下单，需要付款时拉起支付 */
class ShoppingPageActivity : MviBaseActivity<ShoppingPageVm, ActivityShoppingPageBinding>() {
    /**
     * Product fields copied from the intent by readIntentExtras; a missing string becomes empty, a
     * missing number 0, and a missing needBuy false, which shows the product as free.
     */
    private var url: String? = null
    private var content: String? = null
    private var productCode = ""
    private var needBuy = false
    private var money = 0.0
    private var salesVolume = 0
    private var name = ""
    private var explain = ""
    private var goodsRateInfo = ""
    private var salesUpInfo = ""
    private var imageList: List<String> = emptyList()
    private var type = ""
    private var id = ""

    /** 新地址选中的省、市、区 */
    private var area: List<AreaBean> = emptyList()
    /**
     * Number of the last created order; the order observer sets it before payment, and every
     * status query reads it.
     */
    private var orderNo = ""

    /** 从支付返回（或余额支付）后查询订单是否已支付 */
    private val payManager by lazy {
        val query = { viewModel.queryOrderStatus(orderNo) }
        // One lambda serves all four callbacks, so every outcome ends in the same status check and
        // the server's answer decides what the user sees.
        PayManager(this, query, query, { query() }, query)
    }

    override fun getLayoutId() = R.layout.activity_shopping_page

    override fun getTopBar(): TopBarView = binding.topBar

    override fun readIntentExtras() {
        // A missing extras bundle is replaced by an empty one, so every field takes its default.
        val extras = intent.extras ?: Bundle()
        url = extras.getString("url")
        content = extras.getString("content")
        productCode = extras.getString("productCode").orEmpty()
        needBuy = extras.getBoolean("needBuy")
        money = extras.getDouble("money")
        salesVolume = extras.getInt("salesVolume")
        name = extras.getString("name").orEmpty()
        explain = extras.getString("explain").orEmpty()
        goodsRateInfo = extras.getString("goodsRateInfo").orEmpty()
        salesUpInfo = extras.getString("salesUpInfo").orEmpty()
        imageList = extras.getStringArrayList("imageList").orEmpty()
        type = extras.getString("type").orEmpty()
        id = extras.getString("id").orEmpty()
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.topBar.setTitle(name)
        url?.let { ImageLoader.loadImage(this, it, binding.shoppingPageImage) }
        binding.shoppingPageName.text = name
        binding.shoppingPageExplain.text = explain
        // A paid item shows money through the shopping_page_money format, and a free item shows
        // the free text instead.
        binding.shoppingPageMoney.text = if (needBuy) getString(R.string.shopping_page_money, money) else getString(R.string.shopping_page_free)
        binding.shoppingPageSales.text = getString(R.string.shopping_page_sales, salesVolume)
        binding.shoppingPageRate.text = goodsRateInfo
        binding.shoppingPageSalesUp.text = salesUpInfo
        // content is parsed as HTML, and null shows as empty text.
        binding.shoppingPageContent.text = HtmlCompat.fromHtml(content.orEmpty(), HtmlCompat.FROM_HTML_MODE_LEGACY)
        // Each extra image gets its own full-width view 200 dp tall, added in list order.
        imageList.forEach {
            val image = ImageView(this)
            image.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(200))
            binding.shoppingPageImages.addView(image)
            ImageLoader.loadImage(this, it, image)
        }
        // The pay-type choice shows only for paid items; submit sends "2" when the Alipay option
        // is checked and "1" otherwise.
        binding.shoppingPagePayGroup.visibility = if (needBuy) View.VISIBLE else View.GONE
        binding.shoppingPageSubmit.setText(if (needBuy) R.string.shopping_page_buy else R.string.shopping_page_receive)
        // Pre-fills the mobile number from AppData; sending the code and saving an address read
        // whatever the field holds at click time.
        binding.shoppingPageMobile.setText(AppData.instance.mobile)
        // Starts the area pick at the top-level list; if nothing has loaded yet, the empty list
        // ends the pick at once and clears area.
        binding.shoppingPageArea.setOnClickListener { pickArea(viewModel.areas.value.orEmpty(), emptyList()) }
        binding.shoppingPageSendCode.setOnClickListener {
            viewModel.sendCode(binding.shoppingPageMobile.text.toString().trim())
        }
        binding.shoppingPageSaveAddress.setOnClickListener { saveAddress() }
        // Adds the handler with the ID number first, then the name, both trimmed.
        binding.shoppingPageAddHandler.setOnClickListener {
            viewModel.addHandler(binding.shoppingPageIdNo.text.toString().trim(), binding.shoppingPageHandlerName.text.toString().trim())
        }
        binding.shoppingPageSubmit.setOnClickListener { submit() }
    }

    override fun createObserver() {
        // The handler section shows only when an ID holder is required, and submit checks the same
        // value.
        viewModel.needIdCard.observe(this) {
            binding.shoppingPageHandlerGroup.visibility = if (it) View.VISIBLE else View.GONE
        }
        // Labels come from ShoppingAddressBean.toString, and the spinner index matches the list
        // index, which submit relies on; coerceAtLeast(0) selects the first item when no address
        // is the default.
        viewModel.addresses.observe(this) { list ->
            fill(binding.shoppingPageAddress, list.map { it.toString() })
            // 默认地址排在哪一项就选哪一项
            binding.shoppingPageAddress.setSelection(list.indexOfFirst { it.defaultFlag == true }.coerceAtLeast(0))
        }
        // Handler labels come from ShoppingHandlerBean.toString, so a spinner position maps
        // straight to the handlers list.
        viewModel.handlers.observe(this) { list -> fill(binding.shoppingPageHandler, list.map { it.toString() }) }
        viewModel.codeSent.observe(this) { ToastUtils.showToast(getString(R.string.shopping_page_code_sent)) }
        viewModel.message.observe(this) { ToastUtils.showToast(it) }
        viewModel.order.observe(this) {
            // The order number is stored first so that later status queries use it; a null number
            // becomes an empty string.
            orderNo = it.orderNo.orEmpty()
            if (needBuy) payManager.startPay(this, it) else viewModel.queryOrderStatus(orderNo)
        }
        // true shows a toast, broadcasts a refresh and closes the page; false only shows a toast
        // and leaves the user on the page to try again.
        viewModel.paid.observe(this) {
            if (it) {
                ToastUtils.showToast(getString(if (needBuy) R.string.shopping_page_bought else R.string.shopping_page_received))
                // Posts "refresh" on the shoppingList channel so that observers of that channel
                // can reload.
                LiveDataBus.getInstance().with("shoppingList", String::class.java).value = "refresh"
                finish()
            } else {
                ToastUtils.showToast(getString(R.string.shopping_page_unpaid))
            }
        }
    }

    override fun initData() {
        viewModel.load(productCode)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from a payment flow, so that PayManager can
        // fire its callback and start the status query.
        payManager.dispatchPayCallback()
    }

    private fun fill(spinner: Spinner, items: List<String>) {
        // A new adapter replaces the old one each time, which puts the spinner selection back at
        // the first item.
        spinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, items)
    }

    /** 逐级选择省、市、区 */
    private fun pickArea(level: List<AreaBean>, chosen: List<AreaBean>) {
        // The recursion ends at a level with no entries: the path chosen so far becomes area, and
        // its labels are joined with no separator, so labels P, C and D show as "PCD".
        if (level.isEmpty()) {
            area = chosen
            binding.shoppingPageArea.text = chosen.joinToString("") { it.label }
            return
        }
        // Each tap opens the next level from the chosen item's subs and carries the path along; a
        // null subs list ends the pick at that level, and dismissing the dialog leaves area as it
        // was.
        AlertDialog.Builder(this)
            .setItems(level.map { it.label }.toTypedArray()) { _, i -> pickArea(level[i].subs.orEmpty(), chosen + level[i]) }
            .show()
    }

    private fun saveAddress() {
        val name = binding.shoppingPageReceiver.text.toString().trim()
        val address = binding.shoppingPageAddressDetail.text.toString().trim()
        // Checks the receiver name, then a full three-level area, then the detail address, and
        // shows the hint for the first check that fails; only then is the address sent with the
        // mobile number and the code as typed.
        when {
            name.isEmpty() -> ToastUtils.showToast(getString(R.string.shopping_page_receiver_hint))
            // A pick that stopped early, such as at a city with no districts, gives fewer than
            // three entries and is rejected.
            area.size < 3 -> ToastUtils.showToast(getString(R.string.shopping_page_area_hint))
            address.isEmpty() -> ToastUtils.showToast(getString(R.string.shopping_page_address_hint))
            else -> viewModel.addAddress(
                area, address, binding.shoppingPageMobile.text.toString().trim(), name,
                binding.shoppingPageCode.text.toString().trim()
            )
        }
    }

    private fun submit() {
        // getOrNull turns the spinner's invalid position (-1) or an empty list into null, so no
        // selected address means no order.
        val address = viewModel.addresses.value.orEmpty().getOrNull(binding.shoppingPageAddress.selectedItemPosition)
        val handler = viewModel.handlers.value.orEmpty().getOrNull(binding.shoppingPageHandler.selectedItemPosition)
        when {
            address == null -> ToastUtils.showToast(getString(R.string.shopping_page_no_address))
            // A handler is required only when needIdCard is true; otherwise an empty handler id is
            // sent.
            viewModel.needIdCard.value == true && handler == null -> ToastUtils.showToast(getString(R.string.shopping_page_no_handler))
            else -> viewModel.createOrder(
                id, productCode, type, needBuy,
                if (binding.shoppingPagePayAli.isChecked) "2" else "1",
                address.id.orEmpty(), if (viewModel.needIdCard.value == true) handler?.id.orEmpty() else ""
            )
        }
    }
}
