/*
 * Zero-argument callback that calls the fragment's runCertification.
 */
package com.talmefen.app.home

import kotlin.jvm.functions.Function0

internal class RunCertificationRef(private val receiver: BaseHomeFragment) : Function0<Unit> {
    override fun invoke() {
        receiver.runCertification()
    }
}
