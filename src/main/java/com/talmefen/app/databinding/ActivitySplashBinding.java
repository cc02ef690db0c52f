/*
 * Wraps the splash layout's root view and looks up the checkbox, the container, the agree text and
 * the privacy root once, when the binding is built. Clicks are wired only in setActions, which
 * attaches listeners to four buttons that forward to the given PrivacyActions. Until setActions is
 * called, those buttons do nothing.
 */
package com.talmefen.app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.talmefen.app.R;
import com.talmefen.app.splash.SplashActivity;

/** Binding of activity_splash: the privacy card's buttons call the actions. */
public class ActivitySplashBinding extends ViewDataBinding {
    public final CheckBox checkbox;
    public final FrameLayout splashContainer;
    public final TextView cardAgree;
    public final LinearLayout privacyRoot;
    /**
     * Kept only so getActions can return it; the listeners capture the argument passed to
     * setActions directly.
     */
    private SplashActivity.PrivacyActions actions;

    private ActivitySplashBinding(View root) {
        // A null binding component and zero local fields mean the base class tracks no observable
        // fields for this binding.
        super(null, root, 0);
        checkbox = root.findViewById(R.id.checkbox);
        splashContainer = root.findViewById(R.id.splash_container);
        cardAgree = root.findViewById(R.id.card_agree);
        privacyRoot = root.findViewById(R.id.privacy_root);
    }

    public static ActivitySplashBinding bind(View root) {
        return new ActivitySplashBinding(root);
    }

    public SplashActivity.PrivacyActions getActions() {
        return actions;
    }

    public void setActions(SplashActivity.PrivacyActions actions) {
        this.actions = actions;
        View root = getRoot();
        // Each call replaces the previous listeners, so calling setActions again moves all four
        // buttons to the new target at once.
        root.findViewById(R.id.agree_button).setOnClickListener(v -> actions.proceedToGuide());
        root.findViewById(R.id.exit_button).setOnClickListener(v -> actions.exitApp());
        root.findViewById(R.id.privacy_policy).setOnClickListener(v -> actions.openPrivacyPolicy());
        root.findViewById(R.id.user_agreement).setOnClickListener(v -> actions.openUserAgreement());
    }
}
