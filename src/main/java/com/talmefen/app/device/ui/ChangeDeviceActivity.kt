/*
 * Lets the user swap the bound device for a new one: the old SN is prefilled from
 * AppData.instance.deviceId, and the new SN comes from the "sn" extra, from typing, or from a
 * camera scan. Scanning goes through checkCameraPermission. It starts the scanner at once if
 * access is granted; otherwise it shows a prompt whose confirm button launches the permission
 * request, and that request starts the scanner on grant. Submitting passes both field texts and
 * mOrderNo to viewModel.changeDevice. The observer in createObserver then shows loading, shows a
 * toast with the error, or on success posts to LiveDataBus and closes the screen.
 */
package com.talmefen.app.device.ui

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.maning.mlkitscanner.scan.MNScanManager
import com.maning.mlkitscanner.scan.model.MNScanConfig
import com.talmefen.app.R
import com.talmefen.app.base.network.AppData
import com.talmefen.app.base.ui.mvi.MviBaseActivity
import com.talmefen.app.databinding.ActivityChangeDeviceBinding
import com.talmefen.app.device.vm.ChangeDeviceVm
import com.talmefen.app.home.dialog.PromptDialog
import com.talmefen.app.utils.AppUtils
import com.talmefen.app.utils.ToastUtils
import com.talmefen.app.widget.TipDialog
import com.milarix.basemvvm.base.uistate.PageState
import topbar.TopBarView
import bus.LiveDataBus

/**
 * 更换设备
 * */
class ChangeDeviceActivity : MviBaseActivity<ChangeDeviceVm, ActivityChangeDeviceBinding>() {

    /**
     * Order number taken from the "content" extra in initView; it stays empty when the extra is
     * absent and is passed unchanged to changeDevice.
     */
    private var mOrderNo = ""
    private var mNewDeviceSn:String? = null

    // 请求相机权限
    private val mPromptDialog by lazy {
        // Built lazily, only when permission is missing. Its confirm action requests CAMERA
        // through the launcher below.
        PromptDialog(this, confirmText = "确定", confirm = {
            requestCameraPermissionLauncher.launch(android.Manifest.permission.CAMERA)
        })
    }

    /**
     * Registered as a field initializer, so it exists before the activity starts, as
     * registerForActivityResult requires.
     */
    private val requestCameraPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
               startScan()
            } else {
                // 用户拒绝权限
                ToastUtils.showToast("没有相机权限，请去系统设置里设置打开相机权限")
            }
        }

    private fun startScan() {
        val scanConfig = MNScanConfig.Builder()
            .isShowPhotoAlbum(true)
            .isShowBeep(false)
            .builder()
        // The scanner's callback hands resultCode and data straight to handleScanResult.
        MNScanManager.startScan(this, scanConfig) { resultCode, data ->
            handleScanResult(resultCode, data)
        }
    }


    override fun getLayoutId(): Int = R.layout.activity_change_device

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        binding.onClick = ClickHandler()
        mOrderNo = intent.getStringExtra("content") ?: ""
        val sn = intent.getStringExtra("sn") ?: ""
        // A non-empty "sn" extra prefills the new-SN field; an empty one leaves the field as laid
        // out.
        if (!TextUtils.isEmpty(sn)){
            binding.etNewDeviceSn.setText(sn)
        }
        fillOldDeviceSn()
    }


    override fun getTopBar(): TopBarView = binding.topBar

    override fun createObserver() {
        super.createObserver()

        viewModel.pageState().observe(this) {
            when (it) {
                PageState.SUCCESS -> {
                    dismissLoading()
                    ToastUtils.showToast("换绑设备成功")
                    //切有卡的控设备列表，刷新设备列表
                    LiveDataBus.getInstance().with("index", Int::class.java).value = 0
                    LiveDataBus.getInstance().with("home", String::class.java).value =
                        "refreshAndChangeCardList"
                    finish()
                }

                PageState.LOADING -> {
                    showLoading("换绑设备中...")
                }

                PageState.ERROR -> {
                    dismissLoading()
                    ToastUtils.showToast(it.errorInfo.errorMsg)
                }
                else -> dismissLoading()
            }

        }
    }


    private fun fillOldDeviceSn() {
        // With an empty deviceId the old-SN field keeps its layout content, and onSubmitClick
        // stops with a tip if that is empty too.
        if (!TextUtils.isEmpty(AppData.instance.deviceId)) {
            binding.etOldDeviceSn.setText(AppData.instance.deviceId)
        }
    }

    private fun handleScanResult(resultCode: Int?, data: Intent?) {
        // A null Intent ends handling for both success and failure, so nothing is shown.
        data ?: return
        // 0 为扫码成功，1 为扫码失败
        when (resultCode) {
            MNScanManager.RESULT_SUCCESS -> {
                val results = data.getStringArrayListExtra(MNScanManager.INTENT_KEY_RESULT_SUCCESS)
                // Only the first scanned string is used; with two results, results[0] fills the
                // field and the rest are dropped.
                if (!results.isNullOrEmpty()) {
                    val result = results[0]//扫码结果
                    binding.etNewDeviceSn.setText(result)
                }
            }

            MNScanManager.RESULT_FAIL -> {
                //扫码错误信息
                val errorMessage = data.getStringExtra(MNScanManager.INTENT_KEY_RESULT_ERROR)
                ToastUtils.showToast(errorMessage)
            }
        }
    }

    private fun checkCameraPermission() {
        // 检查相机权限
        if (ContextCompat.checkSelfPermission(
                this,
                android.Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // 已有相机权限，直接开启扫码
            startScan()
        } else {
            // 没有相机权限，先提示用户再申请权限
            mPromptDialog.setContentText("我们将获取您的相机权限来扫描设备卡号，请您同意权限。").show()
        }
    }


    inner class ClickHandler {

        fun onScanClick() {
            checkCameraPermission()
        }

        fun onSubmitClick() {
            // The old SN is checked before the new one, so with both fields empty only the old-SN
            // tip appears. TextUtils.isEmpty only tests for zero length, so a field holding spaces
            // passes.
            if (TextUtils.isEmpty(binding.etOldDeviceSn.text.toString())){
                TipDialog(this@ChangeDeviceActivity, "请输入原设备SN").show()
                return
            }
            val newDeviceSn = binding.etNewDeviceSn.text.toString()
            if (TextUtils.isEmpty(newDeviceSn)){
                TipDialog(this@ChangeDeviceActivity, "请输入新设备SN").show()
                return
            }
            mNewDeviceSn = newDeviceSn
            // Both fields are validated first; the request is sent only when
            // AppUtils.isClickAllowed() returns true.
            if (AppUtils.isClickAllowed()) {
                // The SNs are read again from the fields here rather than from the locals above,
                // and are sent untrimmed.
                viewModel.changeDevice(
                    binding.etOldDeviceSn.text.toString(),
                    binding.etNewDeviceSn.text.toString(),
                    mOrderNo
                )
            }
        }

    }

}
