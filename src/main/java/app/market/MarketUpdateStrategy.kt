package app.market

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.update.UpdateStrategy

/**
 * 默认更新方式：交给系统里任一应用商店
 */
class MarketUpdateStrategy : UpdateStrategy {
    override fun openStore(context: Context) {
        Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context.packageName}")).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(this)
        }
    }
}
