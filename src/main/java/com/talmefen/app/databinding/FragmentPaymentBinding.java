/*
 * Binds the payment fragment. setClick is the only entry point and wires six views to the
 * PayOptionHandler: three pay methods, a "more" link, a type tip and the final pay button. The
 * handler is not stored, so there is no getter, and a second call replaces all six listeners.
 */
package com.talmefen.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.talmefen.app.R;
import com.talmefen.app.home.ui.PaymentFragment;

/** Binding of fragment_payment: the pay rows, "more", the type tip and the pay button call click. */
public class FragmentPaymentBinding extends ViewDataBinding {
    private FragmentPaymentBinding(View root) {
        super(null, root, 0);
    }

    public static FragmentPaymentBinding bind(View root) {
        return new FragmentPaymentBinding(root);
    }

    public void setClick(PaymentFragment.PayOptionHandler click) {
        View root = getRoot();
        root.findViewById(R.id.wechat_pay).setOnClickListener(v -> click.selectWechatPay());
        root.findViewById(R.id.balance_pay).setOnClickListener(v -> click.selectBalancePay());
        root.findViewById(R.id.ali_pay).setOnClickListener(v -> click.selectAliPay());
        root.findViewById(R.id.more_pay_text).setOnClickListener(v -> click.showMorePay());
        root.findViewById(R.id.package_type_tip).setOnClickListener(v -> click.showTipsDialog());
        root.findViewById(R.id.go_pay).setOnClickListener(v -> click.confirmPay());
    }
}
