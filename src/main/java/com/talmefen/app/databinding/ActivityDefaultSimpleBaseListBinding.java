/*
 * Provides a generic list screen's top bar and RecyclerView, found by id at construction. The
 * binding sets no adapter and no layout manager, so the caller must set both before any item
 * shows.
 */
package com.talmefen.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talmefen.app.R;
import com.talmefen.app.widget.topbar.TopBar;

/** Binding of activity_default_simple_base_list. */
public class ActivityDefaultSimpleBaseListBinding extends ViewDataBinding {
    public final TopBar topBar;
    public final RecyclerView recyclerView;

    private ActivityDefaultSimpleBaseListBinding(View root) {
        super(null, root, 0);
        topBar = root.findViewById(R.id.top_bar);
        recyclerView = root.findViewById(R.id.recycler_view);
    }

    public static ActivityDefaultSimpleBaseListBinding bind(View root) {
        return new ActivityDefaultSimpleBaseListBinding(root);
    }
}
