/*
 * Binding for the change-phone page, kept in step with its view model by hand. setHandler sends
 * the send-code and submit taps to the activity's handler. setViewModel registers one callback on
 * three observable fields of the view model and runs it once, so the code button and the title
 * always show current values. The phone and code inputs are exposed for the owner to read.
 */
package com.talmefen.app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.Observable;
import androidx.databinding.ViewDataBinding;

import com.talmefen.app.R;
import com.talmefen.app.phone.ui.ChangePhoneActivity;
import com.talmefen.app.phone.viewmodel.ChangePhoneVm;
import com.talmefen.app.widget.topbar.TopBar;

/**
 * Binding of page_change_phone: the code button shows the countdown while it runs (and is then
 * disabled), the title follows the view model's titleName.
 */
public class PageChangePhoneBinding extends ViewDataBinding {
    public final TopBar topBar;
    public final EditText oldPhoneInput;
    public final EditText newPhoneInput;
    public final EditText verifyCodeInput;
    private final TextView sendCode;
    private final View submit;

    private PageChangePhoneBinding(View root) {
        super(null, root, 0);
        topBar = root.findViewById(R.id.top_bar);
        oldPhoneInput = root.findViewById(R.id.old_phone_input);
        newPhoneInput = root.findViewById(R.id.new_phone_input);
        verifyCodeInput = root.findViewById(R.id.verify_code_input);
        sendCode = root.findViewById(R.id.send_code);
        submit = root.findViewById(R.id.change_phone_submit);
    }

    public void setHandler(ChangePhoneActivity.ChangePhoneHandler handler) {
        sendCode.setOnClickListener(v -> handler.sendVerifyCode());
        submit.setOnClickListener(v -> handler.submitChangePhone());
    }

    public void setViewModel(ChangePhoneVm viewModel) {
        // One callback serves all three fields and ignores sender and propertyId. Any change
        // redraws both the button and the title from the current values, so the order in which
        // fields change does not matter.
        Observable.OnPropertyChangedCallback update = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                boolean counting = viewModel.getCountdown().get();
                sendCode.setEnabled(!counting);
                // While the countdown runs, the button shows countdownString. When the countdown
                // stops, it shows the send-code string resource again.
                sendCode.setText(counting ? viewModel.getCountdownString().get() : sendCode.getResources().getString(R.string.login_send_code));
                String title = viewModel.getTitleName().get();
                // A null titleName falls back to the fixed title literal.
                topBar.setTitle(title == null ? "换绑手机号" : title);
            }
        };
        viewModel.getCountdown().addOnPropertyChangedCallback(update);
        viewModel.getCountdownString().addOnPropertyChangedCallback(update);
        viewModel.getTitleName().addOnPropertyChangedCallback(update);
        // Invoked once directly so the views match the view model immediately, instead of only
        // after the first change fires.
        update.onPropertyChanged(null, 0);
    }

    public static PageChangePhoneBinding bind(View root) {
        return new PageChangePhoneBinding(root);
    }
}
