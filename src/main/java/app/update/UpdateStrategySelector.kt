/*
 * Picks how the app updates on the current phone: the caller's default market strategy is kept
 * unless the device brand maps to a listed vendor whose flag in UpdateStrategyBean is true, in
 * which case that vendor's market strategy replaces it.
 */
package app.update

import android.os.Build
import app.market.MarketUpdateStrategy
import app.market.MeizuMarket
import app.market.OppoMarket
import app.market.VivoMarket
import app.market.XiaomiMarket
import com.talmefen.app.common.PhoneBrand
import com.talmefen.app.version.bean.UpdateStrategyBean

/**
 * 更新策略选择器
 */
class UpdateStrategySelector {
    companion object Factory {
        fun selectStrategy(
            bean: UpdateStrategyBean,
            defaultUpdateStrategy: MarketUpdateStrategy
        ): UpdateStrategy {
            var finalUpdateStrategy: UpdateStrategy = defaultUpdateStrategy
            val brand = Build.BRAND
            // Brands grouped in one branch share a single market strategy, while any brand not
            // listed falls to else and keeps the default.
            when (PhoneBrand.fromBrand(brand)) {
                PhoneBrand.VIVO -> {
                    // These flags are nullable, so comparing with true treats null like false and
                    // leaves the default in place.
                    if (bean.vivoUpdateByMarket == true) {
                        finalUpdateStrategy = VivoMarket()
                    }
                }
                PhoneBrand.XIAOMI, PhoneBrand.REDMI -> {
                    if (bean.xiaomiUpdateByMarket == true) {
                        finalUpdateStrategy = XiaomiMarket()
                    }
                }
                PhoneBrand.OPPO, PhoneBrand.ONEPLUS, PhoneBrand.REALME -> {
                    if (bean.oppoUpdateByMarket == true) {
                        finalUpdateStrategy = OppoMarket()
                    }
                }
                PhoneBrand.MEIZU -> {
                    if (bean.meizuUpdateByMarket == true) {
                        finalUpdateStrategy = MeizuMarket()
                    }
                }
                else -> {}
            }
            return finalUpdateStrategy
        }
    }
}
