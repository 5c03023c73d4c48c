package com.sdk.getidlib.model.app.auth

import com.google.gson.annotations.SerializedName

/**
 * Body of the token request (not a response, despite the name).
 */
class TokenResponse(
    @SerializedName("customerId") val customerId: String?
)
