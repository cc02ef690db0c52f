package app.market

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.update.UpdateStrategy

class MeizuMarket : UpdateStrategy {
    private val meizuMarketPackageName = "com.meizu.mstore"
    override fun openStore(context: Context) {
        val uri = Uri.parse("mstore://details")
            .buildUpon()
            .appendQueryParameter("package_name",context.packageName)
            .appendQueryParameter("source_apkname",context.packageName)
            .build()
        Intent(Intent.ACTION_VIEW, uri)
            .apply {
                // If that package is missing, startActivity fails rather than offering another app
                // to handle the link.
                setPackage(meizuMarketPackageName)
                context.startActivity(this)
            }
    }
}
