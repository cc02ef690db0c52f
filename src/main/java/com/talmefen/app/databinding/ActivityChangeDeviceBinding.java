/*
 * Exposes the change-device screen's top bar and the old and new device SN inputs. The scan and
 * submit views stay private, so only setOnClick can react to them. Setting a ClickHandler attaches
 * both listeners at once; until then, taps on those two views do nothing here.
 */
package com.talmefen.app.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

import com.talmefen.app.R;
import com.talmefen.app.device.ui.ChangeDeviceActivity;
import com.talmefen.app.widget.topbar.TopBar;

/** Binding of activity_change_device: the two SN fields; onClick wires the scan and submit buttons. */
public class ActivityChangeDeviceBinding extends ViewDataBinding {
    public final TopBar topBar;
    public final EditText etOldDeviceSn;
    public final EditText etNewDeviceSn;
    private final View scan;
    private final View submit;

    private ActivityChangeDeviceBinding(View root) {
        super(null, root, 0);
        topBar = root.findViewById(R.id.top_bar);
        etOldDeviceSn = root.findViewById(R.id.et_old_device_sn);
        etNewDeviceSn = root.findViewById(R.id.et_new_device_sn);
        scan = root.findViewById(R.id.change_device_scan);
        submit = root.findViewById(R.id.change_device_submit);
    }

    public static ActivityChangeDeviceBinding bind(View root) {
        return new ActivityChangeDeviceBinding(root);
    }

    private ChangeDeviceActivity.ClickHandler onClick;

    public ChangeDeviceActivity.ClickHandler getOnClick() {
        return onClick;
    }

    /**
     * A later call swaps both listeners for the new handler. The lambdas use the argument, so
     * after each call the field and the listeners always point to the same handler.
     */
    public void setOnClick(ChangeDeviceActivity.ClickHandler onClick) {
        this.onClick = onClick;
        scan.setOnClickListener(v -> onClick.onScanClick());
        submit.setOnClickListener(v -> onClick.onSubmitClick());
    }
}
