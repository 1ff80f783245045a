/*
 * Carries a parsed scheme's action, its parameters and the origin string.
 */
package com.qmuiteam.qmui.arch.scheme

class SchemeInfo(
    val action:String,
    val params:Map<String, String>,
    val origin:String
)
