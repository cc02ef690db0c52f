/*
 * Wraps the root of activity_chat with no looked-up views or variables; bind always returns a new
 * instance.
 */
package com.talmefen.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of activity_chat: only the fragment container. */
public class ActivityChatBinding extends ViewDataBinding {
    private ActivityChatBinding(View root) {
        super(null, root, 0);
    }

    public static ActivityChatBinding bind(View root) {
        return new ActivityChatBinding(root);
    }
}
