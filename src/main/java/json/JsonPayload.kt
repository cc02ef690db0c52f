/*
 * Collects fields in a Gson JsonObject; adding a key that already exists replaces its value.
 */
package json

import com.google.gson.JsonObject

/** 请求体 JSON：逐个加字段，toString() 得到 JSON 文本 */
class JsonPayload {
    private val json = JsonObject()

    fun addNumber(key: String, value: Number) = json.addProperty(key, value)

    fun addString(key: String, value: String) = json.addProperty(key, value)

    override fun toString() = json.toString()
}
