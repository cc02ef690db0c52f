/*
 * Opens this app's details page in the store app with the fixed package name, starting it from any
 * Context by adding FLAG_ACTIVITY_NEW_TASK.
 */
package app.market

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.update.UpdateStrategy

class XiaomiMarket : UpdateStrategy {
    private val xiaomiMarketPackageName = "com.xiaomi.market"
    override fun openStore(context: Context) {
        Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context.packageName}")).apply {
            setPackage(xiaomiMarketPackageName)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Throws ActivityNotFoundException when no activity in that package handles the
            // intent.
            context.startActivity(this)
        }
    }
}
