/*
 * Declares one callback that hands a PayInfoBean to a listener.
 */
package com.talmefen.app.web

import com.talmefen.app.home.bean.PayInfoBean

interface PayInfoCallback {
    fun onPayInfo(bean: PayInfoBean)
}
