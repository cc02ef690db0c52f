/*
 * Bridges the picture selector's permission requests to PermissionChecker through one callback. A
 * grant passes true to the listener; a denial first shows a toast and then passes false. When the
 * fragment is a PictureCommonFragment, it also gets the same callback, so its own permission
 * result comes back through it.
 */
package com.talmefen.app.common

import androidx.fragment.app.Fragment
import com.luck.picture.lib.basic.PictureCommonFragment
import com.luck.picture.lib.interfaces.OnRequestPermissionListener
import com.luck.picture.lib.permissions.PermissionChecker
import com.luck.picture.lib.permissions.PermissionResultCallback
import com.talmefen.app.utils.ToastUtils

/** 图片选择的权限申请：结果交回选择器，拒绝时提示 */
object PermissionDialogMgr {
    fun requestPermission(fragment: Fragment?, permissions: Array<String>?, listener: OnRequestPermissionListener?) {
        // A null fragment or a null permission list returns at once, so the listener is never
        // called.
        if (fragment == null || permissions == null) return
        val callback = object : PermissionResultCallback {
            override fun onGranted() {
                listener?.onCall(permissions, true)
            }

            override fun onDenied() {
                ToastUtils.showToast("未获得权限，无法选择图片")
                listener?.onCall(permissions, false)
            }
        }
        // The selector's fragment hands the permission result to this callback.
        (fragment as? PictureCommonFragment)?.setPermissionsResultAction(callback)
        PermissionChecker.getInstance().requestPermissions(fragment, permissions, callback)
    }
}
