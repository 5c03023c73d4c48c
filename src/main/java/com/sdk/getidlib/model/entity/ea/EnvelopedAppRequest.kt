package com.sdk.getidlib.model.entity.ea

import com.google.gson.annotations.SerializedName

/**
 * Request body that carries the application.
 */
class EnvelopedAppRequest(
    @SerializedName("application") val application: EnvelopedApplication
)
