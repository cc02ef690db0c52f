/*
 * Wraps the buy flow fragment's root without looking up any view or exposing any variable, so
 * callers work only through getRoot.
 */
package com.talmefen.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of fragment_buy_flow: no variables. */
public class FragmentBuyFlowBinding extends ViewDataBinding {
    private FragmentBuyFlowBinding(View root) {
        super(null, root, 0);
    }

    public static FragmentBuyFlowBinding bind(View root) {
        return new FragmentBuyFlowBinding(root);
    }
}
