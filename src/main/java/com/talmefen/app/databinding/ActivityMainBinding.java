/*
 * Exposes the main screen's fragment container and tab bar as ViewGroups, each looked up once by
 * id. The binding holds no variables, so the caller does the fragment swaps and the tab handling.
 */
package com.talmefen.app.databinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.talmefen.app.R;

/** Binding of activity_main: the fragment container and the tab bar. */
public class ActivityMainBinding extends ViewDataBinding {
    public final ViewGroup mainContainer;
    public final ViewGroup mainTabs;

    private ActivityMainBinding(View root) {
        super(null, root, 0);
        mainContainer = root.findViewById(R.id.main_container);
        mainTabs = root.findViewById(R.id.main_tabs);
    }

    public static ActivityMainBinding bind(View root) {
        return new ActivityMainBinding(root);
    }
}
