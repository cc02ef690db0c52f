// Stand-in for the androidx data-binding runtime (not served): only the members this app calls.
package androidx.databinding;

import java.io.Serializable;
import java.util.Objects;

/** A value holder that notifies its callbacks when set to a different value. */
public class ObservableField<T> extends BaseObservable implements Serializable {
    private T value;

    public ObservableField() {
    }

    public ObservableField(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        // Values that are equal but distinct objects do not notify here; androidx compares
        // references, so it notifies.
        if (!Objects.equals(this.value, value)) {
            this.value = value;
            notifyChange();
        }
    }
}
