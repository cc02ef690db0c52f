/*
 * Lets the user choose a province from a fixed list and submits it with the device id. initData
 * fills the picker with the static list and asks the view model to load area data. provinceName
 * from the view model can preset the choice only while nothing is chosen. The picker's callback
 * overwrites the choice, and submitProvince sends it. A SUCCESS page state moves on to
 * ACWPowerOnPage.
 */
package com.talmefen.app.card.ui

import android.os.Bundle
import android.text.TextUtils
import com.talmefen.app.R
import com.talmefen.app.area.bean.AreaBean
import com.talmefen.app.base.ext.openActivity
import com.talmefen.app.base.network.AppData
import com.talmefen.app.base.ui.mvi.MviBaseActivity
import com.talmefen.app.card.vm.ACWLocationAcquisitionVm
import com.talmefen.app.databinding.PageAcwLocationAcquisitionBinding
import com.talmefen.app.utils.ToastUtils
import com.milarix.basemvvm.base.uistate.PageState
import org.jaaksi.pickerview.dataset.OptionDataSet
import org.jaaksi.pickerview.picker.OptionPicker
import topbar.TopBarView

class ACWLocationAcquisitionPage : MviBaseActivity<ACWLocationAcquisitionVm,
        PageAcwLocationAcquisitionBinding>(), OptionPicker.OnOptionSelectListener {

    override fun getTopBar(): TopBarView {
        return binding.topBar
    }

    override fun isSwipeBackEnabled(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.page_acw_location_acquisition
    }

    /**
     * 省份列表
     */
    private val provinceList = listOf(
        "北京市", "天津市", "上海市", "重庆市",
        "河北省", "山西省", "辽宁省", "吉林省", "黑龙江省",
        "江苏省", "浙江省", "安徽省", "福建省", "江西省",
        "山东省", "河南省", "湖北省", "湖南省", "广东省",
        "海南省",
        "四川省", "贵州省", "云南省", "陕西省", "甘肃省", "青海省","台湾省",
        "内蒙古自治区", "广西壮族自治区", "西藏自治区",
        "宁夏回族自治区", "新疆维吾尔自治区",
        "香港特别行政区", "澳门特别行政区"
    )

    /** 用户选择的省份名称 */
    private var selectedProvince: String? = null

    inner class ClickHandler {
        /**
         * 提交省份信息
         */
        fun submitProvince() {
            val province = selectedProvince
            if (TextUtils.isEmpty(province)) {
                ToastUtils.showToast("请选择省份")
                return
            }
            // The non-null assertion holds because TextUtils.isEmpty returned early for both null
            // and an empty string.
            viewModel.submit(AppData.instance.deviceId, province!!)
        }


        fun showPicker() {
            areaPicker.show()
        }

    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // The layout's bindings reach submitProvince and showPicker through this handler instance.
        binding.clickHandler = ClickHandler()
    }

    override fun initData() {
        super.initData()

        // Wraps each name in an AreaBean, so the picker lists provinces in provinceList order.
        val areaList = provinceList.map { province ->
            AreaBean(
                "",
                province,
                null
            )
        }
        areaPicker.setData(areaList)
        viewModel.loadAreas(this)
    }

    override fun createObserver() {
        super.createObserver()
        viewModel.pageState.observe(this) {
            when (it) {
                PageState.LOADING -> {
                    showLoading("正在处理中，请耐心等待...")
                }

                PageState.SUCCESS -> {
                    dismissLoading()
                    // Finishing after opening the next page keeps this page out of the back stack.
                    openActivity(ACWPowerOnPage::class.java)
                    finish()
                }

                PageState.ERROR -> {
                    dismissLoading()
                    ToastUtils.showToast(it.errorInfo.errorMsg)
                }

                else -> {
                    // Any other state only hides the loading dialog.
                    dismissLoading()
                }
            }
        }

        viewModel.provinceName.observe(this) {
            // The value is applied only while nothing is selected, so an earlier picker choice is
            // never replaced. Names not in provinceList are ignored.
            if (selectedProvince == null) {
                if (provinceList.contains(it)) {
                    selectedProvince = it
                    binding.provinceText.setText(selectedProvince)
                }
            }
        }

    }


    /** 省市区选择器（一级：省） */
    private val areaPicker: OptionPicker by lazy {
        // The activity serves as both context and selection listener. Being lazy, the picker is
        // built on its first use in initData.
        OptionPicker.Builder(this, 1, this).create()
    }

    override fun onOptionSelect(
        picker: OptionPicker,
        selectedPosition: IntArray,
        selectedOptions: Array<out OptionDataSet?>
    ) {
        if (selectedOptions.isNotEmpty()) {
            // Only the first option is read. A null option leaves selectedProvince null, which
            // submitProvince then rejects.
            selectedProvince = (selectedOptions[0] as AreaBean?)?.label
            binding.provinceText.setText(selectedProvince)
        }
    }


}
