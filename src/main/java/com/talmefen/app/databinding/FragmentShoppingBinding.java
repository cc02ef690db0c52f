/*
 * Hand-written view binding for the shopping page: the constructor looks up every view once by id
 * from an already inflated root, and setClickHandler routes taps on the three sort tabs and on the
 * share and service views to one handler. Callers create it with bind(root) and then install the
 * handler. Until setClickHandler runs, none of those views has a listener.
 */
package com.talmefen.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.talmefen.app.R;
import com.talmefen.app.shopping.ui.ShoppingFragment;

/** Binding of fragment_shopping: the sort tabs, share and service buttons call clickHandler. */
public class FragmentShoppingBinding extends ViewDataBinding {
    public final RecyclerView shoppingListRv;
    public final SmartRefreshLayout smartRefreshLayout;
    public final View shoppingPageStatusBarView;
    public final View emptyView;
    public final TextView titleView;
    public final TextView tabDefault;
    public final TextView tabSortOne;
    public final TextView tabSortTwo;
    private final View share;
    private final View service;

    private FragmentShoppingBinding(View root) {
        // Passes no binding component and zero observable fields, so the base class tracks nothing
        // and all behaviour comes from the listeners set below.
        super(null, root, 0);
        shoppingListRv = root.findViewById(R.id.shopping_list_rv);
        smartRefreshLayout = root.findViewById(R.id.shopping_smart_refresh_layout);
        shoppingPageStatusBarView = root.findViewById(R.id.shopping_page_status_bar_view);
        emptyView = root.findViewById(R.id.shopping_empty_view);
        titleView = root.findViewById(R.id.shopping_page_title);
        tabDefault = root.findViewById(R.id.shopping_tab_default);
        tabSortOne = root.findViewById(R.id.shopping_tab_sort_one);
        tabSortTwo = root.findViewById(R.id.shopping_tab_sort_two);
        share = root.findViewById(R.id.shopping_page_share);
        service = root.findViewById(R.id.shopping_page_service);
    }

    public static FragmentShoppingBinding bind(View root) {
        return new FragmentShoppingBinding(root);
    }

    /**
     * The handler is captured in the lambdas rather than stored. Calling this again replaces every
     * listener, because a view keeps only one click listener.
     */
    public void setClickHandler(ShoppingFragment.ClickHandler clickHandler) {
        tabDefault.setOnClickListener(v -> clickHandler.selectDefaultSort());
        tabSortOne.setOnClickListener(v -> clickHandler.selectSalesSort());
        tabSortTwo.setOnClickListener(v -> clickHandler.selectPriceSort());
        share.setOnClickListener(v -> clickHandler.openShareActivity());
        service.setOnClickListener(v -> clickHandler.openServiceTab());
    }
}
