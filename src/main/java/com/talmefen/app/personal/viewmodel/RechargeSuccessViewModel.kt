/*
 * Loads the balance records for a mobile number and publishes the list through balanceRecords. On
 * failure it shows a toast with the error message. The list then keeps its previous value, so
 * observers see no update.
 */
package com.talmefen.app.personal.viewmodel

import androidx.lifecycle.MutableLiveData
import com.talmefen.app.base.MyApplication
import com.talmefen.app.personal.bean.BalanceRecordBean
import com.talmefen.app.data.repository.request.HttpRequestManger
import com.milarix.basemvvm.base.viewmodel.BaseViewModel
import com.milarix.basemvvm.ext.request
import toast.ToastHelper

class RechargeSuccessViewModel : BaseViewModel() {

    val balanceRecords = MutableLiveData<List<BalanceRecordBean>>()

    fun loadBalanceRecords(mobile: String) {
        request({
            HttpRequestManger.apiService().getBalanceRecord(mobile)
        }, {
            balanceRecords.postValue(it)
        }, {
            ToastHelper(MyApplication.context, it.errorMsg.toString()).show()
        })
    }
}
