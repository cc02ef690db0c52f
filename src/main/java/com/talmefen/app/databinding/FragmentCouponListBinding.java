/*
 * Exposes the coupon list and the pull-to-refresh layout that wraps it, each found once by id in
 * bind. Adapters and refresh or load callbacks are attached by the caller, since this class sets
 * none.
 */
package com.talmefen.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.talmefen.app.R;

/** Binding of fragment_coupon_list. */
public class FragmentCouponListBinding extends ViewDataBinding {
    public final RecyclerView rv;
    public final SmartRefreshLayout smartRefreshLayout;

    private FragmentCouponListBinding(View root) {
        super(null, root, 0);
        rv = root.findViewById(R.id.rv);
        smartRefreshLayout = root.findViewById(R.id.smart_refresh_layout);
    }

    public static FragmentCouponListBinding bind(View root) {
        return new FragmentCouponListBinding(root);
    }
}
