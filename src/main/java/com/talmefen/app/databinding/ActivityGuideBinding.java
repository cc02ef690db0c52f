/*
 * Exposes only the guide screen's start view, looked up once in the constructor. The binding has
 * no variable, so the caller sets its click listener.
 */
package com.talmefen.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.talmefen.app.R;

/** Binding of activity_guide. */
public class ActivityGuideBinding extends ViewDataBinding {
    public final View guideStart;

    private ActivityGuideBinding(View root) {
        super(null, root, 0);
        guideStart = root.findViewById(R.id.guide_start);
    }

    public static ActivityGuideBinding bind(View root) {
        return new ActivityGuideBinding(root);
    }
}
