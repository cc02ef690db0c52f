/*
 * Exposes the payment web screen's top bar, progress bar and web view. The web view is typed as
 * com.tencent.smtt.sdk.WebView, not android.webkit's, so the layout must declare that class for
 * the lookup's cast to hold.
 */
package com.talmefen.app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.talmefen.app.R;
import com.talmefen.app.widget.topbar.TopBar;
import com.tencent.smtt.sdk.WebView;

/** Binding of activity_pay_web_intermediary: the top bar, the load progress and the web view. */
public class ActivityPayWebIntermediaryBinding extends ViewDataBinding {
    public final TopBar topBar;
    public final ProgressBar progressBar;
    public final WebView webView;

    private ActivityPayWebIntermediaryBinding(View root) {
        super(null, root, 0);
        topBar = root.findViewById(R.id.top_bar);
        progressBar = root.findViewById(R.id.progress_bar);
        webView = root.findViewById(R.id.web_view);
    }

    public static ActivityPayWebIntermediaryBinding bind(View root) {
        return new ActivityPayWebIntermediaryBinding(root);
    }
}
