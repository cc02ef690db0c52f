/*
 * Wires the express screen's query button to ResultVisibilityController.showResult. The button
 * stays private, so setHandler is the only place its click is set.
 */
package com.talmefen.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.talmefen.app.R;
import com.talmefen.app.personal.ui.ExpressActivity;

/** Binding of activity_express: the query button calls the handler's showResult. */
public class ActivityExpressBinding extends ViewDataBinding {
    private final View query;
    private ExpressActivity.ResultVisibilityController handler;

    private ActivityExpressBinding(View root) {
        super(null, root, 0);
        query = root.findViewById(R.id.express_query);
    }

    public ExpressActivity.ResultVisibilityController getHandler() {
        return handler;
    }

    /**
     * Calling this again replaces the listener; the lambda captures the argument passed in, which
     * is also what getHandler returns.
     */
    public void setHandler(ExpressActivity.ResultVisibilityController handler) {
        this.handler = handler;
        query.setOnClickListener(v -> handler.showResult());
    }

    public static ActivityExpressBinding bind(View root) {
        return new ActivityExpressBinding(root);
    }
}
