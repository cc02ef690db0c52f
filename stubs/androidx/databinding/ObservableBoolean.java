// Stand-in for the androidx data-binding runtime (not served): only the members this app calls.
package androidx.databinding;

import java.io.Serializable;

/** A boolean holder that notifies its callbacks when set to a different value. */
public class ObservableBoolean extends BaseObservable implements Serializable {
    private boolean value;

    public ObservableBoolean() {
    }

    public ObservableBoolean(boolean value) {
        this.value = value;
    }

    public boolean get() {
        return value;
    }

    public void set(boolean value) {
        if (this.value != value) {
            this.value = value;
            notifyChange();
        }
    }
}
