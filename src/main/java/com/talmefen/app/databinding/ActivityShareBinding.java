/*
 * Exposes the share screen's top bar and send view, each found once by id. The binding holds no
 * variable, so the caller attaches the send click.
 */
package com.talmefen.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.talmefen.app.R;
import com.talmefen.app.widget.topbar.TopBar;

/** Binding of activity_share. */
public class ActivityShareBinding extends ViewDataBinding {
    public final TopBar topBar;
    public final View shareSend;

    private ActivityShareBinding(View root) {
        super(null, root, 0);
        topBar = root.findViewById(R.id.top_bar);
        shareSend = root.findViewById(R.id.share_send);
    }

    public static ActivityShareBinding bind(View root) {
        return new ActivityShareBinding(root);
    }
}
