/*
 * Holds the AddCardActivity click variable for activity_add_card. setClick only stores it and
 * attaches no view listener, so getClick returns whatever was last set, or null before any call.
 */
package com.talmefen.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.talmefen.app.home.ui.AddCardActivity;

/** Binding of activity_add_card: the click variable (no handlers). */
public class ActivityAddCardBinding extends ViewDataBinding {
    private AddCardActivity.ViewModelBinder click;

    private ActivityAddCardBinding(View root) {
        super(null, root, 0);
    }

    public static ActivityAddCardBinding bind(View root) {
        return new ActivityAddCardBinding(root);
    }

    public AddCardActivity.ViewModelBinder getClick() {
        return click;
    }

    public void setClick(AddCardActivity.ViewModelBinder click) {
        this.click = click;
    }
}
