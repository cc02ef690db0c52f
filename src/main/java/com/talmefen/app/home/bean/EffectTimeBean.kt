/*
 * Plain data record for one iccid: amount, effect type, start and end times as strings, and a
 * balance-pay flag.
 */
package com.talmefen.app.home.bean

import java.io.Serializable

data class EffectTimeBean(var amount:Int,
                          var effectType : String,
                          var endTime : String,
                          var iccid : String,
                          var startTime : String,
                          var supportBalancePay : Boolean): Serializable {
}
