/*
 * Exposes the pre-card recharge screen: the top bar, the recharge amounts group, the WeChat and
 * Alipay rows with their check boxes, and the submit view. The rows and check boxes are separate
 * fields, and nothing is wired here. Keeping one pay way checked at a time is therefore left to
 * the caller.
 */
package com.talmefen.app.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.databinding.ViewDataBinding;

import com.talmefen.app.R;
import com.talmefen.app.widget.topbar.TopBar;

/** Binding of activity_pre_card_recharge. */
public class ActivityPreCardRechargeBinding extends ViewDataBinding {
    public final TopBar topBar;
    public final ViewGroup rechargeAmounts;
    public final View wechatPay;
    public final View aliPay;
    public final CheckBox cbWechat;
    public final CheckBox cbAli;
    public final View rechargeSubmit;

    private ActivityPreCardRechargeBinding(View root) {
        super(null, root, 0);
        topBar = root.findViewById(R.id.top_bar);
        rechargeAmounts = root.findViewById(R.id.recharge_amounts);
        wechatPay = root.findViewById(R.id.wechat_pay);
        aliPay = root.findViewById(R.id.ali_pay);
        cbWechat = root.findViewById(R.id.cb_wechat);
        cbAli = root.findViewById(R.id.cb_ali);
        rechargeSubmit = root.findViewById(R.id.recharge_submit);
    }

    public static ActivityPreCardRechargeBinding bind(View root) {
        return new ActivityPreCardRechargeBinding(root);
    }
}
