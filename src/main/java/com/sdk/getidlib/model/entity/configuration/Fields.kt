package com.sdk.getidlib.model.entity.configuration

import com.google.gson.annotations.SerializedName
import com.sdk.getidlib.model.entity.documents.Mask

/**
 * A form field of the configuration, also used for the host's profile data. fieldType names the
 * field ("first-name", ... or a custom name); contentType is its value kind ("string", "date",
 * "boolean", "file").
 */
data class Fields(
    @SerializedName("fieldType") val fieldType: String?,
    @SerializedName("contentType") val contentType: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("content") val content: String?,
    @SerializedName("isRequired") val isRequired: Boolean,
    @SerializedName("hint") val hint: String? = null,
    @SerializedName("displayHint") val displayHint: Boolean = false,
    @SerializedName("mask") val mask: Mask? = null
)
