/*
 * Turns shopping-screen actions into backend calls: addresses, order pickup people, the product
 * list, orders, logistics and payment status. Simple lookups pass their arguments straight to an
 * apiService method. Calls that send data first build a Gson JsonObject, serialize it into an
 * application/json RequestBody, and then make the call. No state is kept between calls, so they
 * can run in any order; only getCommodityList reads shared AppData.
 */
package com.talmefen.app.shopping.source

import android.text.TextUtils
import com.google.gson.JsonObject
import com.talmefen.app.base.network.AppData
import com.talmefen.app.data.repository.request.HttpRequestManger
import com.milarix.basemvvm.base.repository.BaseRepository
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * Extends BaseRepository for executeRequest, which wraps every apiService call here, so each
 * method returns whatever executeRequest produces for that endpoint.
 */
class ShoppingRepository : BaseRepository() {

    ///============================== 地址 ==============================

    //根据产品编码获取省市区
    suspend fun getArea(productCode: String) =
        (if (TextUtils.isEmpty(productCode)) {
            // TextUtils.isEmpty is true for "", so an empty productCode fetches the unfiltered
            // area list; for example "" calls areaList() while "A1" calls areaListByCode("A1").
            this.executeRequest { HttpRequestManger.apiService().areaList() }
        } else {
            this.executeRequest { HttpRequestManger.apiService().areaListByCode(productCode) }
        })


    /**
     * 获取已购商品的销售量
     */
    suspend fun getShoppingSales() =
        (this.executeRequest { HttpRequestManger.apiService().shoppingSales() })


    /**
     * 获取商品领取人信息
     */
    suspend fun getShoppingHandlerList() =
        (this.executeRequest { HttpRequestManger.apiService().shoppingHandlerList() })


    /**
     * 添加领取人信息
     */
    suspend fun addHandler(idNo: String, name: String) =
        run {
            // The key strings become the JSON field names in the request body, so renaming them
            // changes what the server receives.
            val json = JsonObject().apply {
                addProperty(
                    "idNo", idNo
                )
                addProperty(
                    "name", name
                )
            }

            // the body is built before the request is handed over
            val requestBody = RequestBody.create(MediaType.parse("application/json"), json.toString())
            this.executeRequest { HttpRequestManger.apiService().addHandler(requestBody) }
        }


    /**
     * 删除领取人
     */
    suspend fun shoppingDeleteHandler(id: String) =
        (this.executeRequest { HttpRequestManger.apiService().shoppingDeleteHandler(id) })


    /**
     * 获取商品地址列表
     */
    suspend fun getShoppingAddressList() =
        (this.executeRequest { HttpRequestManger.apiService().shoppingAddressList() })


    /**
     * 查询商品是否需要身份证号
     */
    suspend fun needIdCardNum(productCode: String) =
        (this.executeRequest { HttpRequestManger.apiService().needIdCardNum(productCode) })


    /**
     * 删除商城用户地址
     */
    suspend fun shoppingDeleteAddress(id: String) =
        (this.executeRequest { HttpRequestManger.apiService().shoppingDeleteAddress(id) })


    /**
     * 设置商城用户地址默认值
     */
    suspend fun setShoppingDefaultAddress(id: String) =
        (this.executeRequest {
            HttpRequestManger.apiService().shoppingSetIsDefaultAddress(id)
        })


    //添加商城地址
    suspend fun addAddress(
        province: String,
        provinceCode: String,
        city: String,
        cityCode: String,
        county: String,
        countyCode: String,
        address: String,
        receiverMobile: String,
        receiverName: String,
        smsCode: String
    ) =
        run {
            // All ten fields are always sent as JSON strings, even when empty. Unlike
            // updateAddress, there is no id or defaultFlag, so the server treats this as a new
            // record.
            val json = JsonObject().apply {
                addProperty(
                    "province", province
                )
                addProperty(
                    "provinceCode", provinceCode
                )
                addProperty(
                    "city", city
                )
                addProperty(
                    "cityCode", cityCode
                )
                addProperty(
                    "county", county
                )
                addProperty(
                    "countyCode", countyCode
                )
                addProperty(
                    "address", address
                )
                addProperty(
                    "receiverMobile", receiverMobile
                )
                addProperty(
                    "receiverName", receiverName
                )
                addProperty(
                    "smsCode", smsCode
                )
            }

            // With no charset in the media type, OkHttp encodes the string body as UTF-8, so
            // non-ASCII names and addresses are sent as UTF-8 bytes.
            val requestBody = RequestBody.create(MediaType.parse("application/json"), json.toString())
            this.executeRequest { HttpRequestManger.apiService().addAddress(requestBody) }
        }


    suspend fun updateAddress(
        province: String,
        provinceCode: String,
        city: String,
        cityCode: String,
        county: String,
        countyCode: String,
        address: String,
        receiverMobile: String,
        receiverName: String,
        smsCode: String,
        id: String,
        defaultFlag: Boolean
    ) =
        run {
            // The same fields as addAddress plus id, which selects the record to change.
            // defaultFlag uses the Boolean overload of addProperty, so it is sent as a JSON
            // true/false, not as a string.
            val json = JsonObject().apply {
                addProperty(
                    "province", province
                )
                addProperty(
                    "provinceCode", provinceCode
                )
                addProperty(
                    "city", city
                )
                addProperty(
                    "cityCode", cityCode
                )
                addProperty(
                    "county", county
                )
                addProperty(
                    "countyCode", countyCode
                )
                addProperty(
                    "address", address
                )
                addProperty(
                    "receiverMobile", receiverMobile
                )
                addProperty(
                    "receiverName", receiverName
                )
                addProperty(
                    "smsCode", smsCode
                )
                addProperty(
                    "id", id
                )
                addProperty(
                    "defaultFlag", defaultFlag
                )
            }

            val requestBody = RequestBody.create(MediaType.parse("application/json"), json.toString())
            this.executeRequest { HttpRequestManger.apiService().updateAddress(requestBody) }
        }
    ///============================== order ==============================


    //商城下单
    suspend fun createShoppingOrder(
        iccid: String?,
        packageGroupMallId: String,
        productCode: String,
        typeId: String,
        needPay: Boolean,
        payType: String,
        addressId: String,
        transactorId: String
    ) =
        run {
            // iccid is nullable. TextUtils.isEmpty is true for both null and "", so in those cases
            // the key is left out entirely rather than sent as null.
            val json = JsonObject().apply {
                if (!TextUtils.isEmpty(iccid)) {
                    addProperty(
                        "iccid", iccid
                    )
                }

                addProperty(
                    "packageGroupMallId", packageGroupMallId
                )
                addProperty(
                    "productCode", productCode
                )
                addProperty(
                    "typeId", typeId
                )

                // orderSource and payType are only added when needPay is true. With needPay false,
                // the payType argument is ignored and the body has neither key.
                if (needPay) {
                    addProperty(
                        "orderSource", "晨星APP"
                    )
                    addProperty(
                        "payType", payType
                    )
                }
                // Always added, and sent as the number 1 rather than the string "1" because the
                // Number overload of addProperty is used.
                addProperty("resourcePlatForm", 1)
                addProperty(
                    "addressId", addressId
                )
                // An empty transactorId leaves the key out. addressId above is sent even when
                // empty.
                if (!TextUtils.isEmpty(transactorId)) {
                    addProperty(
                        "transactorId", transactorId
                    )
                }
            }

            val requestBody = RequestBody.create(MediaType.parse("application/json"), json.toString())
            this.executeRequest { HttpRequestManger.apiService().createShoppingOrder(requestBody) }
        }


    /**
     * phoneNum goes straight to the endpoint with no empty check.
     */
    suspend fun getLogisticsList(phoneNum: String) =
        (this.executeRequest { HttpRequestManger.apiService().logisticsList(phoneNum) })


    //商城商品列表
    suspend fun getCommodityList(sortType: Int) =
        run {
            val json = JsonObject().apply {
                // For a guest the branch does nothing, so no iccid is sent. For example, a guest
                // with sortType 2 produces {"sortType":2}, while a signed-in user also sends
                // AppData.instance.iccid.
                if (AppData.instance.isGuest()) {
                } else {
                    addProperty(
                        "iccid", AppData.instance.iccid
                    )
                }

                addProperty("sortType", sortType)
            }
            val requestBody = RequestBody.create(MediaType.parse("application/json"), json.toString())

            // The body is rebuilt on every call, so it reflects the guest state and iccid at the
            // moment of the call, not when the repository was created.
            this.executeRequest { HttpRequestManger.apiService().commodityList(requestBody) }
        }


    //支付状态查询
    suspend fun queryShoppingOrderStatus(orderNo: String) =
        (this.executeRequest { HttpRequestManger.apiService().queryShoppingOrderStatus(orderNo) })


}
