/*
 * Walks the receiver's generic superclass chain and returns the first type argument that is a
 * ViewModel class. It throws once the chain ends without one.
 */
package com.milarix.basemvvm.base

import androidx.lifecycle.ViewModel
import java.lang.reflect.ParameterizedType

/** 页面基类泛型参数里的 ViewModel 类型 */
@Suppress("UNCHECKED_CAST")
fun <VM : ViewModel> Any.viewModelClass(): Class<VM> {
    var type = javaClass.genericSuperclass
    while (type != null) {
        if (type is ParameterizedType) {
            type.actualTypeArguments.firstOrNull { it is Class<*> && ViewModel::class.java.isAssignableFrom(it) }
                ?.let { return it as Class<VM> }
            // Climbs through the raw class. A plain subclass of Page : BaseVmDbActivity<MainVm, B>
            // therefore still finds MainVm one level up.
            type = (type.rawType as Class<*>).genericSuperclass
        } else {
            type = (type as Class<*>).genericSuperclass
        }
    }
    throw IllegalStateException("${javaClass.name} names no ViewModel type")
}
