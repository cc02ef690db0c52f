/*
 * Stores the RechargeSuccessActivity BindingHandler for activity_recharge_success. setHandler only
 * keeps the reference and wires no view, so getHandler returns the last handler set, or null
 * before any.
 */
package com.talmefen.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.talmefen.app.personal.ui.RechargeSuccessActivity;

/** Binding of activity_recharge_success; its handler carries no actions. */
public class ActivityRechargeSuccessBinding extends ViewDataBinding {
    private ActivityRechargeSuccessBinding(View root) {
        super(null, root, 0);
    }

    private RechargeSuccessActivity.BindingHandler handler;

    public RechargeSuccessActivity.BindingHandler getHandler() {
        return handler;
    }

    public void setHandler(RechargeSuccessActivity.BindingHandler handler) {
        this.handler = handler;
    }

    public static ActivityRechargeSuccessBinding bind(View root) {
        return new ActivityRechargeSuccessBinding(root);
    }
}
