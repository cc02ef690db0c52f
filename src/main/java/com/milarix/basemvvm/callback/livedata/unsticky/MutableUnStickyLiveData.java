/*
 * Overrides setValue and postValue only to make them public; both delegate, so UnStickyLiveData's
 * version counting still applies.
 */
package com.milarix.basemvvm.callback.livedata.unsticky;

/** 可写的不粘性 LiveData */
public class MutableUnStickyLiveData<T> extends UnStickyLiveData<T> {
    public MutableUnStickyLiveData() {
    }

    public MutableUnStickyLiveData(T value) {
        super(value);
    }

    @Override
    public void setValue(T value) {
        super.setValue(value);
    }

    @Override
    public void postValue(T value) {
        super.postValue(value);
    }
}
