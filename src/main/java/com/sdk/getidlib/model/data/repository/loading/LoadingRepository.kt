package com.sdk.getidlib.model.data.repository.loading

import com.sdk.getidlib.model.entity.ea.VerifyDataResponse
import retrofit2.Response

/**
 * Sends the enveloped application built from what the earlier screens stored.
 */
interface LoadingRepository {
    /**
     * The caller branches on the status this response carries: 2xx, 409 or anything else.
     */
    suspend fun sendEnvelopedApp(): Response<VerifyDataResponse>
}
