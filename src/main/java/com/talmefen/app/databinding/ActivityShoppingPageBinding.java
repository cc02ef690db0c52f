/*
 * Exposes every view of the product purchase page in order: product image, name, explanation,
 * price, sales and rate texts, then the detail content and image strip. After those come the
 * address form, the handler form, and the pay and submit controls. All twenty-five fields are
 * found once by id in the constructor. The binding holds no variables or listeners, so the caller
 * fills the views and reacts to taps.
 */
package com.talmefen.app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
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
    /**
     * Address section: a Spinner plus receiver, mobile, area, detail and code fields. The Spinner
     * shows no entries until the caller gives it an adapter.
     */
    public final Spinner shoppingPageAddress;
    public final EditText shoppingPageReceiver;
    public final EditText shoppingPageMobile;
    public final TextView shoppingPageArea;
    public final EditText shoppingPageAddressDetail;
    public final EditText shoppingPageCode;
    public final View shoppingPageSendCode;
    public final View shoppingPageSaveAddress;
    /**
     * Handler section: a group view, a Spinner, name and ID-number inputs, and an add view, each
     * typed as declared here.
     */
    public final View shoppingPageHandlerGroup;
    public final Spinner shoppingPageHandler;
    public final EditText shoppingPageHandlerName;
    public final EditText shoppingPageIdNo;
    public final View shoppingPageAddHandler;
    public final View shoppingPagePayGroup;
    /**
     * Among the pay controls, only the Alipay RadioButton has a specific type.
     * shoppingPagePayGroup is a plain View, so the caller must cast it before using any group
     * method.
     */
    public final RadioButton shoppingPagePayAli;
    /**
     * Submit is typed Button, so the layout must hold a Button or a subclass at that id; the
     * fields declared View accept any view.
     */
    public final Button shoppingPageSubmit;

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
        shoppingPageAddress = root.findViewById(R.id.shopping_page_address);
        shoppingPageReceiver = root.findViewById(R.id.shopping_page_receiver);
        shoppingPageMobile = root.findViewById(R.id.shopping_page_mobile);
        shoppingPageArea = root.findViewById(R.id.shopping_page_area);
        shoppingPageAddressDetail = root.findViewById(R.id.shopping_page_address_detail);
        shoppingPageCode = root.findViewById(R.id.shopping_page_code);
        shoppingPageSendCode = root.findViewById(R.id.shopping_page_send_code);
        shoppingPageSaveAddress = root.findViewById(R.id.shopping_page_save_address);
        shoppingPageHandlerGroup = root.findViewById(R.id.shopping_page_handler_group);
        shoppingPageHandler = root.findViewById(R.id.shopping_page_handler);
        shoppingPageHandlerName = root.findViewById(R.id.shopping_page_handler_name);
        shoppingPageIdNo = root.findViewById(R.id.shopping_page_id_no);
        shoppingPageAddHandler = root.findViewById(R.id.shopping_page_add_handler);
        shoppingPagePayGroup = root.findViewById(R.id.shopping_page_pay_group);
        shoppingPagePayAli = root.findViewById(R.id.shopping_page_pay_ali);
        shoppingPageSubmit = root.findViewById(R.id.shopping_page_submit);
    }

    public static ActivityShoppingPageBinding bind(View root) {
        return new ActivityShoppingPageBinding(root);
    }
}
