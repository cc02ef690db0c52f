/*
 * Declares the abstract binding for the personal page. It holds nineteen views passed in through
 * the constructor and three nullable variables: a callback, a view model and a view. Unlike the
 * other bindings in this package, nothing is looked up here. The views arrive already resolved and
 * the three setters are left abstract. bind always builds a FragmentPersonalBindingImpl with no
 * binding component, so callers see only this abstract type.
 */
package com.talmefen.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.talmefen.app.personal.PersonalFragment;
import com.talmefen.app.personal.viewmodel.PersonalViewModel;

/** Binding of fragment_personal: the views with a name and the three variables; the Impl binds them. */
public abstract class FragmentPersonalBinding extends ViewDataBinding {
    /**
     * All nineteen fields are final and marked NonNull, so the constructor must receive a real
     * view for each. Names such as Setting2 to Setting6 and About2 are used as they stand.
     */
    @NonNull public final LinearLayout personalFragmentDeviceChange;
    @NonNull public final LinearLayout personalFragmentSetting;
    @NonNull public final LinearLayout personalFragmentSetting6;
    @NonNull public final LinearLayout personalFragmentAbout2;
    @NonNull public final LinearLayout personalFragmentLogout;
    @NonNull public final LinearLayout personalFragmentOther;
    @NonNull public final LinearLayout personalFragmentSetting2;
    @NonNull public final LinearLayout personalFragmentSetting3;
    @NonNull public final AppCompatImageView personalFragmentRegister;
    @NonNull public final RelativeLayout personalFragmentDevice;
    @NonNull public final RelativeLayout personalFragmentSharePage;
    @NonNull public final AppCompatImageView personalFragmentMessageIcon;
    @NonNull public final RelativeLayout personalFragmentSetting5;
    @NonNull public final ImageView personalLogoTop;
    @NonNull public final View personalPageStatusBarView;
    @NonNull public final SmartRefreshLayout personalRefreshLayout;
    @NonNull public final TextView personalSloganTop;
    @NonNull public final TextView personalWelcomeTop;
    @NonNull public final RelativeLayout personalFragmentSetting4;

    /**
     * Left to subclasses and marked Nullable, unlike the view fields, so null is an allowed value
     * for the callback, the view model and the view.
     */
    @Nullable protected PersonalFragment.Callback mCallback;
    @Nullable protected PersonalViewModel mViewModel;
    @Nullable protected View mView;

    /**
     * The argument order must match the field order exactly, since each parameter is assigned to
     * the field in the same position. Swapping two of the same type, such as two LinearLayouts,
     * would still compile but bind the wrong view.
     */
    protected FragmentPersonalBinding(Object bindingComponent, View root, int localFieldCount,
            LinearLayout deviceChange, LinearLayout setting, LinearLayout setting6, LinearLayout about2,
            LinearLayout logout, LinearLayout other, LinearLayout setting2, LinearLayout setting3,
            AppCompatImageView register, RelativeLayout device, RelativeLayout sharePage,
            AppCompatImageView messageIcon, RelativeLayout setting5, ImageView logoTop, View statusBarView,
            SmartRefreshLayout refreshLayout, TextView sloganTop, TextView welcomeTop, RelativeLayout setting4) {
        // bindingComponent and localFieldCount go straight to ViewDataBinding, which uses the
        // count to size its tracking of observable fields.
        super(bindingComponent, root, localFieldCount);
        personalFragmentDeviceChange = deviceChange;
        personalFragmentSetting = setting;
        personalFragmentSetting6 = setting6;
        personalFragmentAbout2 = about2;
        personalFragmentLogout = logout;
        personalFragmentOther = other;
        personalFragmentSetting2 = setting2;
        personalFragmentSetting3 = setting3;
        personalFragmentRegister = register;
        personalFragmentDevice = device;
        personalFragmentSharePage = sharePage;
        personalFragmentMessageIcon = messageIcon;
        personalFragmentSetting5 = setting5;
        personalLogoTop = logoTop;
        personalPageStatusBarView = statusBarView;
        personalRefreshLayout = refreshLayout;
        personalSloganTop = sloganTop;
        personalWelcomeTop = welcomeTop;
        personalFragmentSetting4 = setting4;
    }

    /**
     * The three setters are abstract, so each subclass decides how a new view, callback or view
     * model updates the layout.
     */
    public abstract void setView(@Nullable View view);

    public abstract void setCallback(@Nullable PersonalFragment.Callback callback);

    public abstract void setViewModel(@Nullable PersonalViewModel viewModel);

    @NonNull
    public static FragmentPersonalBinding bind(@NonNull View root) {
        // Passes null as the binding component and returns the subclass instance typed as this
        // abstract class.
        return new FragmentPersonalBindingImpl(null, root);
    }
}
