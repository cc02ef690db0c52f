// Stand-in for the androidx data-binding runtime (not served): only the members this app calls.
package androidx.databinding.adapters;

import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {
    /** Sets the text unless the view already shows the same characters (null counts as ""). */
    public static void setText(TextView view, CharSequence text) {
        CharSequence old = view.getText();
        if (text == old || (text == null && old.length() == 0)) return;
        // Spanned text that equals the old text is set again here; androidx skips it when equals()
        // holds.
        if (text != null && !(text instanceof Spanned) && TextUtils.equals(text, old)) return;
        view.setText(text);
    }
}
