package com.sdk.getidlib.model.entity.documents

import com.google.gson.annotations.SerializedName

/**
 * A value read from the document, such as "first-name", with an optional input mask.
 */
class Field(
    @SerializedName("fieldType") val fieldType: String? = null,
    @SerializedName("content") val content: String? = null,
    @SerializedName("mask") val mask: Mask? = null
)
