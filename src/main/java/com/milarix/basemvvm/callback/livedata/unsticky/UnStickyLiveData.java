/*
 * Counts setValue calls in version and wraps every observer so it skips values set before it
 * subscribed, including the one LiveData replays on observe.
 */
package com.milarix.basemvvm.callback.livedata.unsticky;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

/** 不粘性的 LiveData：观察者只收到开始观察之后设置的值 */
public class UnStickyLiveData<T> extends LiveData<T> {
    private int version;

    public UnStickyLiveData() {
    }

    /**
     * A value given here does not bump version, so no observer ever receives it.
     */
    public UnStickyLiveData(T value) {
        super(value);
    }

    @Override
    protected void setValue(T value) {
        version++;
        super.setValue(value);
    }

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        int since = version;
        super.observe(owner, value -> {
            if (version > since) observer.onChanged(value);
        });
    }
}
