package com.ralterix.android.esexplorer.net

/**
 * 最外层解析
 */
data class BaseResp<T>(val code:Int, var msg:String, val data:T)
