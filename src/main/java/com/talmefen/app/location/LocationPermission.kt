/*
 * Names the fine-location permission, both as a one-element array and as a constant, and checks
 * whether an activity holds it through PermissionUtils.
 */
package com.talmefen.app.location

import android.Manifest
import android.app.Activity
import com.talmefen.app.utils.PermissionUtils

object LocationPermission {

    val PERMISSIONS = listOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
    ).toTypedArray()

    const val FINE_LOCATION_PERMISSION = Manifest.permission.ACCESS_FINE_LOCATION

    fun hasLocationPermission(activity: Activity) = PermissionUtils.isPermissionGranted(activity, FINE_LOCATION_PERMISSION)
}
