// Stand-in for the pickerview library (not served): an option picker, shown as a list dialog of the first
// column's options; picking one hands the position and the option to the listener.
package org.jaaksi.pickerview.picker;

import android.app.AlertDialog;
import android.content.Context;
import java.util.ArrayList;
import java.util.List;
import org.jaaksi.pickerview.dataset.OptionDataSet;

public class OptionPicker {
    public interface OnOptionSelectListener {
        void onOptionSelect(OptionPicker picker, int[] selectedPosition, OptionDataSet[] selectedOptions);
    }

    private final Context context;
    private final OnOptionSelectListener listener;
    private final List<OptionDataSet> options = new ArrayList<>();

    OptionPicker(Context context, OnOptionSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @SafeVarargs
    public final void setData(List<? extends OptionDataSet>... columns) {
        options.clear();
        // Later columns are dropped, so the listener gets one position and one option, not one per
        // column as in the library.
        if (columns.length > 0 && columns[0] != null) options.addAll(columns[0]);
    }

    public void show() {
        CharSequence[] items = new CharSequence[options.size()];
        for (int i = 0; i < items.length; i++) items[i] = options.get(i).getCharSequence();
        new AlertDialog.Builder(context).setItems(items, (dialog, which) ->
                listener.onOptionSelect(this, new int[]{which}, new OptionDataSet[]{options.get(which)})).show();
    }

    public static class Builder {
        private final Context context;
        private final OnOptionSelectListener listener;

        /** hierarchy: the number of columns; this picker shows one. */
        public Builder(Context context, int hierarchy, OnOptionSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public OptionPicker create() { return new OptionPicker(context, listener); }
    }
}
