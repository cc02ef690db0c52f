/*
 * Binds the withdrawal form: the amount, real name and account fields, plus a submit view that
 * stays private. The only way to react to submit is setHandler, which routes its click to
 * submitWithdrawal. Reading and checking the field values is left to the handler's owner.
 */
package com.talmefen.app.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

import com.talmefen.app.R;
import com.talmefen.app.personal.ui.WithdrawalActivity;
import com.talmefen.app.widget.topbar.TopBar;

/** Binding of activity_withdrawal: the three fields; the handler submits. */
public class ActivityWithdrawalBinding extends ViewDataBinding {
    public final TopBar topBar;
    public final EditText etAmount;
    public final EditText etRealName;
    public final EditText etAccount;
    /**
     * Private, so outside code cannot attach its own listener; setHandler is the single entry
     * point for submit clicks.
     */
    private final View submit;

    private ActivityWithdrawalBinding(View root) {
        super(null, root, 0);
        topBar = root.findViewById(R.id.top_bar);
        etAmount = root.findViewById(R.id.et_amount);
        etRealName = root.findViewById(R.id.et_real_name);
        etAccount = root.findViewById(R.id.et_account);
        submit = root.findViewById(R.id.withdrawal_submit);
    }

    private WithdrawalActivity.WithdrawalSubmitter handler;

    public WithdrawalActivity.WithdrawalSubmitter getHandler() {
        return handler;
    }

    public void setHandler(WithdrawalActivity.WithdrawalSubmitter handler) {
        this.handler = handler;
        // The lambda captures the parameter, not the field, so switching handlers takes another
        // setHandler call.
        submit.setOnClickListener(v -> handler.submitWithdrawal());
    }

    public static ActivityWithdrawalBinding bind(View root) {
        return new ActivityWithdrawalBinding(root);
    }
}
