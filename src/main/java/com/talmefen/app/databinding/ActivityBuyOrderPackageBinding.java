/*
 * Wraps the root of activity_buy_order_package with no looked-up views and no variables; bind
 * always creates a fresh instance.
 */
package com.talmefen.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of activity_buy_order_package: no variables. */
public class ActivityBuyOrderPackageBinding extends ViewDataBinding {
    private ActivityBuyOrderPackageBinding(View root) {
        super(null, root, 0);
    }

    public static ActivityBuyOrderPackageBinding bind(View root) {
        return new ActivityBuyOrderPackageBinding(root);
    }
}
