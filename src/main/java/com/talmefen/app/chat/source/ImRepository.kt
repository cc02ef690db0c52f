package com.talmefen.app.chat.source

import com.google.gson.JsonObject
import com.talmefen.app.chat.bean.EvaluateBean
import com.talmefen.app.chat.bean.EvaluateHistoryBean
import com.talmefen.app.chat.bean.ImAppInfo
import com.talmefen.app.chat.bean.ImSettingBean
import com.talmefen.app.chat.bean.ImUploadBean
import com.talmefen.app.data.repository.request.HttpRequestManger
import com.milarix.basemvvm.base.repository.BaseRepository
import java.io.File
import javax.inject.Inject
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import app.mvvm.result.ApiResult

/**
 * Holds no state of its own: every method gets the IM API service from HttpRequestManger inside
 * its executeRequest block and returns the ApiResult that the block produces.
 */
class ImRepository @Inject constructor(): BaseRepository() {

    suspend fun getAppInfo():ApiResult<ImAppInfo?> {
        return executeRequest {
            val apiService = HttpRequestManger.getImApiService()
            apiService.getAppInfo()
        }
    }

    suspend fun getSetting(appId:String,phone:String,iccid:String):ApiResult<ImSettingBean?> {
        return executeRequest {
            val apiService = HttpRequestManger.getImApiService()
            apiService.getInitSetting(appId,"",phone,iccid)
        }
    }

    suspend fun uploadFile(file: File):ApiResult<ImUploadBean?> {
        // The file is sent in the form field "file" under its own name. OkHttp reads a File body
        // only when the request is written, so the file must still exist at that point.
        val imgRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        val body: MultipartBody.Part =
            MultipartBody.Part.createFormData("file", file.name, imgRequestBody)

        return executeRequest {
            val apiService = HttpRequestManger.getImApiService()
            apiService.uploadFile("2",body)
        }
    }

    suspend fun getEvaluateType():ApiResult<List<EvaluateBean>?> {
        return executeRequest {
            val apiService = HttpRequestManger.getImApiService()
            apiService.getSatisfactionTypes()
        }
    }

    suspend fun saveEvaluateResult(
        id: String?,
        visitorId: String?,
        goodReviewFlag: Boolean,
        invitationFlag: Boolean,
        satisType: String,
        satisComment: String?
    ):ApiResult<Any?> {
        // The three required fields are always written, and addProperty stores the flags as JSON
        // booleans. For example, id "7" with a null visitorId and a null comment gives
        // {"goodReviewFlag":true,"satisType":"1","invitationFlag":false,"id":"7"}.
        val bodyObj = JsonObject()
        bodyObj.addProperty("goodReviewFlag", goodReviewFlag)
        bodyObj.addProperty("satisType", satisType)
        bodyObj.addProperty("invitationFlag", invitationFlag)
        // Optional fields are only sent when present
        visitorId?.let {
            bodyObj.addProperty("visitorId", it)
        }
        id?.let {
            bodyObj.addProperty("id", it)
        }
        satisComment?.let {
            bodyObj.addProperty("satisComment", it)
        }

        // The body is serialized to a JSON string before executeRequest runs, so the block only
        // passes the finished body to postSatisfaction.
        val requestBody = RequestBody.create(MediaType.parse("application/json"), bodyObj.toString())
        return executeRequest {
            val apiService = HttpRequestManger.getImApiService()
            apiService.postSatisfaction(requestBody)
        }
    }

    /**
     * The visitorId parameter is non-null, so the past evaluation lookup always sends an id. It
     * may still be blank, because nothing here checks its contents.
     */
    suspend fun getEvaluateHistory(visitorId:String):ApiResult<EvaluateHistoryBean?> {
        return  executeRequest {
            val apiService = HttpRequestManger.getImApiService()
            apiService.getSatisfaction(visitorId)
        }
    }
}
