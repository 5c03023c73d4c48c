package com.sdk.getidlib.model.entity.configuration

import com.google.gson.annotations.SerializedName
import com.sdk.getidlib.model.entity.countries.Country

/**
 * One step of the configured flow. Which fields are filled depends on the component: document
 * options, liveness servers and token, video duration and phrases, or form fields and whether the
 * form shows the consent row.
 */
data class Flow(
    @SerializedName("component") val component: String,
    @SerializedName("allowFromGallery") val allowFromGallery: Boolean,
    @SerializedName("showGuide") val showGuide: Boolean,
    @SerializedName("allowSkippingValidation") val allowSkippingValidation: Int,
    @SerializedName("defaultFrameShape") val defaultFrameShape: String?,
    @SerializedName("requiredFields") val requiredFields: List<String>?,
    @SerializedName("showDocumentChoice") val showDocumentChoice: Boolean,
    @SerializedName("countriesDocumentTypes") val countriesDocumentTypes: List<Country>?,
    @SerializedName("servers") val servers: List<String>?,
    @SerializedName("jwt") val jwt: String?,
    @SerializedName("maxVideoDuration") val maxVideoDuration: Int?,
    @SerializedName("phrases") val phrases: List<String>?,
    @SerializedName("fields") val fields: List<Fields>?,
    @SerializedName("prefill") val prefill: Boolean,
    @SerializedName("showConsent") val showConsent: Boolean
)
