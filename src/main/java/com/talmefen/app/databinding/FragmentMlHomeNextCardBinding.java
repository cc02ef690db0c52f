/*
 * Binds the panel for the next period. It holds an effective date, a normal flow layout with left
 * and total texts, a straight-line progress and gift text, a no-flow tip, and a boundless layout
 * with its image and high-speed text. setClick attaches five actions at once: switch tab, tip
 * window, open home, open detail and gift window.
 */
package com.talmefen.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.talmefen.app.R;
import com.talmefen.app.home.ui.HomeNextCardMlFragment;
import com.talmefen.app.widget.StraightLineProgress;

/** Binding of fragment_ml_home_next_card: the next period panel. */
public class FragmentMlHomeNextCardBinding extends ViewDataBinding {
    public final View cardContainer;
    public final TextView effectiveDateText;
    public final View normalFlowLayout;
    public final TextView leftFlowText;
    public final TextView totalFlowText;
    public final StraightLineProgress flowProgress;
    public final TextView giftFlowText;
    public final View noFlowTip;
    public final View boundlessLayout;
    public final ImageView boundlessImage;
    public final TextView highSpeedFlowText;

    /**
     * All eleven lookups happen once here; an id missing from the layout leaves its field null, as
     * findViewById returns null.
     */
    private FragmentMlHomeNextCardBinding(View root) {
        super(null, root, 0);
        cardContainer = root.findViewById(R.id.card_container);
        effectiveDateText = root.findViewById(R.id.effective_date_text);
        normalFlowLayout = root.findViewById(R.id.normal_flow_layout);
        leftFlowText = root.findViewById(R.id.left_flow_text);
        totalFlowText = root.findViewById(R.id.total_flow_text);
        flowProgress = root.findViewById(R.id.flow_progress);
        giftFlowText = root.findViewById(R.id.gift_flow_text);
        noFlowTip = root.findViewById(R.id.no_flow_tip);
        boundlessLayout = root.findViewById(R.id.boundless_layout);
        boundlessImage = root.findViewById(R.id.boundless_image);
        highSpeedFlowText = root.findViewById(R.id.high_speed_flow_text);
    }

    /**
     * Every listener calls into the same handler; the five target views are looked up by id on
     * each call and are not kept as fields.
     */
    public void setClick(HomeNextCardMlFragment.ClickHandler click) {
        View root = getRoot();
        root.findViewById(R.id.next_switch_tab).setOnClickListener(v -> click.switchTab());
        root.findViewById(R.id.next_tip).setOnClickListener(v -> click.showTipWindow());
        root.findViewById(R.id.next_open_home).setOnClickListener(v -> click.openHome());
        root.findViewById(R.id.next_open_detail).setOnClickListener(v -> click.openDetail());
        root.findViewById(R.id.gift_tip).setOnClickListener(v -> click.showGiftWindow());
    }

    public static FragmentMlHomeNextCardBinding bind(View root) {
        return new FragmentMlHomeNextCardBinding(root);
    }
}
