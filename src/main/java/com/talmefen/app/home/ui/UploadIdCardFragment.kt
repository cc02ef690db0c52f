/*
 * Second real-name step: the user captures the front and back of an ID card, each image is
 * previewed in its own view, and upload runs only once both are present. The ICCID comes from the
 * arguments set by newInstance, and the loading indicator shown at upload is hidden when the view
 * model's uploadDone fires.
 */
package com.talmefen.app.home.ui

import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.talmefen.app.R
import com.talmefen.app.base.ui.BaseFragment
import com.talmefen.app.databinding.FragmentUploadIdCardBinding
import com.talmefen.app.home.viewmodel.UploadIdCardViewModel
import com.talmefen.app.idcard.IdCardCaptureManager
import com.talmefen.app.idcard.IdCardCaptureType
import com.talmefen.app.utils.ToastUtils

/** 实名认证第二步：拍摄（或选择）身份证人像面与国徽面，上传 */
class UploadIdCardFragment : BaseFragment<UploadIdCardViewModel, FragmentUploadIdCardBinding>() {
    private var mIccid = ""
    private val mCaptureMgr = IdCardCaptureManager()
    private var mFront: Uri? = null
    private var mBack: Uri? = null

    companion object {
        /**
         * Stores the ICCID in arguments rather than a constructor parameter, so it survives
         * fragment recreation.
         */
        fun newInstance(iccid: String): UploadIdCardFragment {
            return UploadIdCardFragment().apply {
                arguments = Bundle().apply { putString("iccid", iccid) }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_upload_id_card

    override fun initView(savedInstanceState: Bundle?) {
        mIccid = arguments?.getString("iccid").orEmpty()
        binding.ivFront.setOnClickListener { capture(IdCardCaptureType.FRONT, binding.ivFront) }
        binding.ivBack.setOnClickListener { capture(IdCardCaptureType.BACK, binding.ivBack) }
        binding.btnUpload.setOnClickListener {
            // Copied to locals so the null check smart-casts them for the upload call.
            val front = mFront
            val back = mBack
            if (front == null || back == null) {
                ToastUtils.showToast(getString(R.string.realname_id_card_missing))
            } else {
                showLoading()
                mViewModel.uploadIdCard(mIccid, front, back)
            }
        }
    }

    override fun createObserver() {
        mViewModel.uploadDone.observe(viewLifecycleOwner) { dismissLoading() }
    }

    private fun capture(type: IdCardCaptureType, view: ImageView) {
        mCaptureMgr.startCapture(mActivity, Bundle(), type).onResult { uri ->
            if (uri != null) {
                // A null URI leaves both the stored URI and the preview unchanged.
                if (type == IdCardCaptureType.FRONT) mFront = uri else mBack = uri
                Glide.with(this).load(uri).into(view)
            }
        }
    }
}
