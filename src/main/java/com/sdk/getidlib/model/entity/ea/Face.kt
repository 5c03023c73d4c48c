package com.sdk.getidlib.model.entity.ea

import com.google.gson.annotations.SerializedName

/**
 * A face of the application ("selfie", "video", "liveness-full-face", "liveness-video"): the id
 * of its file and, for liveness, the signature that vouches for it.
 */
class Face(
    @SerializedName("type") val type: String,
    @SerializedName("id") val id: String?,
    @SerializedName("signature") val signature: String? = null
)
