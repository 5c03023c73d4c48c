package com.sdk.getidlib.model.entity.ea

import com.google.gson.annotations.SerializedName
import com.sdk.getidlib.model.entity.base.BaseResponse

/**
 * The server's answer to a sent application.
 */
class VerifyDataResponse(
    @SerializedName("applicationId") val applicationId: String? = null
) : BaseResponse()
