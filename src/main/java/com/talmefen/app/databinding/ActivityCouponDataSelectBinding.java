/*
 * Exposes the coupon-data selection list, the top bar and the confirm view, and sends the confirm
 * tap to ConfirmHandler.confirm.
 */
package com.talmefen.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talmefen.app.R;
import com.talmefen.app.promotion.ui.CouponDataSelectActivity;
import com.talmefen.app.widget.topbar.TopBar;

/** Binding of activity_coupon_data_select: the coupon list and its confirm button (clickHandler.confirm). */
public class ActivityCouponDataSelectBinding extends ViewDataBinding {
    public final TopBar topBar;
    public final RecyclerView couponDataSelectRv;
    /**
     * confirm is also public, so a listener set on it elsewhere replaces the one from
     * setClickHandler.
     */
    public final View confirm;

    private ActivityCouponDataSelectBinding(View root) {
        super(null, root, 0);
        topBar = root.findViewById(R.id.top_bar);
        couponDataSelectRv = root.findViewById(R.id.coupon_data_select_rv);
        confirm = root.findViewById(R.id.coupon_data_select_confirm);
    }

    /**
     * The handler is not stored, so there is no getter. Each call replaces the confirm listener,
     * and only the latest handler receives taps.
     */
    public void setClickHandler(CouponDataSelectActivity.ConfirmHandler handler) {
        confirm.setOnClickListener(v -> handler.confirm());
    }

    public static ActivityCouponDataSelectBinding bind(View root) {
        return new ActivityCouponDataSelectBinding(root);
    }
}
