/*
 * Holds one OkHttp WebSocket at a time for the chat. connect opens it from the configured URL,
 * send serialises outgoing messages, and dispatch parses incoming text and routes it to the
 * callback. Every listener event is posted to the main looper. Each event is dropped unless its
 * socket is still the current one, so a replaced or closed socket never reaches the callback.
 * connected follows the latest open, close or failure, and isConnected reads it.
 */
package com.talmefen.app.chat

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.talmefen.app.chat.bean.ChannelOrgRelation
import com.talmefen.app.chat.bean.ChatItemBean
import com.talmefen.app.chat.bean.ImSettingBean
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * 客服长连接：连到 imSetting.socketUrl，发送 JSON 消息 {type, content}，收到的 JSON 按 event
 * 分发给 ChatCallback（history 全部消息、append 自己的消息、add 新消息、update、remove、
 * invitation 邀请评价、classifications 选择业务分组、questions 显示问题分类）。
 */
class SocketManager(val imSetting: ImSettingBean?, private val callback: ChatCallback) {
    private val gson = Gson()
    /**
     * Every callback call goes through this main-thread handler.
     */
    private val main = Handler(Looper.getMainLooper())
    private var webSocket: WebSocket? = null
    /**
     * Written by posted events on the main thread and by disconnect, and read through isConnected.
     */
    @Volatile
    private var connected = false

    fun isConnected() = connected

    fun connect() {
        val url = imSetting?.socketUrl
        // With no URL, no socket is opened, and the callback is told the connection was lost.
        if (url.isNullOrEmpty()) {
            callback.onConnectionLost()
            return
        }
        // Any previous socket is cancelled first. webSocket is replaced right after, so that
        // socket's late events fail the identity check in post.
        webSocket?.cancel()
        webSocket = client.newWebSocket(Request.Builder().url(url).build(), object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) = post(webSocket) {
                connected = true
                callback.onConnected()
            }

            override fun onMessage(webSocket: WebSocket, text: String) = post(webSocket) { dispatch(text) }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                // Answers the server's close frame with the same code, which lets OkHttp finish
                // the close and call onClosed.
                webSocket.close(code, null)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) = post(webSocket) {
                connected = false
                callback.onDisconnected()
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = post(webSocket) {
                connected = false
                callback.onConnectionLost()
            }
        })
    }

    /** Events of a socket that was replaced or closed by disconnect() are dropped. */
    private fun post(socket: WebSocket, block: () -> Unit) {
        // webSocket is compared when the block runs on the main thread, not when the event
        // arrived.
        main.post { if (socket === webSocket) block() }
    }

    fun disconnect() {
        // Returns when no socket is open.
        val socket = webSocket ?: return
        // Cleared before closing, so the onClosed that follows is dropped by post and
        // onDisconnected is reported here only.
        webSocket = null
        socket.close(1000, null)
        // Reports the disconnect only if an open had been seen. This is also why connected is
        // reset here.
        if (connected) {
            connected = false
            callback.onDisconnected()
        }
    }

    fun sendText(text: String) = send("text", text)

    fun sendImage(url: String) = send("image", url)

    /**
     * A null classification is sent as an empty string.
     */
    fun sendQuestion(classificationName: String?) = send("question", classificationName ?: "")

    fun selectSkillsGroup(item: ChannelOrgRelation) {
        // A null skillsName is sent as empty content.
        send("skills", item.skillsName ?: "", item.skillsId)
    }

    private fun send(type: String, content: String, skillsId: String? = null) {
        val json = JsonObject()
        json.addProperty("type", type)
        json.addProperty("content", content)
        // skillsId is added only when it is not null, so other message types carry just type and
        // content.
        skillsId?.let { json.addProperty("skillsId", it) }
        // When no socket exists, nothing is sent.
        webSocket?.send(json.toString())
    }

    private fun dispatch(text: String) {
        // Each frame is expected to be a JSON object. message, messages and id are read from it
        // depending on event.
        val json = gson.fromJson(text, JsonObject::class.java)
        // Parsed for every frame. Only append, add and update use it, and they skip the callback
        // when it is absent.
        val message = json.get("message")?.let { gson.fromJson(it, ChatItemBean::class.java) }
        // A missing or unknown event matches no branch, and the frame is ignored.
        when (json.get("event")?.asString) {
            "history" -> callback.onMessagesLoaded(
                gson.fromJson(json.get("messages"), object : TypeToken<List<ChatItemBean>>() {}.type)
            )
            "append" -> message?.let { callback.onMessageAppended(it) }
            "add" -> message?.let { callback.onMessageAdded(it) }
            "update" -> message?.let { callback.onMessageUpdated(it) }
            "remove" -> callback.onMessageRemoved(json.get("id").asString)
            "invitation" -> callback.onInvitationRequested()
            "classifications" -> callback.onClassificationsReady()
            "questions" -> callback.onQuestionClassificationsShown()
        }
    }

    private companion object {
        /**
         * One client is shared by all instances and created on the first connect.
         */
        val client: OkHttpClient by lazy { OkHttpClient() }
    }
}
