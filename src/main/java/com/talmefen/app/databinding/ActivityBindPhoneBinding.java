package com.talmefen.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.talmefen.app.R;
import com.talmefen.app.login.ui.BindPhoneActivity;

/** Binding of activity_bind_phone: the button calls click.navigateToMain(). */
public class ActivityBindPhoneBinding extends ViewDataBinding {
    public final View bindPhoneToMain;

    private ActivityBindPhoneBinding(View root) {
        super(null, root, 0);
        bindPhoneToMain = root.findViewById(R.id.bind_phone_to_main);
    }

    public static ActivityBindPhoneBinding bind(View root) {
        return new ActivityBindPhoneBinding(root);
    }

    public void setClick(BindPhoneActivity.BindPhoneHandler click) {
        bindPhoneToMain.setOnClickListener(v -> click.navigateToMain());
    }
}
