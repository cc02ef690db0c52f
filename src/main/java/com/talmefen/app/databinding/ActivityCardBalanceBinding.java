/*
 * Exposes the card-balance screen's top bar and its balance, iccid, coupon and flow-coupon text
 * views, and keeps a CardBalanceVm reference for the activity. The root is kept so that setActions
 * can look up the four buttons later. Each button's click then goes to the matching CardActions
 * method.
 */
package com.talmefen.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.talmefen.app.R;
import com.talmefen.app.personal.ui.CardBalanceActivity;
import com.talmefen.app.personal.viewmodel.CardBalanceVm;
import com.talmefen.app.widget.topbar.TopBar;

/** Binding of activity_card_balance: the balance fields; the actions take the four buttons. */
public class ActivityCardBalanceBinding extends ViewDataBinding {
    public final TopBar topBar;
    public final TextView tvCardBalance;
    public final TextView tvIccid;
    public final TextView tvCouponAmount;
    public final TextView tvFlowCoupon;
    private final View root;
    /**
     * The view model is only stored; no view reads it here, so callers fill the text views.
     */
    private CardBalanceVm viewModel;
    private CardBalanceActivity.CardActions actions;

    private ActivityCardBalanceBinding(View root) {
        super(null, root, 0);
        this.root = root;
        topBar = root.findViewById(R.id.top_bar);
        tvCardBalance = root.findViewById(R.id.tv_card_balance);
        tvIccid = root.findViewById(R.id.tv_iccid);
        tvCouponAmount = root.findViewById(R.id.tv_coupon_amount);
        tvFlowCoupon = root.findViewById(R.id.tv_flow_coupon);
    }

    public CardBalanceVm getViewModel() {
        return viewModel;
    }

    public void setViewModel(CardBalanceVm viewModel) {
        this.viewModel = viewModel;
    }

    public CardBalanceActivity.CardActions getActions() {
        return actions;
    }

    /**
     * Every call reattaches all four listeners and replaces the earlier ones. Each lambda captures
     * the actions argument, not the field.
     */
    public void setActions(CardBalanceActivity.CardActions actions) {
        this.actions = actions;
        // The buttons are looked up on every call rather than cached; a tap on bind_card, for
        // example, ends in onBindCardClick.
        root.findViewById(R.id.bind_card).setOnClickListener(v -> actions.onBindCardClick());
        root.findViewById(R.id.coupon_detail).setOnClickListener(v -> actions.onCouponDetailClick());
        root.findViewById(R.id.coupon_data).setOnClickListener(v -> actions.onCouponDataClick());
        root.findViewById(R.id.recharge).setOnClickListener(v -> actions.onRechargeClick());
    }

    public static ActivityCardBalanceBinding bind(View root) {
        return new ActivityCardBalanceBinding(root);
    }
}
