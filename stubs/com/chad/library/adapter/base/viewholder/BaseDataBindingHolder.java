// Stand-in for BaseRecyclerViewAdapterHelper 3.x (not served): only the members this app calls.
package com.chad.library.adapter.base.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * A BaseViewHolder that also holds the row's binding. BaseQuickAdapter tags the row's root
 * "layout/name_0" before creating this holder, so DataBindingUtil.bind finds the binding class.
 */
public class BaseDataBindingHolder<BD extends ViewDataBinding> extends BaseViewHolder {
    private final BD binding;

    public BaseDataBindingHolder(@NonNull View view) {
        super(view);
        binding = DataBindingUtil.bind(view);
    }

    @Nullable
    public BD getBinding() {
        return binding;
    }
}
