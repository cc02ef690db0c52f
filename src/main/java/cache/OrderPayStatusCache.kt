/*
 * Holds pay status beans in memory by order number; put overwrites, and get returns null for
 * unknown orders.
 */
package cache

import com.talmefen.app.personal.bean.OrderPayStatuBean

/** 订单支付状态缓存（按订单号） */
object OrderPayStatusCache {
    private val cache = HashMap<String, OrderPayStatuBean>()

    fun get(orderNo: String): OrderPayStatuBean? = cache[orderNo]

    fun put(orderNo: String, bean: OrderPayStatuBean) {
        cache[orderNo] = bean
    }
}
