/*
 * intentExtra reads the Intent's extras and defers to argumentExtra, which looks up the key. An
 * Intent without extras, or a missing key, gives null.
 */
package com.milarix.basemvvm.util

import android.content.Intent
import android.os.Bundle

/** Intent 中的附加值；没有该键或类型不符时为 null */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
fun <T : Any> intentExtra(intent: Intent, name: String): T? = intent.extras?.let { argumentExtra(it, name) }

/** Bundle 中的值；没有该键或类型不符时为 null */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
fun <T : Any> argumentExtra(bundle: Bundle, name: String): T? = try {
    bundle.get(name) as T?
} catch (e: ClassCastException) {
    null
}
