/*
 * Gives the coupon-detail screen its top bar and the couponTabs ViewGroup, both found once at
 * construction. No variables or listeners are set here, so the caller handles tab switching.
 */
package com.talmefen.app.databinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.talmefen.app.R;
import com.talmefen.app.widget.topbar.TopBar;

/** Binding of activity_coupon_detail: status tabs over the coupon list. */
public class ActivityCouponDetailBinding extends ViewDataBinding {
    public final TopBar topBar;
    public final ViewGroup couponTabs;

    private ActivityCouponDetailBinding(View root) {
        super(null, root, 0);
        topBar = root.findViewById(R.id.top_bar);
        couponTabs = root.findViewById(R.id.coupon_tabs);
    }

    public static ActivityCouponDetailBinding bind(View root) {
        return new ActivityCouponDetailBinding(root);
    }
}
