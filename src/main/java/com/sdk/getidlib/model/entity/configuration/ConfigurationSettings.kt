/*
 * Gson model of the configuration settings block, which holds only an optional logo.
 */
package com.sdk.getidlib.model.entity.configuration

import com.google.gson.annotations.SerializedName

internal data class ConfigurationSettings(
    @SerializedName("logo") val logo: Logo? = null
)
