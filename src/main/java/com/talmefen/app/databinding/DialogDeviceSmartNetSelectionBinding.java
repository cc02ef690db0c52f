/*
 * Binds the smart-net selection dialog: a list of cards, a switch image, and confirm and cancel
 * views. setClickHandler connects all three clickable views to the handler in one step, so none of
 * them responds until it has been called after bind.
 */
package com.talmefen.app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talmefen.app.R;
import com.talmefen.app.device.dialog.SmartNetSelectionDialog;

/** Binding of dialog_device_smart_net_selection: the card list, the smart-net switch, confirm and cancel. */
public class DialogDeviceSmartNetSelectionBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final ImageView switchImage;
    /**
     * Confirm and cancel are private; their only listeners come from setClickHandler.
     */
    private final View confirm;
    private final View cancel;

    private DialogDeviceSmartNetSelectionBinding(View root) {
        super(null, root, 0);
        recyclerView = root.findViewById(R.id.smart_net_list);
        switchImage = root.findViewById(R.id.smart_net_switch);
        confirm = root.findViewById(R.id.smart_net_confirm);
        cancel = root.findViewById(R.id.smart_net_cancel);
    }

    public static DialogDeviceSmartNetSelectionBinding bind(View root) {
        return new DialogDeviceSmartNetSelectionBinding(root);
    }

    private SmartNetSelectionDialog.SmartNetSelectionClickHandler clickHandler;

    public SmartNetSelectionDialog.SmartNetSelectionClickHandler getClickHandler() {
        return clickHandler;
    }

    public void setClickHandler(SmartNetSelectionDialog.SmartNetSelectionClickHandler handler) {
        this.clickHandler = handler;
        confirm.setOnClickListener(v -> handler.onConfirm());
        cancel.setOnClickListener(v -> handler.onCancel());
        // The switch image is public too, yet its click is routed here to onToggle, so any
        // listener set on it earlier is replaced.
        switchImage.setOnClickListener(v -> handler.onToggle());
    }
}
