/*
 * Holds the views of the order confirmation screen, each found once by id when bind wraps the root
 * view. No handlers or variables are set here. The owning screen fills the texts, reads the speed
 * checkbox, gives the pay-way list its items and attaches its own listener to pay.
 */
package com.talmefen.app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talmefen.app.R;
import com.talmefen.app.widget.topbar.TopBar;

/** Binding of activity_sure_order: package, coupon row, speed package, balance, pay ways and pay button. */
public class ActivitySureOrderBinding extends ViewDataBinding {
    public final TopBar topBar;
    public final TextView notice;
    public final TextView packageName;
    public final TextView packageType;
    public final TextView packagePrice;
    public final TextView coupon;
    public final CheckBox speed;
    public final TextView balance;
    public final RecyclerView payWayRv;
    /**
     * Typed as a plain View, so callers can attach listeners or change visibility but cannot set
     * text through this field.
     */
    public final View pay;

    private ActivitySureOrderBinding(View root) {
        // Same base call as the other bindings in this package: no binding component and no
        // observed fields.
        super(null, root, 0);
        topBar = root.findViewById(R.id.top_bar);
        notice = root.findViewById(R.id.sure_order_notice);
        packageName = root.findViewById(R.id.sure_order_package_name);
        packageType = root.findViewById(R.id.sure_order_package_type);
        packagePrice = root.findViewById(R.id.sure_order_package_price);
        coupon = root.findViewById(R.id.sure_order_coupon);
        speed = root.findViewById(R.id.sure_order_speed);
        balance = root.findViewById(R.id.sure_order_balance);
        payWayRv = root.findViewById(R.id.sure_order_pay_way_rv);
        pay = root.findViewById(R.id.sure_order_pay);
    }

    /**
     * Each call builds a new binding object and repeats every lookup.
     */
    public static ActivitySureOrderBinding bind(View root) {
        return new ActivitySureOrderBinding(root);
    }
}
