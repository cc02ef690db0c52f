/*
 * Stores the PaymentActivity ActivityCallback for activity_payment. The setter only keeps the
 * reference and attaches no listeners, so getActivityCallback returns the last value set, or null
 * before any call.
 */
package com.talmefen.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of activity_payment: activityCallback has no handlers. */
public class ActivityPaymentBinding extends ViewDataBinding {
    private ActivityPaymentBinding(View root) {
        super(null, root, 0);
    }

    public static ActivityPaymentBinding bind(View root) {
        return new ActivityPaymentBinding(root);
    }

    private com.talmefen.app.home.ui.PaymentActivity.ActivityCallback activityCallback;

    public com.talmefen.app.home.ui.PaymentActivity.ActivityCallback getActivityCallback() {
        return activityCallback;
    }

    public void setActivityCallback(com.talmefen.app.home.ui.PaymentActivity.ActivityCallback activityCallback) {
        this.activityCallback = activityCallback;
    }
}
