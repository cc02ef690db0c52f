/*
 * Wraps the card-diagnosis HTTP endpoints as suspend calls, each keyed by a card's ICCID. All
 * methods except getOneClickDiagnosis put the ICCID into a one-field JSON object and wrap it as an
 * application/json request body. Each then hands a lambda calling the matching HttpRequestManger
 * method to the inherited executeRequest and returns that ApiResult. getOneClickDiagnosis passes
 * the raw ICCID string instead of a body. The methods share no state, so they can be called in any
 * order.
 */
package com.talmefen.app.diagnosis.repository

import app.mvvm.result.ApiResult
import com.google.gson.JsonObject
import com.talmefen.app.data.repository.request.HttpRequestManger
import com.talmefen.app.diagnosis.bean.DiagnosisBean
import com.talmefen.app.diagnosis.bean.OneClickDiagnosisBean
import com.milarix.basemvvm.base.repository.BaseRepository
import javax.inject.Inject
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * Has no fields and an empty injectable constructor; each call fetches
 * HttpRequestManger.getInstance() inside its own lambda.
 */
class DiagnosisRepository @Inject constructor() : BaseRepository() {

    /**
     * 一键诊治接口
     */
    suspend fun getOneClickDiagnosis(
        iccid: String
    ): ApiResult<OneClickDiagnosisBean?> {
        // Unlike every other method here, it sends the ICCID as-is with no JSON body. The HTTP
        // call is passed as a lambda rather than made directly.
        return executeRequest(call = {
            HttpRequestManger.getInstance().getOneClickDiagnosis(iccid)
        })
    }


    /**
     * 一键修复接口
     */
    suspend fun diagnosisOneClickRepair(
        iccid: String
    ): ApiResult<Any?> {
        // For an ICCID "X", toString gives {"iccid":"X"}; Gson escapes any quotes in the value.
        val rootObj = JsonObject()
        rootObj.addProperty("iccid", iccid)
        // OkHttp's String overload encodes the text as UTF-8 and, because the media type names no
        // charset, sends it as application/json; charset=utf-8.
        val body =
            RequestBody.create(MediaType.parse("application/json"), rootObj.toString())
        // The result carries no typed bean, unlike the six DiagnosisBean queries below.
        return executeRequest(call = {
            HttpRequestManger.getInstance().diagnosisOneClickRepair(body)
        })
    }


    /**
     * 物联网卡诊治-卡状态检测-获取检测结果
     */
    suspend fun getDiagnosisCardStatus(
        iccid: String
    ): ApiResult<DiagnosisBean?> {
        // This body matches the repair call's; the six DiagnosisBean methods differ only in the
        // HttpRequestManger endpoint they call.
        val rootObj = JsonObject()
        rootObj.addProperty("iccid", iccid)
        val body =
            RequestBody.create(MediaType.parse("application/json"), rootObj.toString())
        return executeRequest(call = {
            HttpRequestManger.getInstance().getDiagnosisCardStatus(body)
        })
    }


    /**
     * 物联网卡诊治-获取套餐生效信息
     */
    suspend fun getDiagnosisPackageExeInfo(
        iccid: String
    ): ApiResult<DiagnosisBean?> {
        val rootObj = JsonObject()
        rootObj.addProperty("iccid", iccid)
        val body =
            RequestBody.create(MediaType.parse("application/json"), rootObj.toString())
        return executeRequest(call = {
            HttpRequestManger.getInstance().getDiagnosisPackageExeInfo(body)
        })
    }


    /**
     * 物联网卡诊治-二次排查-imei检测是否变化
     */
    suspend fun getDiagnosisImeiChanged(
        iccid: String
    ): ApiResult<DiagnosisBean?> {
        // A new JsonObject is built on every call, so concurrent calls never share a body.
        val rootObj = JsonObject()
        rootObj.addProperty("iccid", iccid)
        val body =
            RequestBody.create(MediaType.parse("application/json"), rootObj.toString())
        return executeRequest(call = {
            HttpRequestManger.getInstance().getDiagnosisImeiChanged(body)
        })
    }


    /**
     * 物联网卡诊治-二次排查-imei状态检测-获得imei状态
     */
    suspend fun getDiagnosisImeiIdentify(
        iccid: String
    ): ApiResult<DiagnosisBean?> {
        val rootObj = JsonObject()
        rootObj.addProperty("iccid", iccid)
        val body =
            RequestBody.create(MediaType.parse("application/json"), rootObj.toString())
        return executeRequest(call = {
            HttpRequestManger.getInstance().getDiagnosisImeiIdentify(body)
        })
    }


    /**
     * 物联网卡诊治-获取套餐订购状态
     */
    suspend fun getDiagnosisPackageOrderInfo(
        iccid: String
    ): ApiResult<DiagnosisBean?> {
        // Same iccid-only body as the other queries; only the endpoint changes.
        val rootObj = JsonObject()
        rootObj.addProperty("iccid", iccid)
        val body =
            RequestBody.create(MediaType.parse("application/json"), rootObj.toString())
        return executeRequest(call = {
            HttpRequestManger.getInstance().getDiagnosisPackageOrderInfo(body)
        })
    }


    /**
     * 物联网卡诊治-获取实名认证信息
     */
    suspend fun getDiagnosisRealNameStatus(
        iccid: String
    ): ApiResult<DiagnosisBean?> {
        val rootObj = JsonObject()
        rootObj.addProperty("iccid", iccid)
        val body =
            RequestBody.create(MediaType.parse("application/json"), rootObj.toString())
        return executeRequest(call = {
            HttpRequestManger.getInstance().getDiagnosisRealNameStatus(body)
        })
    }

    /**
     * 卡同步接口
     */
    suspend fun syncCardAllInfo(
        iccid: String
    ): ApiResult<Any?> {
        // Like diagnosisOneClickRepair, it returns ApiResult<Any?> rather than a bean.
        val rootObj = JsonObject()
        rootObj.addProperty("iccid", iccid)
        val body =
            RequestBody.create(MediaType.parse("application/json"), rootObj.toString())
        return executeRequest(call = {
            HttpRequestManger.getInstance().syncCardAllInfo(body)
        })
    }

}
