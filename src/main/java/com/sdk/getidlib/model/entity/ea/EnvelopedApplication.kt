package com.sdk.getidlib.model.entity.ea

import com.google.gson.annotations.SerializedName

/**
 * The application the flow collected: metadata, form fields, faces and documents.
 */
class EnvelopedApplication {
    /**
     * Each part starts null; a flow that skips a step can leave its part unset.
     */
    @SerializedName("metadata") var metadata: MetadataRequest? = null
    @SerializedName("fields") var fields: List<Field>? = null
    @SerializedName("faces") var faces: List<Face>? = null
    @SerializedName("documents") var documents: List<Document>? = null
}
