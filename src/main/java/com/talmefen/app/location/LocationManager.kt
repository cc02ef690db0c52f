/*
 * `requestLocation` turns the Baidu `LocationClient` callback into one suspend call that returns
 * an ApiResult. Without permission it returns Error "-101" at once and does not wait for the
 * permission answer. Otherwise it starts a client with the given option. The first reported
 * location unregisters the listener, stops the client and resumes the call. Cancelling the call
 * also stops the client.
 */
package com.talmefen.app.location

import android.app.Activity
import androidx.core.app.ActivityCompat
import app.mvvm.result.ApiResult
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.talmefen.app.utils.ToastUtils
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/** 定位失败的原因 */
enum class LocationError(val code: String) {
    PERMISSION("-101"),
    FAILED("-102"),
}

/** 一次定位：先查定位权限（没有时提示 tip，requestPermission 为 true 则申请），再取一次位置 */
object LocationManager {
    /**
     * Passed to requestPermissions; the Activity's onRequestPermissionsResult receives this code.
     */
    const val REQUEST_CODE = 0x10c

    suspend fun requestLocation(activity: Activity, option: LocationClientOption, tip: String, requestPermission: Boolean): ApiResult<Any?> {
        if (!LocationPermission.hasLocationPermission(activity)) {
            if (requestPermission) {
                ToastUtils.showToast(tip)
                ActivityCompat.requestPermissions(activity, LocationPermission.PERMISSIONS, REQUEST_CODE)
            }
            // Returned even after asking, so the caller must call again once permission is
            // granted.
            return ApiResult.Error(LocationError.PERMISSION.code, Exception("未授予定位权限"))
        }
        val client = LocationClient(activity.applicationContext).apply { locOption = option }
        return suspendCancellableCoroutine { cont ->
            client.registerLocationListener(object : BDAbstractLocationListener() {
                override fun onReceiveLocation(location: BDLocation) {
                    client.unRegisterLocationListener(this)
                    client.stop()
                    // A cancelled call is not resumed; the client has already been stopped above.
                    if (!cont.isActive) return
                    // Only TypeServerError maps to FAILED; every other locType is returned as
                    // Success, so callers check the BDLocation themselves.
                    if (location.locType == BDLocation.TypeServerError) {
                        cont.resume(ApiResult.Error(LocationError.FAILED.code, Exception("定位失败")))
                    } else {
                        cont.resume(ApiResult.Success(location))
                    }
                }
            })
            // Registered before start, so a cancellation at any point stops the client.
            cont.invokeOnCancellation { client.stop() }
            client.start()
        }
    }
}
