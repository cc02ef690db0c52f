package com.talmefen.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of activity_add_card: click has no handlers. */
public class ActivityAddCardBinding extends ViewDataBinding {
    private ActivityAddCardBinding(View root) {
        super(null, root, 0);
    }

    public static ActivityAddCardBinding bind(View root) {
        return new ActivityAddCardBinding(root);
    }

    public void setClick(com.talmefen.app.home.ui.AddCardActivity.ViewModelBinder click) {
    }
}
