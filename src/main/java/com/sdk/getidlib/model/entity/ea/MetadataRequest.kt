package com.sdk.getidlib.model.entity.ea

import com.google.gson.annotations.SerializedName

/**
 * Facts about the session sent with the application; null values are left out.
 */
class MetadataRequest(
    @SerializedName("date") val date: String,
    @SerializedName("version") val version: String,
    @SerializedName("locale") val locale: String?,
    @SerializedName("selectedLocale") val selectedLocale: String?,
    @SerializedName("deviceId") val deviceId: String?,
    @SerializedName("configurationName") val configurationName: String,
    @SerializedName("externalId") val externalId: String?,
    @SerializedName("labels") val labels: Map<String, String>?
)
