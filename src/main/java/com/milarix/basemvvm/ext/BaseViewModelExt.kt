/*
 * Defines the exception type passed to error and a helper that routes a request's outcome to
 * callbacks. Server codes other than 200 keep their code and msg; thrown exceptions become code
 * -1.
 */
package com.milarix.basemvvm.ext

import androidx.lifecycle.viewModelScope
import com.milarix.basemvvm.base.viewmodel.BaseViewModel
import com.milarix.basemvvm.network.BaseResponse
import kotlinx.coroutines.launch

/** 请求失败：服务端 code 与提示，或网络异常 */
class AppException(val errCode: Int, val errorMsg: String?, cause: Throwable? = null) : Exception(errorMsg, cause)

/** 在 viewModelScope 里请求：code 200 回调 success，其它 code 或异常回调 error */
fun <T> BaseViewModel.request(
    block: suspend () -> BaseResponse<T>,
    success: (T) -> Unit,
    error: (AppException) -> Unit = {}
) {
    viewModelScope.launch {
        val response = try {
            block()
        } catch (e: Exception) {
            error(AppException(-1, e.message, e))
            // Returns so that success and error are never both called for one request.
            return@launch
        }
        // Exceptions thrown inside success or error fall outside the try and are not caught here.
        if (response.code == 200) success(response.responseData) else error(AppException(response.code, response.msg))
    }
}
