package com.milarix.basemvvm.callback.livedata.unsticky

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/** 不粘性的 LiveData：观察者只收到开始观察之后设置的值 */
open class UnStickyLiveData<T> : LiveData<T> {
    constructor() : super()
    constructor(value: T) : super(value)

    private var version = 0

    override fun setValue(value: T) {
        version++
        super.setValue(value)
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val since = version
        super.observe(owner) { if (version > since) observer.onChanged(it) }
    }
}

class MutableUnStickyLiveData<T> : UnStickyLiveData<T> {
    constructor() : super()
    constructor(value: T) : super(value)

    public override fun setValue(value: T) = super.setValue(value)

    public override fun postValue(value: T) = super.postValue(value)
}
