/*
 * Wires the wallet recharge screen to a RechargeClickHandler: three preset amounts, the custom
 * money field, the tips link, the two pay rows and submit. Only the root is kept, and every view
 * is looked up when setHandler runs. Until it is called, none of these views responds here.
 */
package com.talmefen.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.talmefen.app.R;
import com.talmefen.app.personal.ui.MyWalletActivity;

/** Binding of activity_my_wallet: the handler takes the clicks of the presets, pay rows, tips and submit. */
public class ActivityMyWalletBinding extends ViewDataBinding {
    private final View root;

    private ActivityMyWalletBinding(View root) {
        super(null, root, 0);
        this.root = root;
    }

    private MyWalletActivity.RechargeClickHandler handler;

    public MyWalletActivity.RechargeClickHandler getHandler() {
        return handler;
    }

    /**
     * Each call finds the eight views again and replaces all their listeners with ones bound to
     * the new handler.
     */
    public void setHandler(MyWalletActivity.RechargeClickHandler handler) {
        this.handler = handler;
        root.findViewById(R.id.recharge_1).setOnClickListener(v -> handler.toggleRecharge1());
        root.findViewById(R.id.recharge_2).setOnClickListener(v -> handler.toggleRecharge2());
        root.findViewById(R.id.recharge_3).setOnClickListener(v -> handler.toggleRecharge3());
        // Only gaining focus calls clearRechargeSelection; losing focus is ignored.
        root.findViewById(R.id.ed_money).setOnFocusChangeListener((v, focused) -> {
            if (focused) handler.clearRechargeSelection();
        });
        root.findViewById(R.id.balance_tips).setOnClickListener(v -> handler.showTipsDialog());
        root.findViewById(R.id.wechat_pay).setOnClickListener(v -> handler.selectWechatPay());
        root.findViewById(R.id.ali_pay).setOnClickListener(v -> handler.selectAliPay());
        root.findViewById(R.id.recharge_submit).setOnClickListener(v -> handler.submitRecharge());
    }

    public static ActivityMyWalletBinding bind(View root) {
        return new ActivityMyWalletBinding(root);
    }
}
