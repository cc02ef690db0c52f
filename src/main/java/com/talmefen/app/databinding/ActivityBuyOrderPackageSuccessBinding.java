/*
 * Wraps the root of activity_buy_order_package_success with no views or variables. The constructor
 * is private, so bind is the only way to create one.
 */
package com.talmefen.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of activity_buy_order_package_success: no variables. */
public class ActivityBuyOrderPackageSuccessBinding extends ViewDataBinding {
    private ActivityBuyOrderPackageSuccessBinding(View root) {
        super(null, root, 0);
    }

    public static ActivityBuyOrderPackageSuccessBinding bind(View root) {
        return new ActivityBuyOrderPackageSuccessBinding(root);
    }
}
