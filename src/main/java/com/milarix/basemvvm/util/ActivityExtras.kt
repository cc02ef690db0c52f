/*
 * Property delegate that reads a named Intent extra from the host Activity once and caches it,
 * falling back to a default when the intent or extra is absent.
 */
package com.milarix.basemvvm.util

import android.app.Activity
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class ActivityExtras<T : Any>(
    private val extraName: String,
    private val defaultValue: T
) : ReadWriteProperty<Activity, T> {

    private var extra: T? = null

    override fun getValue(
        thisRef: Activity,
        property: KProperty<*>
    ): T {
        return extra ?: thisRef.intent?.run {
            intentExtra<T>(this, extraName)
                ?.also { extra = it }
        } ?: defaultValue.also { extra = defaultValue }
    }

    override fun setValue(
        thisRef: Activity,
        property: KProperty<*>,
        value: T,
    ) {
        // Only the cache changes; the Activity's intent keeps its old extra.
        extra = value
    }
}
