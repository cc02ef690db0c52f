/*
 * Exposes the real-name auth screen's top bar and its ID-card header, step header, ID-card tips
 * and video header views, plus the content area. All are plain Views found once by id. No
 * variables or listeners live here, so the caller shows or hides them.
 */
package com.talmefen.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.talmefen.app.R;
import com.talmefen.app.widget.topbar.TopBar;

/** Binding of activity_real_name_auth: the top bar, the step headers and the content area. */
public class ActivityRealNameAuthBinding extends ViewDataBinding {
    public final TopBar topBar;
    public final View idCardHeaderView;
    public final View stepHeaderView;
    public final View idCardTipsView;
    public final View videoHeaderView;
    public final View contentLayout;

    private ActivityRealNameAuthBinding(View root) {
        super(null, root, 0);
        topBar = root.findViewById(R.id.top_bar);
        idCardHeaderView = root.findViewById(R.id.id_card_header_view);
        stepHeaderView = root.findViewById(R.id.step_header_view);
        idCardTipsView = root.findViewById(R.id.id_card_tips_view);
        videoHeaderView = root.findViewById(R.id.video_header_view);
        contentLayout = root.findViewById(R.id.content_layout);
    }

    public static ActivityRealNameAuthBinding bind(View root) {
        return new ActivityRealNameAuthBinding(root);
    }
}
