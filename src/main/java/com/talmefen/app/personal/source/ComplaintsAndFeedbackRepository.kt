/*
 * Builds and sends complaint and feedback requests for one iccid: a submission with optional file
 * attachments, a check of whether a submission may be made, and a list of past records. Each
 * method wraps its service call in executeRequest from BaseRepository. addQuestion and
 * checkAddQuestion read AppData.instance.useAlternateApi() on every call to choose between two
 * service methods.
 */
package com.talmefen.app.personal.source

import com.talmefen.app.base.network.AppData
import com.talmefen.app.data.repository.request.HttpRequestManger
import com.milarix.basemvvm.base.repository.BaseRepository
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class ComplaintsAndFeedbackRepository : BaseRepository() {

    /**
     * 添加投诉建议记录
     */
    suspend fun addQuestion(
        iccid: String,
        questionContent: String,
        questionFun: String,
        questionType: String,
        userName: String,
        fileList: List<File>?,//这个参数不是必须的
    ) = run {
        // Stays null when fileList is null, so the request then carries no file parts, while an
        // empty list gives an empty non-null list.
        var parts: ArrayList<MultipartBody.Part>? = null
        if (fileList != null) {
            parts = ArrayList(fileList.size)
            // Every file becomes a form-data part under the same field name "files", with its own
            // file name and an octet-stream type, so three files give three repeated "files"
            // fields.
            for (file in fileList) {
                val requestBody =
                    RequestBody.create(
                        MediaType.parse("application/octet-stream"),
                        file
                    )
                val part =
                    MultipartBody.Part.createFormData("files", file.name, requestBody)
                parts.add(part)
            }
        }
        // A fixed text/plain body holding "empty" is passed as the last argument to either service
        // method.
        val requestBodyEmpty: RequestBody = RequestBody.create(MediaType.parse("text/plain"), "empty")
        // The flag is read at each call, so a change applies from the next submission.
        if (AppData.instance.useAlternateApi()) {
            executeRequest {
                HttpRequestManger.apiService().addQuestionAlternate(
                    iccid,
                    questionContent,
                    questionFun,
                    questionType,
                    userName,
                    parts,
                    requestBodyEmpty,
                )
            }
        } else {
            executeRequest {
                HttpRequestManger.apiService().addQuestion(
                    iccid,
                    questionContent,
                    questionFun,
                    questionType,
                    userName,
                    parts,
                    requestBodyEmpty,
                )
            }
        }
    }

    /**
     * 检测是否可以申请
     */
    suspend fun checkAddQuestion(iccid: String) =
        run {
            if (AppData.instance.useAlternateApi()) {
                executeRequest {
                    HttpRequestManger.apiService().checkAddQuestionAlternate(iccid)
                }
            } else {
                executeRequest {
                    HttpRequestManger.apiService().checkAddQuestion(iccid)
                }
            }
        }

    /**
     * 投诉建议记录列表
     */
    suspend fun queryQuestionList(iccid: String) = run {
        if (AppData.instance.useAlternateApi()) {
            executeRequest {
                HttpRequestManger.apiService().queryQuestionList(iccid)
            }
        } else {
            executeRequest {
                HttpRequestManger.apiService().queryQuestionList(iccid)
            }
        }
    }
}
