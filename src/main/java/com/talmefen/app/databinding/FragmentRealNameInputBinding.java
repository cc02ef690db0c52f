/*
 * Binds the real-name form: phone, name, ID card and code fields plus the card number text.
 * setClickHandler wires send-code and submit. setViewModel listens to countdown and
 * countdownString and rewrites the send-code label whenever either changes. The button therefore
 * shows the remaining time while a countdown is active and the fixed prompt otherwise.
 */
package com.talmefen.app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.Observable;
import androidx.databinding.ViewDataBinding;

import com.talmefen.app.R;
import com.talmefen.app.home.ui.RealNameInputFragment;
import com.talmefen.app.home.viewmodel.RealNameInputViewModel;

/**
 * Binding of fragment_real_name_input: send-code and submit call clickHandler; the send-code
 * button shows viewModel.countdownString while viewModel.countdown runs, else "获取验证码".
 */
public class FragmentRealNameInputBinding extends ViewDataBinding {
    public final EditText etPhone;
    public final TextView tvCardNum;
    public final EditText etName;
    public final EditText etIdCard;
    public final EditText etCode;
    /**
     * Private, so only this class sets its text and click: showCountdown owns the label and
     * setClickHandler the listener.
     */
    private final TextView tvSendCode;
    private RealNameInputFragment.ClickHandler clickHandler;
    private RealNameInputViewModel viewModel;

    private FragmentRealNameInputBinding(View root) {
        super(null, root, 0);
        etPhone = root.findViewById(R.id.et_phone);
        tvCardNum = root.findViewById(R.id.tv_card_num);
        etName = root.findViewById(R.id.et_name);
        etIdCard = root.findViewById(R.id.et_id_card);
        etCode = root.findViewById(R.id.et_code);
        tvSendCode = root.findViewById(R.id.tv_send_code);
    }

    public static FragmentRealNameInputBinding bind(View root) {
        return new FragmentRealNameInputBinding(root);
    }

    public RealNameInputFragment.ClickHandler getClickHandler() {
        return clickHandler;
    }

    public void setClickHandler(RealNameInputFragment.ClickHandler clickHandler) {
        this.clickHandler = clickHandler;
        tvSendCode.setOnClickListener(v -> clickHandler.sendVerifyCode());
        // The submit button is not kept as a field; it is found again on each call.
        getRoot().findViewById(R.id.btn_submit).setOnClickListener(v -> clickHandler.submit());
    }

    public RealNameInputViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(RealNameInputViewModel viewModel) {
        this.viewModel = viewModel;
        Observable.OnPropertyChangedCallback update = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                showCountdown();
            }
        };
        // One callback serves both properties. If countdownString changes while countdown is
        // false, the label still shows the prompt. Switching countdown on then shows the string of
        // that moment, for example "60s".
        viewModel.getCountdown().addOnPropertyChangedCallback(update);
        viewModel.getCountdownString().addOnPropertyChangedCallback(update);
        // Runs once immediately so the label matches the view model's state before the first
        // change arrives.
        showCountdown();
    }

    /**
     * Needs viewModel to be set; it is called only from setViewModel and the callback it
     * registers, which guarantees that.
     */
    private void showCountdown() {
        tvSendCode.setText(viewModel.getCountdown().get() ? viewModel.getCountdownString().get() : "获取验证码");
    }
}
