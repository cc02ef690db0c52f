/*
 * Wraps the market fragment's root without binding any view or variable, so the fragment works
 * only through getRoot.
 */
package com.talmefen.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of fragment_market (no views are bound). */
public class FragmentMarketBinding extends ViewDataBinding {
    private FragmentMarketBinding(View root) {
        super(null, root, 0);
    }

    public static FragmentMarketBinding bind(View root) {
        return new FragmentMarketBinding(root);
    }
}
