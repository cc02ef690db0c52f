package com.talmefen.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.talmefen.app.R;
import com.talmefen.app.widget.topbar.TopBar;

/** Binding of activity_shopping_page. */
public class ActivityShoppingPageBinding extends ViewDataBinding {
    public final TopBar topBar;
    public final ImageView shoppingPageImage;
    public final TextView shoppingPageName;
    public final TextView shoppingPageExplain;
    public final TextView shoppingPageMoney;
    public final TextView shoppingPageSales;
    public final TextView shoppingPageRate;
    public final TextView shoppingPageSalesUp;
    public final TextView shoppingPageContent;
    public final LinearLayout shoppingPageImages;

    private ActivityShoppingPageBinding(View root) {
        super(null, root, 0);
        topBar = root.findViewById(R.id.top_bar);
        shoppingPageImage = root.findViewById(R.id.shopping_page_image);
        shoppingPageName = root.findViewById(R.id.shopping_page_name);
        shoppingPageExplain = root.findViewById(R.id.shopping_page_explain);
        shoppingPageMoney = root.findViewById(R.id.shopping_page_money);
        shoppingPageSales = root.findViewById(R.id.shopping_page_sales);
        shoppingPageRate = root.findViewById(R.id.shopping_page_rate);
        shoppingPageSalesUp = root.findViewById(R.id.shopping_page_sales_up);
        shoppingPageContent = root.findViewById(R.id.shopping_page_content);
        shoppingPageImages = root.findViewById(R.id.shopping_page_images);
    }

    public static ActivityShoppingPageBinding bind(View root) {
        return new ActivityShoppingPageBinding(root);
    }
}
