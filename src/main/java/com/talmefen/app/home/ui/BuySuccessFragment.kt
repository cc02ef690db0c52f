/*
 * Shows the payment success step. A refresh asks the view model for the card's details using the
 * stored ICCID. The answer arrives through the cardMessage observer, which ends the loading state
 * and routes to real-name verification: a native screen, a QR dialog or a web page, depending on
 * the returned tags.
 */
package com.talmefen.app.home.ui

import android.os.Bundle
import com.talmefen.app.R
import com.talmefen.app.base.network.AppData
import com.talmefen.app.base.ui.BaseFragment
import com.talmefen.app.databinding.FragmentBuySuccessBinding
import com.talmefen.app.home.bean.CardMessageBean
import com.talmefen.app.home.dialog.ThirdRealNameDialog
import com.talmefen.app.home.viewmodel.BuySuccessViewModel
import com.talmefen.app.web.WebContainerActivity
import navigation.ActivityLauncher

//开卡支付成功
class BuySuccessFragment : BaseFragment<BuySuccessViewModel, FragmentBuySuccessBinding>() {

    override fun getLayoutId(): Int = R.layout.fragment_buy_success

    /**
     * Created on first use and reused for later results in this fragment.
     */
    private val thirdRealNameDialog by lazy { ThirdRealNameDialog(mActivity) }

    companion object {
        fun newInstance(): BuySuccessFragment {
            return BuySuccessFragment()
        }
    }


    inner class RefreshAction {
        //刷新
        fun refresh() {
            showLoading()
            mViewModel.queryCardMsg(AppData.instance.iccid)
        }
    }

    private fun onCardMessage(value: CardMessageBean?) {
        dismissLoading()
        // A null result only clears the loading indicator. Tag 0 opens RealNameAuthActivity with
        // the ICCID under both keys and closes the host. Tag 1 acts only when the status is "1" or
        // "3"; any other combination does nothing.
        if (value != null) {
            if (value.realNameTag == 0) { //跳转到实名认证界面
                val extras = Bundle()
                extras.putString("iccid", AppData.instance.iccid)
                extras.putString("cardNumShow", AppData.instance.iccid)
                ActivityLauncher.start(mActivity, extras, RealNameAuthActivity::class.java)
                mActivity.finish()
            } else if (value.realNameTag == 1 && (value.realNameStatus == "1" || value.realNameStatus == "3")) {
                value.operatorAuthWay?.let {
                    if (it.authWay == 1) { //第三方实名取证码
                        // The dialog is shown before showImage looks up its image view. If there
                        // is no URL, the dialog keeps its bundled picture.
                        thirdRealNameDialog.show()
                        it.url?.let { url -> thirdRealNameDialog.showImage(url) }
                    }
                    if (it.authWay == 2) {    //跳转
                        it.url?.let { url -> openWebPage(url) }
                    }
                }
            }
        }
    }

    private fun openWebPage(url: String) {
        val extras = Bundle()
        extras.putString("url", url)
        ActivityLauncher.start(
            mActivity,
            extras,
            WebContainerActivity::class.java
        )
        mActivity.finish()
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.setClick(RefreshAction())
    }

    override fun createObserver() {
        super.createObserver()

        mViewModel.cardMessage.observe(viewLifecycleOwner) {
            onCardMessage(it)
        }
    }
}
