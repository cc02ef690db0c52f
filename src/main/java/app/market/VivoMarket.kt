/*
 * Sends this app's listing link, tagged th_name=self_update, to the vivo store app, but first
 * throws a RuntimeException if that store's version code is under 3100.
 */
package app.market

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.update.UpdateStrategy
import util.getVersionCode

class VivoMarket : UpdateStrategy {
    private val vivoMarketPackageName = "com.bbk.appstore"
    override fun openStore(context: Context) {
        // This runs before any intent is built, so a store below the threshold never receives the
        // link.
        if (context.getVersionCode(vivoMarketPackageName)<3100) {
            throw RuntimeException("vivo应用商店版本过低")
        }
        val uri = Uri.parse("vivomarket://details?id=${context.packageName}&th_name=self_update")
        Intent(Intent.ACTION_VIEW).apply {
            data = uri
            setPackage(vivoMarketPackageName)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(this)
        }
    }
}
