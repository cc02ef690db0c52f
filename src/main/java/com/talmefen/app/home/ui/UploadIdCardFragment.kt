package com.talmefen.app.home.ui

import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import com.talmefen.app.R
import com.talmefen.app.base.ui.BaseFragment
import com.talmefen.app.databinding.FragmentUploadIdCardBinding
import com.talmefen.app.home.viewmodel.UploadIdCardViewModel
import com.talmefen.app.idcard.IdCardCaptureManager
import com.talmefen.app.idcard.IdCardCaptureType
import toast.ToastHelper

/** 实名第二步：拍摄或选取身份证人像面与国徽面，上传后进入视频认证 */
class UploadIdCardFragment : BaseFragment<UploadIdCardViewModel, FragmentUploadIdCardBinding>() {
    private var mIccid = ""
    private val captureManager = IdCardCaptureManager()
    private var front: Uri? = null
    private var back: Uri? = null

    companion object {
        fun newInstance(iccid: String): UploadIdCardFragment {
            return UploadIdCardFragment().apply {
                arguments = Bundle().apply { putString("iccid", iccid) }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_upload_id_card

    override fun initView(savedInstanceState: Bundle?) {
        mIccid = arguments?.getString("iccid").orEmpty()
        binding.setClick(ClickHandler())
    }

    override fun createObserver() {
        super.createObserver()
        mViewModel.uploaded.observe(viewLifecycleOwner) { dismissLoading() }
    }

    private fun capture(type: IdCardCaptureType, image: ImageView) {
        captureManager.startCapture(mActivity, Bundle(), type).onResult { uri ->
            if (uri != null) {
                if (type == IdCardCaptureType.FRONT) front = uri else back = uri
                image.setImageURI(uri)
            }
        }
    }

    private fun read(uri: Uri): ByteArray = mActivity.contentResolver.openInputStream(uri)!!.use { it.readBytes() }

    inner class ClickHandler {
        fun captureFront() = capture(IdCardCaptureType.FRONT, binding.ivFront)

        fun captureBack() = capture(IdCardCaptureType.BACK, binding.ivBack)

        fun upload() {
            val front = front
            val back = back
            if (front == null || back == null) {
                ToastHelper(mActivity, "请上传身份证人像面和国徽面").show()
                return
            }
            showLoading()
            mViewModel.uploadIdCard(mIccid, read(front), read(back))
        }
    }
}
