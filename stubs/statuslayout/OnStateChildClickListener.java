// Stand-in for the status-layout library (renamed, not served): only what the app calls.
package statuslayout;

import android.view.View;

/** Taps on the status layouts: the custom, error and empty views. */
public interface OnStateChildClickListener {
    void onCustomViewClick(View view);

    void onErrorViewClick(View view);

    void onEmptyViewClick(View view);
}
