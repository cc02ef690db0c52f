/*
 * Signs request JSON with the nonce and timestamp already held in AppData, while nonce() only
 * generates a fresh random string.
 */
package sign

import com.talmefen.app.base.network.AppData
import com.talmefen.app.base.network.randomString
import org.json.JSONObject

/** 请求签名：随机串与 Signtool 的 sign，时间戳取当前会话的 */
object SignUtils {
    fun nonce(): String = randomString()

    fun sign(json: JSONObject): String = com.talmefen.app.base.network.sign(json, AppData.instance.nonce, AppData.instance.timestamp)
}
