/*
 * Plays the system notification sound for new chat messages unless muted. The mute flag is stored
 * in PrefsStore as "1" or "0", so it outlives any single instance. The ringtone is created once
 * and cached until release.
 */
package com.talmefen.app.chat

import android.content.Context
import android.media.Ringtone
import android.media.RingtoneManager
import com.talmefen.app.utils.PrefsStore

/** 新消息提示音；静音开关保存在本地 */
class BeepManager {
    private var ringtone: Ringtone? = null

    /**
     * Any stored value other than "1", including none, means not muted.
     */
    fun isMute() = PrefsStore.getString(KEY_MUTE) == "1"

    /** 切换静音，返回切换后是否静音 */
    fun toggleMute(): Boolean {
        val mute = !isMute()
        PrefsStore.putString(KEY_MUTE, if (mute) "1" else "0")
        return mute
    }

    fun playBeep(context: Context) {
        if (isMute()) return
        // The application context is used so the cached tone holds no activity.
        val tone = ringtone ?: RingtoneManager.getRingtone(
            context.applicationContext,
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        ).also { ringtone = it }
        // getRingtone can return null. In that case nothing plays, and the next call tries again.
        tone?.play()
    }

    fun release() {
        ringtone?.stop()
        ringtone = null
    }

    private companion object {
        const val KEY_MUTE = "chat_beep_mute"
    }
}
