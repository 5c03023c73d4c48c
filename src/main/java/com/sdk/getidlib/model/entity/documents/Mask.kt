package com.sdk.getidlib.model.entity.documents

import com.google.gson.annotations.SerializedName

/**
 * A pattern the form value must match; message is the translation key shown when it does not.
 */
class Mask(
    @SerializedName("regexp") val regexp: String? = null,
    @SerializedName("message") val message: String? = null
)
