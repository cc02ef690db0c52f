/*
 * Records an identity video for the ICCID passed in the fragment arguments, compresses it and
 * uploads it through the view model. The view model is asked to load a capture config; when that
 * state reports success, the config is kept in mVideoConfig. A record click runs the capture
 * manager, then VideoProcessor, then onVideoRecorded, which calls saveVideo and shows a preview.
 * The uploadSuccess observer closes the loading dialog and turns the next button on or off. If
 * recording happens before the config arrives, quality and storage size are null and the id falls
 * back to "-1".
 */
package com.talmefen.app.home.ui

import android.net.Uri
import android.os.Bundle
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.luck.picture.lib.utils.ActivityCompatHelper
import com.talmefen.app.R
import com.talmefen.app.base.ui.mvi.MviBaseFragment
import com.talmefen.app.databinding.FragmentTakeVideoBinding
import com.talmefen.app.home.dialog.AuthSuccessDialog
import com.talmefen.app.home.viewmodel.TakeVideoViewModel
import com.talmefen.app.idcard.IdCardCaptureManager
import com.talmefen.app.idcard.IdCardCaptureType
import com.talmefen.app.idcard.VideoCompressCallback
import com.talmefen.app.idcard.VideoProcessor
import com.talmefen.app.idcard.bean.IdCardCaptureConfig
import com.talmefen.app.utils.ColorUtils
import com.talmefen.app.utils.RoundedCornersTransformation
import com.talmefen.app.utils.ToastUtils
import com.milarix.basemvvm.base.uistate.PageState
import java.io.File

class TakeVideoFragment : MviBaseFragment<TakeVideoViewModel, FragmentTakeVideoBinding>() {

    /**
     * Set only when the config state reports SUCCESS, and then replaced by whatever that state
     * holds, null included.
     */
    private var mVideoConfig: IdCardCaptureConfig? = null
    private val mCaptureMgr = IdCardCaptureManager()
    /**
     * Stays empty when the arguments lack an "iccid" entry.
     */
    private var mIccid: String = ""

    companion object {

        /**
         * The "iccid" key must match the one readIccidArgument reads.
         */
        fun newInstance(iccid: String): TakeVideoFragment {
            val fragment = TakeVideoFragment()
            val args = Bundle()
            args.putString("iccid", iccid)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_take_video

    override fun isLoadingCancelable(): Boolean = true

    override fun initListener() {
        super.initListener()
        // A null message keeps the current notice text.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            when (state.pageState) {
                PageState.LOADING -> {
                    showLoadingDialog("正在查询配置信息...")
                }

                PageState.SUCCESS -> {
                    dismissLoadingDialog()
                    mVideoConfig = state.config
                    state.message?.let {
                        binding.tvNotice.text = it
                    }
                }

                PageState.ERROR -> {
                    dismissLoadingDialog()
                    ToastUtils.showToast(state.pageState.errorInfo.errorMsg)
                }

                else -> {
                    dismissLoadingDialog()
                }
            }
        }
        // This also closes the dialog opened in the compression callback's onStart, whatever the
        // result.
        viewModel.uploadSuccess.observe(viewLifecycleOwner) { success ->
            dismissLoadingDialog()
            if (success) {
                authSuccessDialog.show()
                binding.tvRecordStatus.text = "上传成功"
                binding.btnNext.setBackgroundColor(ColorUtils.getColor(R.color.app_color))
                binding.btnNext.isEnabled = true
            } else {
                binding.btnNext.setBackgroundColor(ColorUtils.getColor(R.color.app_color_trans))
                binding.btnNext.isEnabled = false
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // This sets mIccid, which initData passes to loadVideoConfig.
        readIccidArgument()
        binding.clickHandler = ClickHandler()
    }

    override fun initData() {
        super.initData()
        viewModel.loadVideoConfig(mIccid)
    }

    /**
     * Lazy, so requireActivity is only called when the dialog is first shown, after the fragment
     * is attached.
     */
    val authSuccessDialog: AuthSuccessDialog by lazy {
        AuthSuccessDialog(requireActivity())
    }

    private fun readIccidArgument() {
        arguments?.let {
            mIccid = it.getString("iccid") ?: ""
        }
    }

    private fun recordVideo() {
        val videoConfig = Bundle()
        //控制视频录制质量
        mVideoConfig?.videoQuality?.let {
            videoConfig.putInt("videoQuality", it.toInt())
        }
        mCaptureMgr.startCapture(requireActivity(), videoConfig, IdCardCaptureType.VIDEO)
            .onResult { uri: Uri? ->
                if (uri == null) {
                    ToastUtils.showToast(resources.getString(R.string.app_main_video_path_null))
                } else {
                    VideoProcessor.compressVideo(
                        mVideoConfig?.storageSize,
                        uri,
                        requireActivity().contentResolver,
                        object : VideoCompressCallback {
                            // Exactly one of onVideoFileReady and onVideoCompressed leads to
                            // onVideoRecorded, so each recording is uploaded once.
                            override fun onVideoFileReady(oriFile: File) {
                                //原始视频可以直接使用
                                onVideoRecorded(oriFile)
                            }

                            // Only the compressed file is uploaded and previewed; oriFile is not
                            // used here.
                            override fun onVideoCompressed(oriFile: File, compressFile: File) {
                                onVideoRecorded(compressFile)
                            }

                            // This dialog is closed only by the uploadSuccess observer.
                            override fun onStart() {
                                showLoadingDialog("压缩上传并校验视频...")
                            }
                        })
                }
            }
    }

    /**
     * Set on the binding so the layout can call these methods on clicks.
     */
    inner class ClickHandler {

        fun showAuthSuccessDialog() {
            authSuccessDialog.show()
        }

        fun onRecordClick() {
            recordVideo()
        }
    }

    fun onVideoRecorded(file: File) {
        // "-1" is sent when no config or config id is loaded.
        val id = mVideoConfig?.id ?: "-1"
        // The upload starts before the check below, so it still runs when the preview is skipped.
        viewModel.saveVideo(mIccid, id, file)
        // Glide must not be started against a destroyed or finishing activity, nor once this
        // fragment has left it.
        if (!isAdded || !ActivityCompatHelper.assertValidRequest(requireActivity())) {
            return
        }
        // The preview is center-cropped first, then given corners of radius 10f.
        Glide.with(requireActivity()).load(file)
            .apply(RequestOptions.bitmapTransform(
                MultiTransformation(CenterCrop(), RoundedCornersTransformation(context, 10f))))
            .into(binding.ivVideoPreview)
    }

}
