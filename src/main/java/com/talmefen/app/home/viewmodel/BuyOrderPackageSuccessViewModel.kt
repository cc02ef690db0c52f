/*
 * Exposes a single observable order payment status that observers watch and other code posts into.
 */
package com.talmefen.app.home.viewmodel

import androidx.lifecycle.MutableLiveData
import com.talmefen.app.personal.bean.OrderPayStatuBean
import com.milarix.basemvvm.base.viewmodel.BaseViewModel

class BuyOrderPackageSuccessViewModel : BaseViewModel() {
    val orderPayStatus = MutableLiveData<OrderPayStatuBean>()

}
