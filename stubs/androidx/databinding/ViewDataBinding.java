// Stand-in for the androidx data-binding runtime (not served): only the members this app calls.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * Base of the hand-written bindings in com.talmefen.app.databinding. A generated-style binding
 * (FragmentPersonalBindingImpl) overrides executeBindings/onFieldChange/...; a plain one only
 * needs the constructor and its own setters, so those hooks have do-nothing defaults here.
 * Rebinds are posted to the main looper (run them with executePendingBindings() or by idling it).
 */
public abstract class ViewDataBinding extends BaseObservable {
    private static final WeakHashMap<View, WeakReference<ViewDataBinding>> BINDINGS = new WeakHashMap<>();

    private final View root;
    private final LiveDataListener[] liveDataListeners;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable rebind = this::executePendingBindings;
    private LifecycleOwner lifecycleOwner;
    private boolean pendingRebind;
    private boolean executing;
    private boolean registering;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
        this.liveDataListeners = new LiveDataListener[localFieldCount];
        setRootTag(root);
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    // ---- hooks a generated-style binding overrides ----

    protected void executeBindings() {
    }

    public void invalidateAll() {
        // Abstract in androidx; here it only posts a rebind, which runs nothing unless
        // hasPendingBindings is overridden.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        // Always false here, so executePendingBindings never reaches executeBindings unless a
        // binding overrides this; androidx leaves it abstract.
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object value) {
        // Abstract in androidx; here every variable is refused unless overridden.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // ---- rebinding ----

    protected void requestRebind() {
        // Unlike androidx, the lifecycle owner's state is not checked, and the rebind goes to a
        // main-looper Handler rather than the Choreographer's next frame.
        if (pendingRebind) return;
        pendingRebind = true;
        handler.post(rebind);
    }

    public void executePendingBindings() {
        if (pendingRebind) {
            pendingRebind = false;
            handler.removeCallbacks(rebind);
        }
        if (executing) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) return;
        executing = true;
        try {
            executeBindings();
        } finally {
            executing = false;
        }
    }

    // ---- LiveData observation ----

    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        if (owner == lifecycleOwner) return;
        lifecycleOwner = owner;
        for (LiveDataListener l : liveDataListeners) {
            if (l != null) {
                l.stop();
                l.start();
            }
        }
    }

    @Nullable
    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    /** Observes {@code data} in slot {@code localFieldId}; a change calls onFieldChange(slot, data, 0). */
    protected boolean updateLiveDataRegistration(int localFieldId, @Nullable LiveData<?> data) {
        LiveDataListener old = liveDataListeners[localFieldId];
        if (old != null && old.data == data) return false;
        if (old != null) {
            old.stop();
            liveDataListeners[localFieldId] = null;
        }
        if (data == null) return old != null;
        LiveDataListener l = new LiveDataListener(localFieldId, data);
        liveDataListeners[localFieldId] = l;
        l.start();
        return true;
    }

    private final class LiveDataListener implements Observer<Object> {
        final int localFieldId;
        final LiveData<?> data;

        LiveDataListener(int localFieldId, LiveData<?> data) {
            this.localFieldId = localFieldId;
            this.data = data;
        }

        void start() {
            if (lifecycleOwner == null) return;
            registering = true; // the value delivered on registration was just read by executeBindings
            try {
                data.observe(lifecycleOwner, this);
            } finally {
                registering = false;
            }
        }

        void stop() {
            data.removeObserver(this);
        }

        @Override
        public void onChanged(Object value) {
            if (!registering && onFieldChange(localFieldId, data, 0)) requestRebind();
        }
    }

    // ---- helpers used by binding constructors ----

    protected static int safeUnbox(@Nullable Integer boxed) {
        return boxed == null ? 0 : boxed;
    }

    protected static boolean safeUnbox(@Nullable Boolean boxed) {
        return boxed != null && boxed;
    }

    protected void setRootTag(View view) {
        synchronized (BINDINGS) {
            // Kept in a weak map; androidx instead sets the binding as the root view's
            // R.id.dataBinding tag.
            BINDINGS.put(view, new WeakReference<>(this));
        }
    }

    @Nullable
    static ViewDataBinding getBinding(View view) {
        synchronized (BINDINGS) {
            WeakReference<ViewDataBinding> ref = BINDINGS.get(view);
            return ref == null ? null : ref.get();
        }
    }

    /** Unused here (no included layouts); kept as the type the bindings declare. */
    public static class IncludedLayouts {
    }

    /**
     * Slot i gets the view tagged "binding_i"; the root gets 0 (or N from a "layout/name_N" tag);
     * an untagged view whose id is in viewsWithIds gets that slot.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                          @Nullable IncludedLayouts includes, @Nullable SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        int index = -1;
        Object tag = view.getTag();
        if (tag instanceof String) {
            String s = (String) tag;
            if (s.startsWith("binding_")) {
                index = parseIndex(s.substring("binding_".length()));
            } else if (isRoot && s.startsWith("layout/")) {
                index = parseIndex(s.substring(s.lastIndexOf('_') + 1));
            }
        }
        if (index < 0 && isRoot) index = 0;
        if (index < 0 && viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && index < bindings.length && bindings[index] == null) bindings[index] = view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }

    private static int parseIndex(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
