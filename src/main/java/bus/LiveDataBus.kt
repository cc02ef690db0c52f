/*
 * Keeps one Channel per string key in a map guarded by its own lock. The first with call for a key
 * creates the channel, and every later call gets that same instance.
 */
package bus

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * 按频道名（如 "index"、"home"、"start_login"）共享的 LiveData 事件总线。
 * 事件不粘性：观察者只收到开始观察之后发出的事件。
 */
class LiveDataBus private constructor() {
    private val channels = HashMap<String, MutableLiveData<*>>()

    private class Channel<T> : MutableLiveData<T>() {
        private var version = 0

        override fun setValue(value: T) {
            version++
            super.setValue(value)
        }

        override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
            val since = version
            // Wraps the observer so that only values set after observe reach it. For example,
            // after two sets version is 2; a new observer captures 2 and ignores the replayed
            // value.
            super.observe(owner) { if (version > since) observer.onChanged(it) }
        }
    }

    /**
     * type is neither stored nor checked: a channel created for one type is cast to whatever T a
     * later caller names.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> with(key: String, type: Class<T>): MutableLiveData<T> =
        synchronized(channels) { channels.getOrPut(key) { Channel<T>() } as MutableLiveData<T> }

    /** 不限类型的同一频道 */
    @Suppress("UNCHECKED_CAST")
    fun with(key: String): MutableLiveData<Any?> = with(key, Any::class.java) as MutableLiveData<Any?>

    companion object {
        private val instance = LiveDataBus()

        @JvmStatic
        fun getInstance() = instance
    }
}
