package com.talmefen.app.data.bean

import com.milarix.basemvvm.network.BaseResponse

/** IM 接口与其它接口同一返回格式 */
typealias ImApiResponse<T> = BaseResponse<T>
