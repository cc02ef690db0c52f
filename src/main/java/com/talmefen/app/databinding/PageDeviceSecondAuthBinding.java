/*
 * Binding for the device second real-name page. The constructor resolves the two MAC inputs with
 * their scan buttons, the code input, the phone text, the code button and the submit button.
 * setClickHandler sends taps to the page's handler. setViewModel keeps the phone text and the code
 * button in step with the view model's phone, countdown flag and countdown string. The page reads
 * the input fields directly.
 */
package com.talmefen.app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.Observable;
import androidx.databinding.ViewDataBinding;

import com.talmefen.app.R;
import com.talmefen.app.authentication.ui.DeviceSecondAuthPage;
import com.talmefen.app.authentication.vm.DeviceSecondAuthVm;
import com.talmefen.app.utils.CommonUtil;
import com.talmefen.app.widget.topbar.TopBar;

/**
 * Binding of page_device_second_auth: the MAC fields with their scan buttons, the phone, the code with its
 * send button (the countdown text while it runs) and the submit button.
 */
public class PageDeviceSecondAuthBinding extends ViewDataBinding {
    public final TopBar topBar;
    public final TextView tipText;
    public final TextView submitBtn;
    public final EditText macAddressEt;
    public final EditText terminalMacAddressEt;
    public final View macScanIv;
    public final View terminalMacScanIv;
    public final EditText verifyCodeEt;
    private final TextView phoneText;
    private final TextView sendCode;

    private PageDeviceSecondAuthBinding(View root) {
        super(null, root, 0);
        topBar = root.findViewById(R.id.top_bar);
        tipText = root.findViewById(R.id.second_auth_tip);
        submitBtn = root.findViewById(R.id.second_auth_submit);
        macAddressEt = root.findViewById(R.id.second_auth_mac);
        terminalMacAddressEt = root.findViewById(R.id.second_auth_terminal_mac);
        macScanIv = root.findViewById(R.id.second_auth_mac_scan);
        terminalMacScanIv = root.findViewById(R.id.second_auth_terminal_mac_scan);
        verifyCodeEt = root.findViewById(R.id.second_auth_code);
        phoneText = root.findViewById(R.id.second_auth_phone);
        sendCode = root.findViewById(R.id.second_auth_send_code);
    }

    public static PageDeviceSecondAuthBinding bind(View root) {
        return new PageDeviceSecondAuthBinding(root);
    }

    public void setClickHandler(DeviceSecondAuthPage.ClickHandler handler) {
        submitBtn.setOnClickListener(v -> handler.onConfirmClick());
        // Both scan buttons call the same onScanClick, so the handler cannot tell from the call
        // which MAC field was tapped.
        macScanIv.setOnClickListener(v -> handler.onScanClick());
        terminalMacScanIv.setOnClickListener(v -> handler.onScanClick());
        sendCode.setOnClickListener(v -> handler.onSendCodeClick());
    }

    public void setViewModel(DeviceSecondAuthVm vm) {
        // Rereads every field whatever changed, which is why a single instance can be registered
        // on all three observables.
        Observable.OnPropertyChangedCallback update = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                phoneText.setText(vm.getPhone().get());
                // While countdown is true, the button shows countdownString and is disabled. Once
                // countdown turns false, the button shows the fixed send-code label and is enabled
                // again.
                sendCode.setText(vm.getCountdown().get() ? vm.getCountdownString().get() : "获取验证码");
                sendCode.setEnabled(!vm.getCountdown().get());
            }
        };
        vm.getPhone().addOnPropertyChangedCallback(update);
        vm.getCountdown().addOnPropertyChangedCallback(update);
        vm.getCountdownString().addOnPropertyChangedCallback(update);
        // Called once by hand so the phone and the button show the current values before any
        // change fires.
        update.onPropertyChanged(null, 0);
    }

    public void setCommonUtil(CommonUtil commonUtil) {
    }
}
