/*
 * Holds a context and a message until show() displays them as one short toast.
 */
package toast

import android.content.Context
import android.widget.Toast

/** 短提示；空内容不提示 */
class ToastHelper(private val context: Context, private val msg: String?) {
    fun show() {
        if (!msg.isNullOrEmpty()) Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }
}
