/*
 * Gson model of the logo options, with a Kotlin default of hidden. The field customLogoUrl is read
 * from the JSON key customLogoURL.
 */
package com.sdk.getidlib.model.entity.configuration

import com.google.gson.annotations.SerializedName

data class Logo(
    @SerializedName("isHidden") val isHidden: Boolean = true,
    @SerializedName("customLogoURL") val customLogoUrl: String? = null
)
