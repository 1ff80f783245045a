/*
 * Response model with one boolean, read from the JSON key stauts.
 */
package com.ralterix.android.esexplorer.net

import com.google.gson.annotations.SerializedName

data class ApiAdOpenBean(
    @SerializedName("stauts") val stauts: Boolean,
)
