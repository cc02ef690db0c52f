/*
 * Declares the app's HTTP endpoints as a Retrofit interface. ApiClient.create turns it into a
 * client whose relative "api/..." paths resolve against ApiClient.baseUrl, which is why that URL
 * ends in a slash. All calls share ApiClient's OkHttpClient, so each one passes through its
 * TokenAuthenticator interceptor. GET methods put their arguments into the URL query, while POST
 * methods take a prebuilt okhttp3 RequestBody, so the caller chooses the content type and encodes
 * the body. Suspend methods must run inside a coroutine and return the BaseResponse that Gson
 * decodes. A nullable type argument marks a payload that callers must treat as possibly absent.
 */
package com.talmefen.app.base.network

import com.milarix.basemvvm.network.BaseResponse
import com.talmefen.app.authentication.bean.CardWirelessAuthedListResultVO
import com.talmefen.app.authentication.bean.MacResultVO
import com.talmefen.app.card.bean.EmptyDeviceInfoConfigBean
import com.talmefen.app.card.bean.PreWriteCardBean
import com.talmefen.app.device.bean.DeviceCardBean
import com.talmefen.app.device.bean.DeviceCardInfo
import com.talmefen.app.device.bean.DeviceChangeFunBean
import com.talmefen.app.device.bean.DeviceChangeReasonBean
import com.talmefen.app.device.bean.DeviceExperienceBean
import com.talmefen.app.device.bean.DeviceInfoBean
import com.talmefen.app.device.bean.DeviceReturnAddress
import com.talmefen.app.device.bean.SignalDetectionBean
import com.talmefen.app.device.bean.WifiInfoBean
import com.talmefen.app.home.bean.PayInfoBean
import com.talmefen.app.personal.bean.DescBean
import com.talmefen.app.area.bean.AreaBean
import com.talmefen.app.home.bean.PreCardPackageDetailBean
import com.talmefen.app.pay.bean.PayWay
import com.talmefen.app.personal.bean.OrderListModel
import com.talmefen.app.personal.bean.OrderPayStatuBean
import com.talmefen.app.promotion.bean.ActivityBean
import com.talmefen.app.promotion.bean.ActivityDetailBean
import com.talmefen.app.promotion.bean.CouponDataUsableBean
import com.talmefen.app.promotion.bean.CouponUsableListBean
import com.talmefen.app.promotion.bean.OrderBalanceBean
import com.talmefen.app.promotion.bean.PackageInfoBean
import com.talmefen.app.promotion.bean.PayOrderStatusBean
import com.talmefen.app.promotion.bean.PromotionBillPackageListBean
import com.talmefen.app.promotion.bean.PromotionListBean
import com.talmefen.app.promotion.bean.PromotionPackageBean
import com.talmefen.app.device.bean.DeviceCountdownShowBean
import com.talmefen.app.home.bean.CardListBean
import com.talmefen.app.home.bean.CardMessageBean
import com.talmefen.app.home.bean.HomeDialogBean
import com.talmefen.app.home.bean.HomePageBean
import com.talmefen.app.home.bean.PreCardTipsBean
import com.talmefen.app.home.bean.SyncFlowBean
import com.talmefen.app.personal.bean.PreCardCouponListBean
import com.talmefen.app.home.bean.EffectTimeBean
import com.talmefen.app.home.bean.PackageBean
import com.talmefen.app.login.bean.TokenBean
import com.talmefen.app.personal.bean.*
import com.talmefen.app.shopping.bean.CommodityBean
import com.talmefen.app.shopping.bean.LogisticsItemBean
import com.talmefen.app.shopping.bean.ShoppingAddressBean
import com.talmefen.app.shopping.bean.ShoppingHandlerBean
import com.talmefen.app.login.bean.WechatLoginBean
import com.talmefen.app.version.bean.UpdateStrategyBean
import com.talmefen.app.version.bean.VersionBean
import okhttp3.RequestBody
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.Part
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * App API. Every method is "api/<name>"; plain arguments go as query parameters, JSON bodies as
 * POST bodies.
 */
interface ApiService {
    // 账号
    @GET("api/getVerificationCode")
    suspend fun getVerificationCode(@Query("phoneNum") phoneNum: String): BaseResponse<Any?>

    /**
     * Credentials travel only in the POST body. Although TokenBean is declared non-null, Gson does
     * not enforce Kotlin nullability, so a reply with no data field can still yield null.
     */
    @POST("api/getToken")
    suspend fun getToken(@Body body: RequestBody): BaseResponse<TokenBean>

    /**
     * Takes no parameters, so the server can identify the caller only from what the shared client
     * attaches to the request.
     */
    @GET("api/refresh")
    suspend fun refresh(): BaseResponse<TokenBean>

    /**
     * This is the only non-suspend method. Its Retrofit Call can run blocking with execute() on
     * the current thread or be queued with enqueue(), so it works where no coroutine exists.
     */
    @GET("api/requestNewToken")
    fun requestNewToken(): Call<BaseResponse<TokenBean>>

    /**
     * A parameterless GET whose payload is ignored.
     */
    @GET("api/logout")
    suspend fun logout(): BaseResponse<Any?>

    /**
     * Has the same shape as logout but a distinct path, so the two are not interchangeable.
     */
    @GET("api/logoff")
    suspend fun logoff(): BaseResponse<Any?>

    /**
     * The payload is nullable, so a successful response may still carry no WechatLoginBean and
     * callers must branch on null.
     */
    @POST("api/appLoginByWechat")
    suspend fun appLoginByWechat(@Body body: RequestBody): BaseResponse<WechatLoginBean?>

    /**
     * Posts a body and may return a TokenBean, unlike appWechatUnbind, whose payload is Any?.
     */
    @POST("api/appWechatBindUserPhone")
    suspend fun appWechatBindUserPhone(@Body body: RequestBody): BaseResponse<TokenBean?>

    @POST("api/appWechatUnbind")
    suspend fun appWechatUnbind(@Body body: RequestBody): BaseResponse<Any?>

    /**
     * Retrofit URL-encodes accessToken into the query string. The TokenBean payload is nullable.
     */
    @GET("api/aliYunGetMobile")
    suspend fun aliYunGetMobile(@Query("accessToken") accessToken: String): BaseResponse<TokenBean?>

    /**
     * Uses the same query shape as aliYunGetMobile, but its TokenBean is declared non-null.
     */
    @GET("api/getOnekeyToken")
    suspend fun getOnekeyToken(@Query("accessToken") accessToken: String): BaseResponse<TokenBean>

    // 版本
    @GET("api/getLatestVersion")
    suspend fun getLatestVersion(@Query("appType") appType: String): BaseResponse<VersionBean?>

    /**
     * Looks up by the exact versionName value. Because the payload is nullable, an unmatched name
     * can come back with no data.
     */
    @GET("api/getVersionByName")
    suspend fun getVersionByName(@Query("versionName") versionName: String): BaseResponse<VersionBean?>

    /**
     * UpdateStrategyBean is the type that VersionUpgrade.configure takes and later passes to
     * UpdateStrategySelector.
     */
    @GET("api/getMarketConfig")
    suspend fun getMarketConfig(): BaseResponse<UpdateStrategyBean?>

    // 设备
    @GET("api/deviceGetCardInfo")
    suspend fun deviceGetCardInfo(@Query("sn") sn: String): BaseResponse<DeviceCardInfo?>

    /**
     * Both sn and iccid are non-null Strings, so Retrofit always sends both parameters. An empty
     * string is sent as an empty value, not omitted.
     */
    @GET("api/switchNetIccid")
    suspend fun switchNetIccid(@Query("sn") sn: String, @Query("iccid") iccid: String): BaseResponse<Any>

    /**
     * The body is posted as-is, and the payload type is Any, so callers use only the response
     * status.
     */
    @POST("api/updateSmartNet")
    suspend fun updateSmartNet(@Body body: RequestBody): BaseResponse<Any>

    /**
     * Keyed by sn and returning DeviceCardBean, whereas getHomePageInfo is keyed by iccid and
     * returns HomePageBean?.
     */
    @GET("api/getHomePage")
    suspend fun getHomePage(@Query("sn") sn: String): BaseResponse<DeviceCardBean>

    @GET("api/deviceRefresh")
    suspend fun deviceRefresh(@Query("sn") sn: String): BaseResponse<DeviceInfoBean?>

    /**
     * Returns a Boolean? payload, so a null must be handled separately from false.
     */
    @GET("api/deviceCheckChange")
    suspend fun deviceCheckChange(@Query("sn") sn: String): BaseResponse<Boolean?>

    /**
     * The only reply of this group is a nullable String payload.
     */
    @POST("api/commitDeviceChangeInfo")
    suspend fun commitDeviceChangeInfo(@Body body: RequestBody): BaseResponse<String?>

    /**
     * Sends three required query parameters: oldSn, newSn and orderNo.
     */
    @GET("api/updateChangeInfo")
    suspend fun updateChangeInfo(@Query("oldSn") oldSn: String, @Query("newSn") newSn: String, @Query("orderNo") orderNo: String): BaseResponse<Any?>

    @GET("api/deviceGetReturnAddress")
    suspend fun deviceGetReturnAddress(): BaseResponse<DeviceReturnAddress?>

    /**
     * Sends both sn and mobile as query parameters.
     */
    @GET("api/unbind")
    suspend fun unbind(@Query("sn") sn: String, @Query("mobile") mobile: String): BaseResponse<Any?>

    /**
     * Both the list and each of its elements are nullable, so callers must handle a missing list
     * and also filter out null entries.
     */
    @GET("api/deviceExperience")
    suspend fun deviceExperience(@Query("sn") sn: String): BaseResponse<List<DeviceExperienceBean?>?>

    /**
     * Same sn query as deviceExperience, but it returns a single non-null bean instead of a list.
     */
    @GET("api/deviceSingleExperience")
    suspend fun deviceSingleExperience(@Query("sn") sn: String): BaseResponse<DeviceExperienceBean>

    /**
     * Posts a body and decodes a SignalDetectionBean. The remaining Wi-Fi calls in this group pair
     * a GET by sn with POST updates.
     */
    @POST("api/signalDetect")
    suspend fun signalDetect(@Body body: RequestBody): BaseResponse<SignalDetectionBean>

    @GET("api/getWifiInfo")
    suspend fun getWifiInfo(@Query("sn") sn: String): BaseResponse<WifiInfoBean>

    @POST("api/updateWifiInfo")
    suspend fun updateWifiInfo(@Body body: RequestBody): BaseResponse<Any?>

    @POST("api/updateWifiShow")
    suspend fun updateWifiShow(@Body body: RequestBody): BaseResponse<Any?>

    /**
     * The payload is a bare Int, not a bean.
     */
    @GET("api/getSpeedFlag")
    suspend fun getSpeedFlag(@Query("sn") sn: String): BaseResponse<Int>

    /**
     * Takes no parameters and returns a list of DescBean, the same element type as the two
     * queryMyCenterCardConfigList calls.
     */
    @GET("api/getHomeFunList")
    suspend fun getHomeFunList(): BaseResponse<List<DescBean>>

    /**
     * Keyed by iccid although it sits among the sn-keyed device calls. Its HomeDialogBean payload
     * is nullable.
     */
    @GET("api/deviceAuthentication")
    suspend fun deviceAuthentication(@Query("iccid") iccid: String): BaseResponse<HomeDialogBean?>

    @GET("api/getRefundReasonList")
    suspend fun getRefundReasonList(): BaseResponse<List<DeviceChangeReasonBean>>

    /**
     * The body alone defines the request, and the payload is ignored.
     */
    @POST("api/deviceGetDataCouponCollectionForFree")
    suspend fun deviceGetDataCouponCollectionForFree(@Body body: RequestBody): BaseResponse<Any?>

    @GET("api/currentCardPackage")
    suspend fun currentCardPackage(@Query("iccid") sn: String?): BaseResponse<PromotionBillPackageListBean>

    /**
     * The POST counterpart of currentCardPackage. It returns the same
     * PromotionBillPackageListBean, declared non-null.
     */
    @POST("api/nextCardPackage")
    suspend fun nextCardPackage(@Body body: RequestBody): BaseResponse<PromotionBillPackageListBean>

    /**
     * Needs both iccid and activityId. The package list payload is nullable here, unlike in the
     * two calls above.
     */
    @GET("api/actPackageList")
    suspend fun actPackageList(@Query("iccid") iccid: String, @Query("activityId") activityId: String): BaseResponse<PromotionBillPackageListBean?>

    @POST("api/packageInfo")
    suspend fun packageInfo(@Body body: RequestBody): BaseResponse<PackageInfoBean?>

    /**
     * orderPackage and recharge both post a body and return a nullable PayInfoBean.
     */
    @POST("api/orderPackage")
    suspend fun orderPackage(@Body body: RequestBody): BaseResponse<PayInfoBean?>

    @POST("api/recharge")
    suspend fun recharge(@Body body: RequestBody): BaseResponse<PayInfoBean?>

    /**
     * Despite being a query, it is a POST whose criteria go in the body.
     */
    @POST("api/queryOrderPayInfo")
    suspend fun queryOrderPayInfo(@Body body: RequestBody): BaseResponse<PreCardPackageDetailBean?>

    /**
     * Returns Boolean?, so null is a third outcome next to true and false.
     */
    @GET("api/getCompositePayConfig")
    suspend fun getCompositePayConfig(@Query("iccid") iccid: String): BaseResponse<Boolean?>

    /**
     * Has the same signature and payload as getCompositePayConfig but lives at its own path.
     */
    @GET("api/getCompositePayConfigLegacy")
    suspend fun getCompositePayConfigLegacy(@Query("iccid") iccid: String): BaseResponse<Boolean?>

    /**
     * Posts a body and returns a nullable OrderBalanceBean.
     */
    @POST("api/queryBalance")
    suspend fun queryBalance(@Body body: RequestBody): BaseResponse<OrderBalanceBean?>

    /**
     * Same shape as queryBalance at a separate path.
     */
    @POST("api/queryBalanceLegacy")
    suspend fun queryBalanceLegacy(@Body body: RequestBody): BaseResponse<OrderBalanceBean?>

    /**
     * Device orders and plain orders share the iccid query and the nullable List<OrderListModel>
     * payload.
     */
    @GET("api/getDeviceOrderList")
    suspend fun getDeviceOrderList(@Query("iccid") iccid: String): BaseResponse<List<OrderListModel>?>

    @GET("api/getOrderList")
    suspend fun getOrderList(@Query("iccid") iccid: String): BaseResponse<List<OrderListModel>?>

    /**
     * The order-number calls below all send orderNo as a query parameter and differ only in path
     * and payload type.
     */
    @GET("api/closeOrder")
    suspend fun closeOrder(@Query("orderNo") orderNo: String): BaseResponse<Any?>

    @GET("api/queryOrderPayStatus")
    suspend fun queryOrderPayStatus(@Query("orderNo") orderNo: String): BaseResponse<OrderPayStatuBean?>

    @GET("api/payOrderAgain")
    suspend fun payOrderAgain(@Query("orderNo") orderNo: String): BaseResponse<PayInfoBean?>

    /**
     * Returns a PayOrderStatusBean?, a different type from the OrderPayStatuBean? returned by
     * queryOrderPayStatus.
     */
    @GET("api/queryBalanceOrderPayStatus")
    suspend fun queryBalanceOrderPayStatus(@Query("orderNo") orderNo: String): BaseResponse<PayOrderStatusBean?>

    /**
     * effectType is sent as a string, the same kind of value AppData keeps in its effectType
     * field.
     */
    @GET("api/getSpeedPackage")
    suspend fun getSpeedPackage(@Query("sn") sn: String, @Query("effectType") effectType: String): BaseResponse<PromotionPackageBean>

    /**
     * source is a free-form String query value. The list payload is nullable.
     */
    @GET("api/getPayWays")
    suspend fun getPayWays(@Query("source") source: String): BaseResponse<List<PayWay>?>

    // 营销活动与优惠券
    @GET("api/getActivityList")
    suspend fun getActivityList(@Query("iccid") iccid: String): BaseResponse<MutableList<PromotionListBean>?>

    /**
     * checkActivity and checkActivityV2 share the iccid query and the non-null ActivityBean
     * payload.
     */
    @GET("api/checkActivity")
    suspend fun checkActivity(@Query("iccid") iccid: String): BaseResponse<ActivityBean>

    @GET("api/checkActivityV2")
    suspend fun checkActivityV2(@Query("iccid") iccid: String): BaseResponse<ActivityBean>

    /**
     * Requires iccid and activityId. The Boolean payload is declared non-null, which Gson does not
     * enforce.
     */
    @GET("api/checkIdentity")
    suspend fun checkIdentity(@Query("iccid") iccid: String, @Query("activityId") activityId: String): BaseResponse<Boolean>

    @GET("api/checkIdentityV2")
    suspend fun checkIdentityV2(@Query("iccid") iccid: String, @Query("activityId") activityId: String): BaseResponse<Boolean>

    /**
     * Fetches an ActivityDetailBean keyed by the same iccid and activityId pair.
     */
    @GET("api/getActDetailV4")
    suspend fun getActDetailV4(@Query("iccid") iccid: String, @Query("activityId") activityId: String): BaseResponse<ActivityDetailBean>

    /**
     * Both activity recharge paths post a body and return a non-null PayInfoBean.
     */
    @POST("api/activityRecharge")
    suspend fun activityRecharge(@Body body: RequestBody): BaseResponse<PayInfoBean>

    @POST("api/activityRechargeV2")
    suspend fun activityRechargeV2(@Body body: RequestBody): BaseResponse<PayInfoBean>

    /**
     * Mixes a flag query parameter with a POST body. Retrofit writes the Boolean into the URL as
     * true or false.
     */
    @POST("api/couponDataUsableList")
    suspend fun couponDataUsableList(@Query("flag") flag: Boolean, @Body body: RequestBody): BaseResponse<MutableList<CouponDataUsableBean>?>

    /**
     * The body carries the criteria. The CouponUsableListBean payload is nullable.
     */
    @POST("api/usableCouponList")
    suspend fun usableCouponList(@Body body: RequestBody): BaseResponse<CouponUsableListBean?>
    // “我的”页配置
    @GET("api/queryMyCenterCardConfig")
    suspend fun queryMyCenterCardConfig(@Query("sn") sn: String): BaseResponse<DeviceChangeFunBean?>

    /**
     * Takes no parameters and returns a nullable list of DescBean.
     */
    @GET("api/queryMyCenterCardConfigList")
    suspend fun queryMyCenterCardConfigList(): BaseResponse<List<DescBean>?>

    /**
     * Same shape as queryMyCenterCardConfigList at its own path.
     */
    @GET("api/queryMyCenterCardConfigListV2")
    suspend fun queryMyCenterCardConfigListV2(): BaseResponse<List<DescBean>?>

    // 设备二次实名（无线认证）
    @GET("api/getMacByIccidOrSn")
    suspend fun getMacByIccidOrSn(@Query("iccidOrSn") iccidOrSn: String, @Query("device") device: Boolean): BaseResponse<MacResultVO>

    /**
     * Uses the same iccidOrSn and device pair as getMacByIccidOrSn. device is sent in the URL as
     * true or false.
     */
    @GET("api/getNeedAuthedIccidListAndTip")
    suspend fun getNeedAuthedIccidListAndTip(@Query("iccidOrSn") iccidOrSn: String, @Query("device") device: Boolean): BaseResponse<CardWirelessAuthedListResultVO>

    /**
     * Returns a String payload from the posted body.
     */
    @POST("api/sendSmsCode")
    suspend fun sendSmsCode(@Body body: RequestBody): BaseResponse<String>

    /**
     * The path name alone says nothing about the operation. The request is defined entirely by the
     * posted body, and the payload is ignored.
     */
    @POST("api/commit")
    suspend fun commit(@Body body: RequestBody): BaseResponse<Any>

    // 写卡（ACW）
    @GET("api/acwCheckBind")
    suspend fun acwCheckBind(@Query("sn") sn: String): BaseResponse<Any?>

    /**
     * Posts a body and ignores the payload.
     */
    @POST("api/saveDeviceClickRecord")
    suspend fun saveDeviceClickRecord(@Body body: RequestBody): BaseResponse<Any>

    /**
     * Takes no parameters and returns a non-null EmptyDeviceInfoConfigBean.
     */
    @GET("api/getEmptyDeviceInfoConfig")
    suspend fun getEmptyDeviceInfoConfig(): BaseResponse<EmptyDeviceInfoConfigBean>

    /**
     * Returns Boolean?, so callers must handle null as well as true and false.
     */
    @GET("api/getWriteCardCallInfoByApp")
    suspend fun getWriteCardCallInfoByApp(@Query("sn") sn: String): BaseResponse<Boolean?>

    /**
     * The PreWriteCardBean payload is nullable.
     */
    @GET("api/preWriteCard")
    suspend fun preWriteCard(@Query("sn") sn: String): BaseResponse<PreWriteCardBean?>

    /**
     * A GET by sn whose payload is ignored, so only the response status matters.
     */
    @GET("api/writeDeviceCard")
    suspend fun writeDeviceCard(@Query("sn") sn: String): BaseResponse<Any?>
    // 钱包、余额与提现
    @GET("api/getCardBalance")
    suspend fun getCardBalance(@Query("iccid") iccid: String): BaseResponse<CardBalanceBean>

    /**
     * Same kind of balance lookup as getCardBalance, but keyed by sn instead of iccid.
     */
    @GET("api/getDeviceBalance")
    suspend fun getDeviceBalance(@Query("sn") sn: String): BaseResponse<DeviceBalanceBean>

    /**
     * Keyed by iccid and returns a non-null PreCardMoneyBean.
     */
    @GET("api/getPreCardMoney")
    suspend fun getPreCardMoney(@Query("iccid") iccid: String): BaseResponse<PreCardMoneyBean>

    /**
     * getUserInfo and getUserMyWallet take the same mobile query and return the same UserInfoBean
     * type, each at its own path.
     */
    @GET("api/getUserInfo")
    suspend fun getUserInfo(@Query("mobile") mobile: String): BaseResponse<UserInfoBean>

    @GET("api/getUserMyWallet")
    suspend fun getUserMyWallet(@Query("mobile") mobile: String): BaseResponse<UserInfoBean>

    /**
     * type is an Int query parameter, sent in decimal.
     */
    @GET("api/checkRecharge")
    suspend fun checkRecharge(@Query("iccid") iccid: String, @Query("type") type: Int): BaseResponse<CheckBean>

    /**
     * Same iccid and type signature as checkRecharge, at a separate path.
     */
    @GET("api/checkRechargeFallback")
    suspend fun checkRechargeFallback(@Query("iccid") iccid: String, @Query("type") type: Int): BaseResponse<CheckBean>

    /**
     * Posts a body and ignores the payload.
     */
    @POST("api/transferBalance")
    suspend fun transferBalance(@Body body: RequestBody): BaseResponse<Any>

    /**
     * Returns a non-null PayInfoBean, unlike the nullable one from recharge.
     */
    @POST("api/postRecharge")
    suspend fun postRecharge(@Body body: RequestBody): BaseResponse<PayInfoBean>

    /**
     * Returns a plain List<BalanceRecordBean> keyed by mobile, with no paging parameters.
     */
    @GET("api/getBalanceRecord")
    suspend fun getBalanceRecord(@Query("mobile") mobile: String): BaseResponse<List<BalanceRecordBean>>

    /**
     * Sends userId along with current and size as query values. The trailing comma in the
     * parameter list is valid Kotlin.
     */
    @GET("api/getBalanceRecordListByUser")
    suspend fun getBalanceRecordListByUser(
        @Query("userId") userId: String, @Query("current") current: Int, @Query("size") size: Int,
    ): BaseResponse<BalanceRecordListBean>

    /**
     * Has the same current and size parameters as getBalanceRecordListByUser, but no userId.
     */
    @GET("api/getBalanceRecordList")
    suspend fun getBalanceRecordList(@Query("current") current: Int, @Query("size") size: Int): BaseResponse<BalanceRecordListBean>

    /**
     * This pair and the device pair below differ only in key (iccid versus sn) and path. All four
     * return a nullable MutableList<MoneyListBean>.
     */
    @GET("api/cardMoneyList")
    suspend fun cardMoneyList(@Query("iccid") iccid: String): BaseResponse<MutableList<MoneyListBean>?>

    @GET("api/cardMoneyListNew")
    suspend fun cardMoneyListNew(@Query("iccid") iccid: String): BaseResponse<MutableList<MoneyListBean>?>

    @GET("api/deviceMoneyList")
    suspend fun deviceMoneyList(@Query("sn") sn: String): BaseResponse<MutableList<MoneyListBean>?>

    @GET("api/deviceMoneyListNew")
    suspend fun deviceMoneyListNew(@Query("sn") sn: String): BaseResponse<MutableList<MoneyListBean>?>

    /**
     * Uses the same current and size query pair as the balance record lists.
     */
    @GET("api/commissionList")
    suspend fun commissionList(@Query("current") current: Int, @Query("size") size: Int): BaseResponse<CommissionListBean>

    /**
     * Takes no parameters and returns a CommissionMoney payload.
     */
    @GET("api/commissionMoney")
    suspend fun commissionMoney(): BaseResponse<CommissionMoney>

    /**
     * Uses the current and size query pair.
     */
    @GET("api/withdrawalRecordList")
    suspend fun withdrawalRecordList(@Query("current") current: Int, @Query("size") size: Int): BaseResponse<WithdrawalRecordListBean>

    /**
     * The withdrawal details travel only in the POST body.
     */
    @POST("api/withdrawal")
    suspend fun withdrawal(@Body body: RequestBody): BaseResponse<Any>
    // 商城
    @GET("api/areaList")
    suspend fun areaList(): BaseResponse<List<AreaBean>?>

    /**
     * Filters by productCode, while areaList takes no parameters. Both return a nullable
     * List<AreaBean>.
     */
    @GET("api/areaListByCode")
    suspend fun areaListByCode(@Query("productCode") productCode: String): BaseResponse<List<AreaBean>?>

    /**
     * The payload is a nullable Int.
     */
    @GET("api/shoppingSales")
    suspend fun shoppingSales(): BaseResponse<Int?>

    /**
     * Takes no parameters. The list payload is nullable.
     */
    @GET("api/shoppingHandlerList")
    suspend fun shoppingHandlerList(): BaseResponse<List<ShoppingHandlerBean>?>

    /**
     * Handlers and addresses are added by POST body and deleted by a GET carrying an id query
     * parameter.
     */
    @POST("api/addHandler")
    suspend fun addHandler(@Body body: RequestBody): BaseResponse<Any?>

    @GET("api/shoppingDeleteHandler")
    suspend fun shoppingDeleteHandler(@Query("id") id: String): BaseResponse<Any?>

    /**
     * Takes no parameters. The list payload is nullable.
     */
    @GET("api/shoppingAddressList")
    suspend fun shoppingAddressList(): BaseResponse<List<ShoppingAddressBean>?>

    /**
     * Returns Boolean? for a productCode, so null must be handled apart from false.
     */
    @GET("api/needIdCardNum")
    suspend fun needIdCardNum(@Query("productCode") productCode: String): BaseResponse<Boolean?>

    @GET("api/shoppingDeleteAddress")
    suspend fun shoppingDeleteAddress(@Query("id") id: String): BaseResponse<Any?>

    /**
     * Sends only the id to mark. The payload is ignored.
     */
    @GET("api/shoppingSetIsDefaultAddress")
    suspend fun shoppingSetIsDefaultAddress(@Query("id") id: String): BaseResponse<Any?>

    /**
     * addAddress and updateAddress post a body and ignore the payload.
     */
    @POST("api/addAddress")
    suspend fun addAddress(@Body body: RequestBody): BaseResponse<Any?>

    @POST("api/updateAddress")
    suspend fun updateAddress(@Body body: RequestBody): BaseResponse<Any?>

    /**
     * Returns a nullable PayInfoBean, the same type the package orders return.
     */
    @POST("api/createShoppingOrder")
    suspend fun createShoppingOrder(@Body body: RequestBody): BaseResponse<PayInfoBean?>

    /**
     * Keyed by phoneNum. The list payload is nullable.
     */
    @GET("api/logisticsList")
    suspend fun logisticsList(@Query("phoneNum") phoneNum: String): BaseResponse<List<LogisticsItemBean>?>

    /**
     * A list request sent as a POST with its criteria in the body.
     */
    @POST("api/commodityList")
    suspend fun commodityList(@Body body: RequestBody): BaseResponse<MutableList<CommodityBean>?>

    /**
     * Returns Boolean? for an orderNo.
     */
    @GET("api/queryShoppingOrderStatus")
    suspend fun queryShoppingOrderStatus(@Query("orderNo") orderNo: String): BaseResponse<Boolean?>
    // 首页与卡
    @GET("api/getHomePageInfo")
    suspend fun getHomePageInfo(
        @Query("iccid") iccid: String,
        @Query("queryFlow") queryFlow: Boolean,
        @Query("source") source: Int
    ): BaseResponse<HomePageBean?>

    /**
     * Returns the same CardMessageBean? type as queryCardMsg, at a different path.
     */
    @GET("api/queryNextBillMsg")
    suspend fun queryNextBillMsg(@Query("iccid") iccid: String): BaseResponse<CardMessageBean?>

    // 绑卡
    @GET("api/checkBind")
    suspend fun checkBind(@Query("iccid") iccid: String): BaseResponse<Any?>

    /**
     * Sends its data in the POST body, while checkBind sends only an iccid query.
     */
    @POST("api/bind")
    suspend fun bind(@Body body: RequestBody): BaseResponse<Any?>

    /**
     * Keyed by iccid. The CardMessageBean payload is nullable.
     */
    @GET("api/queryCardMsg")
    suspend fun queryCardMsg(@Query("iccid") iccid: String): BaseResponse<CardMessageBean?>

    /**
     * Returns a single nullable CardListBean, the element type AppData.cardList holds.
     */
    @GET("api/getPreCardFlagInfo")
    suspend fun getPreCardFlagInfo(@Query("iccid") iccid: String): BaseResponse<CardListBean?>

    /**
     * Returns HomeDialogBean?, the same type as deviceAuthentication.
     */
    @GET("api/getCardAuth")
    suspend fun getCardAuth(@Query("iccid") iccid: String): BaseResponse<HomeDialogBean?>

    /**
     * Keyed by iccid. The PreCardTipsBean payload is nullable.
     */
    @GET("api/getPreCardTip")
    suspend fun getPreCardTip(@Query("iccid") iccid: String): BaseResponse<PreCardTipsBean?>

    /**
     * getMallAppShowFlag and getBuyButton both return Boolean? for an iccid.
     */
    @GET("api/getMallAppShowFlag")
    suspend fun getMallAppShowFlag(@Query("iccid") iccid: String): BaseResponse<Boolean?>

    @GET("api/getBuyButton")
    suspend fun getBuyButton(@Query("iccid") iccid: String): BaseResponse<Boolean?>

    /**
     * Posts a body and ignores the payload.
     */
    @POST("api/updateRemark")
    suspend fun updateRemark(@Body body: RequestBody): BaseResponse<Any?>

    /**
     * The card-side counterpart of deviceGetDataCouponCollectionForFree, with the same body-only
     * shape.
     */
    @POST("api/dataCouponCollectionForFree")
    suspend fun dataCouponCollectionForFree(@Body body: RequestBody): BaseResponse<Any?>

    /**
     * Retrofit URL-encodes the keyword into the query string. The list is declared non-null.
     */
    @GET("api/searchProductList")
    suspend fun searchProductList(@Query("keyword") keyword: String): BaseResponse<List<CardListBean>>

    /**
     * Returns the same List<CardListBean> type as searchProductList, but from a posted body.
     */
    @POST("api/postProductInfo")
    suspend fun postProductInfo(@Body body: RequestBody): BaseResponse<List<CardListBean>>

    /**
     * Keyed by iccid. The SyncFlowBean payload is nullable.
     */
    @GET("api/syncFlow")
    suspend fun syncFlow(@Query("iccid") iccid: String): BaseResponse<SyncFlowBean?>

    /**
     * Keyed by iccid. The DeviceCountdownShowBean payload is nullable.
     */
    @GET("api/getDeviceCountdown")
    suspend fun getDeviceCountdown(@Query("iccid") iccid: String): BaseResponse<DeviceCountdownShowBean?>

    /**
     * Posts a body and returns a non-null PreCardCouponListBean.
     */
    @POST("api/getCouponList")
    suspend fun getCouponList(@Body body: RequestBody): BaseResponse<PreCardCouponListBean>

    // 实名认证：身份信息、身份证照片、视频
    @POST("api/realNameVerify")
    suspend fun realNameVerify(@Body body: RequestBody): BaseResponse<Any?>

    /**
     * Posts the body as given, so the caller builds its content and content type.
     */
    @POST("api/uploadIdCard")
    suspend fun uploadIdCard(@Body body: RequestBody): BaseResponse<Any?>

    /**
     * The payload type is written fully qualified because it is not imported.
     */
    @GET("api/getVideoConfig")
    suspend fun getVideoConfig(@Query("iccid") iccid: String): BaseResponse<com.talmefen.app.idcard.bean.IdCardCaptureConfig?>

    /**
     * Posts the body as given and ignores the payload.
     */
    @POST("api/saveVideo")
    suspend fun saveVideo(@Body body: RequestBody): BaseResponse<Any?>

    // 投诉与反馈
    @Multipart
    @POST("api/addQuestion")
    suspend fun addQuestion(
        @Query("iccid") iccid: String, @Query("questionContent") questionContent: String,
        @Query("questionFun") questionFun: String, @Query("questionType") questionType: String,
        @Query("userName") userName: String, @Part files: List<MultipartBody.Part>?, @Part("empty") empty: RequestBody,
    ): BaseResponse<Any?>

    /**
     * Multipart POST with the same signature as addQuestion. The five text fields still go in the
     * URL as query parameters, and each file is a prebuilt MultipartBody.Part. Retrofit skips a
     * null files list, and OkHttp refuses to build a multipart body with no parts, so the required
     * "empty" part keeps the request buildable without files.
     */
    @Multipart
    @POST("api/addQuestionAlternate")
    suspend fun addQuestionAlternate(
        @Query("iccid") iccid: String, @Query("questionContent") questionContent: String,
        @Query("questionFun") questionFun: String, @Query("questionType") questionType: String,
        @Query("userName") userName: String, @Part files: List<MultipartBody.Part>?, @Part("empty") empty: RequestBody,
    ): BaseResponse<Any?>

    /**
     * checkAddQuestion and checkAddQuestionAlternate share the iccid query and the ignored
     * payload.
     */
    @GET("api/checkAddQuestion")
    suspend fun checkAddQuestion(@Query("iccid") iccid: String): BaseResponse<Any?>

    @GET("api/checkAddQuestionAlternate")
    suspend fun checkAddQuestionAlternate(@Query("iccid") iccid: String): BaseResponse<Any?>

    /**
     * The QuestionBean list payload is nullable.
     */
    @GET("api/queryQuestionList")
    suspend fun queryQuestionList(@Query("iccid") iccid: String): BaseResponse<List<QuestionBean>?>

    // 换绑手机号
    @POST("api/changePhone")
    suspend fun changePhone(@Body body: RequestBody): BaseResponse<Any?>

    // 套餐、订单与支付
    @GET("api/getThisOrderPackages")
    suspend fun getThisOrderPackages(@Query("iccid") iccid: String): BaseResponse<List<PackageBean>>

    /**
     * Has the same iccid query and non-null List<PackageBean> payload as getThisOrderPackages.
     */
    @GET("api/getNextOrderPackages")
    suspend fun getNextOrderPackages(@Query("iccid") iccid: String): BaseResponse<List<PackageBean>>

    /**
     * Needs iccid, packageId and effectType together and returns a non-null EffectTimeBean.
     */
    @GET("api/getEffectTime")
    suspend fun getEffectTime(
        @Query("iccid") iccid: String,
        @Query("packageId") packageId: String,
        @Query("effectType") effectType: String,
    ): BaseResponse<EffectTimeBean>
}
