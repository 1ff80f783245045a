/*
 * Response model holding the IP lookup's origin field.
 */
package com.ralterix.android.esexplorer.net

import com.google.gson.annotations.SerializedName

data class ExternalIpResp(
    @SerializedName("origin") var origin: String,
)
