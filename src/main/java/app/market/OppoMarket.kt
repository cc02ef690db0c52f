package app.market

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.update.UpdateStrategy

class OppoMarket : UpdateStrategy {
    private val oppoMarketPackageName = "com.oppo.market"
    private val oldOppoMarketPackageName = "com.heytap.market"
    override fun openStore(context: Context) {
        val uri = Uri.parse("market://details?id=${context.packageName}&atd=true")
        Intent(Intent.ACTION_VIEW, uri).apply {
            val pkManager = context.packageManager
            var isValidOppoMarket = false
            var isOldOppoMarket = false
            // The second package is only checked when looking up the first one fails
            try {
                val info = pkManager.getPackageInfo(oppoMarketPackageName,0)
                val appInfo = info?.applicationInfo
                // If the package is installed but disabled, no exception occurs here, so the other
                // package is never tried and the check below throws.
                isValidOppoMarket = appInfo?.enabled ?: false
                if (isValidOppoMarket) {
                    setPackage(oppoMarketPackageName)
                }
            } catch (e: Throwable) {
                // This lookup is not guarded, so if it throws too, that exception leaves openStore
                // instead of the RuntimeException below.
                val oldOppoInfo = pkManager.getPackageInfo(oldOppoMarketPackageName,0)
                val oldAppInfo = oldOppoInfo?.applicationInfo
                isOldOppoMarket = oldAppInfo?.enabled ?: false
                if (isOldOppoMarket) {
                    setPackage(oldOppoMarketPackageName)
                }
            }
            if (!isValidOppoMarket && !isOldOppoMarket) {
                throw RuntimeException("oppo应用商店未安装")
            }
        }.apply {
            // NEW_TASK lets the start succeed from a non-Activity context.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(this)
        }
    }
}
