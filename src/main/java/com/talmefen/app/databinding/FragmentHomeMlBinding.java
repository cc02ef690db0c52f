/*
 * Binds the home page. It holds the bar with the current card number and its change-card, buy,
 * smart-net and second-auth views, plus a signal list. It also holds two tabs, each with a
 * container, for the current and next period. Nothing is wired here; the caller attaches listeners
 * and fills the list and containers.
 */
package com.talmefen.app.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talmefen.app.R;

/** Binding of fragment_home_ml: the current card's bar, the two period tabs and their panels. */
public class FragmentHomeMlBinding extends ViewDataBinding {
    public final View homeCardBar;
    public final TextView homeCardNum;
    public final View homeChangeCard;
    public final View homeBuy;
    public final View homeSmartNet;
    public final View homeSecondAuth;
    public final RecyclerView homeSignalList;
    public final TextView homeTabCurrent;
    public final TextView homeTabNext;
    /**
     * Declared as ViewGroup, unlike the other views, so child views can be added to the two period
     * containers in code.
     */
    public final ViewGroup homeCurrentContainer;
    public final ViewGroup homeNextContainer;

    private FragmentHomeMlBinding(View root) {
        super(null, root, 0);
        homeCardBar = root.findViewById(R.id.home_card_bar);
        homeCardNum = root.findViewById(R.id.home_card_num);
        homeChangeCard = root.findViewById(R.id.home_change_card);
        homeBuy = root.findViewById(R.id.home_buy);
        homeSmartNet = root.findViewById(R.id.home_smart_net);
        homeSecondAuth = root.findViewById(R.id.home_second_auth);
        homeSignalList = root.findViewById(R.id.home_signal_list);
        homeTabCurrent = root.findViewById(R.id.home_tab_current);
        homeTabNext = root.findViewById(R.id.home_tab_next);
        homeCurrentContainer = root.findViewById(R.id.home_current_container);
        homeNextContainer = root.findViewById(R.id.home_next_container);
    }

    public static FragmentHomeMlBinding bind(View root) {
        return new FragmentHomeMlBinding(root);
    }
}
