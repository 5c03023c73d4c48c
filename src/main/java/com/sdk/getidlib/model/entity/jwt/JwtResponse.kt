/*
 * Body of the token call; token is null when the server omits it.
 */
package com.sdk.getidlib.model.entity.jwt

import com.google.gson.annotations.SerializedName

class JwtResponse(
    @SerializedName("token") val token: String? = null
)
