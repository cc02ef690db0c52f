/*
 * Callback that receives the EmotionBean picked when an emotion is selected.
 */
package com.talmefen.app.chat.emotion

import com.talmefen.app.chat.bean.EmotionBean

interface EmotionListener {

    fun onEmotionSelected(bean: EmotionBean)

}
