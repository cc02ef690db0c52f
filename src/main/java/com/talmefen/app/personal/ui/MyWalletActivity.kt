/*
 * Runs the balance top-up screen. onResume shows a loader and asks MyWalletViewModel for user
 * info: the userInfo observer writes the formatted balance, and the userInfoFailed observer only
 * hides the loader. RechargeClickHandler, bound as the layout's handler, keeps the activity fields
 * selectedRechargeIndex, payType and amount in step with the amount tiles and pay-method rows.
 * submitRecharge then sends amount and payType to viewModel.recharge. The payInfo reply stores the
 * order number in AppData and either sends a WeChat PayReq or opens the returned qrCode link with
 * ACTION_VIEW.
 */
package com.talmefen.app.personal.ui

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.talmefen.app.R
import com.talmefen.app.base.ext.setupToolbar
import com.talmefen.app.base.network.AppData
import com.talmefen.app.base.ui.BaseActivity
import com.talmefen.app.databinding.ActivityMyWalletBinding
import com.talmefen.app.home.bean.PayInfo
import com.talmefen.app.home.bean.PayInfoBean
import com.talmefen.app.home.dialog.TipsDialog
import com.talmefen.app.personal.bean.UserInfoBean
import com.talmefen.app.personal.viewmodel.MyWalletViewModel
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import util.PriceFormatter
import navigation.ActivityLauncher
import toast.ToastHelper

class MyWalletActivity : BaseActivity<MyWalletViewModel, ActivityMyWalletBinding>(){

    /**
     * -1 means no fixed tile is chosen, so the typed ed_money amount is used; 1, 2 and 3 map to
     * recharge_1 to recharge_3 and to 100, 200 and 500 in submitRecharge.
     */
    var selectedRechargeIndex = -1 // 当前选中的按钮索引
    /**
     * Kept as a string and passed straight to recharge. "0" makes submitRecharge stop with a
     * toast, and initView sets "1" before any click.
     */
    var payType = "0" //1微信 2支付宝
    /**
     * Written only by submitRecharge just before recharge is called, so it keeps the last
     * submitted value between taps.
     */
    var amount: Double = 0.0 //金额

    override fun getLayoutId(): Int {
        return R.layout.activity_my_wallet
    }

    //订阅金额，支付信息
    override fun createObserver() {
        super.createObserver()
        // The non-null assertion throws if the binding has no lifecycleOwner at this point; each
        // observer is tied to that owner, so updates stop once it is destroyed.
        viewModel.userInfo.observe(binding.lifecycleOwner!!) {
            hideLoading()
           refreshBalance(it)
        }
        // Unlike the other two observers, this one does not touch the loader; the loader shown in
        // onResume is dismissed only by the user-info replies.
        viewModel.payInfo.observe(binding.lifecycleOwner!!) {
            handlePayInfo(it)
        }
        viewModel.userInfoFailed.observe(binding.lifecycleOwner!!) {
            hideLoading()
        }
    }
    //余额刷新
    private fun refreshBalance(bean: UserInfoBean) {
        // Looks the view up by id on each update rather than through the binding, and passes the
        // balance through PriceFormatter.formatPrice before display.
        findViewById<TextView>(R.id.balance_number).text =
            PriceFormatter.formatPrice(bean.balance)
    }
    //支付方式选择
    private fun handlePayInfo(bean: PayInfoBean?){
        // A null bean does nothing. Otherwise the order number is stored first, even when payInfo
        // then turns out to be null and no payment starts.
        bean?.let {

                //本地存单号
                AppData.instance.orderNo = bean.orderNo
                val payEnvironment = bean.payEnvironment//1:微信app支付 其它:H5支付
                val payInfo = bean.payInfo ?: return@let
                // payEnvironment 1 starts the WeChat app payment; any other value, such as 0 or 2,
                // treats payInfo.qrCode as a link and hands it to openH5Pay.
                if (payEnvironment == 1) {
                    payWithWechat(payInfo)
                }
                else {
                    openH5Pay(payInfo.qrCode)
                }

        }
    }
    /**
     * 微信外H5 支付 uri
     *
     * @param appPayRequest
     */
    fun openH5Pay(appPayRequest: String?) {
        val uri = Uri.parse(appPayRequest)
        // If no installed activity handles ACTION_VIEW for this link, startActivity throws
        // ActivityNotFoundException.
        startActivity(Intent(Intent.ACTION_VIEW, uri))

    }
    /**
     * 微信app支付
     *
     * @param payInfo
     */
    fun payWithWechat(payInfo: PayInfo) {
        val mAppId = "YOUR_WX_APP_ID"


        // The IWXAPI is created with mAppId, while every PayReq field, appId included, is copied
        // unchanged from the server's payInfo. Nothing here waits for the result; the balance is
        // fetched again in onResume when the user returns.
        val api = WXAPIFactory.createWXAPI(this, mAppId, false)
        val req = PayReq()
        req.appId = payInfo.appId
        req.partnerId = payInfo.partnerId
        req.prepayId = payInfo.prepayId
        req.packageValue = payInfo.packageValue
        req.nonceStr = payInfo.nonceStr
        req.timeStamp = payInfo.timeStamp
        req.sign = payInfo.sign
        api.sendReq(req)

    }

    //余额说明弹框
    val tipsDialog by lazy {
        // Built on the first showTipsDialog call and then reused, so the balance tips string is
        // read from resources only once.
        TipsDialog( this,"关于余额", resources.getString(R.string.wallet_balance_tips))
    }

    /**
     * Bound to the layout as its handler. Each method reads and writes the outer activity's fields
     * and looks its views up by id on every call.
     */
    inner class  RechargeClickHandler(){

        //选项切换 选中背景变深 只可以选择一个项
        fun toggleRecharge1() {
            // Tapping tile 1 when it is not selected makes it white on the selected background and
            // resets tiles 2 and 3. Tapping it again resets only tile 1 and sets the index to -1,
            // which is enough because the other two are already normal. Example: index 3, then
            // toggleRecharge1, gives index 1 with only recharge_1 highlighted.
            if (this@MyWalletActivity.selectedRechargeIndex != 1) {
                //取消掉其它选中的项
                // 选中当前按钮
                this@MyWalletActivity.selectedRechargeIndex = 1
                this@MyWalletActivity.findViewById<TextView>(R.id.recharge_1).setTextColor(Color.parseColor("#ffffff"))
                this@MyWalletActivity.findViewById<TextView>(R.id.recharge_1)
                    .setBackgroundResource(R.drawable.bg_recharge_selected)
                this@MyWalletActivity.findViewById<TextView>(R.id.recharge_2).setTextColor(Color.parseColor("#333333"))
                this@MyWalletActivity.findViewById<TextView>(R.id.recharge_2)
                    .setBackgroundResource(R.drawable.bg_recharge_normal)
                this@MyWalletActivity.findViewById<TextView>(R.id.recharge_3).setTextColor(Color.parseColor("#333333"))
                this@MyWalletActivity.findViewById<TextView>(R.id.recharge_3)
                    .setBackgroundResource(R.drawable.bg_recharge_normal)
            } else {
                // 取消选中当前按钮
                this@MyWalletActivity.selectedRechargeIndex = -1
                this@MyWalletActivity.findViewById<TextView>(R.id.recharge_1).setTextColor(Color.parseColor("#333333"))
                this@MyWalletActivity.findViewById<TextView>(R.id.recharge_1)
                    .setBackgroundResource(R.drawable.bg_recharge_normal)
            }
        }

        //选项切换 选中背景变深 只可以选择一个项
        fun toggleRecharge2() {

            // Same rule as toggleRecharge1 for tile 2: selecting restyles all three tiles, while
            // deselecting resets only recharge_2.
            if (this@MyWalletActivity.selectedRechargeIndex != 2) {
                //取消掉其它选中的项
                //选中当前按钮
                this@MyWalletActivity.selectedRechargeIndex = 2
                this@MyWalletActivity.findViewById<TextView>(R.id.recharge_1).setTextColor(Color.parseColor("#333333"))
                this@MyWalletActivity.findViewById<TextView>(R.id.recharge_1)
                    .setBackgroundResource(R.drawable.bg_recharge_normal)
                this@MyWalletActivity.findViewById<TextView>(R.id.recharge_2).setTextColor(Color.parseColor("#ffffff"))
                this@MyWalletActivity.findViewById<TextView>(R.id.recharge_2)
                    .setBackgroundResource(R.drawable.bg_recharge_selected)
                this@MyWalletActivity.findViewById<TextView>(R.id.recharge_3).setTextColor(Color.parseColor("#333333"))
                this@MyWalletActivity.findViewById<TextView>(R.id.recharge_3)
                    .setBackgroundResource(R.drawable.bg_recharge_normal)
            } else {
                // 取消选中当前按钮
                this@MyWalletActivity.selectedRechargeIndex = -1
                this@MyWalletActivity.findViewById<TextView>(R.id.recharge_2).setTextColor(Color.parseColor("#333333"))
                this@MyWalletActivity.findViewById<TextView>(R.id.recharge_2)
                    .setBackgroundResource(R.drawable.bg_recharge_normal)
            }
        }

        //选项切换 选中背景变深 只可以选择一个项
        fun toggleRecharge3() {
            // Same rule for tile 3. After deselecting, the index is -1, so submitRecharge falls
            // back to the typed amount.
            if (this@MyWalletActivity.selectedRechargeIndex != 3) {
                //取消掉其它选中的项
                // 选中当前按钮
                this@MyWalletActivity.selectedRechargeIndex = 3
                this@MyWalletActivity.findViewById<TextView>(R.id.recharge_1).setTextColor(Color.parseColor("#333333"))
                this@MyWalletActivity.findViewById<TextView>(R.id.recharge_1)
                    .setBackgroundResource(R.drawable.bg_recharge_normal)
                this@MyWalletActivity.findViewById<TextView>(R.id.recharge_2).setTextColor(Color.parseColor("#333333"))
                this@MyWalletActivity.findViewById<TextView>(R.id.recharge_2)
                    .setBackgroundResource(R.drawable.bg_recharge_normal)
                this@MyWalletActivity.findViewById<TextView>(R.id.recharge_3).setTextColor(Color.parseColor("#ffffff"))
                this@MyWalletActivity.findViewById<TextView>(R.id.recharge_3)
                    .setBackgroundResource(R.drawable.bg_recharge_selected)
            } else {
                // 取消选中当前按钮
                this@MyWalletActivity.selectedRechargeIndex = -1
                this@MyWalletActivity.findViewById<TextView>(R.id.recharge_3).setTextColor(Color.parseColor("#333333"))
                this@MyWalletActivity.findViewById<TextView>(R.id.recharge_3)
                    .setBackgroundResource(R.drawable.bg_recharge_normal)
            }
        }

        //取消所有选项
        fun clearRechargeSelection() {
            // 检查当前是否有选中的项,并取消选中状态
            if (this@MyWalletActivity.selectedRechargeIndex != -1) {

                // Runs only when something is selected, resets all three tiles whatever the index
                // was, and leaves ed_money and payType untouched.
                this@MyWalletActivity.selectedRechargeIndex = -1
                this@MyWalletActivity.findViewById<TextView>(R.id.recharge_1).setTextColor(Color.parseColor("#333333"))
                this@MyWalletActivity.findViewById<TextView>(R.id.recharge_1)
                    .setBackgroundResource(R.drawable.bg_recharge_normal)
                this@MyWalletActivity.findViewById<TextView>(R.id.recharge_2).setTextColor(Color.parseColor("#333333"))
                this@MyWalletActivity.findViewById<TextView>(R.id.recharge_2)
                    .setBackgroundResource(R.drawable.bg_recharge_normal)
                this@MyWalletActivity.findViewById<TextView>(R.id.recharge_3).setTextColor(Color.parseColor("#333333"))
                this@MyWalletActivity.findViewById<TextView>(R.id.recharge_3)
                    .setBackgroundResource(R.drawable.bg_recharge_normal)
            }

        }

        /**
         * 关于余额介绍
         */
        fun showTipsDialog(){
            // Shows the lazily built tipsDialog; repeated taps reuse the same instance.
            this@MyWalletActivity.tipsDialog.show()
        }

        //微信支付点击
        fun selectWechatPay(){
            //若点击微信支付，背景选中置灰 支付宝取消背景
            this@MyWalletActivity.payType ="1"
            // Sets payType "1" and marks the WeChat row as chosen. It gives that row the selected
            // background, clears the Alipay row's background and flips both check boxes, so only
            // one method shows as chosen.
            this@MyWalletActivity.findViewById<RelativeLayout>(R.id.wechat_pay).setBackgroundResource(R.drawable.bg_pay_selected)
            this@MyWalletActivity.findViewById<RelativeLayout>(R.id.ali_pay).background =null
            this@MyWalletActivity.findViewById<CheckBox>(R.id.cb_wechat).isChecked = true
            this@MyWalletActivity.findViewById<CheckBox>(R.id.cb_ali).isChecked = false
        }

        //支付宝支付点击
        fun selectAliPay(){
            //若点击支付宝，背景选中置灰 微信取消背景
            this@MyWalletActivity.payType ="2"
            // Mirror of selectWechatPay with payType "2". The payment path actually taken is
            // decided later by payEnvironment in handlePayInfo, not by this value.
            this@MyWalletActivity.findViewById<RelativeLayout>(R.id.ali_pay).setBackgroundResource(R.drawable.bg_pay_selected)
            this@MyWalletActivity.findViewById<RelativeLayout>(R.id.wechat_pay).background =null
            this@MyWalletActivity.findViewById<CheckBox>(R.id.cb_ali).isChecked = true
            this@MyWalletActivity.findViewById<CheckBox>(R.id.cb_wechat).isChecked = false
        }

        //点击充值提交
        fun submitRecharge() {

            //判定选择支付方式，如果没有选择，弹出提示
            if(this@MyWalletActivity.payType =="0"){
                // Nothing is sent while payType is still "0", and in that case the amount
                // selection is not even looked at.
                ToastHelper(this@MyWalletActivity, "选择支付方式").show()
            }else{
                //点击的支付选项
                when(this@MyWalletActivity.selectedRechargeIndex){
                    //充值100
                    1->{
                        // A fixed tile overrides whatever is typed in ed_money; for example, index
                        // 2 sends 200.0 even if the field holds 50.
                        this@MyWalletActivity.amount = 100.0
                    }
                    //充值200
                    2->{
                        this@MyWalletActivity.amount = 200.0
                    }
                    //充值500
                    3->{
                        this@MyWalletActivity.amount = 500.0
                    }
                    -1->{
                        //未选择固定金额，取输入的金额
                            if(this@MyWalletActivity.findViewById<EditText>(R.id.ed_money).text.toString().toDoubleOrNull() != null){
                                // The field text is used only when it is a number; an empty field,
                                // or one such as a lone ".", stops the submit below.
                                this@MyWalletActivity.amount = this@MyWalletActivity.findViewById<EditText>(R.id.ed_money).text.toString().toDouble()
                            }else{
                                // Only unparsable text reaches this toast; a typed "0" or "-5"
                                // parses and is sent as it is. Returning here means no request
                                // goes out, and amount keeps its previous value.
                                ToastHelper(this@MyWalletActivity, "请输入充值金额").show()
                                return

                            }

                    }

                }

                //提交充值
                this@MyWalletActivity.viewModel.recharge(
                  this@MyWalletActivity.amount ,
                    this@MyWalletActivity.payType
                )
            }

        }

    }
    /**
     * Sets the handler first so the layout's click bindings have a target, then the toolbar. It
     * then defaults to WeChat by checking cb_wechat and setting payType "1"; the wechat_pay row
     * gets the selected background only when selectWechatPay runs.
     */
    override fun initView(savedInstanceState: Bundle?) {
        //点击事件处理
        binding.handler =RechargeClickHandler()
        //初始化toolbar
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // The right-hand action opens ReChargeListActivity through ActivityLauncher, and the
        // navigation icon finishes this screen.
        toolbar.setupToolbar(
            "余额",
            "账户明细",
            "#ffffff",
            "#ffffff",
            nextActionResId = R.drawable.icon_arrow_back,
            color = R.color.toolbar_bg_color,
            onNextAction = {
                ActivityLauncher.start(this, ReChargeListActivity::class.java)
            },
            onNavigationClick = {
                finish()
            }
        )

        /**
         * 默认微信支付点击
         */
        this@MyWalletActivity.findViewById<CheckBox>(R.id.cb_wechat).isChecked = true
        payType ="1"
    }


    /**
     * Reloads on every resume, not only on create, so the balance is fetched again when the user
     * comes back from WeChat, the H5 page or the account list. The loader shown here is hidden by
     * the userInfo or userInfoFailed observer.
     */
    override fun onResume() {
        super.onResume()
        showLoading()
        viewModel.loadUserInfo(AppData.instance.mobile)
    }
}
