/*
 * Same structure as the list variant of the smart-net dialog, but for a grid layout. It reuses the
 * same view ids under the names rvOperators and ivSwitch. setClick routes confirm, cancel and
 * switch clicks to the ClickHandler.
 */
package com.talmefen.app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talmefen.app.R;
import com.talmefen.app.device.dialog.SmartNetSelectionGridDialog;

/** Binding of dialog_device_smart_net_selection_grid: the card grid, the smart-net switch, confirm and cancel. */
public class DialogDeviceSmartNetSelectionGridBinding extends ViewDataBinding {
    public final RecyclerView rvOperators;
    public final ImageView ivSwitch;
    private final View confirm;
    private final View cancel;

    private DialogDeviceSmartNetSelectionGridBinding(View root) {
        super(null, root, 0);
        // The ids match the list dialog's, so both layouts must keep these ids for the lookups to
        // find their views.
        rvOperators = root.findViewById(R.id.smart_net_list);
        ivSwitch = root.findViewById(R.id.smart_net_switch);
        confirm = root.findViewById(R.id.smart_net_confirm);
        cancel = root.findViewById(R.id.smart_net_cancel);
    }

    public static DialogDeviceSmartNetSelectionGridBinding bind(View root) {
        return new DialogDeviceSmartNetSelectionGridBinding(root);
    }

    private SmartNetSelectionGridDialog.ClickHandler click;

    public SmartNetSelectionGridDialog.ClickHandler getClick() {
        return click;
    }

    /**
     * Replaces any earlier listeners on the three views; getClick returns the last handler passed
     * in.
     */
    public void setClick(SmartNetSelectionGridDialog.ClickHandler click) {
        this.click = click;
        confirm.setOnClickListener(v -> click.onConfirmClick());
        cancel.setOnClickListener(v -> click.onCancelClick());
        ivSwitch.setOnClickListener(v -> click.onSwitchClick());
    }
}
