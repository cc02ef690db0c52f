/*
 * Declares two callbacks: dispatchEvent receives records, an int and a list, and deliverResult
 * hands a value to an optional ValueCallback.
 */
package app.callbacks;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import e0.ValueCallback;

import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface ResultCallback {
    void dispatchEvent(Record record, int n, List<Record> list, Record record2);

    <T> void deliverResult(T t, @Nullable ValueCallback<T> valueCallback);
}
