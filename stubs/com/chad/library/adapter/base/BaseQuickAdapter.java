// Stand-in for BaseRecyclerViewAdapterHelper 3.x (not served): only the members this app calls.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A RecyclerView adapter over a list of T: one row layout, rows bound by convert(holder, item),
 * item and child-view click listeners, and an optional empty view. The holder class is the VH
 * type argument of the subclass, built by reflection through its (View) constructor.
 */
public abstract class BaseQuickAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {
    private static final int EMPTY_VIEW = 0x10000555;

    private final int layoutResId;
    private List<T> data;
    private final Set<Integer> childClickViewIds = new LinkedHashSet<>();
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private int emptyLayoutResId;
    private RecyclerView recyclerView;

    public BaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data != null ? data : new ArrayList<>();
    }

    public BaseQuickAdapter(@LayoutRes int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(@NonNull VH holder, T item);

    // ---- data ----

    @NonNull
    public List<T> getData() {
        return data;
    }

    /** Replaces the contents of the adapter's list (the list object itself is kept). */
    public void setList(@Nullable Collection<? extends T> list) {
        if (list != data) {
            List<T> target = mutableData();
            target.clear();
            if (list != null) target.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** Uses the given list object as the adapter's list. */
    public void setNewInstance(@Nullable List<T> list) {
        data = list != null ? list : new ArrayList<>();
        notifyDataSetChanged();
    }

    public void addData(@NonNull T item) {
        mutableData().add(item);
        notifyInserted(data.size() - 1, 1);
    }

    public void addData(@NonNull Collection<? extends T> newData) {
        int start = data.size();
        mutableData().addAll(newData);
        notifyInserted(start, newData.size());
    }

    /** Index of the item in the data (equals()), or -1. */
    public int getItemPosition(@Nullable T item) {
        return item != null && !data.isEmpty() ? data.indexOf(item) : -1;
    }

    private List<T> mutableData() {
        // A list that is not an ArrayList is swapped for an ArrayList copy, so the list given to
        // setNewInstance stops being the adapter's list; the library adds to the given MutableList
        // itself.
        if (!(data instanceof ArrayList)) data = new ArrayList<>(data);
        return data;
    }

    private void notifyInserted(int start, int count) {
        if (emptyLayoutResId != 0 && data.size() == count) notifyDataSetChanged(); // the empty view leaves
        else notifyItemRangeInserted(start, count);
    }

    // ---- empty view ----

    /** Shows this layout as the only row while the data is empty. */
    public void setEmptyView(@LayoutRes int layoutResId) {
        emptyLayoutResId = layoutResId;
        notifyDataSetChanged();
    }

    private boolean showsEmptyView() {
        return emptyLayoutResId != 0 && data.isEmpty();
    }

    // ---- clicks ----

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(@Nullable OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    /** Taps on these child views of a row go to the OnItemChildClickListener. */
    public void addChildClickViewIds(@IdRes int... viewIds) {
        for (int id : viewIds) childClickViewIds.add(id);
    }

    /** Wired at each bind (before convert), so listeners set after the holders exist still work. */
    private void bindViewClickListener(final VH holder) {
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                int position = holder.getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION && onItemClickListener != null) {
                    onItemClickListener.onItemClick(this, v, position);
                }
            });
        }
        if (onItemChildClickListener != null) {
            for (int id : childClickViewIds) {
                View child = holder.itemView.findViewById(id);
                if (child == null) continue;
                child.setOnClickListener(v -> {
                    int position = holder.getBindingAdapterPosition();
                    if (position != RecyclerView.NO_POSITION && onItemChildClickListener != null) {
                        onItemChildClickListener.onItemChildClick(this, v, position);
                    }
                });
            }
        }
    }

    // ---- RecyclerView.Adapter ----

    @NonNull
    public Context getContext() {
        if (recyclerView == null) {
            throw new IllegalStateException(getClass().getName() + " is not attached to a RecyclerView");
        }
        return recyclerView.getContext();
    }

    @Override
    public int getItemCount() {
        return showsEmptyView() ? 1 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return showsEmptyView() ? EMPTY_VIEW : getDefItemViewType(position);
    }

    protected int getDefItemViewType(int position) {
        return 0;
    }

    /** Row types that take a whole row in a GridLayoutManager. */
    protected boolean isFullSpanType(int viewType) {
        return viewType == EMPTY_VIEW;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == EMPTY_VIEW) return createBaseViewHolder(parent, emptyLayoutResId);
        return onCreateDefViewHolder(parent, viewType);
    }

    protected VH onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, layoutResId);
    }

    protected VH createBaseViewHolder(@NonNull ViewGroup parent, @LayoutRes int layoutResId) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        Class<?> holderClass = holderClass();
        if (BaseDataBindingHolder.class.isAssignableFrom(holderClass) && view.getTag() == null) {
            // The library sets no tag; data-binding layouts carry their own root tag.
            view.setTag("layout/" + view.getResources().getResourceEntryName(layoutResId) + "_0");
        }
        return newHolder(holderClass, view);
    }

    @SuppressWarnings("unchecked")
    private VH newHolder(Class<?> holderClass, View view) {
        try {
            // Only a (View) constructor is tried; the library also builds a non-static inner
            // holder class through its (outer, View) constructor.
            Constructor<?> constructor = holderClass.getDeclaredConstructor(View.class);
            constructor.setAccessible(true);
            return (VH) constructor.newInstance(view);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + holderClass.getName()
                    + "(View); override onCreateDefViewHolder in " + getClass().getName(), e);
        }
    }

    /** The VH type argument given to BaseQuickAdapter by the subclass chain, else BaseViewHolder. */
    private Class<?> holderClass() {
        for (Class<?> c = getClass(); c != null && c != BaseQuickAdapter.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) continue;
            for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                Type raw = arg instanceof ParameterizedType ? ((ParameterizedType) arg).getRawType() : arg;
                if (raw instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) raw)) return (Class<?>) raw;
            }
        }
        return BaseViewHolder.class;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        if (holder.getItemViewType() == EMPTY_VIEW) return;
        bindViewClickListener(holder);
        convert(holder, data.get(position));
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isFullSpanType(getItemViewType(position)) ? grid.getSpanCount() : old.getSpanSize(position);
                }
            });
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }
}
