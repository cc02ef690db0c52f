/*
 * Collects string fields in an org.json JSONObject, where putting a key again replaces its value.
 */
package json

import org.json.JSONObject

/** 请求体参数，toString() 为 JSON 文本 */
class RequestParams {
    private val json = JSONObject()

    fun put(key: String, value: String) {
        json.put(key, value)
    }

    override fun toString(): String = json.toString()
}
