/*
 * Fetches the data behind the home screen for one card, identified by iccid, by wrapping each API
 * service call in executeRequest so that each public method returns an ApiResult. getHomePageInfo
 * and queryNextBillMsg also ask the coupon repository whether a usable data coupon exists and
 * attach that flag to the network result. The two POST methods build a Gson JsonObject and send it
 * as an application/json request body.
 */
package com.talmefen.app.home.source

import com.google.gson.JsonObject
import com.talmefen.app.data.repository.request.HttpRequestManger
import com.talmefen.app.home.bean.CardListBean
import com.talmefen.app.home.bean.CardMessageBean
import com.talmefen.app.home.bean.HomeDialogBean
import com.talmefen.app.home.bean.HomePageBean
import com.talmefen.app.home.bean.PreCardTipsBean
import com.talmefen.app.personal.source.CouponListRepository
import com.milarix.basemvvm.base.repository.BaseRepository
import app.mvvm.result.ApiResult
import okhttp3.MediaType
import okhttp3.RequestBody
import config.AppConfig

class HomeRepository : BaseRepository() {

    /**
     * Shared by getHomePageInfo and queryNextBillMsg for the data coupon check.
     */
    private val couponListRepository = CouponListRepository()

    /**
     * 首页信息
     */
    suspend fun getHomePageInfo(iccid: String): ApiResult<HomePageBean?> {
        // The && short-circuits, so the coupon lookup only runs when
        // AppConfig.HOME_QUERY_DATA_COUPON is true, and it finishes before the home request
        // starts, so the two calls run one after the other.
        val showGiftCoupon =
            AppConfig.HOME_QUERY_DATA_COUPON && couponListRepository.hasCanUsedDataCoupon(iccid)
        val res = executeRequest {
            HttpRequestManger.apiService().getHomePageInfo(iccid, true, 1)
        }
        return when (res) {
            is ApiResult.Success -> {
                // A successful response with a null body is turned into an Error with code "-1",
                // so a Success returned here always carries a non-null bean.
                val bean = res.data
                    ?: return ApiResult.Error("-1", Exception("首页接口返回的数据为空"))
                bean.showGiftCoupon = showGiftCoupon
                ApiResult.Success(bean)
            }

            is ApiResult.Error -> res
        }
    }

    /**
     * 预存信息
     */
    suspend fun getPreCardFlagInfo(iccid: String): ApiResult<CardListBean?> {
        return executeRequest {
            HttpRequestManger.apiService().getPreCardFlagInfo(iccid)
        }
    }

    suspend fun getCardAuth(iccid: String): ApiResult<HomeDialogBean?> {
        return executeRequest {
            HttpRequestManger.apiService().getCardAuth(iccid)
        }
    }

    /**
     * 更新名称
     */
    suspend fun updateRemark(
        remark: String, iccidOrSn: String, type: String?
    ): ApiResult<Any?> {
        val jsonObject = JsonObject().apply {
            addProperty("remark", remark)
            addProperty("iccidOrSnNumber", iccidOrSn)
            // A null type is sent as an empty string rather than left out of the JSON.
            addProperty("type", type ?: "")
        }

        val requestBody: RequestBody =
            RequestBody.create(MediaType.parse("application/json"), jsonObject.toString())

        return executeRequest {
            HttpRequestManger.apiService().updateRemark(requestBody)
        }
    }

    /**
     * A null iccid or packageId is sent as an empty string in the body.
     */
    suspend fun getDataCouponCollectionForFree(iccid: String?, packageId: String? ): ApiResult<Any?> {
        val jsonObject = JsonObject().apply {
            addProperty("iccid", iccid ?: "")
            addProperty("orderPayType", 1)// 1:数据优惠卷免费领取
            addProperty("packageId", packageId ?: "")
        }
        val requestBody: RequestBody =
            RequestBody.create(MediaType.parse("application/json"), jsonObject.toString())
        return executeRequest { HttpRequestManger.apiService().dataCouponCollectionForFree(requestBody) }
    }

    /**
     * 获取商城是否显示的标识
     */
    suspend fun getMallAppShowFlag(iccid: String): ApiResult<Boolean?> {
        return executeRequest { HttpRequestManger.apiService().getMallAppShowFlag(iccid) }
    }

    /**
     * 预存提示语
     */
    suspend fun getPreCardTip(iccid: String): ApiResult<PreCardTipsBean?> {
        return executeRequest {
            HttpRequestManger.apiService().getPreCardTip(iccid)
        }
    }

    suspend fun queryNextBillMsg(iccid: String): ApiResult<Pair<CardMessageBean?, Boolean?>> {
        val showGiftCoupon =
            AppConfig.HOME_QUERY_DATA_COUPON && couponListRepository.hasCanUsedDataCoupon(iccid)
        val res = executeRequest {
            HttpRequestManger.apiService().queryNextBillMsg(
                iccid
            )
        }
        // Unlike getHomePageInfo, a Success with null data stays a Success and yields a pair such
        // as (null, true), while an Error result passes through unchanged.
        return when (res) {
            is ApiResult.Success -> ApiResult.Success(
                res.data to showGiftCoupon
            )

            is ApiResult.Error -> res
        }
    }

    /**
     * The return type is whatever executeRequest infers from the getBuyButton service call.
     */
    suspend fun getBuyButton(iccid: String) = executeRequest {
        HttpRequestManger.apiService().getBuyButton(iccid)
    }
}
