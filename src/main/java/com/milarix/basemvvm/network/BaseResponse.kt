package com.milarix.basemvvm.network

/** 接口统一返回：code 200 成功，401 登录失效 */
data class BaseResponse<out T>(val code: Int, val msg: String?, val responseData: T)
