/*
 * Owns a ViewModelStore that lives as long as the process. Each call to getAppViewModelProvider
 * builds a new provider over that same store, so every caller gets one shared instance per class.
 */
package com.milarix.basemvvm.base

import android.app.Application
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/** Application 持有的、全应用共用的 ViewModel */
open class BaseApplication : Application(), ViewModelStoreOwner {
    private val appViewModelStore = ViewModelStore()

    override fun getViewModelStore() = appViewModelStore

    fun getAppViewModelProvider() = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(this))
}
