/*
 * Binding for the province-selection page: bind(root) resolves the top bar, the province text and
 * the submit view. setClickHandler keeps the handler for getClickHandler and routes a tap on the
 * province text to the picker and a tap on submit to the province submission.
 */
package com.talmefen.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.talmefen.app.R;
import com.talmefen.app.card.ui.ACWLocationAcquisitionPage;
import com.talmefen.app.widget.topbar.TopBar;

/** Binding of page_acw_location_acquisition: the province (a tap opens the picker) and submit. */
public class PageAcwLocationAcquisitionBinding extends ViewDataBinding {
    public final TopBar topBar;
    public final TextView provinceText;
    private final View submit;

    private PageAcwLocationAcquisitionBinding(View root) {
        super(null, root, 0);
        topBar = root.findViewById(R.id.top_bar);
        provinceText = root.findViewById(R.id.acw_province);
        submit = root.findViewById(R.id.acw_province_submit);
    }

    public static PageAcwLocationAcquisitionBinding bind(View root) {
        return new PageAcwLocationAcquisitionBinding(root);
    }

    /**
     * Stays null until setClickHandler runs, and getClickHandler returns whatever was last set.
     */
    private ACWLocationAcquisitionPage.ClickHandler clickHandler;

    public ACWLocationAcquisitionPage.ClickHandler getClickHandler() {
        return clickHandler;
    }

    public void setClickHandler(ACWLocationAcquisitionPage.ClickHandler handler) {
        this.clickHandler = handler;
        provinceText.setOnClickListener(v -> handler.showPicker());
        submit.setOnClickListener(v -> handler.submitProvince());
    }
}
