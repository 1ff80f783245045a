/*
 * Holds the success code as a String, the type BaseResponse uses for code.
 */
package com.ralterix.android.esexplorer.net

/**
 * Constants
 */
object Constants {

    const val HTTP_CODE_REQUEST_SUCCESS = "200"

}
