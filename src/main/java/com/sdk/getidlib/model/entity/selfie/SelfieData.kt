package com.sdk.getidlib.model.entity.selfie

import com.google.gson.annotations.SerializedName
import com.sdk.getidlib.model.entity.base.BaseResponse

/**
 * The server's answer to a selfie upload; conclusion "ok" means accepted.
 */
class SelfieData(
    @SerializedName("conclusion") val conclusion: String? = null,
    @SerializedName("fileId") val fileId: String? = null
) : BaseResponse()
