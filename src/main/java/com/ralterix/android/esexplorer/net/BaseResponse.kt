package com.ralterix.android.esexplorer.net

/**
 * 最外层解析
 */
data class BaseResponse<T>(val code:String, var msg:String, val data:T)
