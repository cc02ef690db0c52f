/*
 * Binds the purchase success page, where the only wiring is the refresh button: setClick makes it
 * call refresh on the given action.
 */
package com.talmefen.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.talmefen.app.R;
import com.talmefen.app.home.ui.BuySuccessFragment;

/** Binding of fragment_buy_success: the real-name button calls click.refresh(). */
public class FragmentBuySuccessBinding extends ViewDataBinding {
    private BuySuccessFragment.RefreshAction click;

    private FragmentBuySuccessBinding(View root) {
        super(null, root, 0);
    }

    public static FragmentBuySuccessBinding bind(View root) {
        return new FragmentBuySuccessBinding(root);
    }

    public BuySuccessFragment.RefreshAction getClick() {
        return click;
    }

    public void setClick(BuySuccessFragment.RefreshAction click) {
        this.click = click;
        // The view is looked up at call time rather than stored, so each setClick call searches
        // the tree again and replaces the previous listener.
        getRoot().findViewById(R.id.buy_success_refresh).setOnClickListener(v -> click.refresh());
    }
}
