/*
 * Runs a customer-service chat screen. It asks ChatViewModel for IM app info, and on success
 * creates or reuses a SocketManager built from the returned imSetting and chatCallback; that
 * callback feeds socket events into the message list, the skills-group list and the input bar's
 * connection state. User input goes out through socketManager: typed text is sent directly, a
 * picked image is uploaded first and its URL sent when uploadState succeeds, and a tapped skill
 * group is selected with its auto-reply sent. Evaluation flows through handleInvitation,
 * evaluationState, EvaluateDialog and submitEvaluation, while the auto-evaluation listener is
 * registered only while the page is resumed and visible. socketManager stays null until the first
 * SUCCESS state, so socket calls made before then do nothing.
 */
package com.talmefen.app.chat

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnPermissionsInterceptListener
import com.luck.picture.lib.interfaces.OnRequestPermissionListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.permissions.PermissionChecker
import com.talmefen.app.R
import com.talmefen.app.base.network.AppData
import com.talmefen.app.chat.adapter.ChatAdapter
import com.talmefen.app.chat.adapter.ChatClassificationAdapter
import com.talmefen.app.chat.bean.ChatItemBean
import com.talmefen.app.chat.bean.ImKfInfo
import com.talmefen.app.chat.dialog.EvaluateDialog
import com.talmefen.app.chat.emotion.EmotionInputListener
import com.talmefen.app.chat.evaluation.AutoEvaluator
import com.talmefen.app.chat.evaluation.EvaluationController
import com.talmefen.app.chat.viewmodel.ChatViewModel
import com.talmefen.app.common.AppUiConfig
import com.talmefen.app.common.PermissionDialogMgr
import com.talmefen.app.common.UiMode
import com.talmefen.app.databinding.FragmentChatBinding
import com.talmefen.app.decoration.CommonItemDecoration
import com.talmefen.app.home.ui.ChatActivity
import com.talmefen.app.push.EventReporter
import com.talmefen.app.utils.DensityUtils
import com.talmefen.app.utils.ImageEngineProvider
import com.talmefen.app.utils.MediaTypeUtils
import com.talmefen.app.utils.PageStateUtils
import com.talmefen.app.utils.AppUtils
import com.talmefen.app.utils.ToastUtils
import com.talmefen.app.widget.DebouncedItemClickListener
import com.talmefen.app.widget.TipDialog
import com.milarix.basemvvm.base.uistate.PageState
import com.talmefen.app.base.ui.mvi.MviBaseFragment
import compress.ImageCompressEngine
import evaluate.OnEvaluateListener
import statuslayout.StatusLayoutManager

class ChatFragment :
    MviBaseFragment<ChatViewModel, FragmentChatBinding>() {

    companion object {
        /**
         * The type string is stored under the key "phone" and read back into chatType in initView;
         * showBack decides whether the back button is visible.
         */
        fun newInstance(type: String, showBack: Boolean): ChatFragment {
            val args = Bundle()
            args.putString("phone", type)
            args.putBoolean("showBack", showBack)
            val fragment = ChatFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Built on first use, which only happens in the SUCCESS, ERROR and EMPTY branches of the
     * imAppInfoState observer, so the binding already exists by then.
     */
    private val layoutManager: StatusLayoutManager by lazy {
        StatusLayoutManager.Builder(binding.chatPageContent)
            .setOnChildClickListener(ChatLayoutListener(this))
            .build()
    }

    private val adapter by lazy { ChatAdapter(mActivity, mutableListOf()) }

    // 评价
    private val evaluateDialog by lazy {
        EvaluateDialog(mActivity)
    }

    /**
     * Inactivity detector: started in initView, told about user activity after each text or image
     * send, and stopped in onDestroyView.
     */
    private val autoEvaluator = AutoEvaluator()

    /**
     * Null until imAppInfoState first reaches SUCCESS, and replaced when imSetting changes; every
     * use is a null-safe call, so a send attempted before connection is skipped silently.
     */
    private var socketManager: SocketManager? = null
    /**
     * Written by handleInvitation and read when the evaluate dialog submits, so it records whether
     * the latest evaluation request came from the socket or from the button.
     */
    private var invitationFlag = false
    /**
     * Set in onDestroyView and cleared in onCreateView; showUnConnected returns early while it is
     * true, so disconnect callbacks that arrive after the view is gone do not touch the binding.
     */
    private var isDestroying = false

    /**
     * 声音
     */
    private val beepManager = BeepManager()

    var chatType = ""
    var iccId = ""

    // 业务分类按钮
    private val classificationAdapter by lazy {
        ChatClassificationAdapter(mutableListOf())
    }

    /**
     * Passed to each new SocketManager. Each of the three connection events dismisses the loading
     * dialog opened in the LOADING branch and updates the input bar.
     */
    private val chatCallback = object : ChatCallback {
        override fun onConnected() {
            dismissLoadingDialog()
            showConnected()
        }

        override fun onDisconnected() {
            dismissLoadingDialog()
            showUnConnected()
        }

        override fun onConnectionLost() {
            dismissLoadingDialog()
            showUnConnected()
        }

        override fun onMessagesLoaded(messageList: List<ChatItemBean>) {
            adapter.setList(messageList)
            scrollToBottom()
        }

        override fun onMessageAppended(messageItem: ChatItemBean) {
            adapter.addData(messageItem)
            scrollToBottom()
        }

        // Unlike onMessageAppended, this path also hides the skills group so the input bar
        // returns, and it may play a sound.
        override fun onMessageAdded(messageItem: ChatItemBean) {
            showSkillsGroup(false)
            adapter.addData(messageItem)
            scrollToBottom()
            // Only itemType 0 triggers the beep; whether it is audible is left to BeepManager's
            // mute state.
            if (messageItem.itemType == 0) {
                beepManager.playBeep(mActivity)
            }
        }

        override fun onMessageUpdated(messageItem: ChatItemBean) {
            // The message shown under the same id is replaced; one not shown yet is added.
            val index = adapter.data.indexOfFirst { it.id == messageItem.id }
            if (index < 0) {
                adapter.addData(messageItem)
            } else {
                (adapter.data as MutableList)[index] = messageItem
                adapter.notifyItemChanged(index)
            }
            scrollToBottom()
        }

        override fun onMessageRemoved(messageId: String) {
            // Removal does not scroll, so the list keeps its current position.
            adapter.removeMessage(messageId)
        }

        override fun onInvitationRequested() {
            handleInvitation(true)
        }

        // Reads the latest appInfo from the ViewModel. A null or empty channel list hides the
        // skills group and shows the bottom input instead; otherwise the group is shown and
        // filled.
        override fun onClassificationsReady() {
            val chatInfoData = viewModel.imAppInfoState.value?.appInfo
            val channelOrgRelationList = chatInfoData?.channelOrgRelationList
            if (channelOrgRelationList.isNullOrEmpty()) {
                showSkillsGroup(false)
            } else {
                showSkillsGroup(true)
                classificationAdapter.setList(channelOrgRelationList)
            }
        }

        override fun onQuestionClassificationsShown() {
            val chatInfoData = viewModel.imAppInfoState.value?.appInfo
            val questionClassifications = chatInfoData?.questionClassifications
            // A placeholder message whose last argument carries questionClassifications; the
            // adapter's question click handler set in initQuestionList sends the chosen
            // classificationName back over the socket.
            val defaultItemBean = ChatItemBean(
                "",
                "问题分类消息为空",
                "",
                "",
                0,
                "", "", questionClassifications
            )
            adapter.addData(defaultItemBean)
            scrollToBottom()
        }

    }

    private fun scrollToBottom() {
        // The guard prevents scrolling to position -1 when the list is empty; with 5 items the
        // target is position 4.
        if (adapter.itemCount >= 1) {
            binding.chatPageMessageList.smoothScrollToPosition(adapter.itemCount - 1)
        }
    }

    private fun initQuestionList() {
        val linearLayoutManager =
            LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
        binding.chatPageMessageList.layoutManager = linearLayoutManager
        adapter.setOnQuestionClickListener {
            socketManager?.sendQuestion(it.classificationName)
        }
        binding.chatPageMessageList.adapter = adapter
    }

    /**
     * Opens a single-image picker with compression; the chosen file goes to viewModel.uploadImage,
     * and the upload result is handled by the uploadState observer.
     */
    private fun openGallery() {
        // 启动相册选择页
        PictureSelector.create(this)
            .openGallery(1) // 只选图片
            .setSelectionMode(SelectModeConfig.SINGLE) // 单选
            .setCompressEngine(ImageCompressEngine()) // 圧缩
            .setImageEngine(ImageEngineProvider.getEngine()) // 图片加载现场器
            .setPermissionsInterceptListener(object : OnPermissionsInterceptListener {
                override fun hasPermissions(fragment: Fragment?, permissionArray: Array<String>?) =
                    PermissionChecker.isCheckSelfPermission(this@ChatFragment.context, permissionArray)

                override fun requestPermission(
                    fragment: Fragment?,
                    permissionArray: Array<String>?,
                    requestPermissionListener: OnRequestPermissionListener?
                ) {
                    PermissionDialogMgr.requestPermission(fragment, permissionArray, requestPermissionListener)
                }
            })
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    // A cancelled or empty selection leaves the chat unchanged.
                    if (result.isNullOrEmpty()) return

                    val selectedMedia = result[0]

                    // 判断是否为图片
                    if (MediaTypeUtils.isImage(selectedMedia.mimeType)) {
                        // Path choice: an uncompressed item uses realPath; a compressed one uses
                        // compressPath when that is non-empty, otherwise null. Any empty result
                        // then falls back to path, so a compressed item with an empty compressPath
                        // uploads from path.
                        var filePath = if (!selectedMedia.isCompressed) {
                            selectedMedia.realPath
                        } else {
                            if (!AppUtils.isEmpty(selectedMedia.compressPath)) {
                                selectedMedia.compressPath
                            } else null
                        }

                        if (AppUtils.isEmpty(filePath)) {
                            filePath = selectedMedia.path
                        }
                        viewModel.uploadImage(filePath)
                    } else {
                        // getString needs an attached fragment, so the toast is skipped after
                        // detachment.
                        if (this@ChatFragment.context == null) return
                        ToastUtils.showToast(getString(R.string.photo_type_tip))
                    }
                }

                override fun onCancel() {
                }
            })
    }

    private fun stopAutoEvaluation() {
        EvaluationController.clearListener()
    }

    /**
     * Debounced tap on a skill group: it hides the group, reports the choice, tells the socket
     * which group was picked, then sends that group's automatic reply text if it has one.
     */
    private val adapterClick = object : DebouncedItemClickListener() {
        override fun onSafeItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            showSkillsGroup(false)
            // The position indexes classificationAdapter's data rather than the adapter parameter;
            // the two are the same because this listener is only set on classificationAdapter.
            val bean = classificationAdapter.data[position]
            // A null skillsName is reported as an empty string, so the event map never holds null.
            val skillsName = bean.skillsName ?: ""
            val map = mapOf("skillsName" to skillsName)
            EventReporter.reportEvent(mActivity,"norranex_kf_click_item",map)

            socketManager?.selectSkillsGroup(bean)
            val automaticReplyMessage = bean.automaticReplyMessage
            // TextUtils.isEmpty returns true for both null and "", so the !! on the next line only
            // runs on a non-empty value.
            if (!TextUtils.isEmpty(automaticReplyMessage))
                socketManager?.sendText(automaticReplyMessage!!)
        }
    }

    private fun initClassificationList() {
        val layoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
        classificationAdapter.setOnItemClickListener(adapterClick)
        binding.chatPageSkillsList.run {
            this.layoutManager = layoutManager
            this.addItemDecoration(
                CommonItemDecoration(
                    0, 0, 0, DensityUtils.dp2px(10)
                )
            )
            this.adapter = classificationAdapter
        }
    }

    override fun createObserver() {
        super.createObserver()
        viewModel.imAppInfoState.observe(viewLifecycleOwner) { info ->
            when (info.pageState) {
                PageState.LOADING -> {
                    // This dialog stays open until a chatCallback connection event, a reconnect
                    // decision below, or the ERROR or EMPTY branch dismisses it.
                    showLoadingDialog("正在连接到客服系统...")
                }
                PageState.SUCCESS -> {
                    layoutManager.showSuccessLayout()
                    binding.chatPageTitle.text = info.appInfo?.title
                    adapter.setKfInfo(ImKfInfo(info.appInfo?.agentAvatar, info.appInfo?.agentName))
                    info.appInfo?.let {
                        // When suspendTipsFlag is true, both the tips bar and its icon are shown;
                        // a false or null flag, or missing appInfo, hides both.
                        if (it.suspendTipsFlag == true) {
                            binding.chatPageSuspendTips.visibility = View.VISIBLE
                            if (info.appInfo?.suspendTipsFlag == true) {
                                binding.chatPageSuspendTipsIcon.visibility = View.VISIBLE
                            } else
                                binding.chatPageSuspendTipsIcon.visibility = View.GONE

                        } else {
                            binding.chatPageSuspendTips.visibility = View.GONE
                            binding.chatPageSuspendTipsIcon.visibility = View.GONE
                        }
                    } ?: run {
                        binding.chatPageSuspendTips.visibility = View.GONE
                        binding.chatPageSuspendTipsIcon.visibility = View.GONE
                    }
                    // There are three cases. With no manager yet, one is created and connected.
                    // With the same imSetting (compared with ==), the existing manager is reused:
                    // the dialog is dismissed if it is connected, otherwise connect is called.
                    // With a different imSetting, the old manager is disconnected and replaced, as
                    // after an iccid change reloads the info.
                    if (socketManager == null) {
                        socketManager = SocketManager(info.imSetting, chatCallback)
                        socketManager?.connect()
                    } else if (socketManager?.imSetting == info.imSetting) {
                        if (socketManager?.isConnected() == true)
                            dismissLoadingDialog()
                        else
                            socketManager?.connect()
                    } else {
                        socketManager?.disconnect()
                        socketManager = SocketManager(info.imSetting, chatCallback)
                        socketManager?.connect()
                    }
                }
                PageState.ERROR -> {
                    dismissLoadingDialog()
                    showUnConnected()
                    layoutManager.showErrorLayout()
                    // The error message comes from the page state and is shown in a blocking tip
                    // dialog as well as on the error layout.
                    TipDialog(mActivity, info.pageState.errorInfo.errorMsg).show()
                }
                PageState.EMPTY -> {
                    dismissLoadingDialog()
                    showUnConnected()
                    layoutManager.showEmptyLayout()
                    TipDialog(mActivity, "请求数据失败，请重试").show()
                }
                else -> {
                }
            }
        }

        // Feedback for submitEvaluation: a toast on success or error; any other state just closes
        // the loading dialog.
        viewModel.commentState.observe(viewLifecycleOwner) { state ->
            when (state) {
                PageState.LOADING -> showLoadingDialog("提交评论中...")
                PageState.SUCCESS -> {
                    dismissLoadingDialog()
                    ToastUtils.showToast("提交评论成功")
                }

                PageState.ERROR -> {
                    dismissLoadingDialog()
                    ToastUtils.showToast(state.errorInfo.errorMsg)
                }

                else -> dismissLoadingDialog()
            }
        }

        viewModel.uploadState.observe(viewLifecycleOwner) { uploadState ->
            when (uploadState.pageState) {
                PageState.LOADING -> {
                    showLoadingDialog("上传照片中...")
                }
                PageState.SUCCESS -> {
                    dismissLoadingDialog()
                    // Only a non-null URL is sent, and the send counts as user activity for the
                    // inactivity detector.
                    uploadState.uploadResult.url?.let {
                        socketManager?.sendImage(it)
                        autoEvaluator.onUserActive()
                    }
                }
                PageState.ERROR -> {
                    dismissLoadingDialog()
                    ToastUtils.showToast(uploadState.pageState.errorInfo.errorMsg)
                }
                PageState.EMPTY -> {
                    dismissLoadingDialog()
                }
                else -> {}
            }
        }

        viewModel.evaluationState.observe(viewLifecycleOwner) { evaluationState ->
            when (evaluationState.pageState) {
                PageState.LOADING -> {
                    showLoadingDialog("获取评价数据中...")
                }
                PageState.SUCCESS -> {
                    dismissLoadingDialog()
                    // The dialog's submit is handled by the OnEvaluateListener set in
                    // initListeners.
                    evaluateDialog.showEvaluation(
                        evaluationState.evaluationData,
                        evaluationState.evaluationConfig
                    )
                }
                PageState.EMPTY -> {
                    dismissLoadingDialog()
                    ToastUtils.showToast("获取评价数据为空，暂不能进行评价")
                }
                PageState.ERROR -> {
                    dismissLoadingDialog()
                    ToastUtils.showToast(evaluationState.pageState.errorInfo.errorMsg)
                }
                else -> {
                }
            }
        }
    }

    private fun updateSoundIcon() {
        // Called from initView so the icon matches BeepManager's current mute state before the
        // first toggle.
        if (beepManager.isMute()) {
            binding.chatPageSound.setImageResource(R.drawable.chat_im_top_mute)
        } else {
            binding.chatPageSound.setImageResource(R.drawable.chat_im_top_sound)
        }
    }

    internal fun loadChatData() {
        // Uses the global mobile number and the iccId captured in initView or onHiddenChanged; the
        // result arrives through the imAppInfoState observer.
        viewModel.loadImAppInfo(AppData.instance.mobile, iccId)
    }

    private fun handleInvitation(invitation: Boolean) {
        // The flag is stored before the visitorId check, so it changes even when no evaluation
        // data is requested. submitEvaluation later sends it: true for an invitation from the
        // socket, false from the page's evaluate button.
        invitationFlag = invitation
        // The visitorId comes from the current socket's imSetting, so it is null before the first
        // successful connection setup.
        val visitorId = socketManager?.imSetting?.visitorId
        if (visitorId == null) {
            ToastUtils.showToast("visitorId为空，暂不能进行评论")
            return
        }
        viewModel.requestEvaluationData(visitorId)
    }

    private fun listenAutoEvaluate() {
        // The registered callback asks the ViewModel to check evaluation with the visitorId
        // current at the time it fires, which may be null. stopAutoEvaluation clears it.
        EvaluationController.setListener {
            viewModel.checkEvaluation(socketManager?.imSetting?.visitorId)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        chatType = arguments?.getString("phone") ?: ""
        // Null when the fragment has no arguments; setBackButtonVisible treats null as hidden.
        val showBack = arguments?.getBoolean("showBack")
        // Bindings, lists and listeners are set up here before initData triggers the load, so the
        // observers' callbacks find the adapters and input listener ready.
        binding.setNavigationHandler(NavigationHandler())
        binding.setViewModel(viewModel)
        iccId = AppData.instance.iccid
        updateStatusBar()
        initQuestionList()
        initClassificationList()
        initListeners()
        updateSoundIcon()
        setBackButtonVisible(showBack)

        autoEvaluator.start() // 开启不活跃检测
    }

    private fun setBackButtonVisible(visible: Boolean?) {
        binding.chatPageBack.visibility = if (visible == true) View.VISIBLE else View.GONE
    }

    override fun initData() {
        // Starts the first IM info load; later reloads happen only when onHiddenChanged sees a new
        // iccid.
        super.initData()
        loadChatData()
    }

    override fun getLayoutId() = R.layout.fragment_chat

    private fun initListeners() {
        binding.chatPageSound.setOnClickListener {
            // The icon follows toggleMute's return value: true shows the mute icon and false shows
            // the sound icon.
            val newIconId = if (beepManager.toggleMute()) {
                R.drawable.chat_im_top_mute
            } else {
                R.drawable.chat_im_top_sound
            }
            binding.chatPageSound.setImageResource(newIconId)
        }

        evaluateDialog.setOnEvaluateListener(object : OnEvaluateListener {
            override fun onSubmit(
                answerId: String?,
                thumbsUp: Boolean,
                satisType: String,
                feedbackMsgId: String?
            ) {
                // The visitorId is read at submit time, so it reflects whichever SocketManager is
                // current, and it may be null.
                val visitorId = socketManager?.imSetting?.visitorId
                viewModel.submitEvaluation(
                    answerId,
                    visitorId,
                    thumbsUp,
                    invitationFlag,
                    satisType,
                    feedbackMsgId
                )
            }
        })

        binding.chatPageInput.setListener(object : EmotionInputListener {
            override fun onSend(text: String) {
                socketManager?.sendText(text)
                // Resets the inactivity detector only after a typed message; an image resets it in
                // the uploadState observer.
                autoEvaluator.onUserActive()
            }

            override fun onPictureClick() {
                openGallery()
            }

            override fun onEmotionClick() {
            }
        })
    }

    private fun showConnected() {
        if (context == null) {
            return
        }
        viewModel.setConnected(true)
        binding.chatPageInput.setConnectedState()
    }

    private fun showUnConnected() {
        if (isDestroying) return
        if (context == null) {
            return
        }
        viewModel.setConnected(false)
        binding.chatPageInput.setUnConnectedState()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        isDestroying = false
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Tears down in order: detector, socket, sound. socketManager is not set to null, so a
        // later SUCCESS with the same imSetting reuses it and calls connect unless isConnected
        // returns true.
        isDestroying = true
        // 在 Fragment 销毁时停止检测器
        autoEvaluator.stop()
        socketManager?.disconnect()
        beepManager.release()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Runs when the fragment is shown or hidden without being recreated, so it does the reload
        // and evaluation work that onResume would otherwise miss.
        if (!hidden) {
            // 只有当 item 数据改变了，才重新加载
            if (AppData.instance.iccid != iccId) {
                iccId = AppData.instance.iccid
                loadChatData()
            }
            val visitorId = socketManager?.imSetting?.visitorId
            viewModel.checkEvaluation(visitorId)
            listenAutoEvaluate()// 监听自动评价
        } else {
            stopAutoEvaluation()// 停止监听
        }
    }

    override fun onPause() {
        super.onPause()
        // Pausing always clears the listener; onResume re-registers it only when the fragment is
        // visible, so a hidden fragment stays unregistered.
        stopAutoEvaluation() // 停止自动评价的监听
    }

    override fun onResume() {
        super.onResume()
        if (this.isVisible) {
            val visitorId = socketManager?.imSetting?.visitorId
            viewModel.checkEvaluation(visitorId)
            listenAutoEvaluate()
        }
    }

    private fun updateStatusBar() {
        // The status-bar spacer is used with a custom UI or UiMode.FOUR and receives the
        // status-bar padding; in every other mode it is removed.
        if (AppUiConfig.isCustomUi || AppUiConfig.uiMode == UiMode.FOUR) {
            binding.chatPageStatusBarView.visibility = View.VISIBLE
            PageStateUtils.setStatusBarPadding(binding.chatPageStatusBarView)
        } else {
            binding.chatPageStatusBarView.visibility = View.GONE
        }
    }

    private fun showSkillsGroup(showSkillsGroup: Boolean) {
        // The skills group and the bottom input layout are never visible together: showing one
        // hides the other.
        if (showSkillsGroup) {
            binding.chatPageSkillsGroup.visibility = View.VISIBLE
            binding.chatPageBottomLayout.visibility = View.GONE
        } else {
            binding.chatPageSkillsGroup.visibility = View.GONE
            binding.chatPageBottomLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Passed to the layout binding in initView; it closes the host activity or starts a manual
     * evaluation.
     */
    inner class NavigationHandler {

        fun finishActivity() {
            val activity = mActivity
            // Finishes only when hosted by ChatActivity; in any other host this does nothing.
            if (activity is ChatActivity) {
                activity.finish() // Finish the activity
            }
        }

        fun evaluateByHand() {
            // Passing false marks the evaluation as user-started, and that flag is sent with
            // submitEvaluation.
            handleInvitation(false)
        }
    }

}
