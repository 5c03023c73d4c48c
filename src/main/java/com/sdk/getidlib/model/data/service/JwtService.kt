package com.sdk.getidlib.model.data.service

import com.sdk.getidlib.model.app.auth.TokenResponse
import com.sdk.getidlib.model.entity.jwt.JwtResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Fetches the JWT for a customer, authorised by the API key.
 */
internal interface JwtService {
    /**
     * The body is typed TokenResponse but is sent as the request; the token comes back in
     * JwtResponse.token.
     */
    @POST("sdk/v2/token")
    suspend fun getJwt(@Body body: TokenResponse): Response<JwtResponse>
}
