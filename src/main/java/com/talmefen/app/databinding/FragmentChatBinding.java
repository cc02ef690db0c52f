/*
 * Collects the chat page's views and offers two setters that attach behaviour.
 * setNavigationHandler wires the back and evaluate clicks. setViewModel ties the evaluate button's
 * enabled state to the view model's connected value. That tie only forms if a lifecycle owner is
 * set on the binding first, because the observation is scoped to it.
 */
package com.talmefen.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talmefen.app.R;
import com.talmefen.app.chat.ChatFragment;
import com.talmefen.app.chat.emotion.EmotionInputView;
import com.talmefen.app.chat.viewmodel.ChatViewModel;

/**
 * Binding of fragment_chat: back calls navigationHandler.finishActivity(), the evaluate button
 * navigationHandler.evaluateByHand(); the evaluate button is enabled while viewModel.connected.
 */
public class FragmentChatBinding extends ViewDataBinding {
    public final RecyclerView chatPageContent;
    /**
     * Always the same object as chatPageContent; code that uses either name reaches one
     * RecyclerView.
     */
    public final RecyclerView chatPageMessageList;
    public final RecyclerView chatPageSkillsList;
    public final TextView chatPageTitle;
    public final View chatPageSuspendTips;
    public final View chatPageSuspendTipsIcon;
    public final ImageView chatPageSound;
    public final View chatPageBack;
    public final View chatPageEvaluate;
    public final View chatPageStatusBarView;
    public final View chatPageSkillsGroup;
    public final View chatPageBottomLayout;
    public final EmotionInputView chatPageInput;

    private FragmentChatBinding(View root) {
        super(null, root, 0);
        chatPageContent = root.findViewById(R.id.chat_page_content);
        // The message list is the content that the status layout covers.
        chatPageMessageList = chatPageContent;
        chatPageSkillsList = root.findViewById(R.id.chat_page_skills_list);
        chatPageTitle = root.findViewById(R.id.chat_page_title);
        chatPageSuspendTips = root.findViewById(R.id.chat_page_suspend_tips);
        chatPageSuspendTipsIcon = root.findViewById(R.id.chat_page_suspend_tips_icon);
        chatPageSound = root.findViewById(R.id.chat_page_sound);
        chatPageBack = root.findViewById(R.id.chat_page_back);
        chatPageEvaluate = root.findViewById(R.id.chat_page_evaluate);
        chatPageStatusBarView = root.findViewById(R.id.chat_page_status_bar_view);
        chatPageSkillsGroup = root.findViewById(R.id.chat_page_skills_group);
        chatPageBottomLayout = root.findViewById(R.id.chat_page_bottom_layout);
        chatPageInput = root.findViewById(R.id.chat_page_input);
    }

    public static FragmentChatBinding bind(View root) {
        return new FragmentChatBinding(root);
    }

    public void setNavigationHandler(ChatFragment.NavigationHandler navigationHandler) {
        // Back and evaluate both forward to the handler; calling this again replaces both
        // listeners.
        chatPageBack.setOnClickListener(v -> navigationHandler.finishActivity());
        chatPageEvaluate.setOnClickListener(v -> navigationHandler.evaluateByHand());
    }

    public void setViewModel(ChatViewModel viewModel) {
        // With no lifecycle owner set, nothing is observed and the evaluate button keeps whatever
        // enabled state the layout gave it.
        if (getLifecycleOwner() != null) {
            // Each change of connected enables or disables the button, and the updates are bound
            // to the lifecycle owner passed in here.
            viewModel.getConnected().observe(getLifecycleOwner(), connected -> chatPageEvaluate.setEnabled(connected));
        }
    }
}
