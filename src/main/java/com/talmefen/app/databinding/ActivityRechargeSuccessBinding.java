package com.talmefen.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.talmefen.app.personal.ui.RechargeSuccessActivity;

/** Binding of activity_recharge_success; its handler carries no actions. */
public class ActivityRechargeSuccessBinding extends ViewDataBinding {
    private ActivityRechargeSuccessBinding(View root) {
        super(null, root, 0);
    }

    private RechargeSuccessActivity.LifecycleHelper handler;

    public RechargeSuccessActivity.LifecycleHelper getHandler() {
        return handler;
    }

    public void setHandler(RechargeSuccessActivity.LifecycleHelper handler) {
        this.handler = handler;
    }

    public static ActivityRechargeSuccessBinding bind(View root) {
        return new ActivityRechargeSuccessBinding(root);
    }
}
