/*
 * Gson model of the configuration payload. The dictionary, flow and platformSpecific fields have
 * no Kotlin defaults, but Gson can still leave them null if the JSON omits them.
 */
package com.sdk.getidlib.model.entity.configuration

import com.google.gson.annotations.SerializedName
import com.sdk.getidlib.model.entity.base.BaseResponse

internal data class ConfigurationResponse(
    @SerializedName("name") val name: String? = null,
    @SerializedName("dictionary") val dictionary: String,
    @SerializedName("flow") val flow: List<Flow>,
    @SerializedName("platformSpecific") val platformSpecific: PlatformSpecific,
    @SerializedName("styles") val styles: Styles? = null,
    @SerializedName("settings") val settings: ConfigurationSettings? = null
) : BaseResponse()
