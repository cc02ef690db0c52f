/*
 * Binds the ICCID entry screen. setClick attaches the scan, send-code and submit listeners.
 * setViewmodel subscribes to the view model's code and enabled properties and refreshes the
 * send-code label whenever either changes. The label depends on the view model, so it is first
 * written when setViewmodel runs.
 */
package com.talmefen.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.Observable;
import androidx.databinding.ViewDataBinding;

import com.talmefen.app.R;
import com.talmefen.app.home.ui.InputIccidFragment;
import com.talmefen.app.home.viewmodel.InputIccidViewModel;

/**
 * Binding of fragment_input_iccid: scan, send-code and submit call click; the send-code button
 * shows viewmodel.code while the countdown runs (viewmodel.enabled), else "获取验证码".
 */
public class FragmentInputIccidBinding extends ViewDataBinding {
    private final TextView sendCode;
    private InputIccidFragment.ClickHandler click;
    private InputIccidViewModel viewmodel;

    private FragmentInputIccidBinding(View root) {
        super(null, root, 0);
        sendCode = root.findViewById(R.id.send_code);
    }

    public static FragmentInputIccidBinding bind(View root) {
        return new FragmentInputIccidBinding(root);
    }

    public InputIccidFragment.ClickHandler getClick() {
        return click;
    }

    public void setClick(InputIccidFragment.ClickHandler click) {
        this.click = click;
        getRoot().findViewById(R.id.scan).setOnClickListener(v -> click.onScanClick());
        sendCode.setOnClickListener(v -> click.onSendCodeClick());
        getRoot().findViewById(R.id.submit).setOnClickListener(v -> click.onSubmitClick());
    }

    public InputIccidViewModel getViewmodel() {
        return viewmodel;
    }

    /**
     * Both properties share one callback because the label depends on both. With enabled true and
     * code "58s", the label reads 58s; with enabled false, it shows the fixed prompt whatever code
     * holds.
     */
    public void setViewmodel(InputIccidViewModel viewmodel) {
        this.viewmodel = viewmodel;
        Observable.OnPropertyChangedCallback update = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                showCode();
            }
        };
        viewmodel.getCode().addOnPropertyChangedCallback(update);
        viewmodel.getEnabled().addOnPropertyChangedCallback(update);
        // Called once right away so the label is correct before any property changes.
        showCode();
    }

    /**
     * Needs viewmodel to be set; it is reached only from setViewmodel and from the callback it
     * registers, which guarantees that.
     */
    private void showCode() {
        sendCode.setText(viewmodel.getEnabled().get() ? viewmodel.getCode().get() : "获取验证码");
    }
}
