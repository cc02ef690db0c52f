/*
 * Checks how UpdateStrategySelector picks an app-store update strategy from the device brand and
 * the server's per-store flags. It also checks how two store strategies open their store, with
 * Robolectric's package manager deciding which store apps appear installed. Intents started by
 * openStore are read back from the shadow application.
 */
package app.market

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Build
import app.update.UpdateStrategySelector
import com.talmefen.app.version.bean.UpdateStrategyBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class UpdateStrategyTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Build.BRAND is a static final field, so it is set through reflection before each choice; the
     * MarketUpdateStrategy passed in is what comes back when no store applies.
     */
    private fun select(brand: String, bean: UpdateStrategyBean) = run {
        ReflectionHelpers.setStaticField(Build::class.java, "BRAND", brand)
        UpdateStrategySelector.selectStrategy(bean, MarketUpdateStrategy("", "app.apk"))
    }

    private fun install(packageName: String, versionCode: Int) {
        // installPackage replaces an earlier package with the same name, so the second install
        // changes the version the store strategy sees.
        shadowOf(context.packageManager).installPackage(PackageInfo().also {
            it.packageName = packageName
            @Suppress("DEPRECATION")
            it.versionCode = versionCode
        })
    }

    @Test
    fun brandAndFlagChooseTheStore() {
        assertTrue(select("vivo", UpdateStrategyBean(vivoUpdateByMarket = true)) is VivoMarket)
        // Sub-brand names count for their parent store, and each brand maps to its store only when
        // that store's flag is true.
        assertTrue(select("Redmi", UpdateStrategyBean(xiaomiUpdateByMarket = true)) is XiaomiMarket)
        assertTrue(select("OnePlus", UpdateStrategyBean(oppoUpdateByMarket = true)) is OppoMarket)
        assertTrue(select("meizu", UpdateStrategyBean(meizuUpdateByMarket = true)) is MeizuMarket)
        // A flag that is not exactly true, or another brand's flag, keeps the default.
        assertTrue(select("vivo", UpdateStrategyBean(vivoUpdateByMarket = false, oppoUpdateByMarket = true)) is MarketUpdateStrategy)
        // A brand that matches no store keeps the default even with every flag true.
        assertTrue(select("samsung", UpdateStrategyBean(true, true, true, true)) is MarketUpdateStrategy)
    }

    @Test
    fun vivoStoreOpensOnlyFromVersion3100() {
        install("com.bbk.appstore", 3099)
        // Version 3099 is one below the threshold, and openStore throws there instead of starting
        // anything.
        assertThrows(RuntimeException::class.java) { VivoMarket().openStore(context) }
        install("com.bbk.appstore", 3100)
        VivoMarket().openStore(context)
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // The intent is pinned to the store package and points at this app's own details page.
        assertEquals("com.bbk.appstore", intent.`package`)
        assertEquals("vivomarket://details?id=${context.packageName}&th_name=self_update", intent.dataString)
    }

    @Test
    fun oppoStoreFallsBackToTheOldPackageAndFailsWithoutOne() {
        // With no store package installed at all, openStore throws.
        assertThrows(Exception::class.java) { OppoMarket().openStore(context) }
        install("com.heytap.market", 1)
        OppoMarket().openStore(context)
        val intent: Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("com.heytap.market", intent.`package`)
        // The store starts with FLAG_ACTIVITY_NEW_TASK, which starting an activity from the
        // application context requires.
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }
}
