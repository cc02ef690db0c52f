package bus

import androidx.lifecycle.MutableLiveData

/** 按频道名（如 "index"、"home"、"start_login"）共享的 LiveData 事件总线 */
class LiveDataBus private constructor() {
    private val channels = HashMap<String, MutableLiveData<*>>()

    @Suppress("UNCHECKED_CAST")
    fun <T> with(key: String, type: Class<T>): MutableLiveData<T> =
        synchronized(channels) { channels.getOrPut(key) { MutableLiveData<T>() } as MutableLiveData<T> }

    companion object {
        private val instance = LiveDataBus()

        @JvmStatic
        fun getInstance() = instance
    }
}
