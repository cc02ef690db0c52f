/*
 * Exposes the pre-card payment screen: top bar, package name, price and balance texts, and the
 * confirm view, each looked up once at construction. The binding holds no variables, so the caller
 * sets the values and the confirm click through these fields.
 */
package com.talmefen.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.talmefen.app.R;
import com.talmefen.app.widget.topbar.TopBar;

/** Binding of activity_pre_card_pay: package, price, card balance and the pay button. */
public class ActivityPreCardPayBinding extends ViewDataBinding {
    public final TopBar topBar;
    public final TextView packageName;
    public final TextView price;
    public final TextView balance;
    public final View confirm;

    private ActivityPreCardPayBinding(View root) {
        super(null, root, 0);
        topBar = root.findViewById(R.id.top_bar);
        packageName = root.findViewById(R.id.pre_card_pay_package_name);
        price = root.findViewById(R.id.pre_card_pay_price);
        balance = root.findViewById(R.id.pre_card_pay_balance);
        confirm = root.findViewById(R.id.pre_card_pay_confirm);
    }

    public static ActivityPreCardPayBinding bind(View root) {
        return new ActivityPreCardPayBinding(root);
    }
}
