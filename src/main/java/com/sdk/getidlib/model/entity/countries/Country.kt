/*
 * Gson fills this mutable data class from the JSON keys country, documentTypes and
 * sideCompositions, the last being nullable.
 */
package com.sdk.getidlib.model.entity.countries

import com.google.gson.annotations.SerializedName

data class Country(
    @SerializedName("country") var country: String,
    @SerializedName("documentTypes") var documentTypes: List<String>,
    @SerializedName("sideCompositions") var sideCompositions: Map<String, Array<String>>? = null
)
