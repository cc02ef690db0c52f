/*
 * Looks up the bind-phone screen's phone and code inputs, the send-code text and the submit view
 * once, at construction. It also stores the BindPhoneHandler click variable. setClick only keeps
 * the handler and wires no listener, so the activity attaches the taps itself through the public
 * fields.
 */
package com.talmefen.app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.talmefen.app.R;
import com.talmefen.app.login.ui.BindPhoneActivity;

/** Binding of activity_bind_phone: phone, code, send-code and submit views; the click variable. */
public class ActivityBindPhoneBinding extends ViewDataBinding {
    public final EditText bindPhonePhone;
    public final EditText bindPhoneCode;
    public final TextView bindPhoneSendCode;
    public final View bindPhoneSubmit;
    private BindPhoneActivity.BindPhoneHandler mClick;

    private ActivityBindPhoneBinding(View root) {
        // A null binding component and zero local fields mean this binding observes no data.
        super(null, root, 0);
        bindPhonePhone = root.findViewById(R.id.bind_phone_phone);
        bindPhoneCode = root.findViewById(R.id.bind_phone_code);
        bindPhoneSendCode = root.findViewById(R.id.bind_phone_send_code);
        bindPhoneSubmit = root.findViewById(R.id.bind_phone_submit);
    }

    public static ActivityBindPhoneBinding bind(View root) {
        return new ActivityBindPhoneBinding(root);
    }

    public void setClick(BindPhoneActivity.BindPhoneHandler click) {
        mClick = click;
    }

    public BindPhoneActivity.BindPhoneHandler getClick() {
        return mClick;
    }
}
