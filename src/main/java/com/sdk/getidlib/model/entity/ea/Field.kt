package com.sdk.getidlib.model.entity.ea

import com.google.gson.annotations.SerializedName

/**
 * A form value of the application. Custom fields also name their content type ("string").
 */
class Field(
    @SerializedName("contentType") val contentType: String?,
    @SerializedName("category") val category: String?,
    @SerializedName("content") val content: String
) {
    /**
     * Leaves contentType null; custom fields pass it through the primary constructor.
     */
    constructor(category: String?, value: String) : this(null, category, value)
}
