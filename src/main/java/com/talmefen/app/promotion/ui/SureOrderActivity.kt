package com.talmefen.app.promotion.ui

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

// Observer that forwards to a function and is equal to any observer wrapping the same function
    class SureOrderObserver(
        private val function: (Any?) -> Unit
    ) : Observer<Any?>, FunctionAdapter {

        override fun onChanged(value: Any?) {
            function(value)
        }

        override fun getFunctionDelegate(): Function<*> = function

        /**
         * Equality goes by the wrapped function alone, so a different observer class that wraps
         * the same function still compares equal.
         */
        override fun equals(other: Any?) =
            other is Observer<*> &&
                    other is FunctionAdapter &&
                    this.getFunctionDelegate() == (other as FunctionAdapter).getFunctionDelegate()

        /**
         * Hashes the same delegate as equals, so equal observers share a hash code in sets and
         * maps.
         */
        override fun hashCode() = getFunctionDelegate().hashCode()
    }
