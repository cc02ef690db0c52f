/*
 * Success carries nullable data; Error carries a string code and its cause.
 */
package app.mvvm.result

sealed class ApiResult<out T> {
    data class Success<out T>(val data: T?) : ApiResult<T>()

    data class Error(val code: String, val throwable: Throwable) : ApiResult<Nothing>()
}
