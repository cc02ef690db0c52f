/*
 * Binds the package order page, which exposes no views; setClick only wires the sure_select view
 * to the handler's onNextClick.
 */
package com.talmefen.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of fragment_order_package: sure_select calls click.onNextClick(). */
public class FragmentOrderPackageBinding extends ViewDataBinding {
    private FragmentOrderPackageBinding(View root) {
        super(null, root, 0);
    }

    public static FragmentOrderPackageBinding bind(View root) {
        return new FragmentOrderPackageBinding(root);
    }

    private com.talmefen.app.home.ui.OrderPackageFragment.ClickHandler click;

    public com.talmefen.app.home.ui.OrderPackageFragment.ClickHandler getClick() {
        return click;
    }

    public void setClick(com.talmefen.app.home.ui.OrderPackageFragment.ClickHandler click) {
        this.click = click;
        // Uses fully qualified names instead of imports. The view is looked up per call, and its
        // previous listener is replaced.
        getRoot().findViewById(com.talmefen.app.R.id.sure_select).setOnClickListener(v -> click.onNextClick());
    }
}
