/*
 * Numeric helpers: a random float in [min, max), and ratio-to-percent conversions that round
 * HALF_UP with BigDecimal and return 100 at or above the total.
 */
package com.ralterix.android.utils

import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.random.Random

fun randomFloat(min: Float, max: Float): Float {
    if (min > max) throw IllegalArgumentException("min must less than max.")
    return Random.nextFloat() * (max - min) + min
}

fun Long.asPercentage(total: Long): Int {
    if (this >= total) return 100
    val ths = BigDecimal.valueOf(this)
    val tls = BigDecimal.valueOf(total)
    // The ratio is rounded before scaling, so 1 of 3 gives 0.33 and then 33.
    val t = ths.divide(tls, 2, RoundingMode.HALF_UP)
    return t.multiply(BigDecimal(100)).setScale(0).toInt()
}

fun Long.asPercentFloat(total: Long): Float {
    if (this >= total) return 100f
    val ths = BigDecimal.valueOf(this)
    val tls = BigDecimal.valueOf(total)
    // Four places leave two decimals, so 1 of 3 gives 33.33.
    val t = ths.divide(tls, 4, RoundingMode.HALF_UP)
    return t.multiply(BigDecimal(100)).toPlainString().toFloat()
}
