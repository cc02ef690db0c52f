/*
 * Fetches card details for an iccid through the shared API service and publishes them to
 * cardMessage for observers. Both an empty result and a failed request end as a posted null.
 */
package com.talmefen.app.home.viewmodel

import androidx.lifecycle.MutableLiveData
import com.talmefen.app.home.bean.CardMessageBean
import com.talmefen.app.data.repository.request.HttpRequestManger
import com.milarix.basemvvm.base.viewmodel.BaseViewModel
import com.milarix.basemvvm.ext.request

class BuySuccessViewModel : BaseViewModel() {
    val cardMessage = MutableLiveData<CardMessageBean>()

    /**
     * 查询iccid详细信息
     */
    fun queryCardMsg(iccid: String) {
        request(
            { HttpRequestManger.apiService().queryCardMsg(iccid) }, {
                when (it) {
                    null -> cardMessage.postValue(null)
                    else -> cardMessage.postValue(it)
                }
            }, {
                // Failure posts null just like an empty response, so observers cannot tell the two
                // apart by value alone. They should treat null as "no card details".
                cardMessage.postValue(null)
            })
    }

}
