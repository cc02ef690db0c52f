/*
 * Binds a card, identified by iccid, to a phone number with a verification code. checkBind asks
 * the server first, and only when that succeeds does it call bind. bind sends code, iccid and tel
 * as a JSON body, then updates the app-wide AppData and announces the change on two LiveDataBus
 * channels. getVerificationCode requests a code for the number. Every failure in these calls shows
 * the server's errorMsg as a toast.
 */
package com.talmefen.app.home.viewmodel

import bus.LiveDataBus
import com.talmefen.app.base.MyApplication
import com.talmefen.app.base.network.AppData
import com.talmefen.app.data.repository.request.HttpRequestManger
import com.milarix.basemvvm.base.viewmodel.BaseViewModel
import com.milarix.basemvvm.callback.databind.BooleanObservableField
import com.milarix.basemvvm.callback.databind.StringObservableField
import com.milarix.basemvvm.ext.request
import json.RequestParams
import okhttp3.MediaType
import okhttp3.RequestBody
import toast.ToastHelper
import util.PriceFormatter

class InputIccidViewModel : BaseViewModel() {

    /**
     * Observable fields for data binding. The methods below take their values as parameters rather
     * than reading these fields.
     */
    val iccid = StringObservableField()
    val phoneNumber = StringObservableField()
    val enabled = BooleanObservableField()
    val code = StringObservableField()

    fun bind(iccid: String, phoneNumber: String, code: String) {
        val params = RequestParams()
        params.put("code", code)
        params.put("iccid", iccid)
        params.put("tel", phoneNumber)
        val requestBody =
            RequestBody.create(MediaType.parse("application/json"), params.toString())
        request(
            {
                HttpRequestManger.apiService().bind(requestBody)
            },
            {
                // Records the new card in app-wide state and selects it before the "home" event
                // fires, so listeners reacting to that event see the bound card as current.
                AppData.instance.cardTabBeans.add(iccid)
                AppData.instance.chooseCard = iccid
                //首页更新数据
                LiveDataBus.getInstance().with("home").value = "add"
                ToastHelper(MyApplication.instance, "绑定成功").show()
                // A separate channel signals that binding finished, for screens waiting on
                // completion rather than on home data.
                LiveDataBus.getInstance().with("bind_card_suceess").value = "success"
            },
            {
                ToastHelper(MyApplication.instance, it.errorMsg.toString()).show()
            })
    }

    fun checkBind(iccid: String, phoneNumber: String, code: String) {
        request(
            {
                HttpRequestManger.apiService().checkBind(iccid)
            },
            {
                // The check's response body is ignored. Reaching this callback at all is what
                // allows the bind, which reuses the same three values.
                bind(iccid, phoneNumber, code)
            },
            {
                ToastHelper(MyApplication.instance, it.errorMsg.toString()).show()
            }
        )
    }

    fun getVerificationCode(phoneNumber: String) {
        val params = RequestParams()
        if (!PriceFormatter.isEmpty(phoneNumber)) {
            params.put("mobile", phoneNumber)
        }
        // Success does nothing here, so the user only hears back from this call when it fails.
        request(
            { HttpRequestManger.apiService().getVerificationCode(phoneNumber) },
            {
            },
            {
                ToastHelper(MyApplication.instance, it.errorMsg.toString()).show()
            })
    }


}
