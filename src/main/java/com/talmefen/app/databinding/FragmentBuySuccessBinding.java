package com.talmefen.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of fragment_buy_success: the button calls click.refresh(). */
public class FragmentBuySuccessBinding extends ViewDataBinding {
    private FragmentBuySuccessBinding(View root) {
        super(null, root, 0);
    }

    public static FragmentBuySuccessBinding bind(View root) {
        return new FragmentBuySuccessBinding(root);
    }

    public void setClick(com.talmefen.app.home.ui.BuySuccessFragment.RefreshAction click) {
        getRoot().findViewById(com.talmefen.app.R.id.buy_success_refresh).setOnClickListener(v -> click.refresh());
    }
}
