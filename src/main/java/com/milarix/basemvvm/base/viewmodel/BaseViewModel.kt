/*
 * The page base classes require this common ViewModel base.
 */
package com.milarix.basemvvm.base.viewmodel

import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel()
