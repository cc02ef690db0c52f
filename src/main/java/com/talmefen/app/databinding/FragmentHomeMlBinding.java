package com.talmefen.app.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.talmefen.app.R;

/** Binding of fragment_home_ml: the two period tabs and their panels. */
public class FragmentHomeMlBinding extends ViewDataBinding {
    public final TextView homeTabCurrent;
    public final TextView homeTabNext;
    public final ViewGroup homeCurrentContainer;
    public final ViewGroup homeNextContainer;

    private FragmentHomeMlBinding(View root) {
        super(null, root, 0);
        homeTabCurrent = root.findViewById(R.id.home_tab_current);
        homeTabNext = root.findViewById(R.id.home_tab_next);
        homeCurrentContainer = root.findViewById(R.id.home_current_container);
        homeNextContainer = root.findViewById(R.id.home_next_container);
    }

    public static FragmentHomeMlBinding bind(View root) {
        return new FragmentHomeMlBinding(root);
    }
}
