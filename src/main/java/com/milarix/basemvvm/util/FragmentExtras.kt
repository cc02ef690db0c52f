/*
 * Property delegate for a Fragment that reads a named entry from its arguments Bundle on first
 * access and caches it, using the default when none is found.
 */
package com.milarix.basemvvm.util

import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class FragmentExtras<T : Any>(
    private val extraName: String,
    private val defaultValue: T
) : ReadWriteProperty<Fragment, T> {

    private var extra: T? = null

    override fun getValue(
        thisRef: Fragment,
        property: KProperty<*>
    ): T {
        // The default is cached too, so arguments set after the first read are never seen.
        return extra ?: thisRef.arguments?.run {
            argumentExtra<T>(this, extraName)
                ?.also { extra = it }
        } ?: defaultValue.also { extra = defaultValue }
    }

    override fun setValue(
        thisRef: Fragment,
        property: KProperty<*>,
        value: T,
    ) {
        extra = value
    }
}
