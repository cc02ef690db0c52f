/*
 * Each update source implements this single operation, given a Context.
 */
package app.update

import android.content.Context

/**
 * 更新方式：打开对应的应用商店（或默认方式）更新本应用
 */
interface UpdateStrategy {
    fun openStore(context: Context)
}
