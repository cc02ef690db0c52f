/*
 * get maps a stored null to the empty string.
 */
package com.milarix.basemvvm.callback.databind

import androidx.databinding.ObservableField

/** 不为 null 的字符串可观察字段 */
class StringObservableField(value: String = "") : ObservableField<String>(value) {
    override fun get(): String = super.get() ?: ""
}
