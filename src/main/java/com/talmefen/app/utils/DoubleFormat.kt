package com.talmefen.app.utils

import java.math.BigDecimal
import java.math.RoundingMode

/** 两位小数（四舍五入）：1.5 → "1.50" */
fun Double.format(): String = BigDecimal(this).setScale(2, RoundingMode.HALF_UP).toPlainString()
