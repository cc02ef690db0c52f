/*
 * Serves paged product lists: getProductListDetail starts from the card list cached in AppData, or
 * from a keyword search when a keyword is given, cuts out one page of pageSize items, and posts
 * that page through fillProductInfo to get filled-in entries. Both server calls go through
 * executeRequest, and both set the same participateCardType on every returned card of type 2. An
 * Error from either call is passed back to the caller as it is; otherwise the caller gets a
 * ProductListBean holding the page count and that page's items.
 */
package com.talmefen.app.product.repository

import app.mvvm.result.ApiResult
import com.google.gson.Gson
import com.talmefen.app.data.repository.request.HttpRequestManger
import com.talmefen.app.home.bean.CardListBean
import com.talmefen.app.base.network.AppData
import com.talmefen.app.product.bean.ProductListBean
import com.milarix.basemvvm.base.repository.BaseRepository
import okhttp3.MediaType
import okhttp3.RequestBody

class ProductRepository :BaseRepository(){

    /**
     * Items per page; both the page count and the slice bounds come from this value.
     */
    private val pageSize:Int = 5

    /**
     * Returns the server's list, not the input. A null or empty input returns Success with null
     * data and sends no request.
     */
    private suspend fun fillProductInfo(data: List<CardListBean>?): ApiResult<List<CardListBean>> {
        if (data.isNullOrEmpty())
            return ApiResult.Success(null)

        val json = Gson().toJsonTree(data).asJsonArray
        val requestBody: RequestBody =
            RequestBody.create(MediaType.parse("application/json"), json.toString())

        val preFillList = executeRequest {
            HttpRequestManger.apiService().postProductInfo(requestBody)
        }

        if(preFillList is ApiResult.Success) {
            preFillList.data?.forEach { cardBean ->
                if(cardBean.type==2){
                    cardBean.participateCardType = "10001"
                }
            }
        }

        return preFillList
    }

    /**
     * The default empty keyword is passed to the search request unchanged.
     */
    suspend fun getProductList(keyword:String=""):ApiResult<List<CardListBean>>{
        val fetchCardList =executeRequest {
            HttpRequestManger.apiService().searchProductList(keyword)
        }

        if(fetchCardList is ApiResult.Success) {
            fetchCardList.data?.forEach { cardBean ->
                if(cardBean.type==2){
                    cardBean.participateCardType = "10001"
                }
            }
        }

        return fetchCardList
    }

    suspend fun getProductListDetail(page:Int,keyword:String) : ApiResult<ProductListBean> {
        //先获取所有卡列表
        val productLists: List<CardListBean> = AppData.instance.cardList
        // An empty cache returns zero pages before any keyword search, so a keyword finds nothing
        // then.
        if (productLists.isEmpty()) {
            val pageList = ProductListBean(0, ArrayList())
            return ApiResult.Success(pageList)
        }

        // An invalid page index yields an empty page
        if (page < 1) {
            val pageList = ProductListBean(0, ArrayList())
            return ApiResult.Success(pageList)
        }

        var filterList = productLists

        // A non-blank keyword replaces the cached list with the search results, and null results
        // become an empty list.
        if(keyword.isNotBlank()){
            val fetchList = getProductList(keyword)
            when(fetchList){
                is ApiResult.Success -> {
                    filterList = fetchList.data ?: arrayListOf()
                }
                is ApiResult.Error -> {
                    return fetchList
                }
            }
        }

        val totalSize =  filterList.size
        // Ceiling division: 12 items give (12 + 4) / 5 = 3 pages.
        val totalPage =  (totalSize + pageSize - 1) / pageSize

        val start = (page - 1) * pageSize
        // A page past the end keeps the real totalPage but holds no items.
        if (start >= filterList.size) {
            val pageList = ProductListBean(totalPage, ArrayList())
            return ApiResult.Success(pageList)
        }

        // For 12 items and page 3, start is 10 and end is min(15, 12) = 12, so the last two items
        // are returned.
        val end = (start + pageSize).coerceAtMost(filterList.size)
        val subList: List<CardListBean> = filterList.subList(start, end)

        val preFillList = fillProductInfo(subList)
        return when (preFillList) {
            is ApiResult.Success -> {
                // Null data from the fill request becomes an empty list, so the bean never holds
                // null.
                if (preFillList.data.isNullOrEmpty()){
                    val pageList = ProductListBean(totalPage, ArrayList())
                    ApiResult.Success(pageList)
                }else{
                    val pageList = ProductListBean(totalPage, preFillList.data)
                    ApiResult.Success(pageList)
                }
            }
            is ApiResult.Error -> {
                preFillList
            }
        }
    }


}
