package com.talmefen.app.base

import activitystack.ActivityRouter
import android.content.Context
import com.milarix.basemvvm.base.BaseApplication

class MyApplication : BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        registerActivityLifecycleCallbacks(ActivityRouter)
    }

    companion object {
        @JvmStatic
        lateinit var instance: MyApplication
            private set

        @JvmStatic
        val context: Context
            get() = instance
    }
}
