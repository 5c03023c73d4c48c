package com.sdk.getidlib.model.entity.events

import com.google.gson.annotations.SerializedName

/**
 * Tells the server that a screen was opened or left ("opened" or "left").
 */
class ScreenStatusRequest(
    @SerializedName("screen") val screen: String,
    @SerializedName("status") val status: String
)
