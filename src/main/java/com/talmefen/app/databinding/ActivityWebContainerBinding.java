/*
 * Exposes the top bar and the group that hosts the web view for the web container screen; bind
 * looks both up once from the given root.
 */
package com.talmefen.app.databinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.talmefen.app.R;
import com.talmefen.app.widget.topbar.TopBar;

/** Binding of activity_web_container: the top bar and the web view's parent. */
public class ActivityWebContainerBinding extends ViewDataBinding {
    public final TopBar topBar;
    /**
     * Typed as ViewGroup, which lets callers add child views built in code, such as a web view.
     */
    public final ViewGroup webContainer;

    private ActivityWebContainerBinding(View root) {
        super(null, root, 0);
        topBar = root.findViewById(R.id.top_bar);
        webContainer = root.findViewById(R.id.web_container);
    }

    public static ActivityWebContainerBinding bind(View root) {
        return new ActivityWebContainerBinding(root);
    }
}
