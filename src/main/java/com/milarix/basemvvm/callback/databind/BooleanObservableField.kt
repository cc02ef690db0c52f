/*
 * get maps a stored null to false, so callers never see null.
 */
package com.milarix.basemvvm.callback.databind

import androidx.databinding.ObservableField

/** 不为 null 的布尔可观察字段 */
class BooleanObservableField(value: Boolean = false) : ObservableField<Boolean>(value) {
    override fun get(): Boolean = super.get() ?: false
}
