/*
 * Exposes the promotion payment screen: top bar, notice text, three RecyclerViews and the confirm
 * view. The lists hold recharge options, activity packages and pay ways. This binding sets no
 * adapter or layout manager and holds no variables, so the caller must set both on each list. All
 * lookups happen once, in the constructor.
 */
package com.talmefen.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talmefen.app.R;
import com.talmefen.app.widget.topbar.TopBar;

/** Binding of activity_promotion_pay: recharge options, activity packages, pay ways and the pay button. */
public class ActivityPromotionPayBinding extends ViewDataBinding {
    public final TopBar topBar;
    public final TextView notice;
    public final RecyclerView optionRv;
    public final RecyclerView packageRv;
    public final RecyclerView payWayRv;
    public final View confirm;

    private ActivityPromotionPayBinding(View root) {
        super(null, root, 0);
        topBar = root.findViewById(R.id.top_bar);
        notice = root.findViewById(R.id.promotion_pay_notice);
        optionRv = root.findViewById(R.id.promotion_pay_option_rv);
        packageRv = root.findViewById(R.id.promotion_pay_package_rv);
        payWayRv = root.findViewById(R.id.promotion_pay_way_rv);
        confirm = root.findViewById(R.id.promotion_pay_confirm);
    }

    public static ActivityPromotionPayBinding bind(View root) {
        return new ActivityPromotionPayBinding(root);
    }
}
