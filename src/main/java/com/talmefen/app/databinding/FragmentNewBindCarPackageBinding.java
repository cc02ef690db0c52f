/*
 * Binds the package selection page: a card info header with its title, a tab layout for current
 * and next period packages, and two lists, one of classifications and one of packages. Only
 * lookups happen here; adapters and listeners are attached by the caller.
 */
package com.talmefen.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talmefen.app.R;
import com.talmefen.app.widget.DataPackageTabLayout;

/** Binding of fragment_new_bind_car_package: card header, current/next tabs, classifications and packages. */
public class FragmentNewBindCarPackageBinding extends ViewDataBinding {
    public final View contentLayout;
    public final DataPackageTabLayout packageTabView;
    public final RecyclerView classificationRv;
    public final RecyclerView packageRv;
    public final View cardInfoLayout;
    public final TextView cardInfoTitleTv;

    private FragmentNewBindCarPackageBinding(View root) {
        // No variables or listeners are set, so this class is only a typed holder for the six
        // views.
        super(null, root, 0);
        contentLayout = root.findViewById(R.id.content_layout);
        packageTabView = root.findViewById(R.id.package_tab_view);
        classificationRv = root.findViewById(R.id.classification_rv);
        packageRv = root.findViewById(R.id.package_rv);
        cardInfoLayout = root.findViewById(R.id.card_info_layout);
        cardInfoTitleTv = root.findViewById(R.id.card_info_title_tv);
    }

    public static FragmentNewBindCarPackageBinding bind(View root) {
        return new FragmentNewBindCarPackageBinding(root);
    }
}
