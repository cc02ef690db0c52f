/*
 * Exposes the pay-for-another screen: top bar, order number, time and tip texts, the content text
 * and the share view, each found once by id at construction. No variable or listener is set here,
 * so the caller fills the texts and handles the share tap.
 */
package com.talmefen.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.talmefen.app.R;
import com.talmefen.app.widget.topbar.TopBar;

/** Binding of activity_pay_for_another: order number, time left, the content to share and its button. */
public class ActivityPayForAnotherBinding extends ViewDataBinding {
    public final TopBar topBar;
    public final TextView orderNum;
    public final TextView time;
    public final TextView tip;
    public final TextView content;
    public final View share;

    private ActivityPayForAnotherBinding(View root) {
        super(null, root, 0);
        topBar = root.findViewById(R.id.top_bar);
        orderNum = root.findViewById(R.id.pay_for_another_order_num);
        time = root.findViewById(R.id.pay_for_another_time);
        tip = root.findViewById(R.id.pay_for_another_tip);
        content = root.findViewById(R.id.pay_for_another_content);
        share = root.findViewById(R.id.pay_for_another_share);
    }

    public static ActivityPayForAnotherBinding bind(View root) {
        return new ActivityPayForAnotherBinding(root);
    }
}
