/*
 * Exposes the login screen's phone and code inputs, the send-code text, and three entry views:
 * code submit, one-key login and WeChat login. There is no handler variable, so the activity
 * attaches every listener through these public fields. All lookups happen once, at construction.
 */
package com.talmefen.app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.talmefen.app.R;

/** Binding of activity_login. */
public class ActivityLoginBinding extends ViewDataBinding {
    public final EditText loginPhone;
    public final EditText loginCode;
    public final TextView loginSendCode;
    public final View loginSubmit;
    public final View loginOneKey;
    public final View loginWechat;

    private ActivityLoginBinding(View root) {
        super(null, root, 0);
        loginPhone = root.findViewById(R.id.login_phone);
        loginCode = root.findViewById(R.id.login_code);
        loginSendCode = root.findViewById(R.id.login_send_code);
        loginSubmit = root.findViewById(R.id.login_submit);
        loginOneKey = root.findViewById(R.id.login_one_key);
        loginWechat = root.findViewById(R.id.login_wechat);
    }

    public static ActivityLoginBinding bind(View root) {
        return new ActivityLoginBinding(root);
    }
}
