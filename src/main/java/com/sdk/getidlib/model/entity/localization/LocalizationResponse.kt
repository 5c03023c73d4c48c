package com.sdk.getidlib.model.entity.localization

import com.google.gson.annotations.SerializedName

/**
 * Texts of one locale by key; "x_countries_<code>" keys hold country names.
 */
class LocalizationResponse(
    @SerializedName("translations") val translations: Map<String, String>? = null
)
