package com.sdk.getidlib.model.entity.documents

import com.google.gson.annotations.SerializedName

/**
 * Issue codes found on each side ("blur", "dark", "glare", ...).
 */
class PhotoIssues(
    @SerializedName("front") val front: List<String>? = null,
    @SerializedName("back") val back: List<String>? = null
)
