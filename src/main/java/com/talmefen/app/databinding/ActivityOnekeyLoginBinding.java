/*
 * Stores the OneKeyLoginHandler click variable for the one-key login screen. setClick only keeps
 * it and there is no getter, so the handler cannot be read back and wires no view.
 */
package com.talmefen.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.talmefen.app.login.ui.OneKeyLoginActivity;

/** Binding of activity_onekey_login. */
public class ActivityOnekeyLoginBinding extends ViewDataBinding {
    private OneKeyLoginActivity.OneKeyLoginHandler click;

    private ActivityOnekeyLoginBinding(View root) {
        super(null, root, 0);
    }

    public static ActivityOnekeyLoginBinding bind(View root) {
        return new ActivityOnekeyLoginBinding(root);
    }

    public void setClick(OneKeyLoginActivity.OneKeyLoginHandler click) {
        this.click = click;
    }
}
