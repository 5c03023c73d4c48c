package com.sdk.getidlib.model.entity.ea

import com.google.gson.annotations.SerializedName
import com.sdk.getidlib.model.entity.documents.FileIds

/**
 * The document of the application: its country, type and the ids of its uploaded images.
 */
class Document {
    /**
     * All fields are mutable and start empty, so they can be filled one at a time after
     * construction.
     */
    @SerializedName("issuingCountry") var issuingCountry: String? = null
    @SerializedName("documentType") var documentType: String? = null
    @SerializedName("images") var images: FileIds? = null
    @SerializedName("fromGallery") var fromGallery: Boolean = false
}
