/*
 * Binds the panel for the current period, which holds several sub-layouts. These are a countdown
 * layout with two tips, an infinite layout with an image, and a flow layout with a half-circle
 * gauge, a warning and texts for the flow left, used and percent. The fields are public so the
 * owning fragment can show, hide and fill each part. The only click wiring is setClick, which
 * sends taps on the sync view to onRetry.
 */
package com.talmefen.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.talmefen.app.R;
import com.talmefen.app.home.ui.HomeCardFragment;
import com.talmefen.app.widget.HalfCircleProgress;

/** Binding of fragment_home_card: the current period panel. */
public class FragmentHomeCardBinding extends ViewDataBinding {
    /**
     * The outer content layout, separate from the countdown, infinite and flow sub-layouts looked
     * up below.
     */
    public final View contentLayout;
    public final TextView cardTipText;
    public final View countdownLayout;
    public final TextView countdownTopTip;
    public final TextView countdownBottomTip;
    public final View infiniteLayout;
    public final ImageView infiniteImg;
    public final View flowLayout;
    public final HalfCircleProgress circleProgress;
    public final View flowWarning;
    public final TextView flowLeaveText;
    public final TextView flowUsedText;
    public final TextView flowPercentText;
    public final TextView billEndDateText;

    private FragmentHomeCardBinding(View root) {
        super(null, root, 0);
        contentLayout = root.findViewById(R.id.content_layout);
        cardTipText = root.findViewById(R.id.card_tip_text);
        countdownLayout = root.findViewById(R.id.countdown_layout);
        countdownTopTip = root.findViewById(R.id.countdown_top_tip);
        countdownBottomTip = root.findViewById(R.id.countdown_bottom_tip);
        infiniteLayout = root.findViewById(R.id.infinite_layout);
        infiniteImg = root.findViewById(R.id.infinite_img);
        flowLayout = root.findViewById(R.id.flow_layout);
        circleProgress = root.findViewById(R.id.circle_progress);
        flowWarning = root.findViewById(R.id.flow_warning);
        flowLeaveText = root.findViewById(R.id.flow_leave_text);
        flowUsedText = root.findViewById(R.id.flow_used_text);
        flowPercentText = root.findViewById(R.id.flow_percent_text);
        billEndDateText = root.findViewById(R.id.bill_end_date_text);
    }

    public void setClick(HomeCardFragment.RetryAction click) {
        // The sync view is not kept as a field; it is looked up on each call, and a later call
        // replaces its listener.
        getRoot().findViewById(R.id.card_sync).setOnClickListener(v -> click.onRetry());
    }

    public static FragmentHomeCardBinding bind(View root) {
        return new FragmentHomeCardBinding(root);
    }
}
