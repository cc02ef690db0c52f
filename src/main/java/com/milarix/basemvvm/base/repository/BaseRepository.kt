/*
 * Turns a suspending call's BaseResponse into ApiResult, so callers branch on Success or Error
 * instead of codes and exceptions.
 */
package com.milarix.basemvvm.base.repository

import app.mvvm.result.ApiResult
import com.milarix.basemvvm.network.BaseResponse

open class BaseRepository {

    /** 发起请求：code 200 为成功，其余 code、空返回与网络异常都转为 Error */
    suspend fun <T> executeRequest(call: suspend () -> BaseResponse<T>?): ApiResult<T> = try {
        val response = call()
        // Example: code 404 with a null msg becomes Error("404", Exception("请求失败")). A null
        // response gives the code "null".
        if (response?.code == 200) ApiResult.Success(response.responseData)
        else ApiResult.Error(response?.code.toString(), Exception(response?.msg ?: "请求失败"))
    } catch (e: Exception) {
        ApiResult.Error("-1", e)
    }
}
