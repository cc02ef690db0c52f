/*
 * Lets one handler serve many views: each instance carries a fixed source id and forwards it along
 * with the clicked view.
 */
package listener;

import android.view.View;

/** Click listener of a binding: hands the click and its source id to the binding's handler. */
public final class ClickDispatcher implements View.OnClickListener {
    public interface ClickHandler {
        void _internalCallbackOnClick(int sourceId, View view);
    }

    private final ClickHandler handler;
    /**
     * Set once at construction and passed unchanged on every click.
     */
    private final int sourceId;

    public ClickDispatcher(ClickHandler handler, int sourceId) {
        this.handler = handler;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View v) {
        handler._internalCallbackOnClick(sourceId, v);
    }
}
