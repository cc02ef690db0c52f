/*
 * Binding for the power-on page that only resolves views: the top bar, the tip and status texts
 * and the power-on button are looked up once from the root by id. No listeners or data are
 * attached here, so the owner sets the texts and the button's click handling itself.
 */
package com.talmefen.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.talmefen.app.R;
import com.talmefen.app.widget.topbar.TopBar;

/** Binding of page_acw_power_on: the power-on tip, the write status and the "powered on" button. */
public class PageAcwPowerOnBinding extends ViewDataBinding {
    public final TopBar topBar;
    public final TextView tip;
    public final TextView status;
    public final View powerOn;

    private PageAcwPowerOnBinding(View root) {
        super(null, root, 0);
        topBar = root.findViewById(R.id.top_bar);
        tip = root.findViewById(R.id.acw_power_on_tip);
        status = root.findViewById(R.id.acw_power_on_status);
        powerOn = root.findViewById(R.id.acw_power_on);
    }

    public static PageAcwPowerOnBinding bind(View root) {
        return new PageAcwPowerOnBinding(root);
    }
}
