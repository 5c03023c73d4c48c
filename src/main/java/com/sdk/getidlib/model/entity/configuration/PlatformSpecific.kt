/*
 * Gson model holding the Android and web sections of the configuration, either of which may be
 * missing.
 */
package com.sdk.getidlib.model.entity.configuration

import com.google.gson.annotations.SerializedName

internal data class PlatformSpecific(
    @SerializedName("android") val android: AndroidPlatformSpecific? = null,
    @SerializedName("web") val web: WebSpecific? = null
)
