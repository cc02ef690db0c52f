package com.talmefen.app.shopping.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.text.HtmlCompat
import com.talmefen.app.R
import com.talmefen.app.base.ui.mvi.MviBaseActivity
import com.talmefen.app.databinding.ActivityShoppingPageBinding
import com.talmefen.app.shopping.viewmodel.ShoppingPageVm
import com.talmefen.app.utils.DensityUtils
import com.talmefen.app.utils.ImageLoader
import topbar.TopBarView

/** 商品详情页：展示商品信息，填写地址（和办理人）后下单，需要付款时拉起支付 */
class ShoppingPageActivity : MviBaseActivity<ShoppingPageVm, ActivityShoppingPageBinding>() {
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

    override fun getLayoutId() = R.layout.activity_shopping_page

    override fun getTopBar(): TopBarView = binding.topBar

    override fun readIntentExtras() {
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
        binding.shoppingPageMoney.text = if (needBuy) getString(R.string.shopping_page_money, money) else getString(R.string.shopping_page_free)
        binding.shoppingPageSales.text = getString(R.string.shopping_page_sales, salesVolume)
        binding.shoppingPageRate.text = goodsRateInfo
        binding.shoppingPageSalesUp.text = salesUpInfo
        binding.shoppingPageContent.text = HtmlCompat.fromHtml(content.orEmpty(), HtmlCompat.FROM_HTML_MODE_LEGACY)
        imageList.forEach {
            val image = ImageView(this)
            image.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(200))
            binding.shoppingPageImages.addView(image)
            ImageLoader.loadImage(this, it, image)
        }
    }
}
