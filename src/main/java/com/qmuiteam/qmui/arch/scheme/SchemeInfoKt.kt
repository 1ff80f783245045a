/*
 * Splits a query-style string of '&'-separated key=value pairs into the given map, one segment at
 * a time, without decoding; a later duplicate key overwrites an earlier one, and null or empty
 * input leaves the map untouched.
 */
@file:JvmName("SchemeInfoKt")

package com.qmuiteam.qmui.arch.scheme

fun parseParamsToMap(schemeParams:String?, queryMap: MutableMap<String, String>){
    if(schemeParams?.isEmpty() != false){
        return
    }

    var start = 0
    do {
        var next = schemeParams.indexOf('&', start)
        if (next == -1) {
            next = schemeParams.length
        }

        // Find the key and value broken by first '=' character.
        var separator = schemeParams.indexOf('=', start)
        if (separator > next || separator == -1) {
            separator = next
        }

        // A segment with an empty key is skipped, so "a=1&b&=x" yields a to 1 and b to an empty
        // value.
        if (separator == start) {
            // No key/value for this pair
            start = next + 1
            continue
        }

        var key = schemeParams.substring(start, separator)
        var value = if (separator == next) "" else schemeParams.substring(separator + 1, next)

        queryMap[key] = value
        start = next + 1
    } while (start < schemeParams.length)
}
