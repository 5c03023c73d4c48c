/*
 * Gson model of the web settings, mapping the JSON key customLogoUrl to the field customLogo.
 */
package com.sdk.getidlib.model.entity.configuration

import com.google.gson.annotations.SerializedName

internal data class WebSpecific(
    @SerializedName("customLogoUrl") val customLogo: String? = null,
)
